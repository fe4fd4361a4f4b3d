/*
 * Changes music volume live while the slider moves and saves it when the drag ends. Each progress
 * change sets the music volume to progress divided by 100. Lifting the finger writes the progress
 * to the volume column of the setting table.
 */
package com.talritia.ggg.activity;

import android.widget.SeekBar;

import com.google.database.DbManager;
import com.google.helper.SoundManager;
import com.google.app.Logger;

/**
 * Seek事件监听器：音量调节
 */
final class SettingVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;

    SettingVolumeSeekListener(SettingActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar_, int progress_, boolean fromUser_) {
        Logger.debug(activity.logTag, "progress:=>" + progress_ + ";%=" + (progress_ / 100.0f));
        // Both arguments get the same fraction, e.g. progress 75 gives 0.75 and 0.75; this also
        // runs for changes not made by the user.
        SoundManager.getInstance().setMusicVolume(progress_ / 100.0f, progress_ / 100.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar_) {
        Logger.debug(activity.logTag, "start: => " + seekBar_.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar_) {
        Logger.debug(activity.logTag, "stop: > " + seekBar_.getProgress());

        // 更新数据库
        String sql = "update setting set volume=" + seekBar_.getProgress();
        DbManager.getInstance().execStatement(sql);

        if (seekBar_.getProgress() == 0) {
            // 播放示例音效 ---------->
            SoundManager.getInstance().playSound(2131034142);
        }
    }
}
