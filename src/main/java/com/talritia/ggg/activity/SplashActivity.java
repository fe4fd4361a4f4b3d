/*
 * Runs the splash and login screen of the card game. onCreate preloads data, scales the layout to
 * a 960x540 base, starts background init threads, opens the billboard screen and plays the intro
 * animation. The guest button, or a Facebook login through the registered callback, leads to
 * beginLogin, which connects SmartFox and registers this activity for "login" events. onSfsEvent
 * then fills DataManager, GameConfig, GameConstants, preferences and the local database from the
 * login reply, and finally posts message 0 to SplashHandler. Language labels and the toggle button
 * switch the app locale and show or hide the language panel, using delayed handler messages.
 */
package com.talritia.ggg.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.login.LoginManager;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GameInfo;
import com.talritia.ggg.data.GroundItem;
import com.talritia.ggg.data.ChatMessage;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.ggg.data.ProgressInfo;
import com.talritia.ggg.data.Redemption;
import com.talritia.ggg.data.TotalTask;
import com.talritia.teenpatti.activity.Game3Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import com.google.adapter.LoopingPagerAdapter;
import com.google.app.Analytics;
import com.google.app.AnimationHelper;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.database.DbManager;
import com.google.helper.AppContext;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.poker.GameConstants;
import com.google.sfs.SFSController;
import com.google.ui.ToastUtil;

