package com.talritia.teenpatti.activity;

import android.view.View;

import com.talritia.teenpatti.R;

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
        com.google.p.f.a().b(R.raw.localsound);

        // This call runs before the message is shown.
        com.google.u.s.a_9(helpActivity);
        // If either flag is set, the plain feedback message is shown; otherwise the facebook
        // variant is used.
        if (com.google.u.k.d || com.google.u.k.e)
        {
            com.google.r.b.b(helpActivity, helpActivity.getString(R.string.give_feedback_message));
        }
        else
        {
            com.google.r.b.b(helpActivity, helpActivity.getString(R.string.give_feedback_message_facebook));
        }
    }

}
