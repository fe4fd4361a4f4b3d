/*
 * Plays the click sound, opens MainActivity and applies two transition animation resources right
 * after startActivity so they replace the default transition; the rank activity is left running.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.google.helper.SoundManager;

/**
 * 回主界面事件监听器
 */
final class RankToMainClickListener implements View.OnClickListener {
    final RankActivity activity;

    RankToMainClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(2131034114); // 按钮点击音效
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130968598, 2130968599);
    }
}
