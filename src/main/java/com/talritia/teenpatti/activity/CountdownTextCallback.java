package com.talritia.teenpatti.activity;

final class CountdownTextCallback implements com.google.w.e {

    CountdownTextCallback(CardDealAnimListener dealListener)
    {
        this.owner = dealListener;
    }

    public final void a()
    {
        // remainingSeconds is read at each call, so the text follows its current value.
        owner.activity.countdownView.setText(owner.activity.getString(2131099692) + ":" + com.google.u.s.b((long) owner.activity.remainingSeconds));
    }

    final CardDealAnimListener owner;
}
