/*
 * Saves the vibrate setting whenever the sound settings toggle changes, and keeps the stored
 * vibrateToggle showing the same state.
 */
package com.talritia.teenpatti.dialog;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.talritia.ggg.GGGApplication;

final class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
   final SoundSettingDialog owner;
   final ToggleButton vibrateToggle;

   VibrateToggleListener(final SoundSettingDialog owner, ToggleButton vibrateToggle) {
      this.owner = owner;
      this.vibrateToggle = vibrateToggle;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      this.vibrateToggle.setChecked(checked);
      // commit writes the vibrate preference synchronously before returning.
      GGGApplication.prefsEditor.putBoolean("vibrate", checked).commit();
   }
}
