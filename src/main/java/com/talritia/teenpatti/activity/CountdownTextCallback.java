/*
 * Runs after the blind label's blink ends, setting blindText to a string resource, a colon and
 * bootAmount in compact form via GameUtils.
 */
package com.talritia.teenpatti.activity;

import com.google.app.GameUtils;
import com.google.poker.AnimationCallback;

final class CountdownTextCallback implements AnimationCallback {

    CountdownTextCallback(CardDealAnimListener dealListener)
    {
        this.owner = dealListener;
    }

    public final void onAnimationDone()
    {
        owner.activity.blindText.setText(owner.activity.getString(2131099692) + ":" + GameUtils.formatCompactNumber((long) owner.activity.bootAmount));
    }

    final CardDealAnimListener owner;
}
