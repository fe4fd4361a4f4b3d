package com.talritia.teenpatti.activity;

import android.view.View;

import com.talritia.teenpatti.R;

final class Game1ButtonListener implements View.OnClickListener
{

    final Game1Activity gameActivity;


    Game1ButtonListener(Game1Activity activity)
    {
        this.gameActivity = activity;
    }


    @Override
    public final void onClick(View view)
    {
        // play local sound
        com.google.p.f.a().b(R.raw.localsound);

        // The sound is played before this call.
        com.google.p.a.a();
    }

}
