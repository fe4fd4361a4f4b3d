/*
 * Receives the completion of a Facebook Graph request batch for the splash screen; the callback
 * body is empty, so completion changes no state.
 */
package com.talritia.ggg.activity;

import com.facebook.GraphRequestBatch;

/**
 * Facebook批量请求完成时回调处理
 */
final class SplashBatchCallback implements GraphRequestBatch.Callback {
    final SplashActivity activity;

    SplashBatchCallback(SplashActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onBatchCompleted(GraphRequestBatch graphRequestBatch_) {

    }

}
