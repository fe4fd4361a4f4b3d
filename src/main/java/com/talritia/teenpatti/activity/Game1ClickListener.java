package com.talritia.teenpatti.activity;

import android.view.View;

final class Game1ClickListener
    implements android.view.View.OnClickListener
{

    final Game1Activity activity;

    Game1ClickListener(Game1Activity game1activity)
    {
        activity = game1activity;
    }

    public final void onClick(View view)
    {
        // Exceptions on either path are swallowed, so the click never propagates an error.
        try
        {
            // While operations are disabled, only a message is shown and the game is not left.
            if(activity.operationEnabled)
            {
                com.google.p.f.a().b(2131034114);
                activity.exitGame(true);
                com.google.p.a.a();
            } else
            {
                com.google.r.b.b(activity, activity.getString(2131099703));
            }
        }
        catch(Exception exception) { }
    }
}
