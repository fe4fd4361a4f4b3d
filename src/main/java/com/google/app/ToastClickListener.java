/*
 * Click handler that plays a sound, closes the common alert, opens the market page through
 * GameUtils and then shows a long toast.
 */
package com.google.app;

import android.content.Context;
import android.view.View;

import com.google.helper.CommonAlertDialog;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;

final class ToastClickListener implements View.OnClickListener {
    final Context context;

    ToastClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        SoundManager.getInstance().playSound(2131034114);
        CommonAlertDialog.close();
        GameUtils.openMarketPage(context);
        // The first string appears only when productionMode and testPayments are both false; if
        // either flag is true, the second string is shown.
        if (!GameConfig.productionMode && !GameConfig.testPayments)
            ToastUtil.showLong(context, context.getString(2131099848));
        else
            ToastUtil.showLong(context, context.getString(2131099700));
    }
}
