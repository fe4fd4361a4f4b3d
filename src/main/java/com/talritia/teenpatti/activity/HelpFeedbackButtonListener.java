/*
 * Feedback button handler: it plays the tap sound, opens the market page through GameUtils, and
 * then shows a long toast whose text depends on GameConfig.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.talritia.teenpatti.R;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;

/**
 * Handles when user taps the feedback button.
 */
final class HelpFeedbackButtonListener implements View.OnClickListener
{

    final HelpActivity helpActivity;


    HelpFeedbackButtonListener(HelpActivity activity)
    {
        this.helpActivity = activity;
    }


    @Override
    public final void onClick(View view)
    {
        // play local sound
        SoundManager.getInstance().playSound(R.raw.localsound);

        GameUtils.openMarketPage(helpActivity);
        // Production or payment-test builds show give_feedback_message; any other configuration
        // shows the give_feedback_message_facebook text.
        if (GameConfig.productionMode || GameConfig.testPayments)
        {
            ToastUtil.showLong(helpActivity, helpActivity.getString(R.string.give_feedback_message));
        }
        else
        {
            ToastUtil.showLong(helpActivity, helpActivity.getString(R.string.give_feedback_message_facebook));
        }
    }

}
