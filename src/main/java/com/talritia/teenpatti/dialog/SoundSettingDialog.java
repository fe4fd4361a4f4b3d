/*
 * A settings dialog with a music volume slider, a sound-effect slider, a vibration toggle and a
 * close button. The two slider listeners are created in the constructor and attached in onCreate,
 * before the sliders get their starting positions from the stored Setting or, failing that, from
 * SoundManager's current ratio. The listeners apply and save changes themselves and read logTag
 * from this dialog. The toggle starts from the "vibrate" preference, which is true if unset.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.google.app.Logger;
import com.google.helper.SoundManager;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.Setting;
import com.talritia.teenpatti.R;

public final class SoundSettingDialog extends Dialog {

	public SeekBar volumeSeekBar;
	public SeekBar effectSeekBar;
	private final SeekBar.OnSeekBarChangeListener effectListener;
	private final SeekBar.OnSeekBarChangeListener volumeListener;

	private ImageView closeButton;
	/**
	 * Log tag shared with the slider listeners; it is the simple class name.
	 */
	final String logTag;

	public SoundSettingDialog(Context context) {
		super(context, 2131230930);
		this.logTag = this.getClass().getSimpleName();
		effectListener = new EffectSeekListener(this);

		volumeListener = new VolumeSeekListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sound_setting);

		setCanceledOnTouchOutside(true);
		Logger.debug(logTag, "onCreate");
		volumeSeekBar = (SeekBar) findViewById(R.id.sound_setting_volume_seekbar);
		// The listener is attached before setProgress, so the starting value also reaches
		// VolumeSeekListener and sets the music volume whenever it changes the bar's position.
		volumeSeekBar.setOnSeekBarChangeListener(volumeListener);
		DataManager.getInstance();
		Setting gameSetting = DataManager.getSetting();
		// A stored string is parsed as an integer, so a non-numeric value throws
		// NumberFormatException. A null or empty value falls back to volumeRatio times 100, so
		// 0.75 gives 75.
		if (gameSetting.getVolume() != null
				&& !gameSetting.getVolume().equals("")) {
			volumeSeekBar.setProgress(Integer.parseInt(gameSetting.getVolume()));
		} else {
			volumeSeekBar.setProgress((int) (SoundManager.getInstance()
					.volumeRatio * 100));
		}
		effectSeekBar = (SeekBar) findViewById(R.id.sound_setting_effect_seekbar);
		effectSeekBar.setOnSeekBarChangeListener(effectListener);
		// The effect slider also falls back to volumeRatio, not to a separate effect ratio.
		if (gameSetting.getEffect() != null
				&& !gameSetting.getEffect().equals("")) {
			effectSeekBar.setProgress(Integer.parseInt(gameSetting.getEffect()));
		} else {
			effectSeekBar.setProgress((int) (SoundManager.getInstance()
					.volumeRatio * 100));
		}
		closeButton = (ImageView) findViewById(R.id.sound_setting_close);
		closeButton.setOnClickListener(new CloseClickListener(this));

		ToggleButton btgVibrate = (ToggleButton) findViewById(R.id.sound_setting_vibrate_button);

		btgVibrate.setChecked(GGGApplication.preferences.getBoolean("vibrate",
				true));
		final ToggleButton btgVibrateFinal = btgVibrate;
		btgVibrate.setOnCheckedChangeListener(new VibrateToggleListener(this,
				btgVibrateFinal));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back cancels the dialog, and the key is still passed on to the superclass handler.
		case KeyEvent.KEYCODE_BACK:
			this.cancel();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
