/*
 * A bold white label on a rounded translucent red background, shown at a corner of another view.
 * Given an anchor, construction wraps it. An ordinary view is swapped out of its parent for a new
 * FrameLayout holding the anchor and the badge; for a TabWidget the FrameLayout goes into the
 * first tab instead. The badge then stays hidden until show, while without an anchor it shows at
 * once. Position and margins are read only inside show, so their setters take effect on the next
 * show call.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Badge view 
 **/

public class BadgeView extends TextView {
	private static final int BACKGROUND_COLOR = Color.parseColor("#CCFF0000");
	private Context context;
	private View target;
	private int badgeColor;
	private int marginX, marginY, position, anchorIndex;
	/**
	 * Static, so every construction replaces the pair shared by all badges.
	 */
	private static Animation showAnimation, hideAnimation;
	private boolean visible;
	private ShapeDrawable badgeDrawable;

	public BadgeView(Context context, View anchorView) {
		this(context, null, android.R.attr.textViewStyle, anchorView);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null);
	}

	private BadgeView(Context context, AttributeSet attrs, int defStyle, View anchor) {
		super(context, attrs, defStyle);
		init(context, anchor);
	}

	private void init(Context context, View anchor) {
		this.context = context;
		this.target = anchor;
		this.anchorIndex = 0;
		// Position 2 is top-right in show's switch.
		this.position = 2;
		this.marginX = dipToPx(5);
		this.marginY = this.marginX;
		this.badgeColor = BACKGROUND_COLOR;

		this.setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dipToPx(5);
		this.setPadding(paddingPixels, 0, paddingPixels, 0);
		this.setTextColor(Color.WHITE);
		this.setGravity(Gravity.CENTER);

		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);

		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);

		visible = false;

		if (this.target != null) {
			applyTo(this.target);
		} else {
			show();
		}

	}

	private void applyTo(View anchor) {
		LayoutParams lp = anchor.getLayoutParams();
		ViewParent parent = anchor.getParent();
		FrameLayout container = new FrameLayout(this.context);

		if (anchor instanceof TabWidget) {
			anchor = ((TabWidget) anchor).getChildTabViewAt(this.anchorIndex);
			this.target = anchor;
			((ViewGroup) anchor).addView(container, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			// Hidden here and shown only by show(), which also sets its layout params inside the
			// container.
			this.setVisibility(View.GONE);
			container.addView(this);
		} else {
			// Create an anchor target.
			ViewGroup group = (ViewGroup) parent;
			// Keeping the anchor's index and layout params lets the container take its exact slot
			// among the siblings.
			int index = group.indexOfChild(anchor);
			group.removeView(anchor);
			group.addView(container, index, lp);

			// Add the TextView
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.gravity = Gravity.CENTER;
			container.addView(anchor, params);
			this.setVisibility(View.GONE);
			container.addView(this);
			group.invalidate();
		}
	}

	public final void show() {
		// A background set by the caller is kept; otherwise the rounded drawable is built once and
		// reused on later shows.
		if (null == this.getBackground()) {
			if (this.badgeDrawable == null) {
				int r = dipToPx(6); // dip
				// Eight radii, an x and y pair for each of the four corners, all 6dp.
				float[] outerR = new float[] { r, r, r, r, r, r, r, r };
				RoundRectShape rr = new RoundRectShape(outerR, null, null);
				ShapeDrawable drawable = new ShapeDrawable(rr);
				drawable.getPaint().setColor(this.badgeColor);
				this.badgeDrawable = drawable;
			}
			this.setBackgroundDrawable(this.badgeDrawable);
		}

		// layout params
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// A position outside 1 to 6 leaves the default gravity and no margins.
		switch (this.position) {
		case 1:
			lp.gravity = Gravity.TOP | Gravity.START;
			lp.setMargins(this.marginX, this.marginY, 0, 0);
			break;
		case 2:
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			lp.setMargins(0, this.marginY, this.marginX, 0);
			break;
		case 3:
			lp.gravity = Gravity.BOTTOM | Gravity.START;
			lp.setMargins(this.marginX, 0, 0, this.marginY);
			break;
		case 4:
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			lp.setMargins(0, 0, this.marginX, this.marginY);
			break;
		case 5:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;
		case 6:// position right
			lp.gravity = Gravity.CENTER | Gravity.RIGHT;
			lp.setMargins(0, 0, this.marginY, 0);
		}

		this.setLayoutParams(lp);
		this.setVisibility(View.VISIBLE);
		this.visible = true;
	}

	public final void hide() {
		this.setVisibility(View.GONE);
		this.visible = false;
	}

	@Override
	public boolean isShown() {
		// Reports the flag kept by show and hide, not whether the view and its ancestors are
		// actually visible as View.isShown does.
		return this.visible;
	}

	public final void setPositionRight() {
		this.position = 6;
	}

	public final void setDefaultMargins() {
		// Raw pixels, unlike the 5dp converted in init.
		this.marginX = 10;
		this.marginY = 10;
	}

	public final void setSmallMargins() {
		this.marginX = 4;
		this.marginY = 0;
	}

	/**
	 * Converts using the display density and truncates; at density 1.5, 5dp gives 7.5, which
	 * becomes 7 pixels.
	 */
	private int dipToPx(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getResources().getDisplayMetrics());
	}

}
