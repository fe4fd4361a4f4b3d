/*
 * Handles a tap on a game entry's action button according to the entry's action code. Code 0 runs
 * the adapter's first-pay handler, codes 1 and 3 open PayActivity, code 2 opens the ground list,
 * code 4 opens the entry's action parameter as a URI through a VIEW intent, code 7 opens
 * NewWheelActivity, and any other code does nothing.
 */
package com.google.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talritia.ggg.activity.NewWheelActivity;
import com.talritia.ggg.activity.PayActivity;
import com.talritia.ggg.data.GameInfo;

final class ActionClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final GameInfo info;

    ActionClickListener(GameListAdapter adapter, GameInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        // Codes 5 and 6 fall to the default branch. GameListAdapter also hides the button for code
        // 6.
        switch (this.info.getAction()) {
            case 0:
                this.adapter.onFirstPayClick();
                return;
            case 1:
                intent = new Intent(this.adapter.context, PayActivity.class);
                this.adapter.context.startActivity(intent);
                return;
            case 2:
                GameListAdapter.openGroundList();
                return;
            case 3:
                intent = new Intent(this.adapter.context, PayActivity.class);
                this.adapter.context.startActivity(intent);
                return;
            case 4:
                // If no installed activity handles the URI, startActivity throws
                // ActivityNotFoundException, and nothing here catches it.
                this.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.info.getActionparam())));
                return;
            case 7:
                intent = new Intent(this.adapter.context, NewWheelActivity.class);
                this.adapter.context.startActivity(intent);
                return;
            default:
                return;
        }
    }

}
