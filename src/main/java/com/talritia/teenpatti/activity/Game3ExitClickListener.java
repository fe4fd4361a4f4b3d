package com.talritia.teenpatti.activity;

import android.view.View;

import com.talritia.ggg.activity.MainActivity;

final class Game3ExitClickListener
    implements android.view.View.OnClickListener
{

    final Game3Activity activity;

    Game3ExitClickListener(Game3Activity game3activity)
    {
        activity = game3activity;
    }

    public final void onClick(View view)
    {
        // This runs before the try block, so it also runs while operations are disabled, and its
        // exceptions are not caught.
        com.google.p.f.a().b(2131034114);
        try
        {
            if(activity.operationEnabled)
            {
                // With exitAppOnLeave set, this screen and MainActivity both close. Otherwise
                // exitToMain is used.
                if(!activity.exitAppOnLeave)
                {
                    activity.exitToMain();
                } else
                {
                    activity.finish();
                    // MainActivity.instance is finished only when it is set.
                    if(MainActivity.instance != null)
                        MainActivity.instance.finish();
                }
                com.google.p.a.a();
            } else
            {
                com.google.r.b.b(activity, activity.getString(2131099703));
            }
        }
        catch(Exception exception) { }
    }
}
