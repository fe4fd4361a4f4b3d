/*
 * Pager page that shows a redemption's ruby and diamond counts and loads its image by URI through
 * the ImageLoader singleton. Both constructors build the same display options before inflating the
 * layout.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.image.ImageLoader;
import com.talritia.ggg.R;
import com.talritia.ggg.data.Redemption;

public class RedemptionPagerItemView extends LinearLayout {
	Context context ;
	TextView rubyView;
	TextView diamondView;
	ImageView iconView;
	/**
	 * Public and not filled here; bindRedemption loads its image into iconView.
	 */
	public ImageView thumbView;
	private Redemption redemption = null;
	private final DisplayOptions displayOptions;

	public RedemptionPagerItemView(Context context) {
		super(context);
		this.context = context;
		// One placeholder covers loading, empty URI and failure. Views are reset before each load,
		// and results are cached in memory and on disk. Bitmaps are decoded as RGB_565, which
		// drops alpha and uses two bytes per pixel.
		displayOptions = new DisplayOptionsBuilder()
		.setLoadingImage(2130838284)
		.setEmptyUriImage(2130838284)
		.setFailureImage(2130838284)
		.enableMemoryCache().enableDiskCache()
		.resetViewBeforeLoading().setBitmapConfig(Bitmap.Config.RGB_565)
		.build();
		initView();
	}

	public RedemptionPagerItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		displayOptions = new DisplayOptionsBuilder()
		.setLoadingImage(2130838284)
		.setEmptyUriImage(2130838284)
		.setFailureImage(2130838284)
		.enableMemoryCache().enableDiskCache()
		.resetViewBeforeLoading().setBitmapConfig(Bitmap.Config.RGB_565)
		.build();
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(2130903159, null);
		rubyView = (TextView) view.findViewById(R.id.rubyView);
		diamondView = (TextView) view.findViewById(R.id.diamondView);
		iconView = (ImageView) view.findViewById(2131493590);
		thumbView = (ImageView) view.findViewById(R.id.thumbView);
		addView(view);
	}

	/**
	 * The field is assigned before use, so a null argument is stored and then throws on the first
	 * getter. That exception, like any other here, is caught and printed, and the texts keep their
	 * earlier values.
	 */
	public final void bindRedemption(Redemption redemption) {
		
		try {
			this.redemption = redemption;
			rubyView.setText(""+this.redemption.getRuby());
			diamondView.setText(""+this.redemption.getDiamond());
			ImageLoader.getInstance().displayImage(this.redemption.getImage(), iconView, displayOptions);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
