/*
 * Shows a new-game countdown in the target activity's notice text. A 6-second timer ticks once a
 * second, and each tick shows the current value and then decreases it from 4.
 */
package com.talritia.teenpatti.activity;

import android.os.CountDownTimer;

final class Game3CountdownTimer extends CountDownTimer
{

    int secondsLeft;
    final Game3Activity activity;
    final Game3Activity targetActivity;

    Game3CountdownTimer(Game3Activity game3activity, Game3Activity game3activity1)
    {
        super(6000L, 1000L);
        secondsLeft = 4;
        activity = game3activity;
        targetActivity = game3activity1;
    }

    public final void onTick(long l)
    {
        String s = (new StringBuilder("New game starts in ")).append(secondsLeft).append(" second!").toString();
        targetActivity.noticeText.setText(s);
        // From zero on, the text is replaced with "Begin...", so a later tick at -1 also shows
        // "Begin..." instead of a negative count.
        if(secondsLeft <= 0)
            targetActivity.noticeText.setText("Begin...");
        secondsLeft--;
    }

    /**
     * Nothing happens on finish; the last tick's text stays on screen.
     */
    public final void onFinish()
    {
    }
}
