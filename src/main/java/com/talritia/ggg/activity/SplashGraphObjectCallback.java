/*
 * Receives the JSON object returned by a Facebook Graph request for the splash screen; onCompleted
 * has an empty body, so the response is discarded.
 */
package com.talritia.ggg.activity;

import com.facebook.GraphRequest.GraphJSONObjectCallback;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Facebook中个人信息后回调处理
 */
final class SplashGraphObjectCallback implements GraphJSONObjectCallback {
    final SplashActivity activity;

    SplashGraphObjectCallback(SplashActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void onCompleted(JSONObject json_, GraphResponse gResp_) {
    }

}
