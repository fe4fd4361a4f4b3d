/*
 * Pager page that shows a payment amount, its coin count and a tier icon, inflated from a layout
 * resource into this LinearLayout.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritia.ggg.R;

import java.util.HashMap;

public class PayPagerItemView extends LinearLayout {
	Context context ;
	TextView amountView;
	TextView coinView;
	ImageView iconView;

	public PayPagerItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public PayPagerItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(2130903155, null);
		amountView = (TextView) view.findViewById(R.id.amountView);
		coinView = (TextView) view.findViewById(R.id.coinView);
		iconView = (ImageView) view.findViewById(R.id.amountIcon);
		addView(view);
	}

	/**
	 * Both keys are read by unboxing. A missing key throws a NullPointerException that is caught
	 * and printed, and views set before it keep their new text.
	 */
	public final void bindData(HashMap<String,Integer> map) {
		try {
			int payAmount = map.get("payAmount");
			amountView.setText(String.valueOf(payAmount));
			int payCoinNum = map.get("payCoinNum");
			coinView.setText(String.valueOf(payCoinNum));
			// icon background depends on the amount tier
			if(payAmount>100){
				// Top tier for 101 and up. Amounts from 30 to 100 take the next branch, and
				// anything below 30, including zero or negative, takes the last.
				iconView.setBackgroundResource(2130838267);
			}else if(payAmount>=30 ){
				iconView.setBackgroundResource(2130838266);
			}else{
				iconView.setBackgroundResource(2130838265);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
