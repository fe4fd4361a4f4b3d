/*
 * Singleton that drives the SmartFox client in GGGApplication.analyticsHelper through connect and
 * login, and reacts to its events. reconnect shows a loading view and calls connect, which opens
 * the socket and arms a 45-second LoginTimeoutTask. A successful connection event sends a
 * LoginRequest built from DataManager.loginProfile, and the later login event closes the loading
 * view after a reconnect. Lost connections, socket errors, login errors and the timeout all end in
 * showErrorDialog, whose listeners call back into this controller or switch activity.
 */
package com.google.sfs;

import android.content.Intent;

import com.google.app.Analytics;
import com.google.app.GameRequests;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.AppContext;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.poker.GameConstants;
import com.google.ui.BaseDialog;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.requests.LoginRequest;

public final class SFSController implements IEventListener {


    static {
        // Set in the static initializer, so these properties are in place once the class loads,
        // before getInstance or connect can open a connection.
        System.setProperty("java.net.preferIPv4Stack", "true");
        System.setProperty("java.net.preferIPv6Addresses", "false");
    }

    /**
     * Log tag, also used by LoginTimeoutTask.
     */
    final String logTag = this
            .getClass().getSimpleName();
    private static SFSController instance;


    BaseDialog dialog = null;
    // 重连开始后置为1
    private int loginState = 0;


    /**
     * Private, so instances come only from getInstance.
     */
    private SFSController() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The registration block
     * below runs on every call, not only the first, so each call invokes addEventListener again.
     */
    public static synchronized SFSController getInstance() {
        if (instance == null) {
            instance = new SFSController();
        }
        //添加事件监听
        {
            String[] eventNames = new String[]{
                    "connection",
                    "loginError",
                    "connectionLost",
                    "socketError",
                    "connectionResume",
                    "connectionRetry"
            };
            for (String item : eventNames) {
                GGGApplication.analyticsHelper.addEventListener(item, instance);
            }
            // Login results and the socket's own OnError and OnDisconnect events also route to
            // dispatch.
            GGGApplication.analyticsHelper.addEventListener("login", instance);
            GGGApplication.analyticsHelper.getSocketEngine().getSocket().addEventListener("OnError", instance);
            GGGApplication.analyticsHelper.getSocketEngine().getSocket().addEventListener("OnDisconnect", instance);
        }
        Logger.error("SFSController", "SmartFox created:" + GGGApplication.analyticsHelper.isConnected() + " BlueBox enabled=" + GGGApplication.analyticsHelper.d());
        return instance;
    }


    /**
     * Clears connecting, stops any attempt or connection already under way, connects to the fixed
     * host and port, and restarts the login timeout.
     */
    public final void connect() {
        Logger.debug(logTag, "SFSController->开始连接");
        connecting = false;
        // When b_2() returns true, the client's private boolean field e is set to false by
        // reflection instead of calling disconnect. Each reflection failure is only logged, and
        // the connect below still runs.
        if (GGGApplication.analyticsHelper.b_2()) {
            try {
                Logger.error(logTag, "SFS正在连接，强制取消连接尝试。");
                // The lookup is made on SmartFox.class because getDeclaredField searches only the
                // named class, and setBoolean then works on a subclass instance.
                Field field = SmartFox.class.getDeclaredField("e");
                field.setAccessible(true);
                field.setBoolean(GGGApplication.analyticsHelper, false);

            } catch (SecurityException e) {
                Logger.error(logTag, e.getMessage());
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                Logger.error(logTag, e.getMessage());
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                Logger.error(logTag, e.getMessage());
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                Logger.error(logTag, e.getMessage());
                e.printStackTrace();
            }

        } else {
            try {
                // Otherwise an open connection is closed first. Any exception here is only logged,
                // and connecting continues.
                if (GGGApplication.analyticsHelper.isConnected()) {
                    GGGApplication.analyticsHelper.disconnect();
                }
            } catch (NullPointerException e) {
                Logger.error(logTag, e.getMessage());
            } catch (Exception e) {
                Logger.error(logTag, e.getMessage());
            }

        }
        Logger.error(logTag, "SFS开始连接");
        String host = "sfs-server.example";
        int port = 9933;
        GGGApplication.analyticsHelper.connect(host, port);
        GGGApplication.startTime = System.currentTimeMillis();//设置连接开始时间


        // Both the old Timer and its task are cancelled, so at most one timeout is pending. A
        // fresh Timer is needed because a cancelled Timer cannot schedule again.
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
        this.timeoutTimer = new Timer();
        if (this.timeoutTask != null) {
            this.timeoutTask.cancel();
            this.timeoutTask = null;
        }
        this.timeoutTask = new LoginTimeoutTask(this);
        // Fires after 45000 ms unless a loginError or a lost connection handled in dispatch
        // cancels it first.
        this.timeoutTimer.schedule(this.timeoutTask, 45000);
    }
    /**
     * Synchronized, so two callers cannot run it at once. Without network it returns with no
     * loading view or dialog. Otherwise it connects and sets loginState to 1, so the next login
     * event closes the loading view.
     */
    public final synchronized void reconnect() {
        Logger.error(logTag, "SFS尝试重连。in:" + AppContext.currentActivity.getPackageName());

        if (!GameUtils.isNetworkAvailable(AppContext.currentActivity)) {
            return;
        }
        CommonLoading.loadingText = AppContext.currentActivity.getString(R.string.login_waiting_text);

        CommonLoading.show();
        connect();
        loginState = 1;

        // 如果当前不在MainAc，返回
        if (! (AppContext.currentActivity instanceof MainActivity) && !(AppContext.currentActivity instanceof SplashActivity)
                && !(AppContext.currentActivity instanceof Game3Activity)) {
            Intent intent = new Intent(AppContext.currentActivity, MainActivity.class);
            AppContext.currentActivity.startActivity(intent);
        }
    }

