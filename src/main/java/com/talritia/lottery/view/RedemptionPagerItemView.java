package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ad.d;
import com.google.ad.e;
import com.google.ad.f;
import com.talritia.ggg.R;
import com.talritia.ggg.data.Redemption;

public class RedemptionPagerItemView extends LinearLayout {
	Context context ;
	TextView rubyView;
	TextView diamondView;
	ImageView iconView;
	public ImageView thumbView;
	private Redemption redemption = null;
	/**
	 * Built once per view and shared by every bind.
	 */
	private final d displayOptions;

	public RedemptionPagerItemView(Context context) {
		super(context);
		this.context = context;
		// The same resource is passed to all three image setters, and bitmaps are decoded as
		// RGB_565 with no alpha, at 2 bytes per pixel.
		displayOptions = new e()
		.a(2130838284)
		.b(2130838284)
		.c(2130838284)
		.a().b()
		.c().a(Bitmap.Config.RGB_565)
		.a_2();
		initView();
	}

	public RedemptionPagerItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		displayOptions = new e()
		.a(2130838284)
		.b(2130838284)
		.c(2130838284)
		.a().b()
		.c().a(Bitmap.Config.RGB_565)
		.a_2();
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Null root, so the inflated root's layout params are dropped when added.
		View view = inflater.inflate(2130903159, null);
		rubyView = (TextView) view.findViewById(R.id.rubyView);
		diamondView = (TextView) view.findViewById(R.id.diamondView);
		iconView = (ImageView) view.findViewById(2131493590);
		thumbView = (ImageView) view.findViewById(R.id.thumbView);
		addView(view);
	}

	public final void bindRedemption(Redemption redemption) {
		
		try {
			// Stored before any field is read. A null redemption fails on the next line, the error
			// is caught, and the text fields are not updated.
			this.redemption = redemption;
			rubyView.setText(""+this.redemption.getRuby());
			diamondView.setText(""+this.redemption.getDiamond());
			// The remote image loads into iconView using the shared options.
			f.a().a(this.redemption.getImage(), iconView, displayOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
