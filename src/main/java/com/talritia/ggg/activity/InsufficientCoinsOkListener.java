/*
 * OK button of the alert shown when rubies fall short of the lucky wheel requirement; like the
 * cancel button, it plays the general button sound and closes the common alert dialog.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;

final class InsufficientCoinsOkListener implements View.OnClickListener {
	final GroundListItemClickListener parent ;

	InsufficientCoinsOkListener(GroundListItemClickListener parent 	) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(R.raw.button_general);
		CommonAlertDialog.close();
	}
}
