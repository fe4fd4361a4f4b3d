/*
 * Handles the error dialog's exit choice: it closes the dialog and returns the current activity to
 * the splash screen, swallowing any exception.
 */
package com.google.sfs;

import android.view.View;

import com.google.app.GameUtils;
import com.google.helper.AppContext;
import com.google.helper.CommonAlertDialog;

final class ExitClickListener implements View.OnClickListener {

    final SFSController controller;

    ExitClickListener(final SFSController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View v) {
        try {
            CommonAlertDialog.close();
            GameUtils.exitToSplash(AppContext.currentActivity, false);
        } catch (Exception e) {
        }
    }
}