/**
 * Splash screen activity. It is also the SmartFox listener that turns the login reply into shared
 * client state.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    public long launchTime;
    /**
     * Runs the MatchStartTask reminders scheduled while parsing the login reply; java.util.Timer
     * runs them on its own background thread, not the UI thread.
     */
    public Timer timer = new Timer();

    /**
     * Set to 1 when the system settings hold no stored username or password and 0 when both exist;
     * a successful login resets 1 back to 0.
     */
    private int accountState = 0;

    ImageButton facebookButton;
    private ImageButton teenPattiButton;

    private ImageButton loginButton;

    private ImageView toggleButton;

    /**
     * Static handle to the most recently created splash activity, assigned in onCreate.
     */
    public static SplashActivity instance;

    /**
     * Receives Facebook login results; onActivityResult must forward to it or
     * SplashFacebookLoginCallback never fires.
     */
    public CallbackManager callbackManager;

    /**
     * Created in onCreate and used for the delayed messages 0, 47 and 100; onDestroy clears all of
     * its pending messages.
     */
    public SplashHandler handler = null;

    /**
     * Cleared after the intro animation is started, so the intro runs once for this activity
     * instance.
     */
    private boolean needsIntroAnimation = true;

    // Facebook 登录成功后拉取用户信息和好友列表
    void requestFacebookProfile() {
        // The loading indicator is shown before the asynchronous requests start, so the callbacks
        // are left to close it.
        CommonLoading.loadingText = getString(R.string.msg_login_loading_hint);
        CommonLoading.show();
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        // Filled in later by FacebookUserCallback when the "me" request answers; this method never
        // reads it again.
        PlayerProfile profile = new PlayerProfile();
        try {
            GraphRequest request = GraphRequest.newMeRequest(currentAccessToken,
                    new FacebookUserCallback(this, profile));
            Bundle parameters = new Bundle();
            // Limits the first "me" request to the id, name and link fields.
            parameters.putString("fields", "id,name,link");
            request.setParameters(parameters);
            request.executeAsync();
            // Sends a second, independent batch with another "me" request and a friends request,
            // each with its own callback plus one batch-level callback. Neither async call waits
            // for the other, so the two can finish in any order.
            GraphRequestBatch batch = new GraphRequestBatch(
                    GraphRequest.newMeRequest(currentAccessToken, new SplashGraphObjectCallback(this)),
                    GraphRequest.newMyFriendsRequest(currentAccessToken, new SplashFriendsCallback(this)));
            batch.addCallback(new SplashBatchCallback(this));
            batch.executeAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 申请加入当前选中的场次
    public static void joinGround(boolean payed) {
        // Lets DataManager prepare before the request is built; the gid sent comes from its
        // selected ground, so a ground must already be selected or getSelectedGround() fails here.
        DataManager.getInstance().prepareJoinGround();
        ISFSObject params = new SFSObject();
        int gid = DataManager.getInstance().getSelectedGround().getGroundId();
        params.putInt("gid", gid);
        params.putBool("ifpayed", payed);
        Logger.error("申请加入场gid~count", gid + "~");
        // Sends the JOINGROUND extension request with the ground id and the paid flag through the
        // application's helper object.
        GGGApplication.analyticsHelper.send(new ExtensionRequest("JOINGROUND", params, (byte) 0), true);
        // The toast goes to whichever activity onStart last stored in AppContext, because this
        // static method can be called from other screens.
        ToastUtil.show(AppContext.currentActivity,
                "Entering table  " + DataManager.getInstance().getSelectedGround().getTableName()
                + ", Boot Amount is: " + DataManager.getInstance().getSelectedGround().getBootAmount());
    }

    // 将单引号转义后再拼入SQL字符串
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, for example
        // it's becomes it''s. A null value comes back as null, and when a caller concatenates it,
        // it becomes the text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final void onSfsEvent(BaseEvent sfsEvent) {
        Logger.debug(logTag, "SFS dispatch event : " + sfsEvent.getType());
        if (sfsEvent.getType().equals("login")) {
            try {
                Analytics.logEvent("login_step_3");
                // Milliseconds since the application recorded its start time; sent with the
                // analytics event below as __ct__.
                long launchTime = System.currentTimeMillis() - GGGApplication.startTime;
                HashMap<String, String> params = new HashMap<String, String>();
                String ip = "game.example";
                try {
                    ip = InetAddress.getByName("game.example").toString();
                    ip = ip.substring(ip.indexOf("/") + 1, ip.length());
                    ip = ip.replace('.', '_');
                } catch (UnknownHostException e1) {
                    e1.printStackTrace();
                }
                Logger.error(logTag, "Real IP: " + ip);
                params.put("__ct__", String.valueOf(launchTime));
                Analytics.logEventWithParams(ip + "_login_time", params);
                // Every later step reads from this "data" object of the login reply.
                ISFSObject responseParams = (SFSObject) sfsEvent.getArguments().get("data");
                // The three prices are optional in the reply; a missing key keeps the value
                // DataManager already had.
                if (responseParams.containsKey("slotprice")) {
                    DataManager.getInstance().setSlotPrice(responseParams.getInt("slotprice"));
                }
                if (responseParams.containsKey("rouletteprice")) {
                    DataManager.getInstance().setRoulettePrice(responseParams.getInt("rouletteprice"));
                }
                if (responseParams.containsKey("luckywheelprice")) {
                    DataManager.getInstance().setLuckyWheelPrice(responseParams.getInt("luckywheelprice"));
                }
                DataManager.getInstance().setSystemDate(responseParams.getUtfString("systemdate"));
                // 加载用户自己信息
                ISFSObject valueObj = responseParams.getSFSObject("userinfo");
                PlayerProfile playerProfile = new PlayerProfile();
                if (valueObj != null) {
                    playerProfile.setUid(valueObj.getInt("id"));
                    Logger.error(logTag, "金币数:" + valueObj.getLong("coin") + "~~");
                    String name = valueObj.getUtfString("name");
                    // Names longer than 20 characters are cut to their first 20, so a 26-letter
                    // name keeps letters 1 to 20.
                    if (name.length() > 20) {
                        playerProfile.setName(name.substring(0, 20));
                    } else {
                        playerProfile.setName(name);
                    }
                    // Copies the user record field by field; each setter takes the key shown, even
                    // where the names differ. A missing required key throws and ends the login
                    // handling through the outer catch.
                    playerProfile.setPassword(valueObj.getUtfString("passwrod"));
                    playerProfile.setCoins(valueObj.getLong("coin"));
                    if (valueObj.containsKey("rupee")) {
                        playerProfile.setRupee(valueObj.getInt("rupee"));
                    }
                    playerProfile.setRank(valueObj.getInt("played"));
                    playerProfile.setMaxLevel(valueObj.getInt("winned"));
                    playerProfile.setExp(valueObj.getInt("exp"));
                    playerProfile.setVolume(valueObj.getInt("explevel"));
                    playerProfile.setScore(valueObj.getInt("image"));
                    playerProfile.setVip(valueObj.getInt("vip"));
                    playerProfile.setGender(valueObj.getInt("sex"));
                    playerProfile.setAvatarUrl(valueObj.getUtfString("imei"));
                    playerProfile.setTitle(valueObj.getUtfString("imsi"));
                    playerProfile.setChannel(valueObj.getUtfString("signature"));
                    playerProfile.setRuby(valueObj.getInt("ruby"));
                    playerProfile.setDiamond(valueObj.getInt("diamond"));
                    // The current display width and height are stored on the profile through
                    // setRound and setStage.
                    DisplayMetrics metric = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metric);
                    playerProfile.setRound(metric.widthPixels);
                    playerProfile.setStage(metric.heightPixels);
                    // The new profile replaces the shared one only when the reply carried
                    // userinfo; otherwise the previous profile stays.
                    DataManager.getInstance().playerProfile = playerProfile;
                }
                // 获取充值方式
                try {
                    // Expected form "<int>#<a>,<b>,<c>;<s1>;<s2>;<s3>;<s4>", for example
                    // "2#1,0,1;x;0;y;z" gives minAmount=2, maxAmount=1, limitAmount=0, maxLimit=1. Assignments made before a
                    // failing index stay set, and the failure is swallowed.
                    String rechargeWays = responseParams.getUtfString("rechargeways");
                    String[] splits = rechargeWays.split("#");
                    GameConfig.minAmount = Integer.parseInt(splits[0]);
                    String rechargeOptions = splits[1];
                    String[] options = rechargeOptions.split(";");
                    String[] flags = options[0].split(",");
                    GameConfig.maxAmount = Integer.parseInt(flags[0]);
                    GameConfig.limitAmount = Integer.parseInt(flags[1]);
                    GameConfig.maxLimit = Integer.parseInt(flags[2]);

                    GameConfig.amountsList = options[1];
                    options[2].equals("0");
                    GameConfig.customerTel = options[3].trim();
                    GameConfig.keyList = options[4];
                } catch (Exception e) {
                }
                try {
                    // Each placement id overwrites its GameConstants value only when the reply has
                    // a non-empty string; otherwise the built-in value stays.
                    String nStr = responseParams.getUtfString("facebook_native_placement_id");
                    if (nStr != null && nStr.length() > 0) {
                        GameConstants.appIdA = nStr;
                    }
                } catch (Exception e) {
                }
                try {
                    String nStr = responseParams.getUtfString("facebook_outside_native_placement_id");
                    if (nStr != null && nStr.length() > 0) {
                        GameConstants.appIdB = nStr;
                    }
                } catch (Exception e) {
                }
                try {
                    String nStr = responseParams.getUtfString("facebook_interstitial_placement_id");
                    if (nStr != null && nStr.length() > 0) {
                        GameConstants.appIdC = nStr;
                    }
                } catch (Exception e) {
                }
                try {
                    // Each flag or id has its own try and its own commit, so a missing key skips
                    // only that preference.
                    boolean revenueFlag = responseParams.getBool("revenue");
                    GGGApplication.prefsEditor.putBoolean("revenue", revenueFlag).commit();
                } catch (Exception e) {
                }
                try {
                    int adaId = responseParams.getInt("adaid");
                    GGGApplication.prefsEditor.putInt("aid", adaId).commit();
                } catch (Exception e) {
                }
                try {
                    int adsId = responseParams.getInt("adsid");
                    GGGApplication.prefsEditor.putInt("sid", adsId).commit();
                } catch (Exception e) {
                }
                try {
                    // An empty or missing name keeps the existing GameConfig.packageName.
                    String nStr = responseParams.getUtfString("googleplayname");
                    if (nStr != null && nStr.length() > 0) {
                        GameConfig.packageName = nStr;
                    }
                } catch (Exception e) {
                }
                // billpolicy 1 , true   0, false
                try {
                    // Reads three comma-separated flags, for example "1,0,1" gives showTutorial
                    // true, vibrateEnabled false, confirmPayment true. A value other than "0" or
                    // "1" leaves that setting unchanged, and too few parts throws after the
                    // earlier ones are set.
                    String rechargeWays = responseParams.getUtfString("billpolicy");
                    String[] splits = rechargeWays.split(",");
                    if (splits[0].equals("0")) {
                        GameConfig.showTutorial = false;
                    } else if (splits[0].equals("1")) {
                        GameConfig.showTutorial = true;
                    }

                    if (splits[1].equals("0")) {
                        GameConfig.vibrateEnabled = false;
                    } else if (splits[1].equals("1")) {
                        GameConfig.vibrateEnabled = true;
                    }

                    if (splits[2].equals("0")) {
                        GameConfig.confirmPayment = false;
                    } else if (splits[2].equals("1")) {
                        GameConfig.confirmPayment = true;
                    }
                } catch (Exception e) {
                }
                // Whatever billpolicy gave, confirmPayment ends false once this line runs.
                GameConfig.confirmPayment = false;
                // Both values are read before either is stored, so if one key is missing neither
                // GameConfig field changes.
                try {
                    int newUserCoins = responseParams.getInt("newusercoin");
                    int lotteryPrice = responseParams.getInt("lotteryprice");
                    GameConfig.newUserCoins = newUserCoins;
                    GameConfig.lotteryPrice = lotteryPrice;
                } catch (Exception e) {
                }
                try {
                    // Fills the fixed-length GameConstants arrays from comma lists; the array
                    // lengths decide how many entries are read. With "5,10,15" and a length of 7,
                    // three slots are set and then the index error ends this try, so the ruby
                    // array and the seven-day award stay as they were.
                    String seatStr = responseParams.getUtfString("dailybonusarray");
                    String[] splitItems = seatStr.split(",");
                    for (int i = 0; i < GameConstants.seatStatsA.length; i++) {
                        GameConstants.seatStatsA[i] = Integer.parseInt(splitItems[i]);
                    }
                    String seatStr2 = responseParams.getUtfString("dailyrubyarray");
                    String[] splitItems2 = seatStr2.split(",");
                    for (int i = 0; i < GameConstants.seatStatsB.length; i++) {
                        GameConstants.seatStatsB[i] = Integer.parseInt(splitItems2[i]);
                    }
                    GameConstants.counter = responseParams.getInt("7daysawardrupee");
                } catch (Exception e) {
                }
                try {
                    // Shares one try, so a missing djcount also leaves broadcastCost untouched.
                    GameConstants.djDailyLimit = responseParams.getInt("djcount");
                    GameConfig.broadcastCost = responseParams.getInt("usersendboardcoin");
                } catch (Exception e) {
                }
                // 场次筛选
                ArrayList<GroundItem> groudArrayA = DataManager.getInstance().getGroupsA();
                // All four ground lists are emptied before the reply is parsed, so they end up
                // holding only grounds from this reply.
                groudArrayA.clear();
                ArrayList<GroundItem> groudArrayB = DataManager.getInstance().getGroupsB();
                groudArrayB.clear();
                ArrayList<GroundItem> groudArrayC = DataManager.getInstance().getGroupsC();
                groudArrayC.clear();
                ArrayList<GroundItem> groudArrayD = DataManager.getInstance().getGroupsD();
                groudArrayD.clear();
                // Sorts grounds by id range: 200-499 to list A, 500-599 to B, 600-699 to C,
                // 700-799 to D. An id of 250 goes to A and 650 to C. Ids outside 200-799 are built
                // but put in no list, and ids that findGroupById already returns are skipped
                // entirely.
                SFSArray list = (SFSArray) responseParams.getSFSArray("newgroundinfo");
                if (list != null && list.size() > 0) {// 各个场次的介绍
                    for (int i = 0; i < list.size(); i++) {
                        ISFSObject group = list.getSFSObject(i);
                        int gId = group.getInt("id");
                        GroundItem groundItem = DataManager.getInstance().findGroupById(gId);
                        if (groundItem == null) {
                            groundItem = new GroundItem();
                            groundItem.setId(gId);
                            groundItem.setPopulation(group.getInt("population"));
                            groundItem.setSideShowMax(group.getInt("sideshowmax"));
                            groundItem.setTableMax(group.getInt("tablemax"));
                            groundItem.setBalanceMax(group.getInt("balancemax"));
                            groundItem.setPlayerMax(group.getInt("playermax"));
                            groundItem.setBalanceLimit(group.getInt("balancelimit"));
                            String tmpName = group.getUtfString("name");
                            groundItem.setName(tmpName);
                            // The lookup key is the name with spaces turned into underscores, so
                            // "Big Table" becomes "Big_Table".
                            groundItem.setLookupKey(tmpName.replace(' ', '_'));
                            groundItem.setClientIdx(group.getInt("clientidx"));
                            groundItem.setImage(group.getInt("image"));
                            groundItem.setBootAmount(group.getInt("bootamount"));
                            groundItem.setBalanceMaxValue(group.getInt("balancemax"));
                            groundItem.setBlindMaxValue(group.getInt("blindmax"));
                            groundItem.setSpecialIcon(group.getInt("specialicon"));
                            if (gId >= 200 && gId < 500) {
                                groudArrayA.add(groundItem);
                            } else if (gId >= 500 && gId < 600) {
                                groudArrayB.add(groundItem);
                            } else if (gId >= 600 && gId < 700) {
                                groudArrayC.add(groundItem);
                            } else if (gId >= 700 && gId < 800) {
                                groudArrayD.add(groundItem);
                            }
                        }
                    }
                }
                // 新加赛场
                SFSArray newmatch = (SFSArray) responseParams.getSFSArray("newmatch");
                // The newmatch array must be present; calling size() on a missing array throws
                // into the outer catch and ends the login handling here. An empty array leaves
                // both match lists and the alarm as they were.
                if (newmatch.size() > 0) {
                    ArrayList<GroundItem> matchListA = DataManager.getInstance().getMatchListA();
                    matchListA.clear();
                    ArrayList<GroundItem> matchListB = DataManager.getInstance().getMatchListB();
                    matchListB.clear();
                    for (int i = 0; i < newmatch.size(); i++) {
                        ISFSObject group = newmatch.getSFSObject(i);
                        int gId = group.getInt("id");
                        GroundItem groundItem = DataManager.getInstance().findGroupById(gId);
                        if (groundItem == null) {
                            Logger.error("添加比赛场信息", "gid:" + gId);
                            groundItem = new GroundItem();
                            groundItem.setId(gId);
                            groundItem.setPopulation(group.getInt("population"));
                            groundItem.setSideShowMax(group.getInt("sideshowmax"));
                            groundItem.setTableMax(group.getInt("tablemax"));
                            groundItem.setBalanceMax(group.getInt("balancemax"));
                            groundItem.setPlayerMax(group.getInt("playermax"));
                            groundItem.setBalanceLimit(group.getInt("balancelimit"));
                            String tmpName = group.getUtfString("name");
                            groundItem.setName(tmpName);
                            groundItem.setLookupKey(tmpName.replace(' ', '_'));
                            groundItem.setClientIdx(group.getInt("clientidx"));
                            groundItem.setImage(group.getInt("image"));
                            groundItem.setBootAmount(group.getInt("bootamount"));
                            groundItem.setBalanceMaxValue(group.getInt("balancemax"));
                            groundItem.setBlindMaxValue(group.getInt("blindmax"));
                            groundItem.setType(group.getInt("type"));
                            groundItem.setIfPrePay(group.getInt("ifprepay"));
                            groundItem.setPrePayCurrency(group.getInt("prepaycurrency"));
                            groundItem.setPrePayAmount(group.getInt("prepayamount"));
                            groundItem.setStartTime(group.getUtfString("starttime"));
                            groundItem.setEndTime(group.getUtfString("endtime"));
                            groundItem.setAlertContent(group.getUtfString("alertcontent"));
                            // matchGroup picks the list below: 0 goes to match list A, 1 to match
                            // list B, and any other value to neither.
                            groundItem.matchGroup = group.getInt("matchgroup");

                            if (group.containsKey("specialicon")) {
                                groundItem.setSpecialIcon(group.getInt("specialicon"));
                            }
                            if (group.containsKey("award")) {
                                SFSArray awardList = (SFSArray) group.getSFSArray("award");
                                // Award ranks 1 to 10 fill rewards rows 0 to 9 with diamond, ruby
                                // and coin in columns 0, 1 and 2; rank 3 writes row 2. Ranks
                                // outside that range are ignored.
                                for (int j = 0; j < awardList.size(); j++) {
                                    ISFSObject item = (ISFSObject) awardList.getSFSObject(j);
                                    int rankIndex = item.getInt("rank");
                                    if (rankIndex > 0 && rankIndex <= 10) {
                                        groundItem.rewards[rankIndex - 1][0] = item.getInt("diamond");
                                        groundItem.rewards[rankIndex - 1][1] = item.getInt("ruby");
                                        groundItem.rewards[rankIndex - 1][2] = item.getInt("coin");
                                    }
                                }
                            }
                            if (groundItem.matchGroup == 0) {
                                matchListA.add(groundItem);
                            } else if (groundItem.matchGroup == 1) {
                                matchListB.add(groundItem);
                            }
                        }
                    }
                    if (matchListA != null && matchListA.size() > 0) {
                        for (int i = 0; i < matchListA.size(); i++) {
                            // Start times are a comma-separated list. Each entry is parsed as a
                            // time of today, and one reminder is scheduled per entry that is still
                            // in the future.
                            String timesString = matchListA.get(i).getStartTimes();
                            if (timesString != null && timesString.length() > 0) {
                                String[] timesArray = timesString.split(",");
                                for (int j = 0; j < timesArray.length; j++) {
                                    try {
                                        long st = GameUtils.parseTodayTime(timesArray[j]);
                                        // Fires the reminder advanceMinutes before the start. A
                                        // start 10 minutes from now with 5 advance minutes gives
                                        // 600000 - 300000 = 300000 ms. Zero or negative means the
                                        // reminder time has passed, and no task is scheduled.
                                        long timerInterval = st - System.currentTimeMillis() - matchListA.get(i).getAdvanceMinutes() * 60 * 1000;
                                        Logger.error(logTag, "st=" + st + ";ct=" + System.currentTimeMillis() + ";at=" + matchListA.get(i).getAdvanceMinutes() * 60 * 1000);
                                        Logger.error(logTag, "比赛" + timerInterval + "秒后开始提醒，负数不加提醒");
                                        if (timerInterval > 0) {
                                            // Each task holds the GroundItem itself rather than an
                                            // index, so the sort that follows does not change
                                            // which match a task refers to.
                                            MatchStartTask matchTask = new MatchStartTask(this);
                                            matchTask.matchInfo = matchListA.get(i);
                                            timer.schedule(matchTask, timerInterval);
                                        }
                                    } catch (Exception e) {
                                        Logger.error(logTag, "qipao timer" + e.getMessage());
                                    }
                                }
                            }
                        }
                        // List A and list B are sorted with different comparators after their
                        // reminders are scheduled.
                        Collections.sort(matchListA, new SplashItemComparator(this));
                    }
                    if (matchListB != null && matchListB.size() > 0) {
                        for (int i = 0; i < matchListB.size(); i++) {
                            String timesString = matchListB.get(i).getStartTimes();
                            if (timesString != null && timesString.length() > 0) {
                                String[] timesArray = timesString.split(",");
                                for (int j = 0; j < timesArray.length; j++) {
                                    try {
                                        long st = GameUtils.parseTodayTime(timesArray[j]);
                                        long timerInterval = st - System.currentTimeMillis() - matchListB.get(i).getAdvanceMinutes() * 60 * 1000;
                                        Logger.error(logTag, "st=" + st + ";ct=" + System.currentTimeMillis() + ";at=" + matchListB.get(i).getAdvanceMinutes() * 60 * 1000);
                                        Logger.error(logTag, "比赛" + timerInterval + "秒后开始提醒，负数不加提醒");
                                        if (timerInterval > 0) {
                                            MatchStartTask matchTask = new MatchStartTask(this);
                                            matchTask.matchInfo = matchListB.get(i);
                                            timer.schedule(matchTask, timerInterval);
                                        }
                                    } catch (Exception e) {
                                        Logger.error(logTag, "qipao timer" + e.getMessage());
                                    }
                                }
                            }
                        }
                        Collections.sort(matchListB, new SplashItemOrderComparator(this));
                    }
                    // Runs only when the reply carried at least one match.
                    GameUtils.scheduleAlarm(this);
                }
                ISFSObject taskItems = (SFSObject) responseParams.getSFSObject("checkintask");
                if (taskItems != null) {
                    // Updates the shared check-in ProgressInfo in place; reassigning it to the
                    // same field keeps the same object.
                    ProgressInfo progressInfo = DataManager.getInstance().checkInTask;
                    progressInfo.setCount(taskItems.getInt("taskid"));
                    progressInfo.setIndex(taskItems.getInt("bonuscount"));
                    progressInfo.setStartTime(taskItems.getLong("coin"));
                    progressInfo.setTotal(taskItems.getInt("tomorrowcoin"));
                    DataManager.getInstance().checkInTask = progressInfo;
                }
                // 消息
                SFSArray scrolls = (SFSArray) responseParams.getSFSArray("scrollmsg");
                // The scroll list is cleared only when new scroll messages arrive; an empty or
                // missing array keeps the old messages.
                if (scrolls != null && scrolls.size() > 0) {
                    DataManager.getInstance().getScrollMessages().clear();
                    for (int i = 0; i < scrolls.size(); i++) {
                        ISFSObject val = (SFSObject) scrolls.getSFSObject(i);
                        // Messages without a gid are always kept. Messages with a gid are kept
                        // only for gid 0 or a ground that findGroupById knows, so gid 350 is
                        // dropped unless that ground exists.
                        if (!val.containsKey("gid")) {
                            ChatMessage message = new ChatMessage();
                            message.setSenderUid(val.getInt("senderuid"));
                            // Angle brackets become entities, so "a<b>" turns into "a&lt;b&gt;".
                            // The replacements add no new brackets, so their order does not
                            // matter.
                            message.setSenderName("" + val.getUtfString("sendername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
                            message.setReceiverUid(val.getInt("receiveruid"));
                            message.setReceiverName("" + val.getUtfString("receivername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
                            message.setContent("" + val.getUtfString("content").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));

                            DataManager.getInstance().getScrollMessages().add(message);
                        } else if (val.getInt("gid") == 0 || DataManager.getInstance().findGroupById(val.getInt("gid")) != null) {
                            ChatMessage message = new ChatMessage();
                            message.setSenderUid(val.getInt("senderuid"));
                            message.setSenderName("" + val.getUtfString("sendername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
                            message.setReceiverUid(val.getInt("receiveruid"));
                            message.setReceiverName("" + val.getUtfString("receivername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
                            message.setContent("" + val.getUtfString("content").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
                            DataManager.getInstance().getScrollMessages().add(message);
                        }
                    }
                }
                // 通知
                SFSArray publicnotice = (SFSArray) responseParams.getSFSArray("publicnotice");
                if (publicnotice != null && publicnotice.size() > 0) {
                    for (int i = 0; i < publicnotice.size(); i++) {
                        SFSObject message = (SFSObject) publicnotice.getSFSObject(i);
                        // Position 1 notices are appended after the scroll messages as System
                        // messages. Any other position overwrites noticeLink, so the last such
                        // notice wins.
                        if (message.getInt("position") == 1) // 位置
                        {
                            ChatMessage messageItem = new ChatMessage();
                            messageItem.setContent(message.getUtfString("content"));
                            messageItem.setSenderUid(0);
                            messageItem.setSenderName("System");
                            DataManager.getInstance().getScrollMessages().add(messageItem);
                        } else {
                            DataManager.getInstance().noticeLink = message.getUtfString("link");
                        }
                    }
                }
                // An empty or missing string keeps the previous task awards.
                String taskawardData = responseParams.getUtfString("taskawardarray");
                if (taskawardData != null && !taskawardData.equals("")) {
                    GameConfig.taskAwards = taskawardData.split(",");
                }
                SFSArray totaleventerray = (SFSArray) responseParams.getSFSArray("totalevent");
                if (totaleventerray != null && !totaleventerray.equals("")) {
                    for (int i = 0; i < totaleventerray.size(); i++) {
                        SFSObject totalEvent = (SFSObject) totaleventerray.getSFSObject(i);
                        // 先看看数据库中有没有
                        String sql = "select * from totaltask where eventtype=" + totalEvent.getInt("eventtype");
                        ArrayList<TotalTask> items = DbManager.getInstance().queryList(sql, TotalTask.class);
                        int msgid = totalEvent.getInt("aid");
                        int timeunit = totalEvent.getInt("timeunit");
                        int eventtype = totalEvent.getInt("eventtype");
                        int awardtype = totalEvent.getInt("awardtype");
                        int awardcount = totalEvent.getInt("awardcount");
                        int requestcount = totalEvent.getInt("evtcondition");

                        if (items.size() == 0) { //如果数据里找不到这个就添加
                            String insertsql = "insert into totaltask (msgid,timeunit,eventtype,awardtype,awardcount,requestcount) values("
                                    + msgid
                                    + ","
                                    + timeunit + ","
                                    + eventtype + ","
                                    + awardtype + ","
                                    + awardcount + ","
                                    + requestcount + ")";
                            DbManager.getInstance().execRawSql(insertsql);
                        } else {
                            // 如果找到了那就先比较一下msgid再决定是否改变.
                            TotalTask totalTask = items.get(0);
                            if (totalTask.getMsgId() != msgid) {
                                // 更新
                                String upsql = "update totaltask set msgid="
                                        + msgid + ","
                                        + "timeunit=" + timeunit + ","
                                        + "awardtype=" + awardtype + ","
                                        + "awardcount=" + awardcount + ","
                                        + "requestcount=" + requestcount
                                        + " where eventtype=" + eventtype;
                                DbManager.getInstance().execStatement(upsql);
                            }
                        }
                        // Re-reads the row after the insert or update, so the task map holds what
                        // the database now stores, keyed by the event type as a string.
                        String selectsql = "select * from totaltask where eventtype =" + totalEvent.getInt("eventtype");
                        ArrayList<TotalTask> totalTaskItems = DbManager.getInstance().queryList(selectsql, TotalTask.class);
                        if (totalTaskItems.size() > 0) {
                            ((HashMap) DataManager.getInstance().getTaskMap()).put(String.valueOf(eventtype), totalTaskItems.get(0));
                        }
                    }
                }
                {
                    // 3天
                    String upsql2 = "update gameinfo set isvalid=0 where type=2 and publishtime<" + (System.currentTimeMillis() - 1000 * 3600 * 24 * 3);
                    DbManager.getInstance().execStatement(upsql2);
                }
                String gameinfo = responseParams.getUtfString("gameinfo");
                if (gameinfo != null && !gameinfo.equals("")) {
                    try {
                        JSONObject js = new JSONObject(gameinfo);
                        JSONArray jsonArry = js.getJSONArray("gameinfolist");
                        if (jsonArry.length() > 0) {
                            // ids holds valid type 0 and 1 message ids only; type 2 ids are added
                            // just for the duplicate check.
                            String sql = "select msgid from gameinfo where isvalid=1 and type<2";
                            String ids = DbManager.getInstance().queryJoinedColumn(sql);

                            String sql3 = "select msgid from gameinfo where isvalid=1 and type=2";
                            // Wrapping the joined ids in commas lets the contains test match whole
                            // ids. With ids "4,7" and type 2 id "9" the string is ",4,7,9,", so id
                            // 7 is found while id 17 is not.
                            String allIds = "," + ids + "," + DbManager.getInstance().queryJoinedColumn(sql3) + ",";
                            String newids = "";
                            String split = "";
                            for (int i = 0; i < jsonArry.length(); i++) {
                                JSONObject obj = (JSONObject) jsonArry.get(i);
                                {
                                    int msgid = obj.getInt("id");
                                    int type = obj.getInt("type");
                                    int eventtype = obj.getInt("eventtype");
                                    String imgurl = obj.getString("imgurl");
                                    String title = obj.getString("title");
                                    String brief = obj.getString("brief");
                                    String detail = obj.getString("detail");
                                    int action = obj.getInt("action");
                                    String actionParam = obj.getString("actionparam");
                                    long publishTime = obj.getLong("publishtime");
                                    long starttime = obj.getLong("starttime");
                                    long endtime = obj.getLong("endtime");
                                    // Only message ids not yet stored are inserted. Each insert
                                    // raises the application flag for its type (0, 1 or 2), so a
                                    // flag means new info of that type arrived in this login.
                                    if (!allIds.contains("," + msgid + ",")) {
                                        String ins = "insert into gameinfo(msgid,eventtype,type,imgurl,title,brief,detail,action,actionparam,publishtime,isvalid,starttime,endtime) "
                                                + "values("
                                                + msgid + ","
                                                + eventtype + ","
                                                + type + ","
                                                + "'" + escapeSql(imgurl) + "',"
                                                + "'" + escapeSql(title) + "',"
                                                + "'" + escapeSql(brief) + "',"
                                                + "'" + escapeSql(detail) + "',"
                                                + action + ","
                                                + "'" + escapeSql(actionParam) + "',"
                                                + publishTime + ","
                                                + "1"
                                                + ",+" + starttime
                                                + "," + endtime
                                                + "); ";
                                        DbManager.getInstance().execRawSql(ins);
                                        if (type == 0) {
                                            GGGApplication.enabled = true;
                                        }
                                        if (type == 1) {
                                            GGGApplication.flagB = true;
                                        }
                                        if (type == 2) {
                                            GGGApplication.flagC = true;
                                        }
                                    }
                                    // Collects every id in the reply, new or already stored, for
                                    // the expiry step below.
                                    newids += split + msgid;
                                    split = ",";
                                }
                            }
                            String newidstr = "," + newids + ",";
                            // Any valid type 0 or 1 id missing from the reply is marked invalid.
                            // Type 2 rows are expired only by the three-day rule above.
                            if (ids.length() > 0) {
                                String[] oldids = ids.split(",");
                                for (int i = 0; i < oldids.length; i++) {
                                    if (!newidstr.contains("," + oldids[i] + ",")) {
                                        // 需要更新数据库
                                        String upsql = "update gameinfo set isvalid=0 where msgid=" + oldids[i];
                                        DbManager.getInstance().execStatement(upsql);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (responseParams.containsKey("flipcardlog")) {
                    SFSObject scoreList = (SFSObject) responseParams.getSFSObject("flipcardlog");
                    // The flip card keys "1" to "5" are card slots. When slot 5 is absent, the
                    // newest event 1 game info decides whether the feature opens. With no such
                    // info the feature is disabled.
                    if (scoreList != null && !scoreList.containsKey("5")) {
                        ArrayList<GameInfo> eventTasks = DbManager.getInstance()
                                .queryList("select * from gameinfo where eventtype = 1  order by publishtime desc", GameInfo.class);
                        if (eventTasks.size() > 0) {
                            GameInfo eventTask = eventTasks.get(0);
                            long cur = new Date().getTime();
                            long end = eventTask.getEndtime(); //结束时间
                            // 从第4张往前找最近一次翻卡记录
                            for (int i = 4; i > 0; i--) {
                                if (scoreList.containsKey(String.valueOf(i)) && eventTask != null) {
                                    long lastOpTime = scoreList.getSFSObject(String.valueOf(i)).getLong("optime");
                                    if (end - cur >= 0 && GameUtils.toDays(cur) > GameUtils.toDays(lastOpTime)) {
                                        DataManager.getInstance().setFlipCardEnabled(true);
                                    }
                                    break;
                                }
                            }
                            // The day gap is measured from the lowest filled slot, not the latest;
                            // with slots 1 and 2 filled, slot 1's time decides the delta.
                            for (int i = 1; i < 5; i++) {
                                if (scoreList.containsKey(String.valueOf(i)) && eventTask != null
                                        && DataManager.getInstance().isFlipCardEnabled()) {
                                    long nextScoreTime = scoreList.getSFSObject(String.valueOf(i)).getLong("optime");
                                    DataManager.getInstance().setFlipCardDelta(GameUtils.toDays(cur) - GameUtils.toDays(nextScoreTime));
                                    break;
                                }
                            }
                        } else {
                            DataManager.getInstance().setFlipCardEnabled(false);
                        }
                    } else if (scoreList == null) {
                        ArrayList<GameInfo> eventTasks = DbManager.getInstance()
                                .queryList("select * from gameinfo where eventtype = 1  order by publishtime desc", GameInfo.class);
                        if (eventTasks.size() > 0) {
                            GameInfo eventTask = eventTasks.get(0);
                            long cur = new Date().getTime();
                            long end = eventTask.getEndtime(); //结束时间
                            if (end - cur >= 4 * 24 * 3600 * 1000) { //如果活动结束时间超过四天，可以显示
                                // 开放翻卡活动入口
                                DataManager.getInstance().setFlipCardEnabled(true);
                                DataManager.getInstance().setFlipCardDelta(0);
                            } else {//活动过期
                                DataManager.getInstance().setFlipCardEnabled(false);
                            }
                        }
                    } else {
                        DataManager.getInstance().setFlipCardEnabled(false);
                    }

                    // The local flipcard table is replaced only when the feature is enabled; the
                    // stored rows then mirror slots 1 to 5 of the reply.
                    if (DataManager.getInstance().isFlipCardEnabled()) {
                        DbManager.getInstance().execSql("delete from flipcard");
                        for (int i = 1; i < 6; i++) {
                            if (scoreList != null && scoreList.containsKey(String.valueOf(i))) {
                                String insql = "insert into flipcard (cardid ,cardnumber,optime) values("
                                        + scoreList.getSFSObject(String.valueOf(i)).getInt("cardid") + ","
                                        + scoreList.getSFSObject(String.valueOf(i)).getInt("cardnumber") + ","
                                        + scoreList.getSFSObject(String.valueOf(i)).getLong("optime") + ")";
                                DbManager.getInstance().execRawSql(insql);
                            }
                        }
                    }

                } else {
                    // A reply without flipcardlog always closes the feature.
                    DataManager.getInstance().setFlipCardEnabled(false);
                }
                // 幸运转盘金额
                SFSArray luckyWheelPrice = (SFSArray) responseParams.getSFSArray("newluckywheelprice");
                ArrayList<Integer> items = new ArrayList<Integer>();
                for (int i = 0; i < luckyWheelPrice.size(); i++) {
                    items.add(luckyWheelPrice.getInt(i));
                }
                DataManager.getInstance().setLuckyWheelPrices(items);
                // 个人消息
                SFSArray personmsg = (SFSArray) responseParams.getSFSArray("personmsg");
                if (personmsg != null && personmsg.size() > 0) {
                    for (int i = 0; i < personmsg.size(); i++) {
                        ISFSObject message = personmsg.getSFSObject(i);
                        // Every personal message posts with notification id 1, so each one
                        // replaces the previous and only the last stays visible. Tapping it
                        // reopens this activity once, due to FLAG_ONE_SHOT.
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        Intent notificationIntent = new Intent(this, SplashActivity.class);
                        PendingIntent contentItent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
                        Notification notification = (new Notification.Builder(this))
                                .setSmallIcon(R.drawable.icon)
                                .setLargeIcon(bm)
                                .setContentIntent(contentItent)
                                .setContentTitle(getString(R.string.title_system_news))
                                .setContentText(message.getUtfString("content"))
                                .build();
                        notificationManager.notify(1, notification);
                    }
                }
                SFSArray props = (SFSArray) responseParams.getSFSArray("props");
                // The key being present with no array clears the redemption table. A non-empty
                // array replaces its contents, and an empty array leaves it unchanged.
                if (responseParams.containsKey("props") && props == null) {
                    DbManager.getInstance().execStatement("delete from redemption");
                }
                if (props != null && props.size() > 0) {
                    DbManager.getInstance().execStatement("delete from redemption");
                    for (int i = 0; i < props.size(); i++) {
                        ISFSObject val = (ISFSObject) props.getSFSObject(i);
                        Redemption item = new Redemption();
                        item.setId(val.getInt("id"));
                        item.setName(val.getUtfString("name"));
                        item.setRuby(val.getInt("ruby"));
                        item.setDiamond(val.getInt("diamond"));
                        item.setDescription(val.getUtfString("description"));
                        item.setImage(val.getUtfString("image"));
                        String ins = "insert into redemption(id,name,ruby,diamond,description,image) values("
                                + item.getId() + ","
                                + "'" + escapeSql(item.getName()) + "',"
                                + item.getRuby() + ","
                                + item.getDiamond() + ","
                                + "'" + escapeSql(item.getDescription()) + "',"
                                + "'" + escapeSql(item.getImage()) + "'"
                                + ")";
                        DbManager.getInstance().execRawSql(ins);
                    }
                }
                // The cached redemption list is always reloaded from the database, so it matches
                // the table even when the reply carried no props.
                ArrayList<Redemption> redemptions = DbManager.getInstance().queryList("select * from redemption", Redemption.class);
                DataManager.getInstance().getRedemptions().clear();
                DataManager.getInstance().getRedemptions().addAll(redemptions);
                // Builds the six icon views and their looping pager adapter into application
                // statics for later screens.
                GGGApplication.views = createIconViews();
                GGGApplication.sdkHelper = new LoopingPagerAdapter(this, GGGApplication.views);
                if (accountState == 1) {
                    accountState = 0;
                }
                // Records the login time in preferences, then posts message 0. How the screen
                // moves on after login depends on SplashHandler's handling of it.
                SFSController.getInstance().connecting = true;
                GGGApplication.prefsEditor.putLong("lastLogonTime", System.currentTimeMillis());
                GGGApplication.prefsEditor.commit();
                handler.sendEmptyMessageDelayed(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug(logTag, "登录失败：" + e.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the default when the key is missing, so only the very first launch writes the
        // timestamp and sets firstLaunch, which onResume uses for the longer intro.
        if (GGGApplication.preferences.getLong("FirstLaunch_TEENPATTI", -1) == -1) { //首次加载
            firstLaunch = true;//首次保存时间
            GGGApplication.prefsEditor.putLong("FirstLaunch_TEENPATTI", System.currentTimeMillis()).commit();
        }
        setContentView(R.layout.activity_splash);
        callbackManager = CallbackManager.Factory.create();

        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        Logger.error("日期", "今天是:" + GameUtils.getTodayDate());
        handler = new SplashHandler(this);
        // Must be assigned before the background runnables start, in case they reach this activity
        // through the static field.
        instance = this;
        Logger.error(logTag, "开始加载appdata");
        long st = System.currentTimeMillis();
        SoundManager.getInstance().init(this);
        // Loads app data synchronously on the UI thread, timing it for the log, before anything
        // else reads DataManager.
        DataManager.getInstance().loadAppData();
        Logger.error(logTag, "结束加载appdata，耗时：" + (System.currentTimeMillis() - st) + "毫秒");
        Logger.error(logTag, "开始加载res");
        long st2 = System.currentTimeMillis();
        // Preloading runs on a separate thread concurrently with the rest of onCreate, so nothing
        // below may assume it has finished.
        new Thread(new SplashPreloadRunnable(this)).start();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        DataManager.getInstance().setScreenWidth(metric.widthPixels);
        DataManager.getInstance().setScreenHeight(metric.heightPixels);
        Logger.error(logTag, "屏幕分辨率:width:" + metric.widthPixels + "~height:" + metric.heightPixels);

        // 场景的大小
        int baseWidth = 960;
        int baseHeight = 540;

        float scaleWidth = ((float) metric.widthPixels) / baseWidth;
        float scaleHeight = ((float) metric.heightPixels) / baseHeight;
        DataManager.getInstance().scaleX = scaleWidth;
        DataManager.getInstance().scaleY = scaleHeight;
        DataManager.getInstance().scaleFactor = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
        // 读取用户的账户值
        accountState = 1;// 默认
        // Reads the two stored credential keys from system settings; if either is null or empty,
        // accountState stays 1. A failing read also leaves the default 1.
        try {
            String userName = Settings.System.getString(getContentResolver(), "putao.username");
            String account = Settings.System.getString(getContentResolver(), "putao.password");
            if (userName == null || userName.equals("") || account == null || account.equals("")) {
                accountState = 1;
            } else {
                accountState = 0;
            }
        } catch (Exception e) {
        }

        // SDK setup also runs on its own thread; the log below therefore measures only the time to
        // start it.
        new Thread(new SplashSdkInitRunnable(this)).start();
        Logger.error(logTag, "结束加载res，耗时：" + (System.currentTimeMillis() - st2) + "毫秒");
        // 多语言
        hindiText = (TextView) findViewById(R.id.hindiText);
        hindiText.setOnClickListener(this);
        banglaText = (TextView) findViewById(R.id.banglaText);
        banglaText.setOnClickListener(this);
        gujaratiText = (TextView) findViewById(R.id.gujaratiText);
        gujaratiText.setOnClickListener(this);
        marathiText = (TextView) findViewById(R.id.marathiText);
        marathiText.setOnClickListener(this);
        languageLayout = (LinearLayout) findViewById(R.id.languageLayout);

        toggleButton = (ImageButton) findViewById(R.id.toggleButton);
        toggleButton.setOnClickListener(this);

        loginButton = (ImageButton) findViewById(R.id.loginButton);
        // The three main buttons get dedicated listener classes instead of this activity's
        // onClick.
        loginButton.setOnClickListener(new SplashStartClickListener(this));

        teenPattiButton = (ImageButton) findViewById(R.id.teenpattiButton);
        teenPattiButton.setOnClickListener(new SplashGame3ClickListener(this));

        facebookButton = (ImageButton) findViewById(R.id.facebookButton);
        facebookButton.setOnClickListener(new SplashFacebookLoginClickListener(this));

        // Connects the Facebook LoginManager to callbackManager, which onActivityResult feeds.
        LoginManager.getInstance().registerCallback(callbackManager, new SplashFacebookLoginCallback(this));

        // Opens the billboard screen over the splash on every creation, marked with from=1.
        Intent intent = new Intent(this, BillboardActivity.class);
        intent.putExtra("from", 1);
        startActivity(intent);
        Logger.error(logTag, "开始加载剩下的");
        long st3 = System.currentTimeMillis();
        // The intro animations run in parallel; message 100 is posted after 2700 ms, once the
        // longest 1300 ms fade is well past.
        if (needsIntroAnimation) {
            animationLayout = (RelativeLayout) findViewById(R.id.animationLayout);
            final ImageView mascotView = (ImageView) findViewById(R.id.mascotView);
            final ImageView loveView = (ImageView) findViewById(R.id.loveView);
            final ImageView bigView = (ImageView) findViewById(R.id.bigView);
            final ImageView diamondView = (ImageView) findViewById(R.id.diamondView);
            final ImageView cardView = (ImageView) findViewById(R.id.cardView);
            final AnimationHelper animationHelper = new AnimationHelper();
            animationHelper.interpolatorType = 5;
            animationHelper.slideInFromRight(diamondView, 600L, 0L);
            animationHelper.slideInFromLeft(cardView, 600L, 0L);
            animationHelper.fadeIn(loveView, 650L);
            animationHelper.fadeIn(mascotView, 650L);
            animationHelper.fadeIn(bigView, 1300L);
            handler.sendEmptyMessageDelayed(100, 2700);
            needsIntroAnimation = false;
        }

        Logger.error(logTag, "结束加载，耗时：" + (System.currentTimeMillis() - st3) + "毫秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "removeListener");
        // Unregisters the "login" listener added in beginLogin, and drops pending handler messages
        // so delayed 0, 47 or 100 messages never reach a destroyed screen.
        GGGApplication.analyticsHelper.removeListener("login", this);
        handler.removeCallbacksAndMessages(null);
        FacebookSdk.clearLoggingBehaviors();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key still passes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // Set before super.onStart so static helpers such as joinGround toast on this screen while
        // it is visible.
        AppContext.currentActivity = this;
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing unless GameUtils reports a network. Otherwise it stores the profile in the
     * static DataManager.loginProfile, connects, and registers for "login" so the reply reaches
     * onSfsEvent.
     */
    void beginLogin(PlayerProfile profile) {
        try {
            if (GameUtils.isNetworkAvailable(this)) {
                DataManager.loginProfile = profile;
                SFSController.getInstance().connect();
                Logger.debug(logTag, "addListener");
                GGGApplication.analyticsHelper.addListener("login", this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading hint, then logs in with a guest profile that GameUtils builds.
     */
    public final void loginFromSettings() {
        CommonLoading.loadingText = getString(R.string.msg_login_loading_hint);
        CommonLoading.show();
        try {
            PlayerProfile profile = GameUtils.buildGuestAccount(this);
            beginLogin(profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the Facebook callback manager after the base class has handled
        // it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes six image views. Their tags do not follow list order: positions 2, 3 and 4 carry tags
     * 4, 3 and 2. Code that reads the tag gets the item id, not the position.
     */
    private ArrayList<View> createIconViews() {
        ArrayList<View> viewItems = new ArrayList<>();
        ImageView[] imageViews = new ImageView[6];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(this);
        }
        imageViews[0].setBackgroundResource(R.drawable.default_item00);
        imageViews[0].setTag(0);
        imageViews[1].setBackgroundResource(R.drawable.default_item01);
        imageViews[1].setTag(1);
        imageViews[2].setBackgroundResource(R.drawable.default_item05);
        imageViews[2].setTag(4);
        imageViews[3].setBackgroundResource(R.drawable.default_item06);
        imageViews[3].setTag(3);
        imageViews[4].setBackgroundResource(R.drawable.default_item02);
        imageViews[4].setTag(2);
        imageViews[5].setBackgroundResource(R.drawable.ic_famous_person);
        imageViews[5].setTag(5);
        for (int i = 0; i < imageViews.length; i++) {
            viewItems.add(imageViews[i]);
        }
        return viewItems;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Buttons slide in from the right with 0, 60 and 120 ms delays, staggered on every resume.
        animator.interpolatorType = 5;
        animator.slideInFromRight(loginButton, 700L, 0L);
        animator.slideInFromRight(facebookButton, 700L, 60L);
        animator.slideInFromRight(teenPattiButton, 700L, 120L);

        // On first launch the language panel slides in too, and message 47 is posted after 15
        // seconds; later launches only spin the toggle.
        if (firstLaunch) {
            animator.rotateClockwise(toggleButton, 2000L);
            animator.slideInFromRightAccelerated(languageLayout, 600L, 300L);
            handler.sendEmptyMessageDelayed(47, 15000);
        } else {
            animator.rotateClockwise(toggleButton, 900L);
        }
    }

    private TextView hindiText;

    private TextView banglaText;

    private TextView gujaratiText;

    private TextView marathiText;

    /**
     * Panel of four language labels; its visibility decides what the toggle button does.
     */
    private LinearLayout languageLayout;// 语言布局

    /**
     * Time of the last accepted click, used to drop taps less than 500 ms apart.
     */
    private long lastClickTime;

    /**
     * Animation helper shared by onResume and the click handling, unlike the one-off helper used
     * for the intro.
     */
    final AnimationHelper animator = new AnimationHelper();

    /**
     * Set in onCreate only when no first-launch timestamp existed.
     */
    private boolean firstLaunch = false;

    RelativeLayout rootLayout;

    RelativeLayout animationLayout;

    @Override
    public void onClick(View v) {
        // The click sound plays before the debounce check, so even ignored taps make a sound.
        SoundManager.getInstance().playSound(R.raw.buttonclick);
        long te = System.currentTimeMillis();
        // Accepted taps at 1000 ms and then 1300 ms: the second is ignored. lastClickTime stays
        // 1000, so a tap at 1600 is accepted.
        if (te - lastClickTime < 500) //简单消抖
        {
            return;
        }
        lastClickTime = te;
        Logger.error("Splash", "onClick Viewid = " + v.getId());

        switch (v.getId()) {
            case R.id.teenpattiButton:
                Intent intent = new Intent(this, Game3Activity.class);
                intent.putExtra("fromSplash", true);
                startActivity(intent);
                break;
            case R.id.loginButton:
                loginFromSettings();
                break;
            case R.id.facebookButton:
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
                break;
            case R.id.hindiText:
            case R.id.banglaText:
            case R.id.gujaratiText:
            case R.id.marathiText:
                // Resets all four labels to their native names. The tapped label then toggles: a
                // native name switches to that language and the label reads "English", while a
                // label already reading "English" switches back to en.
                TextView textView = (TextView) v;
                String str = textView.getText().toString();
                String lang = "en";
                hindiText.setText("हिन्दी");// hi
                banglaText.setText("বাংলা");// bn
                gujaratiText.setText("ગુજરાતી");// gu
                marathiText.setText("मराठी");
                if (str.equalsIgnoreCase("English")) {
                    lang = "en";
                } else {
                    switch (textView.getId()) {
                        case R.id.hindiText:
                            lang = "hi";
                            break;
                        case R.id.banglaText:
                            lang = "bn";
                            break;
                        case R.id.gujaratiText:
                            lang = "gu";
                            break;
                        case R.id.marathiText:
                            lang = "mr";
                            break;
                    }
                    textView.setText("English");
                }
                // Applies the locale to the current resources and saves it under "locale" in
                // preferences.
                Locale locale = new Locale(lang);
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = locale;
                resources.updateConfiguration(config, dm);
                GGGApplication.prefsEditor.putString("locale", lang).commit();
                Logger.error("ChangeUI", "Begin change the text & image");
                // Images are cleared first, then reloaded from the updated resources, so the
                // buttons pick up the drawables for the new locale.
                loginButton.setImageDrawable(null);

                facebookButton.setImageDrawable(null);
                teenPattiButton.setImageDrawable(null);

                loginButton.setImageDrawable(resources.getDrawable(R.drawable.txt_splash_lobby_login));

                facebookButton.setImageDrawable(resources.getDrawable(R.drawable.txt_splash_lobby_facebook));

                teenPattiButton.setImageDrawable(resources.getDrawable(R.drawable.txt_splash_lobby_teenpatti));

                languageLayout.invalidate();
                // Posts message 47 after 2.5 seconds, giving the new language a short time on
                // screen.
                handler.sendEmptyMessageDelayed(47, 2500);
                break;
            case R.id.toggleButton:
                animator.interpolatorType = 5;
                // INVISIBLE counts as hidden. Showing the panel posts message 47 after 8 seconds;
                // hiding it removes any pending 47 so a stale one cannot run later.
                if (languageLayout.getVisibility() == View.INVISIBLE) {
                    animator.rotateClockwise(toggleButton, 900L);
                    animator.slideInFromRightAccelerated(languageLayout, 600L, 300L);
                    handler.sendEmptyMessageDelayed(47, 8000);
                } else {
                    animator.rotateCounterClockwise(toggleButton, 900L);
                    animator.slideOutToRight(languageLayout, 600L);
                    handler.removeMessages(47);
                }
                break;
        }
    }

}
