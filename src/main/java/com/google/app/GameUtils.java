/*
 * Static helpers for a five-seat card game app. They cover date and duration formatting, seat
 * arithmetic over DataManager.players, number and chip bitmaps built from BitmapCache images,
 * analytics and payment reporting, app exit flows, and task progress kept in database tables and
 * DataManager's task map. Most methods stand alone; the shared state is the DataManager singleton,
 * AppContext.currentActivity and flags stored in Settings.System. md5WithSignature chains
 * getSignatureHash, getPublicKeyModulus and md5Hex, and updateTaskProgress uses it to sign the
 * reward amount it sends. Seat helpers treat seats as indices 0 to 4, where a null entry means an
 * empty seat.
 */
package com.google.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.cache.BitmapCache;
import com.google.helper.AppContext;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.poker.GameConstants;
import com.google.database.DbManager;
import com.google.sfs.RetryClickListener;
import com.google.sfs.SFSController;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.GameActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.data.ChatMessage;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GameInfo;
import com.talritia.ggg.data.GroundItem;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.ggg.data.TotalTask;
import com.talritia.teenpatti.activity.Game3Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LogoutRequest;

public final class GameUtils {
	
    /**
     * Shared generator seeded from the wall clock; it is public and mutable, so any caller may
     * reuse or replace it.
     */
    public static Random random = new Random(System.currentTimeMillis());
	
