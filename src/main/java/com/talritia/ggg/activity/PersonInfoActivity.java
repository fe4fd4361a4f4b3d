/*
 * Edits the player's nickname, description and avatar, and shows coins and play stats from the
 * shared PlayerProfile. onCreate fills the fields from DataManager's profile. onClick either opens
 * a FaceSelectDialog or checks the text and sends a PROFILEMODIFY extension request. onSfsEvent
 * turns the server's COMMONRESULT for that command into message 0 (success) or 1 (failure) for
 * messageHandler. The listener is added in onStart and removed in onStop, so replies are handled
 * only while the screen is started.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.teenpatti.dialog.FaceSelectDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.image.ImageLoader;
import com.google.ui.ToastUtil;

/** 这是个人信息的设置页面 */
public class PersonInfoActivity extends BaseActivity implements OnClickListener {
	EditText nicknameEdit;
	EditText descriptionEdit;
	private ImageView saveButton;
	private ImageButton backButton;
	private PlayerProfile userInfo;
	ImageView avatarView;
	/**
	 * Time of the last accepted click in milliseconds, used to ignore clicks less than one second
	 * apart.
	 */
	private long lastClickTime = 0;
	private DisplayOptions imageOptions;
	/**
	 * Static and set in onCreate from DataManager; the avatar dialog is sized from them.
	 */
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Avatar index sent as "image" with PROFILEMODIFY; it starts as the profile's getScore().
	 */
	int avatarIndex;
	Context context;
	private TextView coinsText;
	private TextView statsText;
	public PersonInfoHandler messageHandler = null;

	@Override
	public final void onSfsEvent(BaseEvent event) {
		// The loading indicator is closed for every event, not only profile replies.
		CommonLoading.close();

		Logger.verbose(logTag, "SFS dispatch event : " + event.getType());

		if (event.getType().equalsIgnoreCase("extensionResponse")) {
			// Get extension response datas
			String cmdName = (String) ((HashMap<?, ?>) event.getArguments())
					.get("cmd");
			ISFSObject paramObj = (SFSObject) event.getArguments().get("params");

			// Only a COMMONRESULT whose command is PROFILEMODIFY is handled here; other replies go
			// straight to the superclass.
			String cmdFrom = paramObj.getUtfString("command");

			if (cmdName.equals("COMMONRESULT")
					&& cmdFrom.equals("PROFILEMODIFY")) {
				int result = 0;
				// If result cannot be read, it stays 0 and the reply counts as a success.
				try {
					result = paramObj.getInt("result");
				} catch (Exception e) {

				}
				Logger.verbose(logTag, "SFS dispatch result : " + result);
				String reason = paramObj.getUtfString("reason");
				if (result == 0) {
					String msg = getString(R.string.common_success);

					Message message = new Message();
					message.what = 0;
					message.obj = msg;
					messageHandler.sendMessage(message);
				} else {
					String msg = getString(R.string.common_failed) + ", "
							+ "Reason: " + reason;

					Message message = new Message();
					message.what = 1;
					message.obj = msg;
					messageHandler.sendMessage(message);
					Logger.debug(logTag, msg);

				}

			}
		}
		// The superclass also sees every event after this handling.
		super.onSfsEvent(event);
	}

