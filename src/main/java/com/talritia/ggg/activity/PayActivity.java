/*
 * Lets the user pick a top-up amount from the pages of a ViewPager. onCreate turns each configured
 * amount into a PayPagerItemView carrying the amount and its coin count, each with its own
 * PayClickListener. These pages are installed through PayPagerAdapter, starting at the first page.
 * The prev and next buttons have their own listeners, and the back key opens MainActivity.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.talritia.ggg.R;
import com.talritia.lottery.view.PayPagerItemView;

import java.util.ArrayList;
import java.util.HashMap;
import com.google.adapter.PayPagerAdapter;
import com.google.app.AnimationHelper;
import com.google.app.GameConfig;
import com.google.app.Logger;

public class PayActivity extends BaseActivity {
	private ImageButton backButton;
	private ImageButton prevButton;
	private ImageButton nextButton;
	ViewPager amountPager;
	PayPagerAdapter pagerAdapter;
	long lastPayTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		Logger.error(logTag, "进入充值流程|");

		this.amountPager = (ViewPager) this.findViewById(R.id.pay_pager);
		final ArrayList<PayPagerItemView> views = new ArrayList<PayPagerItemView>();
		// amountsList is a comma-separated list of whole amounts, and each one becomes one page. An entry
		// that is not a plain integer, including one with spaces around it, makes parseInt throw
		// NumberFormatException.
		String[] amounts = GameConfig.amountsList.split(",");
		for (int i = 0; i < amounts.length; i++) {
			HashMap<String, Integer> payInfo = new HashMap<String, Integer>();
			int amount = Integer.parseInt(amounts[i]);
			payInfo.put("payAmount", amount);
			// Coins are the amount times 10000, so an entry of 5 gives 50000 coins.
			payInfo.put("payCoinNum", amount * 10000);
			PayPagerItemView payPagerItemView = new PayPagerItemView(this);
			payPagerItemView.bindData(payInfo);
			payPagerItemView.setOnClickListener(new PayClickListener(this,
					amount));
			views.add(payPagerItemView);
		}

		pagerAdapter = new PayPagerAdapter(views);
		// Clears any child views before the adapter supplies the pages.
		this.amountPager.removeAllViews();
		this.amountPager.setAdapter(pagerAdapter);
		this.amountPager.setCurrentItem(0);

		this.prevButton = (ImageButton) this.findViewById(R.id.pay_amount_prev);
		this.prevButton.setOnClickListener(new PayDecrementClickListener(this));
		this.nextButton = (ImageButton) this.findViewById(R.id.pay_amount_next);
		this.nextButton.setOnClickListener(new PayIncrementClickListener(this));

		this.backButton = (ImageButton) this
				.findViewById(R.id.button_header_back);
		backButton.setOnClickListener(new PayToMainClickListener(this));

	}

	/**
	 * 改写返回按钮的跳转函数,返回显示主界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts MainActivity and still lets the superclass handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 当前Activity为可见时的动画设置
	 */
	@Override
	protected void onResume() {
		super.onResume();

		AnimationHelper animationHelper = new AnimationHelper();
		animationHelper.interpolatorType = 5;

		// Slides the pager in from the right over 700 ms with no delay, on every resume.
		animationHelper.slideInFromRight(this.amountPager, 700L, 0L);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