	/**
	 * Prefixes an "HH:mm" clock string with today's local date and parses the result to epoch
	 * milliseconds, so "18:30" gives today at 18:30. Any parse failure returns 0, including a
	 * malformed clock or a null one, which is appended as the text "null".
	 */
	public static long parseTodayTime(String clock) {
		long time = 0l;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(getTodayDate());
			builder.append(" ");
			builder.append(clock);
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.getDefault()).parse(builder.toString()).getTime();
		} catch (Exception e) {
		}
		return time;
	}
	
	/*
	 * 用签名公钥模数和字符串生成md5签名
	 */
	public static String md5WithSignature(String text) {
		// The hash input is the signing key's hex modulus, an underscore, then the text. If the
		// signature lookup failed, string concatenation makes the prefix the word "null".
		return md5Hex(getSignatureHash() + "_" + text);
	}
	
	/*
	 * 清除非法字符
	 */
	public static String stripControlChars(String text) { 
		// Removes carriage returns, line feeds, tabs, apostrophes and double quotes. A null text
		// throws NullPointerException.
		text = text.replace("\r", "");
		text = text.replace("\r\n", "");
		text = text.replace("\n", "");
		text = text.replace("\t", "");
		text = text.replace("'", "");
		text = text.replace("\"", "");
	    return text; 
	}
	
	/*
	 * @return 当前日期年-月-日
	 */
	public static String getTodayDate() {
		// A new formatter is built on every call because SimpleDateFormat instances are not
		// thread-safe; the date follows the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		return dateFormat.format(new Date());
	}
	
	/**
	 * Reads the first signing certificate of the running package through
	 * AppContext.currentActivity, so a current activity must be set. Any exception, including a
	 * null activity, is printed and null is returned.
	 */
	private static String getSignatureHash() {
		String publicKeyHash = null;
		try {
			PackageInfo packageInfo = AppContext.currentActivity
					.getPackageManager().getPackageInfo(
							AppContext.currentActivity.getPackageName(),
							PackageManager.GET_SIGNATURES);
			byte[] certBytes = packageInfo.signatures[0].toByteArray();
			publicKeyHash = getPublicKeyModulus(certBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publicKeyHash;
	}
	
	/*
	 * @return rsa公钥模数
	 */
	private static String getPublicKeyModulus(byte[] certBytes) {
		// Parses the certificate as X.509 and returns the RSA modulus as lowercase hex without
		// leading zeros. Only CertificateException is caught here, so a non-RSA key's
		// ClassCastException propagates to getSignatureHash, which catches every exception.
		String publicKeyModulus = null;
		
		CertificateFactory certificateFactory;
		try {
			certificateFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate x509;
			x509 = (X509Certificate) certificateFactory
					.generateCertificate(new ByteArrayInputStream(
							certBytes));
			RSAPublicKey pk = (RSAPublicKey) x509.getPublicKey();
			BigInteger modulus = pk.getModulus();
			publicKeyModulus = modulus.toString(16);
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return publicKeyModulus;
	}
	
	/*
	 * 毫秒转天数
	 * @param time 时间
	 * @return 时间的天数
	 */
	public static int toDays(long time) {
		// Integer division truncates, so 90,000,000 ms (25 hours) gives 1 day. The divisor,
		// 86,400,000, fits in an int.
		return (int) (time / (24*3600*1000));
	}

	/**
	 * 时间戳转化成时分秒
	 */
	public static String formatDuration(long duration) {
		// Splits the milliseconds into hours, minutes and seconds; 3,723,000 ms gives 1, 2 and 3,
		// returned as "01:02:03". Each part is padded by prefixing "0" and keeping the last two
		// characters, so hours of 100 or more show only their last two digits.
		int hour = (int) (duration / 3600000);
		String hourString = "0" + hour;
		int minute = (int) ((duration - hour * 3600000) / 60000);
		String minuteString = "0" + minute;
		int second = (int) ((duration - hour * 3600000 - minute * 60000) / 1000);
		String secondString = "0" + second;

		int start = hourString.length() - 2;
		int end = hourString.length();
		hourString = hourString.substring(start, end);

		start = minuteString.length() - 2;
		end = minuteString.length();
		minuteString = minuteString.substring(start, end);

		start = secondString.length() - 2;
		end = secondString.length();
		secondString = secondString.substring(start, end);

		return hourString + ":" + minuteString + ":" + secondString;
	}
	
	/**
	 * 计算座位差值
	 * @param seat 座位
	 * @param beat 参照座位
	 * @return 相对位置
	 */
	public static int getPositionDistance(int seat, int beat) {
		int result = 0;
		// Maps the signed seat difference to a clockwise distance of 1 to 4 on a five-seat ring.
		// For example, seat 1 against beat 4 gives -3, which maps to 2. Equal seats, or
		// differences beyond ±4, return 0.
		switch(seat - beat) {
		case 1:
		case -4:
			result = 1;
			break;
		case 2:
		case -3:
			result = 2;
			break;
		case 3:
		case -2:
			result = 3;
			break;
		case 4:
		case -1:
			result = 4;
			break;
		}
		return result;
	}
	
	/**
	 * 找寻上一个有效的位置
	 * @param index 起始位置
	 * @return 上一个有效的位置
	 */
	public static int findPrevActiveSeat(int index) {
		// Walks left from index - 1, wrapping below 0 to seat 4, and returns the first seat whose
		// player is non-null and isAutoPlay() is true. The loop has no other exit, so callers must
		// ensure such a seat exists.
		DataManager dataManger = DataManager.getInstance();
		//左移，如果下标小于0，则设置为4
		int prev = index - 1;
		for(;;prev--) {
			if(prev < 0) {
				prev = 4;
			}
			if(dataManger.players.get(prev) != null && dataManger.players.get(prev).isAutoPlay()) {
				return prev;
			}
		}
	}
	
	/**
	 * 位置序号找寻相对位置
	 * @param id 玩家id
	 * @return 相对位置，未找到时返回-1
	 */
	public static int findSeatRankById(int id) {
		int rank = -1;
		DataManager dataManager = DataManager.getInstance();
		// Scans the five seats for a matching uid and converts that player's pid into a distance
		// from the current seat. Returns -1 when the uid is not seated, and 0 when the pid equals
		// the current seat.
		for(int i=0; i<5; i++) {
			if(dataManager.players.get(i) != null && dataManager.players.get(i).getUid() == id) {
				rank = getPositionDistance(dataManager.players.get(i).getPid(), dataManager.getCurrentSeat());
				break;
			}
		}
		return rank;
	}

	/**
	 * 找寻下一个有效的位置
	 * @param index 起始位置
	 * @return 下一个有效的位置，没有时返回起始位置
	 */
	public static int findNextActiveSeat(int index) {
		//取出有效的下一位置
		DataManager dataManger = DataManager.getInstance();
		// Starts at index + 1, wraps at 5 to seat 0, and stops after testing index itself. With
		// index 2 and only seat 2 qualifying, seats 3, 4, 0, 1 and 2 are tested in that order and
		// 2 is returned; when no seat qualifies, index is returned as well.
		int seat, next;
		seat = index;
		next = seat + 1;
		for(;;next++) {
			if(next >= 5) {
				next = 0;
 			}
			if(dataManger.players.get(next) != null && dataManger.players.get(next).isAutoPlay()) {
				return next;
			}
			if(next==seat) {
				break;
			}
		}
		return next;
	}
	
	/**
	 * 获取相对位置等于offset的服务器位置的id
	 * @param offset 获取当前位置偏移量
	 * @return
	 */
	public static int getSeatAfterOffset(int offset) {
		// Wraps by subtracting 5 only when the sum exceeds 5: current seat 4 with offset 3 gives
		// 7, then 2, while a sum of exactly 5 stays 5.
		int seat = DataManager.getInstance().getCurrentSeat() + offset;
		if(seat > 5) {
			seat -= 5;
		}
		return seat;
	}
	
	/**
	 * 获取字符串以GBK编码的字节长度
	 * @param text 字符串
	 * @return
	 */
	public static int getGbkByteLength(String text) {
		// GBK encodes ASCII characters as one byte and common CJK characters as two, so "ab"
		// followed by one CJK character measures 4.
		byte[] ms = null; 
		int length = 0; 
		try {
			ms = text.getBytes("GBK"); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logger.error("Utils", "格式化之后的长度:" + ms.length);
		length = ms.length; 
		return length;
	}
	
	/**
	 * 初始化5个随机玩家
	 * @param activity 上下文活动对象
	 * @return 随机选出的庄家位置，以0为基准
	 */
	public static int initRandomPlayers(Context activity) {
		// Fills DataManager.players slots 0 to 4 with offline players whose uid and pid run from 1
		// to 5. (random * 100) % 5 yields a dealer index from 0 to 4. Exactly one player, the one
		// at i == dealerIndex + 1, gets setVibrate(true).
		int dealerIndex = 0;
		DataManager dataManager = DataManager.getInstance();
		String[] channelArray = activity.getResources().getStringArray(2131427328);
		dealerIndex = (int)(Math.random() * 100) % 5;
		for (int i = 1; i <= 5; i++) {
			PlayerProfile player = new PlayerProfile();
			player.setCoins(DbManager.getInstance().getCoin(i - 1));
			player.setVip(0);
			player.setRank(0);
			player.setUid(i);
			player.setVolume(1);
			player.setChannel(channelArray[(int) (Math.random() * channelArray.length)]);
			if (i == 1) {
				// play itself
				String name = "Myself";
				// Seat 1 is the local player. It is named from the stored profile's password field
				// when that is non-empty, otherwise "Myself". Its score defaults to 3 when the
				// profile is missing or its score is 0.
				if (dataManager.playerProfile != null && dataManager.playerProfile.getPassword() != null
						&& dataManager.playerProfile.getPassword().length() > 0) {
					name = dataManager.playerProfile.getPassword();
				}
				player.setName(name);
				if (dataManager.playerProfile != null && dataManager.playerProfile.getScore() != 0)
					player.setScore(dataManager.playerProfile.getScore());
				else {
					player.setScore(3);
				}

			} else {
				// Each other seat draws an independent random name, so names can repeat. The score
				// is index % 4 + 1, which always lies from 1 to 4.
				int index = (int) (Math.random() * GameConstants.playerNames.length);
				player.setName(GameConstants.playerNames[index]);
				player.setScore(index % 4 + 1);
			}

			if (i == dealerIndex + 1) {
				player.setVibrate(true);
			} else {
				player.setVibrate(false);
			}
			player.setMaxLevel(0);
			player.setAutoPlay(false);
			player.setPid(i);
			player.setTag("");
			player.setTitle("");
			player.setAvatarUrl("");
			player.setToken("");
			player.setGold(0);
			player.setHeight(5);
			// set replaces existing entries, so players must already hold at least five slots.
			dataManager.players.set(i - 1, player);
		}
				
		return dealerIndex;
	}	

	
	/** 
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */  
    public static float spToPx(Context context, Float spValue) {  
        // scaledDensity includes the user's font-size setting. spValue is unboxed, so passing null
        // throws.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (spValue * fontScale);  
    }
    
	 //更新游戏币并通知主界面
	public static void updateCoins(Long coins) {
		// Updates the profile first, then posts a message with what = 0 and the coins as a string
		// to MainActivity's handler. Both the profile and MainActivity.getInstance() must be
		// non-null.
		DataManager.getInstance().playerProfile.setCoins(coins);
		Message message = new Message();
		message.obj = String.valueOf(coins);
		message.what = 0;
		MainActivity.getInstance().handler.sendMessage(message);
	}
	
	//充值包构建Dialog提示
	public static String buildRechargeMessage(int price, String tips) {
		// The gift is price × 10000 chips, so 50 gives 500000. When the FirstPay flag in
		// Settings.System is 1, the gift sentence is dropped. The customer number gets its label
		// only when it is longer than 3 characters.
		String message = "Quick recharge "+price+" Rs,  " + tips + ". Also you will get a gift of " + (price * 10000) + " chips.";
		if (Settings.System.getInt(AppContext.currentActivity.getContentResolver(), "FirstPay_TEENPATTI", 0) == 1) {
			message = "Quick recharge "+price+"Rs,  " + tips ;
		}
		String customerTel = GameConfig.customerTel;
		if(customerTel!=null && customerTel.length()>3){
			customerTel = "Customer Tel: " + customerTel;
		}
		message += "\nEntering recharge page...\n"+customerTel;
		return message;
	} 
	
	//支付流程上报并请求订单
	public static void reportPayStep(Context context, String ml_order, int message) {
		{
	        // The pay_step_0 event is logged before the order request, so it is recorded even if
	        // requestOrder fails.
	        HashMap<String, String> pay_map = new HashMap<String, String>();
	        String value = ml_order;// ml_order 表示支付的金额
	        pay_map.put("location_amount", value);
	        Analytics.logEventWithParams("pay_step_0", pay_map);
		}
		PaymentManager.getInstance().requestOrder(DataManager.getInstance().playerProfile.getUid(), message,
				context, ml_order);
	}
	
	//获取当前日期当前用户已参与大奖赛的次数，如果是新的一天则为0
	public static int getDjUsedToday(Activity activity) {
		// The stored value has the form "<yyyyMMdd>_<count>". The count is returned only when the
		// date part equals today, so "<today>_3" gives 3 and any earlier day gives 0. While the
		// OpenDJ flag is 1, the result is always 0.
		int djUsedToday = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());//设置日期格式
        String testId = df.format(new Date());// new Date()为获取当前系统时间
        String djUsed = Settings.System.getString(activity.getContentResolver(), "djUsed" + "_" + "TEENPATTI");
		if (Settings.System.getInt(activity.getContentResolver(), "OpenDJ" + "_" + "TEENPATTI",
				0) == 1) {
			
		} else {
			// 0-今天的日期；1-今天的次数
			if (djUsed != null) {
				String[] uar = djUsed.split("_");
				if (uar[0].equals(testId)) {
					djUsedToday = Integer.parseInt(uar[1]);
				} 
			} 
		}
		return djUsedToday;
	}
	/**
	 * 上报用户状态
	 */
	public static void reportSituation(Context context, String source, boolean failed) {
		// user_active is logged once, on the first non-failed report; the "<package>_active" flag
		// in Settings.System then blocks repeats. Reads and writes go through
		// AppContext.currentActivity, so it must be set.
		if(!failed) {
			if(Settings.System.getInt(AppContext.currentActivity.getContentResolver(), context.getPackageName() + "_active", 0) == 0){
				 Analytics.logEvent("user_active");
				 Settings.System.putInt(AppContext.currentActivity.getContentResolver(), context.getPackageName() + "_active", 1);}
		}
        HashMap<String, String> source_map = new HashMap<String, String>();
        source_map.put("ground_name", source);
        Analytics.logEventWithParams("situation_step_2", source_map);
        {
            HashMap<String, String> ground_count_map = new HashMap<String, String>();
            ground_count_map.put("ground_name", source);
            Analytics.logEventWithParams("situation_ground_count", ground_count_map);
            // The persistent counter rises on every call, failed or not. The milestone events fire
            // only when it lands exactly on 1, 5 or 10, so each fires once per stored counter.
            int curCount = Settings.System.getInt(AppContext.currentActivity.getContentResolver(), "situation_count", 0);
			curCount += 1;
			Settings.System.putInt(AppContext.currentActivity.getContentResolver(), "situation_count",
					curCount);
			if(curCount ==1){
				Analytics.logEvent("situation_count_1");
			}else if(curCount == 5){
				Analytics.logEvent("situation_count_5");
			}else if(curCount ==10){
				Analytics.logEvent("situation_count_10");
			}
        }
	}

	/**
	 * 检测网络
	 * @param activity
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		// Get the network info
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active. On that path the method
		// closes the loading view, plays a sound and shows a dialog with retry, exit and
		// game-switch listeners, then returns false so the caller stops.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
 
		// Check for network connections
		if (networkInfo != null && networkInfo.isAvailable()) {
 
			return true;
 
		} else {
			CommonLoading.close();
			SoundManager.getInstance().playSound(2131034142);
			CommonAlertDialog.show(activity.getString(2131099802),
					0, 2130838249, 2130838204,
					new RetryClickListener(SFSController.getInstance()),
					new ExitClickListener(activity),
					new OpenGame3Listener(activity));
			return false;
		}
	}
	
	/**
	 * 强制退出APP
	 * @param activity
	 */
	public static void forceExitApp(Activity activity) {
		// Order of shutdown: cancel the splash timer, send a logout while still connected, finish
		// the activities unless splash is current, disconnect, silence and release sound, finish
		// the current activity. Killing the process comes last so all of these run first.
		if(SplashActivity.instance != null && SplashActivity.instance.timer != null) {
			SplashActivity.instance.timer.cancel();
		}

		if (GGGApplication.analyticsHelper.isConnected()) {
			GGGApplication.analyticsHelper.sendRequest(new LogoutRequest());
		}

		if (!(AppContext.currentActivity instanceof SplashActivity)) {
			activity.finish();
			if(SplashActivity.instance != null) {
				SplashActivity.instance.finish();
			}
		}
		
		GGGApplication.analyticsHelper.disconnect();
		// release runs only if the helper still reports a connection after disconnect.
		if(GGGApplication.analyticsHelper.isConnected())
			GGGApplication.analyticsHelper.release();
		
		// Sound is disabled before the music stops, so nothing new starts playing during release.
		SoundManager.getInstance().soundEnabled = false;

		SoundManager instance = SoundManager.getInstance();
		instance.stopMusic();
		instance.releaseSoundPool();
		
		AppContext.currentActivity.finish();
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 退出房间回到主界面
	 */
	public static void exitToSplash(Activity activity, final boolean openResMoreLater) {
		if(SplashActivity.instance != null && SplashActivity.instance.timer != null) {
			SplashActivity.instance.timer.cancel();
		}
		
		if (GGGApplication.analyticsHelper.isConnected()) {
			GGGApplication.analyticsHelper.sendRequest(new LogoutRequest());
		}

		// Splash is left as it is; MainActivity and Game3Activity simply finish. Any other
		// activity launches MainActivity with the extra "exit" set to true.
		if (activity instanceof SplashActivity) {
			
		} else if(activity instanceof MainActivity || activity instanceof Game3Activity) {
			activity.finish();
		} else {
			Logger.error("exitToSplash", "exitToSplash");
			android.content.Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("exit", true);
			activity.startActivity(intent);
		}
		
		GGGApplication.analyticsHelper.disconnect();
		if(GGGApplication.analyticsHelper.isConnected())
			GGGApplication.analyticsHelper.release();
		
		if(DataManager.getInstance() != null) {
			DataManager.getInstance().resetGameData();
		}
		// Posts message 3 to the splash handler after 1000 ms, so SplashActivity.instance must be
		// non-null when openResMoreLater is true.
		if(openResMoreLater) {
			SplashActivity.instance.handler.sendEmptyMessageDelayed(3, 1000);
		}
		
	}


	/*
	 * 距离给定时间已过去的小时数
	 */
	public static int getElapsedHours(long curTime) {
		
		int overTime = 0;
		try {
			Date date = new Date();
			// Truncates to whole hours, so 5.9 hours elapsed gives 5; a time in the future gives
			// zero or a negative count.
			long currentTime = date.getTime() - curTime;
			overTime = (int) (currentTime / 3600000L);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return overTime;
	}
	
	/*
	 * 格式化时间转换后的日期
	 */
	public static String formatDate(long milSecond) {
		
		String curDate = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.getDefault());
			curDate = dateFormat.format(new Date(milSecond));
			
		} catch (Exception e) {
		}
		return curDate;
	}

	/**
	 * 计算字符串的md5十六进制值
	 *
	 * @param str
	 * @return
	 */
	private static String md5Hex(String str) {
		// Hashes the string's bytes in the platform default charset. Each digest byte is made
		// unsigned by adding 256 and padded to two hex digits, so -1 becomes "ff" and 10 becomes
		// "0a", giving 32 lowercase characters. On failure, the buffer so far, possibly empty, is
		// returned.
		byte[] arrayOfByte = str.getBytes();
		StringBuffer localStringBuffer = new StringBuffer();
		try {

			MessageDigest Md5 = MessageDigest.getInstance("MD5");
			Md5.update(arrayOfByte);

			byte[] arrayOfByte2 = Md5.digest();
			for (int i = 0; i < arrayOfByte2.length; i++) {
				int b = arrayOfByte2[i];
				if (b < 0)
					b += 256;
				if (b < 16)
					localStringBuffer.append("0");
				localStringBuffer.append(Integer.toHexString(b));
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return localStringBuffer.toString();
	}
	
	/**
	 * 构建聊天消息的html文本
	 * @param chatMessage 聊天消息
	 * @param color 消息内容的颜色
	 * @return
	 */
	public static String buildChatHtml(ChatMessage chatMessage, String color) {
		String name = chatMessage.getSenderName();
		// The name is cut to 20 characters before HTML escaping, so an entity is never split. A
		// null sender name throws.
		if (name.length() > 20) {
			name = name.substring(0, 20);
		}
		name = TextUtils.htmlEncode(name);
		String content = chatMessage.getContent();
		content = content == null ? "" : TextUtils.htmlEncode(content);
		String html;
		// Type 0 shows the name in red. A positive targetId shows it in white followed by " to ".
		// Any other message forces both the name and the content to #FFF200, overriding the color
		// argument.
		if (chatMessage.getType() == 0) {
			html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><font color=\"#FF0000\">"
					+ name + "</font>";
		} else if (chatMessage.getTargetId() > 0) {
			html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><font color=\"#FFFFFF\">"
					+ name + "</font> to ";
		} else {
			color = "#FFF200";
			html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><font color=\"#FFF200\">"
					+ name + "</font>";
		}
		return html + "<font color=\"" + color + "\">\uff1a" + content + "</font></body></html>";
	}
	
	/**
	 * 解码html字符串
	 * 
	 * @param htmlStr
	 * @return
	 */
	public static String unescapeHtml(String htmlStr) {
	// Reverses only these five entities, mapping "&acute;" to an apostrophe; numeric entities and
	// any others stay as they are.
	htmlStr = htmlStr.replace("&amp;", "&");
	htmlStr = htmlStr.replace("&lt;", "<");
	htmlStr = htmlStr.replace("&gt;", ">");
	htmlStr = htmlStr.replace("&quot;", "\"");
	htmlStr = htmlStr.replace("&acute;", "'");
	return htmlStr;
	}
	
	public static void openMarketPage(Context context) { 
		Uri uri;
		// The referrer carries "utm_source=<channel>" with "=" percent-encoded as %3D. If no app
		// handles the market scheme, ActivityNotFoundException switches to the web store URL.
		uri = Uri.parse("market://details?id=" +  GameConfig.packageName + "&referrer=" + "utm_source%3D"
				+ DataManager.getInstance().channel);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(it);
		}catch(ActivityNotFoundException  e) {
			Uri uri2 = Uri.parse("http://play.google.com/store/apps/details?id=" +  GameConfig.packageName +"&referrer=" + "utm_source%3D"
					+ DataManager.getInstance().channel);
			context.startActivity(new Intent(Intent.ACTION_VIEW,uri2));
		}
	 }
	
	/**
	 * Recursively detaches drawable callbacks so backgrounds stop referencing their views.
	 * Children are visited before removal, because getChildCount returns 0 afterwards.
	 */
	public static void recycleView(View view) {
		if(view.getBackground() != null)
			view.getBackground().setCallback(null);
		if(view instanceof ViewGroup) {
			for(int i=0; i<((ViewGroup)view).getChildCount(); i++) {
				recycleView(((ViewGroup)view).getChildAt(i));
			}
			try {
				// AdapterView is skipped because its removeAllViews throws
				// UnsupportedOperationException; any other exception is ignored.
				if(!(view instanceof AdapterView)) {
					((ViewGroup)view).removeAllViews();
				}
			} catch(Exception e) {}
		}
	}
	
	/**
	 * 构建guest账号信息
	 */
	public static PlayerProfile buildGuestAccount(Context context) {
		
		// On first run the username is the device id and the password is its last six characters,
		// and both are saved in Settings.System so later calls reuse them. A null id, or one
		// shorter than six characters, throws; the catch then returns null.
		PlayerProfile me = null;
		Logger.error("Utils", "帮助用户快速登录");
		try {
			// 读取系统中保存的用户名和密码，如果没有，则第一次登录
			String imei = DeviceInfo.collect(context).getDeviceId();
			String username = Settings.System.getString(context.getContentResolver(), "putao.username" );
			String password = Settings.System.getString(context.getContentResolver(), "putao.password");
			if (username == null || username.equals("") || password == null || password.equals("")) {
				
				Logger.info("Utils", "第一次登录，用户名和密码没有写到系统变量中去");
				String imeiSub1;
				imeiSub1 = imei.substring(imei.length() - 6, imei.length());
				password = imeiSub1;
				// 写入到系统
				Settings.System.putString(context.getContentResolver(), "putao.username",imei);
				Settings.System.putString(context.getContentResolver(), "putao.password",password);
				username = imei;
			}
			String imsi = DeviceInfo.collect(context).getSubscriberId();
			if (imsi == null)
				imsi = "";
			String device = DeviceInfo.collect(context).getSimSerial();
			if (device == null)
				device = "";
			String ua = DeviceInfo.collect(context).getModel();
			String msg = "1.0";
			String channel = DataManager.getInstance().channel;
			me = new PlayerProfile();
			
			// Fields are filled by position, not by name: avatarUrl holds the device id, title the
			// subscriber id, token the SIM serial, version the model, deviceId the text "1.0", and
			// nickname the channel.
			me.setAvatarUrl(imei);
			me.setLoginName(username);
			me.setPassword(password);
			me.setTitle(imsi);
			me.setToken(device);
			me.setVersion(ua);
			me.setDeviceId(msg);
			// health
			me.resetHealth();
			
			me.setNickname(channel);
			
			Logger.error("用户guest登录信息", "imei:" + imei + "imsi:" + imsi
					+ "ua:" + ua + "username:" + username);
		} catch (Exception e) {
		}
		return me;
	}
	
	/**
	 * Draws each decimal digit from groundLists[0..9]. Digits step by their width minus 5 so
	 * neighbours overlap, and 5 px are added back for the last glyph. With 30 px digits and value
	 * 123, the step is 25, the bitmap is 80 px wide, and digits land at x 0, 25 and 50. A negative
	 * value fails parsing "-".
	 */
	public static Bitmap renderNumberBitmap(int value) {
		BitmapCache bitmapCache = BitmapCache.getInstance();
		
		int bias = 5;
		String strValue = String.valueOf(value);
		int width = bitmapCache.groundLists[0].getWidth() - bias;
		int finalWidth = width * strValue.length() + bias;
		Bitmap bitmap = Bitmap.createBitmap(finalWidth, bitmapCache.groundLists[0].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int index = 0;
		int start = 0;
		while(index < strValue.length()) {
			String tmpString = strValue.substring(index, index+1);
			canvas.drawBitmap(bitmapCache.groundLists[Integer.parseInt(tmpString)], start, 0, null);
			index++;
			start += width;
		}
		return bitmap;
	}
	
	public static Bitmap renderCompactNumberBitmap(int value) {
		BitmapCache bitmapCache = BitmapCache.getInstance();
		
		int bias = 5;
		// Commas are stripped from formatCompactNumber's output: 250000 becomes "250k", drawn with
		// tableBackground for "k", and 12345 becomes "12345". "M" uses tableBackgroundAlt.
		String strValue = formatCompactNumber(value).replace(",", "");
		int width = bitmapCache.groundLists[0].getWidth() - bias;
		int finalWidth = width * strValue.length() + bias;
		Bitmap bitmap = Bitmap.createBitmap(finalWidth, bitmapCache.groundLists[0].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int index = 0;
		int start = 0;
		while(index < strValue.length()) {
			String tmpString = strValue.substring(index, index+1);
			if(tmpString.equals("k")) {
				canvas.drawBitmap(bitmapCache.tableBackground, start, 0, null);
			} else if(tmpString.equals("M")) {
				canvas.drawBitmap(bitmapCache.tableBackgroundAlt, start, 0, null);
			} else {
				canvas.drawBitmap(bitmapCache.groundLists[Integer.parseInt(tmpString)], start, 0, null);
			}
			index++;
			start += width;
		}
		return bitmap;
	}
	
	public static Bitmap renderSmallNumberBitmap(int value) {
		BitmapCache bitmapCache = BitmapCache.getInstance();
		
		// Small digits overlap by 3 px with no extra width added. With 20 px digits, "45" gives a
		// 34 px bitmap, so the last 3 px of the second digit, drawn at x 17, fall outside it.
		int bias = 3;
		String strValue = String.valueOf(value);
		int width = bitmapCache.groundSmall[0].getWidth() - bias;
		int finalWidth = width * strValue.length();
		Bitmap bitmap = Bitmap.createBitmap(finalWidth, bitmapCache.groundSmall[0].getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int index = 0;
		int start = 0;
		while(index < strValue.length()) {
			String tmpString = strValue.substring(index, index+1);
			canvas.drawBitmap(bitmapCache.groundSmall[Integer.parseInt(tmpString)], start, 0, null);
			index++;
			start += width;
		}
		return bitmap;
	}
	
	public static int getPercent(int total, int value) {
		// Returns 100 early when value reaches total, which also covers total 0 with a value of 0
		// or more and avoids dividing by zero.
		if(value >= total) {
			return 100;
		}
		// Partial values are capped at 99 so only a full value shows 100. A non-zero value is
		// raised to at least 1, so total 1000 with value 3 gives 0.3, reported as 1.
		float result = (float) value / total * 100;
		if(result >= 100) {
			result = 99;
		}
		// Avoid that the result is not 0 and rounded to 0 in using int type
		if((int)result == 0 && value > 0) {
			result = 1;
		}
		return (int) result;
	}
	
	public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	public static String formatCompactInt(int number) {
		String strDate = number + "";
		// Thresholds are inclusive and division truncates: 1500 gives "1k", 1,999,999 gives "1M",
		// and values below 1000 are unchanged.
		if (number >= 1000000) {
			strDate = number / 1000000 + "M";
		} else if (number >= 1000) {
			strDate = number / 1000 + "k";
		}
		return strDate;
	}

	public static String formatCompactNumber(long number) {
		NumberFormat nf = NumberFormat.getInstance();
		String strDate = number + "";
		// Thresholds are strict and grouping follows the locale. 2,500,000 gives "2M", exactly
		// 1,000,000 gives "1,000k", and 100000 stays "100,000".
		if (number > 1000000) {
			strDate = nf.format(number / 1000000) + "M";
		} else if (number > 100000) {
			strDate = nf.format(number / 1000) + "k";
		} else {
			strDate = nf.format(number);
		}
		return strDate;
	}

	public static Bitmap drawChipsOnBitmap(int value, Bitmap bitmap) {
		if(bitmap == null) return null;
		
		try {
			BitmapCache bitmapCache = BitmapCache.getInstance();
			// Greedily splits the value into denominations from the largest potLimits entry down,
			// keeping a count per denomination. chipsCount has 6 slots, so potLimits can hold at
			// most 6 entries.
			int[] chipsCount = new int[6];
			int length = GameConstants.potLimits.length;
			int count = 0;
			
			for (int i = 0; i < length; i++) {
				int j = length - 1 - i;
				int num = (int) (value / GameConstants.potLimits[j]);
				if (num > 0) {
					// count estimates how many columns to center. Each denomination adds one
					// column, or num / 12 columns plus one for any remainder when num / 12 exceeds
					// 1; for example, num 30 adds 2 + 1 = 3.
					if(num / 12 > 1) {
						count += num / 12;
						if(num % 12 > 0)
							count ++;
					} else {
						count ++;
					}
					chipsCount[j] = num;
					value %= GameConstants.potLimits[j];
				}
			}
			Canvas canvas = new Canvas(bitmap);
			// Clears the reused bitmap before drawing. The start offset is half the width left
			// after count chip-widths, which centers the stacks.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// 根据筹码数目绘制筹码的偏移位置
			float horizontalOffset = (bitmap.getWidth() - count * bitmapCache.chips[1].getWidth()) / 2.0f;
			for(int i=0; i<6; i++) {
				if(chipsCount[i] > 0) {
					// Each stack returns its width, which moves the offset so the next
					// denomination starts to its right. Any exception leaves the bitmap partly
					// drawn.
					horizontalOffset += drawChipStack(i, chipsCount[i], canvas, horizontalOffset);
				}
			}
		} catch (Exception exx) {
		}
		return bitmap;
	}
	
	/**
	 * Draws num copies of one chip bitmap, starting at y 33 and rising 3 px per chip, so the stack
	 * grows upward. The returned width is row chip-widths, where row is 1 for up to 12 chips.
	 */
	private static float drawChipStack(int index, int num, Canvas canvas, float horizontalOffset) {
		float x = 0;
		BitmapCache bitmapCache = BitmapCache.getInstance();
		Bitmap stack = null;
		stack = bitmapCache.chips[index];
		
		int row;
		if(num > 12) {
			row = num / 12;
			if(row % 12 > 0)
				++row;
		} else {
			row = 1;
		}
		float stackWidth = row * bitmapCache.chips[1].getWidth();
		
		x += horizontalOffset;
		int verticalOffset = 9 * 3 + 6;
		for (int i = 0; i < num; i++) {

			if(num > 0 && num % 10 == 0) {
				x += bitmapCache.chips[1].getWidth();
			}
			
			canvas.drawBitmap(stack, x, verticalOffset, null);
			verticalOffset -= 3;
		}

		return stackWidth;
	}
	
	/**
	 * 返回当前筹码可解锁的最后一个场次的id
	 * @return
	 */
	public static int getLastUnlockedLevel() {
		int levelId = -1;
		DataManager dataManager = DataManager.getInstance();
		ArrayList<GroundItem> grounds = dataManager.getGroundItems();
		// Scans from the last ground to the first and returns the first level whose unlock
		// threshold is strictly below the player's coins. Returns -1 for an empty list or when
		// none qualifies.
		for(int i=grounds.size() - 1; i>=0; i--) {
			if(dataManager.playerProfile.getCoins() > grounds.get(i).getUnlockLevel()) {
				levelId = grounds.get(i).getLevelId();
				break;
			}
		}
		return levelId;
	}
	
	/**
	 * 显示确认对话框
	 * @param message
	 * @param context
	 */
	public static void showConfirmDialog(String message, Context context) {
		// The three listeners handle the dialog's confirm, share and dismiss actions, in the order
		// CommonAlertDialog.show takes them.
		CommonAlertDialog.show(message,
				2130838259,
				2130838322,
				2130837683,
				new ToastClickListener(context), 
				new ShareClickListener(context),
				new DismissDialogListener());
	}
	
	/**
	 * 分享消息
	 * @param context
	 * @param title
	 * @param message
	 */
	public static void showMessage(Context context, String title, String message) {
		FacebookShareHelper.getInstance().share(context, title, message);
	}
	
	/**
	 * 根据等级和筹码获取场次类型
	 */
	public static int getLevelTier(int level, int coins) {
		int typeId = 0;;
		// Levels 1 to 5 give tier 0 at once; levels 6 to 15, 16 to 25, 26 to 35, 36 to 45, 46 to
		// 49 and 50+ give tiers 1 to 6. Each tier requires coins of at least chipValuesD at that
		// tier, and missing it falls back to 0, not a lower tier: level 20 with too few coins
		// gives 0.
		if(level <= 5 && coins >= GameConstants.chipValuesD[0]) {
			return typeId;
		} 
		if(level > 5 && level <= 15 && coins >= GameConstants.chipValuesD[1]) {
			typeId = 1;
		} else if(level > 15 && level <= 25 && coins >= GameConstants.chipValuesD[2]) {
			// mid
			typeId = 2;
		} else if(level > 25 && level <= 35 && coins >= GameConstants.chipValuesD[3]) {
			typeId = 3;
		} else if(level > 35 && level <= 45 && coins >= GameConstants.chipValuesD[4]) {
			typeId = 4;
		} else if(level > 45 && level <= 49 && coins >= GameConstants.chipValuesD[5]) {
			typeId = 5;
		} else if(level >= 50 && coins >= GameConstants.chipValuesD[6]){
			typeId = 6;
		}
		return typeId;
	}
	
	/*
	 * 获取今天是星期几，星期一为1，星期天为7
	 */
	public static int getDayOfWeekIndex() {
		
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(new Date());
		int dayOfWeek = aCalendar.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 gives Monday 1 to
		// Saturday 6. Sunday takes the constant Calendar.DAY_OF_WEEK, whose value is 7.
		if(dayOfWeek != Calendar.SUNDAY) {
			dayOfWeek = aCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		} else {
			dayOfWeek = Calendar.DAY_OF_WEEK;
		}
		return dayOfWeek;
	}
	
	/*
	 * 更新任务进度
	 * @param eventType 任务id
	 */
	public static void updateTaskProgress(int eventType, int progressAdd) {
		// The gameinfo row gives the event's active window, and without a row nothing happens.
		// Past endtime the row is deleted but progress is still applied in this call; before
		// starttime the method returns.
		String querySql = "select * from gameinfo where eventtype=" + eventType;
		ArrayList gameInfos = DbManager.getInstance().queryList(querySql, GameInfo.class);
		if(gameInfos.size() > 0) {
			GameInfo gameInfo = (GameInfo) gameInfos.get(0);
			
			long curTime = System.currentTimeMillis();
			if(curTime > gameInfo.getEndtime()) {
				// delete table
				String deleteComboTableSql = "delete from gameinfo where eventtype=" + eventType;
				DbManager.getInstance().execSql(deleteComboTableSql);
			} else {
				if (curTime < gameInfo.getStarttime()) {
					return;
				}
			}
			
			if (DataManager.getInstance().getTaskMap().containsKey(String.valueOf(eventType))) {
				TotalTask totalTask = (TotalTask) DataManager.getInstance().getTaskMap().get(String.valueOf(eventType));
				String curDate = GameUtils.getTodayDate();
				Logger.error("获取当前日期，格式化为年-月-日", curDate);
				
				// Prior progress counts only for period type 0 when lastTime is empty or today;
				// otherwise counting restarts at 0. With a target of 5, 3 done today and 4 added,
				// the total 7 is capped at 5 and the reward is sent.
				int targetCount = (totalTask.getPeriodType() == 0 && (totalTask.getLastTime() ==null || totalTask.getLastTime().equals("") || totalTask.getLastTime().equals(curDate))) ? totalTask.getDoneCount() : 0;
				if (targetCount < totalTask.getTargetCount()) {
					int finalCount = targetCount + progressAdd;
					// 判断处理任务是否完毕，状态已经修改为已完成
					if(finalCount >= totalTask.getTargetCount()) {
						finalCount = totalTask.getTargetCount();
						
						int addvalue = totalTask.getRewardAmount();
						//奖励类型 0金币、1红宝石、2钻石
						int bonusType = totalTask.getRewardType();
						ISFSObject sendObj = new SFSObject();
						sendObj.putInt("tid", 8);
						if(bonusType == 0) {
							sendObj.putInt("addcoin", addvalue);
						} else if(bonusType == 1) {
							sendObj.putInt("addruby", addvalue);
						} else if(bonusType == 2) {
							sendObj.putInt("adddiamond", addvalue);
						}
						// The request carries tid 8, the reward under a key chosen by reward type,
						// and a sign made by md5WithSignature over the amount's text.
						sendObj.putUtfString("sign", md5WithSignature(String.valueOf(addvalue)));
						GGGApplication.analyticsHelper.sendRequest(new ExtensionRequest("TASKDONE", sendObj, (byte) 0), false);
					}
					// 修改任务进度
					totalTask.setDonecount(finalCount);
					
					// update数据库表
						String updateTable = "update totaltask set donecount= "
								+ finalCount + ",lasttime='" + curDate + "' where eventtype=" + eventType;
					// Memory and the database are both updated and stamped with today's date, so
					// the next call can tell whether progress belongs to today.
					DbManager.getInstance().execStatement(updateTable);
					
				}
			} else {
				// A task not yet cached is loaded from totaltask into the task map, but the
				// progress passed to this call is not applied.
				String queryTotalTable = "select * from totaltask where eventtype = " + eventType;
				ArrayList tasks = DbManager.getInstance().queryList(queryTotalTable, TotalTask.class);
				if (tasks.size() > 0) {
					for (int i = 0 ; i<tasks.size();i++) {
						((HashMap) DataManager.getInstance().getTaskMap()).put(((TotalTask) tasks.get(i)).getEventType() + "",tasks.get(i));
					}
					if (DataManager.getInstance().getTaskMap().containsKey(String.valueOf(eventType))) {
						DataManager.getInstance().getTaskMap().get(String.valueOf(eventType));
					}
				}
			}
		}
	}
	
	public static void resetDailyTask4() {
		String queryTable = "select * from totaltask where eventtype = 4";
		ArrayList totalTasks = DbManager.getInstance().queryList(queryTable, TotalTask.class);
		if(totalTasks.size() > 0) {
			// Resets event 4 to zero done with today's date, in the database and in the cached
			// task if present, but only when a row exists.
			String updateTable = "update totaltask set donecount= 0,lasttime='" + GameUtils.getTodayDate() + 
					"' where eventtype=4";
			DbManager.getInstance().execStatement(updateTable);
			if(DataManager.getInstance().getTaskMap().containsKey("4")) {
				((TotalTask) DataManager.getInstance().getTaskMap().get("4")).setDonecount(0);					
			}
		}
	}
	
	/**
	 * 启动每隔4小时重复执行的alarm
	 */
	public static void scheduleAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(context, GameActivity.class);
		intent.setAction(context.getPackageName() + ".AlarmAction");
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the alarm is
		// registered only once. It fires immediately, then every 14,400,000 ms, which is 4 hours.
		PendingIntent pendingIntent1 = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
		if(pendingIntent1 == null) {
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 14400000L, pendingIntent);
		}
	}
	
	/**
	 * 获取manifest中的meta-data值
	 * @param context
	 * @param name
	 * @return
	 */
	public static String getMetaData(Context context, String name) {
		String channelNumber = null;
		if(context != null) {
			try {
				PackageManager pm = context.getPackageManager();
				if(pm != null) {
					ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					if(ai != null) {
						Bundle bundle = ai.metaData;
						if(bundle != null) {
							Object data = bundle.get(name);
							// Concatenation turns any value into text, so integer meta-data 1001
							// becomes "1001" and a missing key becomes "null". A null context or
							// an absent bundle leaves the result null.
							channelNumber = "" + data;
						}
					}
				}
			} catch(PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return channelNumber;
	}
}
