/*
 * Shows redeemable items as pages of a ViewPager built from DataManager's redemption list. Each
 * page's thumbnail gets a RedemptionItemClickListener carrying the page index and the item, and
 * the prev, next and back buttons get their own listeners. Server replies come in through
 * dispatch, which is registered in onCreate and removed in onDestroy. An EXCHANGERESULT reply is
 * shown in a confirm dialog. The static instance is set in onCreate and cleared in onDestroy, and
 * getInstance returns it.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.google.adapter.RedemptionPagerAdapter;
import com.google.app.AnimationHelper;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.Redemption;
import com.talritia.lottery.view.RedemptionPagerItemView;
import com.talritia.teenpatti.dialog.RedemptionDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;

import sfs2x.client.core.BaseEvent;

public class RedemptionActivity extends BaseActivity {
	RedemptionDialog loadingDialog = null;
	private ImageButton backButton;

	public int selectedPage;

	/**
	 * dispatch compares this with 20 to choose the success message.
	 */
	public int coinAmount = 0;

	long timestamp;

	ViewPager pager;
	RedemptionPagerAdapter pagerAdapter;

	/**
	 * Non-null only between onCreate and onDestroy.
	 */
	public static RedemptionActivity instance;

	private ImageButton prevButton;
	private ImageButton nextButton;

	public static RedemptionActivity getInstance() {
		return instance;
	}

	@Override
	public final void dispatch(BaseEvent event) {
		// Closed for every event, before the event type is checked.
		CommonLoading.close();

		final String type = event.getType();
		if (type.equalsIgnoreCase("extensionResponse")) {

			@SuppressWarnings("unchecked")
			final HashMap<String, Object> data = (HashMap<String, Object>) event
					.getArguments();
			final String cmd = (String) data.get("cmd");
			final ISFSObject param = (SFSObject) event.getArguments().get("params");

			// Any exception while reading params or showing the dialog is swallowed, so no dialog
			// appears in that case.
			try {

				if (cmd.equals("EXCHANGERESULT")) {
					final int result = param.getInt("result");
					final String reason = param.getUtfString("reason");
					// A result of 0 means success. With coinAmount 10 the thanks message is shown;
					// with 20 or more the processing message is shown. Any other result shows the
					// server's reason text.
					if (result == 0) {
						String message = this.coinAmount < 20 ? getString(R.string.thanks_for_your_interest)
								: getString(R.string.we_are_processing_your_request);
						GameUtils.showConfirmDialog(message, this);
					} else {
						GameUtils.showConfirmDialog(reason, this);
					}
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redemption_layout);

		// Registered here rather than in onStart, so replies are still handled while the activity
		// is stopped, until onDestroy.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);

		instance = this;

		Logger.error(logTag, "进入充值流程|");

		pager = (ViewPager) findViewById(R.id.redemption_pager);

		ArrayList<RedemptionPagerItemView> pageViews = new ArrayList<RedemptionPagerItemView>();

		ArrayList<Redemption> redemptions = DataManager.getInstance()
				.getRedemptions();
		// A null or empty list leaves pageViews empty, so the pager gets an adapter with no pages.
		if (redemptions != null && redemptions.size() > 0) {
			for (int i = 0; i < redemptions.size(); i++) {
				RedemptionPagerItemView item = new RedemptionPagerItemView(this);

				Redemption re = redemptions.get(i);
				item.bindRedemption(re);

				item.thumbView
						.setOnClickListener(new RedemptionItemClickListener(
								this, i, re));

				pageViews.add(item);
			}
		}

		pagerAdapter = new RedemptionPagerAdapter(pageViews);
		// Clears any child views before the new adapter is attached.
		pager.removeAllViews();
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		prevButton = (ImageButton) findViewById(R.id.redemption_prev);
		prevButton.setOnClickListener(new RedemptionDecrementListener(this));

		nextButton = (ImageButton) findViewById(R.id.redemption_next);
		nextButton.setOnClickListener(new RedemptionIncrementListener(this));

		backButton = (ImageButton) findViewById(R.id.button_back);
		backButton.setOnClickListener(new RedemptionBackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Starts MainActivity, then still passes the key on to the default handling.
			startActivity(new Intent(this, MainActivity.class));
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the pager slides in from the right over 700 with no delay each
		// time the screen returns.
		AnimationHelper al = new AnimationHelper();
		al.interpolatorType = 5;
		al.slideInFromRight(pager, 700, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Cleared before the listener is removed, so getInstance returns null once destruction
		// starts.
		instance = null;
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
