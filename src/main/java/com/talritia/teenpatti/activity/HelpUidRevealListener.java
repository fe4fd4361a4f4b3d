package com.talritia.teenpatti.activity;

import android.view.View;

import com.talritia.ggg.data.DataManager;

/**
 * On the fifth tap, shows the user id of this account and makes the
 * root layout visible.
 */
final class HelpUidRevealListener implements View.OnClickListener
{

    final HelpActivity helpActivity;


    HelpUidRevealListener(HelpActivity activity)
    {
        this.helpActivity = activity;
    }


    @Override
    public final void onClick(View view)
    {
        // increase page index
        ++helpActivity.pageIndex;

        // show user id
        if (helpActivity.pageIndex == 5)
        {
            helpActivity.titleText.setText("UID:" + DataManager.getInstance().playerProfile.getUid());
            helpActivity.rootLayout.setVisibility(View.VISIBLE);
        }
    }

}
