/*
 * Runs the in-app recharge flow as a lazily created singleton. requestOrder records a pending
 * order under a generated keycode and sends a RECHARGE request to the game server. OrderHandler
 * then calls startPayment, which maps the amount to a SKU and launches GoogleIAPActivity with
 * payCallback set. The result goes through PendingPaymentCallback to onRechargeSuccess or
 * onPaymentFailed, which report to the server and analytics, show a toast and notify
 * rechargeCallback once. The context stored by requestOrder is reused by every later step and must
 * be an Activity.
 */
package com.google.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.helper.CommonLoading;
import com.google.vending.billing.utils.GoogleIAPActivity;
import com.talritia.ggg.GGGApplication;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import sfs2x.client.requests.ExtensionRequest;

public final class PaymentManager {

    private static PaymentManager instance;
    public OrderHandler handler;
    private Context context;
    final String logTag;
    public PaymentCallback payCallback;
    /**
     * Orders keyed by keycode; each is a map whose "amount" entry is the amount as text and whose
     * "LA" entry is the locationAmount passed in.
     */
    public final HashMap<String, HashMap<String, String>> pendingOrders;
    /**
     * Set by callers outside this class; each outcome calls it at most once and then clears it.
     */
    public PaymentCallback rechargeCallback;
    public int status;

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    private PaymentManager() {
        this.status = 0;
        this.logTag = getClass().getSimpleName();
        this.rechargeCallback = null;
        this.payCallback = null;
        this.pendingOrders = new HashMap();
        this.handler = null;
        // Constructed here, so the handler is bound to the Looper of the thread that first calls
        // getInstance.
        this.handler = new OrderHandler(this);
    }

    public void requestOrder(int userId, int amount, Context context, String locationAmount) {
        Logger.error(this.logTag, "向服务器发送消息，获取订单号|");
        // The loading indicator opened here is closed at the end of startPayment.
        CommonLoading.show();
        this.context = context;
        HashMap orderInfo = new HashMap();
        orderInfo.put("amount", String.valueOf(amount));
        orderInfo.put("LA", locationAmount);
        // E.g. amount 99 and locationAmount "shop" give "99_shop_" plus the current milliseconds.
        // The same keycode is sent to the server, so a what-2 message carrying it can be matched
        // back to this entry.
        String keyCode = amount + "_" + locationAmount + "_" + System.currentTimeMillis();
        this.pendingOrders.put(keyCode, orderInfo);
        ISFSObject params = new SFSObject();
        params.putUtfString("keycode", keyCode);
        params.putInt("uid", userId);
        params.putInt("amount", amount);
        GGGApplication.analyticsHelper.send(new ExtensionRequest("RECHARGE", params, (byte) 0), true);
    }

    public void startPayment(String serialNo, String keyCode) {
        Logger.error(this.logTag, "进入支付包");
        HashMap<String, String> orderInfo = this.pendingOrders.get(keyCode);
        if (orderInfo != null) {
            int amount = Integer.parseInt(orderInfo.get("amount"));
            String locationAmount = orderInfo.get("LA");
            HashMap stepParams = new HashMap();
            stepParams.put("location_amount", locationAmount);
            Analytics.logEventWithParams("pay_step_1", stepParams);
            // Reports the purchase to Umeng with a coin figure of amount times 10000, e.g. 99
            // gives 990000.
            UMGameAgent.pay(amount, amount * 10000, 21);
            // Amounts of zero or less launch nothing and report no failure; the loading indicator
            // is still closed below.
            if (amount > 0) {
                try {
                    // Linear search for the first entry equal to the amount. With no match, sku
                    // stays keys[0], e.g. an amount of 42 in production buys SKU_ID_7.
                    String[] amounts = GameConfig.amountsList.split(",");
                    String[] keys = GameConfig.keyList.split(",");
                    String sku = keys[0];
                    int i = 0;
                    boolean found = false;
                    while (true) {
                        if (i >= amounts.length) {
                            break;
                        } else if (amounts[i].equalsIgnoreCase(String.valueOf(amount))) {
                            found = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (found) {
                        sku = keys[i];
                    }
                    // Captures this order's serial number and location amount, so the purchase
                    // result is routed to onRechargeSuccess or onPaymentFailed.
                    this.payCallback = new PendingPaymentCallback(this, serialNo, locationAmount);
                    Intent intent = new Intent(this.context, GoogleIAPActivity.class);
                    intent.putExtra("serialno", serialNo);
                    intent.putExtra("sku", sku);
                    this.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while choosing the SKU or starting the purchase is reported as
                    // a payment failure with the exception message.
                    onPaymentFailed(locationAmount, e.getMessage());
                }
            }
        } else {
            // No pending order for the keycode: logs pay_step_4 and fails with an empty location
            // amount, so the analytics value becomes "_No ITEM.".
            Analytics.logEventWithParams("pay_step_4", new HashMap());
            onPaymentFailed("", "No ITEM.");
        }
        CommonLoading.close();
    }

    /**
     * Notifies rechargeCallback with an empty message whatever the reason, then clears it so
     * repeated failures notify only once. The reason appears only in the pay_step_3 value, e.g.
     * "shop_timeout".
     */
    public void onPaymentFailed(String locationAmount, String reason) {
        Logger.error(this.logTag, "计费包扣费失败|");
        if (this.rechargeCallback != null) {
            this.rechargeCallback.onFailure("");
            this.rechargeCallback = null;
        }
        ((Activity) this.context).runOnUiThread(new FailureToastRunnable(this, this.context));
        HashMap stepParams = new HashMap();
        stepParams.put("location_amount", locationAmount + "_" + reason);
        Analytics.logEventWithParams("pay_step_3", stepParams);
    }

    /**
     * Sends the serial number and its signature to the server as RECHARGESUCCESS and shows a
     * custom toast. It then notifies and clears rechargeCallback before logging pay_step_2.
     */
    public void onRechargeSuccess(String serialNo, String locationAmount) {
        Logger.error(this.logTag, "充值扣费成功，进入验证流程|");
        ISFSObject params = new SFSObject();
        params.putUtfString("serialno", serialNo);
        params.putUtfString("sign", GameUtils.md5WithSignature(serialNo));
        GGGApplication.analyticsHelper.send(new ExtensionRequest("RECHARGESUCCESS", params, (byte) 0), true);
        // This styled TextView replaces the toast's default view in ToastRunnable.
        TextView textView = new TextView(this.context);
        textView.setText("  Recharge Successful!  ");
        textView.setTextSize(14.0f);
        textView.setTextColor(this.context.getResources().getColor(2131361813));
        textView.setGravity(17);
        textView.setBackgroundResource(2130837599);
        ((Activity) this.context).runOnUiThread(new ToastRunnable(this, this.context, textView));
        if (this.rechargeCallback != null) {
            this.rechargeCallback.onSuccess();
            this.rechargeCallback = null;
        }
        HashMap stepParams = new HashMap();
        stepParams.put("location_amount", locationAmount);
        Analytics.logEventWithParams("pay_step_2", stepParams);
        // Records a first-pay flag of 1 in the system-wide settings table rather than in app
        // storage.
        Settings.System.putInt(this.context.getContentResolver(), "FirstPay_TEENPATTI", 1);
    }
}
