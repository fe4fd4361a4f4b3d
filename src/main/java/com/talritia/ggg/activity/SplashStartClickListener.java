/*
 * Starts login from settings on the splash start button after a one-second click guard. launchTime
 * is shared with the Game3 button, so a click on either within 1000 ms of the other is also
 * rejected.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.google.helper.SoundManager;
import com.google.app.Logger;

/**
 * 游戏开始事件监听器
 */
final class SplashStartClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashStartClickListener(SplashActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - activity.launchTime < 1000) {
            Logger.error("按钮点击事件屏蔽", "间隔时间太短");
            activity.launchTime = currentTimeMillis;
            return;
        }
        activity.launchTime = currentTimeMillis;
        SoundManager.getInstance().playSound(2131034114); // 按钮点击音效

        activity.loginFromSettings();
    }
}
