/*
 * Themed dialog built from the update layout: a message label with left, right and bottom image
 * buttons. The constructor inflates the layout once and caches its four views in fields. Every
 * setter forwards to one of those cached views, so text, icons and click listeners can be set at
 * any time after construction.
 */
package com.google.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.google.app.Logger;

//弹出对话框
public final class BaseDialog extends Dialog {
	private TextView titleView;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private ImageView bottomIcon;

	public BaseDialog(final Context context) {
		super(context, R.style.BaseDialogTheme);
		Logger.debug("BaseDialog", "context------------------:"
				+ context.getClass().getSimpleName());
		// Inflated with no parent, so the layout becomes the dialog's whole content.
		final View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_update, null);

		titleView = (TextView) view.findViewById(R.id.updateLabel);
		leftIcon = (ImageView) view.findViewById(R.id.imageCancel);
		rightIcon = (ImageView) view.findViewById(R.id.imageOK);
		bottomIcon = (ImageView) view.findViewById(R.id.imageGift);
		// Goes through super because this class overrides setContentView to do nothing.
		super.setContentView(view);
	}

	// The layout is set once in the constructor; later calls are ignored.
	@Override
	public final void setContentView(View view) {

	}

	public final void setMessage(CharSequence t) {
		titleView.setText(t);
	}

	public final void setRightIcon(int resId) {
		rightIcon.setImageResource(resId);
	}

	public final void setRightIconListener(View.OnClickListener onClickListener) {
		rightIcon.setOnClickListener(onClickListener);
	}

	public final void setBottomIcon(int resId) {
		bottomIcon.setImageResource(resId);
		// Setting the image also forces the bottom icon visible.
		bottomIcon.setVisibility(View.VISIBLE);
	}

	public final void setBottomIconListener(
			View.OnClickListener onClickListener) {
		bottomIcon.setOnClickListener(onClickListener);
	}

	public final void setLeftIcon(int resId) {
		leftIcon.setImageResource(resId);
	}

	public final void setLeftIconListener(View.OnClickListener onClickListener) {
		leftIcon.setOnClickListener(onClickListener);
	}
}
