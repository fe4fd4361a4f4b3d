/*
 * Continues a payment once an order number arrives. A message with what 2 carries serialno and
 * keycode, and if PaymentManager still holds a pending order for that keycode, the handler calls
 * startPayment. Unknown keycodes and other message codes are ignored.
 */
package com.google.app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class OrderHandler extends Handler {
	/**
	 * Weak, so the handler on its own does not keep the manager reachable.
	 */
	WeakReference<PaymentManager> managerRef;
	OrderHandler(PaymentManager manager) {
		managerRef = new WeakReference<PaymentManager>(manager);
	}

	public final void handleMessage(Message msg) {
		PaymentManager manager = managerRef.get();
		switch (msg.what) {
			case 2:
				Logger.error(manager.logTag, "获取到订单号开始充值流程|");
				String serialNo = msg.getData().getString("serialno");
				String keyCode = msg.getData().getString("keycode");
				HashMap<String, String> req = manager.pendingOrders.get(keyCode);
				if (req != null) {
					String locationAmount = req.get("LA");
					manager.startPayment(serialNo, keyCode);
					return;
				}
				return;
			default:
		}
	}
}
