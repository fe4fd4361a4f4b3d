/*
 * Cancels the owning sound-settings dialog when the close view is tapped.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final SoundSettingDialog owner;

	CloseClickListener(SoundSettingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.cancel();
	}
}
