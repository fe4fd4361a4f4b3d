/*
 * Loading dialog with a text label and a spinner image; startSpinner sets the spinner's frame
 * animation and posts a LoadingStarter, which sets the label text and starts the frames.
 */
package com.google.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.google.app.Logger;

public final class LoadingDialog extends Dialog {
	public LoadingDialog(final Context context) {
		super(context, R.style.LoadingDialogTheme);
		final String contextName = context.getClass().getSimpleName();
		Logger.debug(tag, "LoadingDialog Context:" + contextName);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_common_loading, null);
		setContentView(view);
		messageView = (TextView) view.findViewById(R.id.loadingText);
		spinner = (ImageView) view.findViewById(R.id.spinnerImageView);
	}

	public final void startSpinner() {
		// A failed cast to AnimationDrawable is caught below and only printed.
		spinner.setBackgroundResource(R.anim.loading_anim);
		try {
			final AnimationDrawable frame = (AnimationDrawable) spinner
					.getBackground();
			final int delay = 0;

			spinner.postDelayed(new LoadingStarter(this, frame), delay);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Static, so these refer to the views of the most recently constructed dialog; LoadingStarter
	 * reads messageView directly.
	 */
	private static ImageView spinner = null;
	final String tag = getClass().getSimpleName();
	static TextView messageView = null;
}
