/*
 * Goes back from the redemption screen by starting MainActivity, with the platform slide
 * animations applied right after startActivity; no sound plays and the redemption activity is not
 * finished.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

final class RedemptionBackClickListener implements View.OnClickListener {
    final RedemptionActivity activity;

    RedemptionBackClickListener(RedemptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
