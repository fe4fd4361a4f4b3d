/*
 * Shows the top-50 richest players, taken either from a local file cache or from the server.
 * onCreate reads a timestamp from preferences and the cached file; when the cache is older than 16
 * hours or the file is missing, it sends a TOP50RICH request. The reply reaches dispatch only
 * while the activity is started, is parsed into rankEntries and is written back to the cache. Both
 * the cache path and the server path put the list into rankEntries and then post message 1 to
 * RankHandler.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.adapter.FriendListAdapter;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.RankEntry;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;

public class RankActivity extends BaseActivity {

	/**
	 * Created in onCreate before anything posts to it; onDestroy drops its pending messages.
	 */
	private RankHandler handler = null;

	/**
	 * Replaced as a whole by every server reply or by the cached list; it is never merged.
	 */
	ArrayList<RankEntry> rankEntries = null;

	ListView rankList;
	private ImageButton backButton;

	/**
	 * Holds one line per player: name, amount and avatar, separated by tabs. A facebook avatar is
	 * written as facebook#<id>.
	 */
	private final String cacheFileName = "rankdata";

	// Fills the list with the given entries and plays the list animation.
	static void showRankEntries(RankActivity activity, ArrayList<RankEntry> list) {
		Logger.info(activity.logTag, "展示排行");
		// Rows are added in list order, so the screen order is the server or cache order.
		FriendListAdapter adapter = new FriendListAdapter(activity);
		for (int i = 0; i < list.size(); i++) {
			Logger.info(activity.logTag, "name" + list.get(i).getName());
			adapter.add(list.get(i));
		}
		activity.rankList.setAdapter(adapter);
		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.animation_leave);
		LayoutAnimationController controller = new LayoutAnimationController(
				animation);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// The delay is a fraction of the animation's duration, so each row starts 0.3 of a
		// duration after the previous one.
		controller.setDelay(0.3F);
		activity.rankList.setLayoutAnimation(controller);
		activity.rankList.startLayoutAnimation();
	}

	@Override
	public final void dispatch(BaseEvent event) {
		final String type = event.getType();
		if (type.equalsIgnoreCase("extensionResponse")) {
			// The loading indicator closes on every extensionResponse, whatever its cmd.
			CommonLoading.close();

			@SuppressWarnings("unchecked")
			final HashMap<String, Object> data = (HashMap<String, Object>) event
					.getArguments();
			final String cmd = (String) data.get("cmd");
			Logger.debug(logTag, "cmd" + cmd);
			final ISFSObject param = (SFSObject) event.getArguments().get("params");
			Logger.debug(logTag, "param" + param);
			if (cmd.equals("TOP50RICH")) {
				// Read inside the TOP50RICH branch, so the ternary always yields the
				// top50richplayerlist array.
				final SFSArray list = cmd
						.equals("TOP50RICH") ? (SFSArray) param
						.getSFSArray("top50richplayerlist") : null;

				if (rankEntries != null) {
					rankEntries.clear();
					rankEntries = null;
				}

				rankEntries = new ArrayList<RankEntry>();
				// Builds the cache text alongside the entries. Example: name Ann, amount 500,
				// image 3 gives "Ann\t500\t3\n"; a facebook player whose imei is 123 gives
				// "Ann\t500\tfacebook#123\n".
				String s = "";
				for (int i = 0; i < list.size(); i++) {
					RankEntry rankEntry = new RankEntry();
					SFSObject object = (SFSObject) list.getSFSObject(i);

					final String name = object.getUtfString("name");
					rankEntry.setName(name);
					rankEntry.setNickname(name);
					s += name + "\t";
					final String value = "" + object.getInt("amount");
					rankEntry.setAmount(value);
					s += value + "\t";

					String loginType = object.getUtfString("imsi");
					// Only an imsi value of facebook takes the avatar from the imei string. Any
					// other value, including null, uses the integer image field.
					if (loginType != null && loginType.equals("facebook")) {
						rankEntry.setLoginType("facebook");
						rankEntry.setAvatar(object.getUtfString("imei") + "");
						s += loginType + "#" + object.getUtfString("imei");
					} else {
						final String avatar = "" + object.getInt("image");
						rankEntry.setAvatar(avatar);
						s += avatar;
					}
					rankEntries.add(rankEntry);
					s += "\n";
				}

				try {
					FileOutputStream fou = openFileOutput(cacheFileName, 0);
					fou.write(s.getBytes("UTF-8"));
					fou.close();
					// Stored only after the file write succeeds; if the write throws, the old
					// timestamp is kept and the next visit treats the cache as before.
					GGGApplication.prefsEditor.putLong("rankdata",
							System.currentTimeMillis());
					GGGApplication.prefsEditor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Posted even when the cache write failed, so the fresh list is still shown.
				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new RankHandler(this);

		setContentView(R.layout.rank_layout);
		Logger.debug(logTag, "TaskActivity onCreate");

		rankList = (ListView) findViewById(R.id.rank_list);

		backButton = (ImageButton) findViewById(R.id.button_back);
		backButton.setOnClickListener(new RankToMainClickListener(this));

		long cacheTs = GGGApplication.preferences.getLong(
				"rankdata", 0);
		ArrayList<RankEntry> rds = loadCachedRanks();

		// 16 * 60 * 60 * 1000 = 57,600,000 ms, which is 16 hours; rds is null only when the cache
		// file does not exist.
		if (System.currentTimeMillis() - cacheTs > 16 * 60 * 60 * 1000
				|| rds == null) {
			final SFSObject param = new SFSObject();
			GGGApplication.analyticsHelper.sendRequest(
					new ExtensionRequest("TOP50RICH",
							param, (byte) 0), true);
		} else {
			if (rankEntries != null) {
				rankEntries.clear();
				rankEntries = null;
			}

			rankEntries = rds;

			Message m = new Message();
			m.what = 1;
			handler.sendMessage(m);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears queued messages so the handler does not act on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opens MainActivity and still passes the key on to the default handling.
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.animation_leave,
					R.anim.animation_enter);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onStop, so replies are handled only while the activity is started.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
	}

	/**
	 * Returns null only when the cache file does not exist. Any other exception returns the
	 * entries parsed so far, which may be none.
	 */
	private ArrayList<RankEntry> loadCachedRanks() {
		ArrayList<RankEntry> result = new ArrayList<RankEntry>();
		FileInputStream fin;
		try {
			fin = openFileInput(cacheFileName);

			// available() is used as the whole file length, and a single read fills the buffer.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			fin.close();
			String res = EncodingUtils.getString(buffer, "UTF-8");
			// String.split drops trailing empty strings, so the final newline does not produce an
			// empty entry.
			String[] tmp = res.split("\n");
			for (int i = 0; i < tmp.length; i++) {
				String[] t = tmp[i].split("\t");
				RankEntry rd = new RankEntry();
				rd.setName(t[0]);
				rd.setNickname(t[0]);
				rd.setAmount(t[1]);
				// Facebook avatars are stored as "facebook#<id>".
				String av = t[2];
				if (av.startsWith("facebook")) {
					rd.setLoginType("facebook");
					// Skips the 9 characters of "facebook#", so "facebook#123" becomes avatar
					// "123".
					rd.setAvatar(av.substring(9));
				} else
					rd.setAvatar(av);
				result.add(rd);
			}

		} catch (FileNotFoundException e) {
			result = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
