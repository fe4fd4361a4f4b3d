/*
 * Settings screen for the vibrate toggle and the volume and effect sliders. The toggle starts from
 * the vibrate preference, defaulting to true. Each slider starts from DataManager's Setting
 * string, or falls back to SoundManager's volumeRatio. Changes go to listener objects that each
 * hold this activity. The static instance is set in onCreate, and onResume animates the three rows
 * in.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.google.app.AnimationHelper;
import com.google.app.Logger;
import com.google.helper.SoundManager;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.Setting;

public class SettingActivity extends BaseActivity {
    private ImageButton backButton;
    public SeekBar volumeSeekBar;
    private LinearLayout volumeLayout;
    public SeekBar effectSeekBar;
    private LinearLayout effectLayout;
    private LinearLayout vibrateLayout;
    public static SettingActivity instance;

    /**
     * Created with the activity as field initialisers, so they already exist when onCreate
     * attaches them.
     */
    private final SeekBar.OnSeekBarChangeListener effectListener = new SettingEffectSeekListener(this);
    private final SeekBar.OnSeekBarChangeListener volumeListener = new SettingVolumeSeekListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903081);
        Logger.debug(logTag, "onCreate");
        instance = this;

        this.volumeLayout = ((LinearLayout)findViewById(R.id.setting_volume_layout));
        this.effectLayout = ((LinearLayout)findViewById(R.id.setting_effect_layout));
        this.vibrateLayout = ((LinearLayout)findViewById(R.id.setting_vibrate_layout));
        ToggleButton vibrationToggle = (ToggleButton)findViewById(R.id.setting_vibrate_toggle);
        // Defaults to on when the preference has never been saved.
        vibrationToggle.setChecked(GGGApplication.preferences.getBoolean("vibrate", true));
        vibrationToggle.setOnCheckedChangeListener(new SettingVibrateCheckListener(this, vibrationToggle));

        this.volumeSeekBar = ((SeekBar)findViewById(R.id.setting_volume_seek));
        // The listener is attached before setProgress below, so it also sees the initial value
        // whenever that differs from the bar's current progress.
        this.volumeSeekBar.setOnSeekBarChangeListener(this.volumeListener);
        DataManager.getInstance();
        Setting setting = DataManager.getSetting();
        // The volume is stored as text: "75" sets progress 75. A null or empty value falls back to
        // volumeRatio * 100, so a ratio of 0.5 gives 50. Non-numeric text makes parseInt throw.
        if ((setting.getVolume() != null) && (!setting.getVolume().equals(""))) {
            this.volumeSeekBar.setProgress(Integer.parseInt(setting.getVolume()));
        } else {
            this.volumeSeekBar.setProgress((int)(SoundManager.getInstance().volumeRatio * 100.0F));
        }

        this.effectSeekBar = ((SeekBar)findViewById(R.id.setting_effect_seek));
        this.effectSeekBar.setOnSeekBarChangeListener(this.effectListener);
        if ((setting.getEffect() != null) && (!setting.getEffect().equals(""))) {
            this.effectSeekBar.setProgress(Integer.parseInt(setting.getEffect()));
        } else {
            // The fallback uses the same volumeRatio as the volume slider.
            this.effectSeekBar.setProgress((int)(SoundManager.getInstance().volumeRatio * 100.0F));
        }

        this.backButton = ((ImageButton)findViewById(R.id.button_back));
        this.backButton.setOnClickListener(new SettingBackClickListener(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; the sound uses resource id 2131034114.
        if (keyCode == 4) {
        SoundManager.getInstance().playSound(2131034114);
        startActivity(new Intent(this, MainActivity.class));
    }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();
        AnimationHelper animationHelper = new AnimationHelper();
        animationHelper.interpolatorType = 5;
        // Each row enters from a different side: volume from the right at once, effect from the
        // left after 60, and vibrate from the bottom with the argument 120.
        animationHelper.slideInFromRight(this.volumeLayout, 700L, 0L);
        animationHelper.slideInFromLeft(this.effectLayout, 700L, 60L);
        animationHelper.slideInFromBottom(this.vibrateLayout, 120L);
    }
}
