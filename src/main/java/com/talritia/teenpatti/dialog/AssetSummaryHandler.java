/*
 * Message handler tied to an asset summary dialog that keeps the dialog both as a strong field and
 * through a weak reference; handleMessage reads the weak reference, matches no message code and
 * passes every message to the base Handler.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class AssetSummaryHandler extends Handler {
    final AssetSummaryDialog owner;
    WeakReference<AssetSummaryDialog> ownerRef;

    AssetSummaryHandler(AssetSummaryDialog owner, AssetSummaryDialog dialog) {
        super();
        this.owner = owner;
        ownerRef = new WeakReference<AssetSummaryDialog>(dialog);
    }

    @Override
    public final void handleMessage(Message message) {
        AssetSummaryDialog owner = ownerRef.get();
        switch (message.what) {

            default:
                break;
        }

        super.handleMessage(message);
    }
}
