package com.talritia.teenpatti.activity;

import android.view.View;

final class Game3ResetClickListener
    implements android.view.View.OnClickListener
{

    final Game3Activity activity;

    Game3ResetClickListener(Game3Activity game3activity)
    {
        activity = game3activity;
    }

    /**
     * Runs without the operationEnabled check or exception handling that the exit listener uses.
     */
    public final void onClick(View view)
    {
        com.google.p.f.a().b(2131034114);
        com.google.p.a.a();
        Game3Activity.access$7400(activity);
    }
}
