/*
 * Tracks the effect slider. Moves are only logged, and when the user lifts the finger the final
 * progress is written to the effect column of the setting table and a click sound plays.
 */
package com.talritia.ggg.activity;

import android.widget.SeekBar;

import com.google.database.DbManager;
import com.google.helper.SoundManager;
import com.google.app.Logger;

/**
 * Seek事件监听器：Effect调节
 */
final class SettingEffectSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingActivity activity;
    
    SettingEffectSeekListener(SettingActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar_, int progress_, boolean fromUser_) {
        // The logged fraction divides progress by 100, so 40 logs 0.4.
        Logger.debug(activity.logTag, "progress:=>" + progress_ + ";%=" + (progress_ / 100.0f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar_) {
        Logger.debug(activity.logTag, "start: => " + seekBar_.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar_) {
        Logger.debug(activity.logTag, "stop: > " + seekBar_.getProgress());
        // 更新数据库
        String sql = "update setting set effect=" + seekBar_.getProgress();
        DbManager.getInstance().execStatement(sql);
        
        // 播放示例音效 ---------->
        SoundManager.getInstance().playSound(2131034114); // 按钮点击音效
    }
}
