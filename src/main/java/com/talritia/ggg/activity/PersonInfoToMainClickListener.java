/*
 * Plays the click sound, then opens MainActivity with a new intent. overridePendingTransition is
 * called straight after startActivity, which is when Android applies it, and swaps in the platform
 * slide animations.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

import com.google.helper.SoundManager;

/**
 * 回主界面事件监听器
 */
final class PersonInfoToMainClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    PersonInfoToMainClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(2131034114); // 按钮点击音效
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
