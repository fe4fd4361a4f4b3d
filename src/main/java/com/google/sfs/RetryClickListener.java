/*
 * Closes the error dialog and calls reconnect. With no network, reconnect does nothing, so the
 * dialog just closes.
 */
package com.google.sfs;

import android.view.View;

import com.google.helper.CommonAlertDialog;

public final class RetryClickListener implements View.OnClickListener {

    final SFSController controller;

    public RetryClickListener(final SFSController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View v) {
        CommonAlertDialog.close();
        controller.reconnect();
    }
}