	@Override
	public void onClick(View view) {
		long currentTime = System.currentTimeMillis();
		// For clicks at 5000, 5600 and 6000 ms, the first is accepted, the second is ignored and
		// the third is accepted. Ignored clicks do not move lastClickTime.
		if ((currentTime - lastClickTime) >= 1000) {
			lastClickTime = currentTime;
			SoundManager.getInstance().playSound(R.raw.button_click);
			switch (view.getId()) {
			case R.id.setting_gravatar: // 切换头像设置界面
			{
				// Profiles titled "facebook" cannot open the avatar picker.
				if (this.userInfo.getTitle() != null
						&& this.userInfo.getTitle().equals("facebook")) {
					break;
				}
				FaceSelectDialog faceSelectDialog;
				// The dialog is 80% of the screen width and 75% of the height, plus 28 px each. On
				// a 1280 by 720 screen that is 1052 by 568. The window attributes below repeat the
				// same size.
				faceSelectDialog = new FaceSelectDialog(this,
						(int) ((0.8 * PersonInfoActivity.screenWidth) + 28),
						(int) ((0.75 * PersonInfoActivity.screenHeight) + 28),
						userInfo.getScore());
				Window window = faceSelectDialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				params.width = (int) ((0.8 * PersonInfoActivity.screenWidth) + 28);
				params.height = (int) ((0.75 * PersonInfoActivity.screenHeight) + 28);
				params.x = 0;
				params.y = 0;
				params.alpha = 1.0f;
				window.setAttributes(params);
				faceSelectDialog.setCancelable(false);
				faceSelectDialog.setCanceledOnTouchOutside(false);
				faceSelectDialog.show();

			}
				break;
			case R.id.setting_save: // 从编辑框中读入设置信息，如果信息不合法则做提示
			{
				// Get data
				String regionName = this.nicknameEdit.getText().toString()
						.trim();
				String regionDescription = this.descriptionEdit.getText()
						.toString();

				// Prepare extension params
				SFSObject params = new SFSObject();

				// Control characters are removed before the length checks, so they do not count
				// toward the limits.
				regionName = GameUtils.stripControlChars(regionName);
				regionDescription = GameUtils
						.stripControlChars(regionDescription);

				// The first failing check wins, so only one notice is shown. Limits are 20 for the
				// name and 40 for the description, as measured by getGbkByteLength. The name is also rejected
				// when it is empty after trimming.
				if (GameUtils.getGbkByteLength(regionName) > 20) {
					ToastUtil.show(this,
							getString(R.string.profile_modify_nickname_too_long));
				} else if (regionName.equals("")) {
					ToastUtil.show(this,
							getString(R.string.profile_incorrect_nickname));
				} else if (GameUtils.getGbkByteLength(regionDescription) > 40) {
					ToastUtil
							.show(this,
									getString(R.string.profile_modify_description_too_long));
				} else if (!regionName.equals("")) {
					params.putUtfString("nickname", regionName);
					params.putInt("image", this.avatarIndex);
					params.putUtfString("description", regionDescription);

					GGGApplication.analyticsHelper.sendRequest(
							new ExtensionRequest("PROFILEMODIFY",
									params), true);
				}

			}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.context = this;

		setContentView(R.layout.profile);

		// Initialize UI
		this.avatarView = (ImageView) this.findViewById(R.id.setting_gravatar);
		this.nicknameEdit = (EditText) this.findViewById(R.id.setting_nickname);
		this.descriptionEdit = (EditText) this
				.findViewById(R.id.setting_description);
		this.coinsText = (TextView) this.findViewById(R.id.setting_coins);
		this.statsText = (TextView) this.findViewById(R.id.setting_stats);
		this.saveButton = (ImageView) this.findViewById(R.id.setting_save);
		messageHandler = new PersonInfoHandler(this);

		// Holds the shared profile object, so the values shown are whatever DataManager has at
		// creation.
		this.userInfo = DataManager.getInstance().playerProfile;
		this.saveButton.setOnClickListener(this);
		this.avatarView.setOnClickListener(this);

		this.nicknameEdit.setText(this.userInfo.getName());
		// Places the cursor after the last character of the name.
		this.nicknameEdit.setSelection(this.userInfo.getName().length());
		// The description box is filled from getChannel().
		this.descriptionEdit.setText(this.userInfo.getChannel());

		// Non-Facebook users get a bundled avatar, with getScore() used as the index into badgeResIds.
		// Facebook users get their picture loaded from a graph.facebook.com URL built from
		// getAvatarUrl().
		if (this.userInfo.getTitle() == null
				|| !this.userInfo.getTitle().equals("facebook")) {
			int id = GameConfig.badgeResIds[this.userInfo.getScore()];
			avatarView.setBackgroundResource(id);
		} else {
			final String uri = "http://graph.facebook.com/"
					+ this.userInfo.getAvatarUrl()
					+ "/picture?type=large&width=100&height=100";

			// Get image
			ImageLoader.getInstance().displayImage(uri, avatarView,
					imageOptions);

		}

		this.coinsText
				.setText(String.valueOf(this.userInfo.getCoins()));
		this.statsText.setText(this.userInfo.getRank() + " Played "
				+ this.userInfo.getMaxLevel() + " Won.");
		this.avatarIndex = this.userInfo.getScore();

		// Set after the click listeners, but clicks cannot be handled before onCreate returns, so
		// the dialog always sees these values.
		PersonInfoActivity.screenWidth = DataManager.getInstance()
				.getScreenWidth();
		PersonInfoActivity.screenHeight = DataManager.getInstance()
				.getScreenHeight();

		// Create image options for the avatar
		int loadingImageId;
		loadingImageId = R.drawable.wait_badge_small_dot1;
		// The same small placeholder serves for loading, an empty URI and a failed load. Images
		// are cached in memory and on disk and decoded as RGB_565.
		this.imageOptions = new DisplayOptionsBuilder()
				.setLoadingImage(loadingImageId)
				.setEmptyUriImage(loadingImageId)
				.setFailureImage(loadingImageId).enableMemoryCache().enableDiskCache()
				.resetViewBeforeLoading().setBitmapConfig(Bitmap.Config.RGB_565)
				.build();

		backButton = (ImageButton) this.findViewById(R.id.button_header_back);
		backButton.setOnClickListener(new PersonInfoToMainClickListener(this));
	}

	/**
	 * 改写返回按键的跳转函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 改写活动不可见时的设置函数
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// Register SmartFoxServer listener
		super.onStart();
		// Paired with the removal in onStop, so the listener is registered once per start.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.debug(logTag, "Remove EXTENSION_RESPONSE");
		GGGApplication.analyticsHelper
				.removeEventListener("extensionResponse", this);
	}

}
