/*
 * Runs once on the Timer's own thread, 45 seconds after SFSController.connect schedules it. Unless
 * the client is connected and connecting is set, it logs an analytics event named after the
 * server's resolved address. It then shows the connection-timeout dialog.
 */
package com.google.sfs;

import com.google.app.Analytics;
import com.google.app.Logger;
import com.google.helper.AppContext;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.TimerTask;

final class LoginTimeoutTask extends TimerTask {

    final SFSController controller;


    LoginTimeoutTask(final SFSController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Skipped only when isConnected() is true and connecting is set. SplashActivity sets it
        // once the login reply is handled, and every later event clears it.
        if (GGGApplication.analyticsHelper.isConnected()
                && controller.connecting) {
            return;
        }

        HashMap<String, String> params = new HashMap();
        String host = "sfs-server.example";

        try {
            host = InetAddress.getByName(host).toString();
            host = host.substring(host.indexOf("/") + 1, host.length());
            host = host.replace('.', '_');
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        Logger.error(controller.logTag, "Real IP: " + host);

        // This must match the 45000 ms delay that connect schedules.
        int timeout = 45000;

        params.put("__ct__", timeout + "");
        Analytics.logEventWithParams(host + "_login_time", params);
        controller.showErrorDialog(AppContext.currentActivity
                .getString(R.string.err_connect_timeout));
    }
}