    /**
     * Read by LoginTimeoutTask. It is cleared by connect and at the start of every dispatch call,
     * whatever the event.
     */
    public boolean connecting = false;

    /**
     * Handles every registered client and socket event, branching on the type name. Names are
     * compared case-insensitively, except for login.
     */
    @Override
    public final void dispatch(final BaseEvent event) {
        Logger.error(logTag, "SFS dispatch event : " + event.getType());
        connecting = false;
        // 未连接
        if (event.getType().equalsIgnoreCase("connectionLost")
                || event.getType().equalsIgnoreCase("socketError")
                || event.getType().equalsIgnoreCase("OnError")
                || event.getType().equalsIgnoreCase("OnDisconnect")) {

            Logger.error(logTag,
                    ("SFSController->CONNECTION_LOST: " + event.getType()));
            // 既不在连接中也未连接时，取消超时定时器
            if (!GGGApplication.analyticsHelper.b_2() && !GGGApplication.analyticsHelper.isConnected()) {
                if (this.timeoutTask != null) {
                    this.timeoutTask.cancel();
                    this.timeoutTask = null;
                }
            }

            // Only connectionLost is reported to analytics, with the host's resolved name/address
            // text under IP.
            if (event.getType().equalsIgnoreCase("connectionLost")) {

                HashMap<String, String> map = new HashMap<String, String>();
                String host = "sfs-server.example";
                try {
                    host = InetAddress.getByName(host).toString();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                Logger.error(logTag, "Real IP: " + host);
                map.put("IP", host);
                Analytics.logEventWithParams("connection_lost", map);
            }
            // 如果断开或连接error，框
            if (event.getType().equalsIgnoreCase("connectionLost")
                    || event.getType().equalsIgnoreCase("socketError")
                    || event.getType().equalsIgnoreCase("OnError")
            ) {
                CommonLoading.close();
                showErrorDialog(AppContext.currentActivity.getString(R.string.err_connect_lost));
            }
        }
        // 连接尝试失败。
        else if (event.getType().equalsIgnoreCase("connectionAttemptHttp")) {
            Logger.error(logTag, "SFSController->SFS连接失败，尝试使用bluebox进行连接。");
        } else if (event.getType()
                .equalsIgnoreCase("connectionResume")) {
            Logger.error(logTag, "SFSController->CONNECTION_RESUME");
        } else if (event.getType()
                .equalsIgnoreCase("connectionRetry")) {
            Logger.error(logTag, "SFSController->CONNECTION_RETRY");
        } else if (event.getType()
                .equalsIgnoreCase("loginError")) {
            // Cancelling the task first stops LoginTimeoutTask from later showing its timeout
            // dialog after this one.
            if (this.timeoutTask != null) {
                this.timeoutTask.cancel();
                this.timeoutTask = null;
            }
            // The server's error text is only logged; the dialog shows the fixed login error
            // string.
            String errorMessage = (String) event.getArguments().get(
                    "errorMessage");
            Logger.error(logTag, "登录->" + errorMessage);
            CommonLoading.close();
            showErrorDialog(AppContext.currentActivity
                    .getString(R.string.err_login));
        } else if (event.getType().equalsIgnoreCase(
                "connection")) {
            // Only a success argument equal to Boolean true goes on to login. A failed connect is
            // just logged, and the timeout keeps running.
            if (event.getArguments().get("success")
                    .equals(true)) {
                Analytics.logEvent("login_step_1");

                try {
                    ISFSObject params = new SFSObject();//登录参数

                    PlayerProfile playerProfile = DataManager.loginProfile;
                    // Without a login profile nothing is sent, and the loading view stays until
                    // something else closes it, such as the timeout dialog.
                    if (playerProfile != null) {
                        // Each key takes the value of the getter written beside it, not a profile
                        // field of the same name, so change keys and getters together.
                        params.putUtfString("imei",
                                playerProfile.getAvatarUrl());
                        params.putUtfString("imsi",
                                playerProfile.getTitle());
                        params.putUtfString("iccid",
                                playerProfile.getToken());
                        params.putUtfString("ua", playerProfile
                                .getVersion());
                        // A referer string stored in the system settings, when present, replaces
                        // the device id as the version value.
                        String referer = android.provider.Settings.System
                                .getString(AppContext.currentActivity.getContentResolver(),
                                        "TEENPATTI_REFERER");
                        if (referer == null) {
                            params.putUtfString("version",
                                    playerProfile.getDeviceId());

                        } else {
                            params.putUtfString("version", referer);
                        }
                        params.putUtfString("channelid",
                                playerProfile.getNickname());
                        params.putInt("versioncode",
                                GameConstants.defaultTimerA);
                        params.putInt("cmwap",
                                playerProfile.getHealth());
                        DataManager.getInstance().channel = playerProfile
                                .getNickname();

                        LoginRequest request = new LoginRequest(
                                playerProfile.getLoginName(),
                                playerProfile.getPassword(),
                                "teenpatti", params);
                        // The loading view is closed and its text set to the login message before
                        // the request is sent.
                        CommonLoading.close();

                        CommonLoading.loadingText = AppContext.currentActivity.getString(R.string.login_text);

                        Analytics.logEvent("login_step_2");
                        GGGApplication.analyticsHelper.sendRequest(request,
                                true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the login attempt even if building the request threw.
                if (GGGApplication.analyticsHelper != null) {
                    try {
                        // Clears the client's own user. Errors here are only logged.
                        GGGApplication.analyticsHelper.setMySelf(null);
                    } catch (Exception e) {
                        Logger.debug(logTag, e.getMessage());
                    }
                }
                // When the connection lands while a Game1Activity is current, it asks to return to
                // the saved room id, which defaults to 0 when none is stored.
                if (Game1Activity.getInstance() != null && AppContext.currentActivity instanceof Game1Activity){
                    int roomid= GGGApplication.preferences.getInt("roomid",0);
                    Logger.error("在Game1Activity重回游戏页", String.valueOf(roomid));
                    GameRequests.getInstance().returnToRoom(roomid);
                }
            } else {
                Logger.error(logTag, "登录->SFS连接失败");
            }
        } else if (event.getType().equals("login")) {
            Logger.error(logTag, "logon success!");
            // reconnect sets loginState to 1 and nothing here resets it, so once any reconnect has
            // run, every login closes the loading view.
            if (loginState == 1) {
                CommonLoading.close();
            }
        }
    }

    /**
     * 弹出SFS ERROR框。
     */
    void showErrorDialog(String msg) {
        // Closes any loading view, plays the error sound, then shows the alert with new retry,
        // exit and game-switch listeners bound to this controller.
        CommonLoading.close();

        SoundManager soundMgr = SoundManager.getInstance();
        soundMgr.playSound(R.raw.error);
        CommonAlertDialog.show(msg, R.drawable.dialog_image_warning,
                R.drawable.bt_style1_n_icon_retry, R.drawable.button_retry,
                new RetryClickListener(this),
                new ExitClickListener(this),
                        new GameSwitchClickListener(this));

    }

    /**
     * One Timer per connect call; each connect cancels the previous one and replaces it.
     */
    private Timer timeoutTimer = null;
    /**
     * The pending LoginTimeoutTask, or null after a login error or lost connection cancels it.
     */
    private TimerTask timeoutTask = null;
}
