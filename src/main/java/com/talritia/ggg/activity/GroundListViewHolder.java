/*
 * Caches the child views of one ground row so GroundListAdapter looks them up once per inflation.
 * Only the fields used by that row's layout are assigned, and the others stay null.
 */
package com.talritia.ggg.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroundListViewHolder {
    final GroundListAdapter owner;

    TextView numberText;
    TextView statusText;
    TextView infoText;

    TextView firstWinText;
    TextView secondWinText;
    TextView thirdWinText;

    ImageView checkIcon;
    ImageView lockIcon;
    ImageView groundImage;
    ImageView iconImage;
    ImageView prizeImage;

    ImageView statusBackground;
    ImageView statusIcon;

    /**
     * Indexed [row][cell], three by three, matching rows and the ground's rewards arrays.
     */
    ImageView cellImages[][];
    TextView cellTexts[][];
    LinearLayout rows[];

    GroundListViewHolder(final GroundListAdapter adaptor) {
        numberText = null;
        groundImage = null;
        lockIcon = null;
        checkIcon = null;
        owner = adaptor;
    }
}
