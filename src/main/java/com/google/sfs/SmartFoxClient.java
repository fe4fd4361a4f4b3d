/*
 * SmartFox subclass that routes every send through sendRequest. sendRequest forwards the request
 * when connected; otherwise it starts a reconnect and keeps the request. The override of a replays
 * that kept request when a login event arrives, then passes every event on to the superclass.
 */
package com.google.sfs;

import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.AppContext;
import com.google.helper.CommonLoading;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.IRequest;

public final class SmartFoxClient extends SmartFox {
	private IRequest pendingRequest;
	private final String logTag = this.getClass().getSimpleName();
	
	public SmartFoxClient(){
		super((byte) 0);
	}

	/**
	 * The body is empty, so Java implicitly calls the superclass no-argument constructor.
	 */
	public SmartFoxClient(byte flag) {
	}
	
	@Override
	public final void a(final BaseEvent event) {
		if (!event.getType().equalsIgnoreCase("extensionResponse")) {
			if (event.getType().equalsIgnoreCase("login")) {
				if(null != pendingRequest){
					Logger.debug(logTag, "begin to send old sfs request");
					// The request is replayed with resend true, so the loading view is shown
					// again.
					sendRequest(pendingRequest, true);
					pendingRequest = null;
				}
			}
		}
		super.a(event);
	}
	
	// 放弃之前的请求，帅新sfs之后发送当前指令
	@Override
	public final void send(final IRequest request) {
		sendRequest(request, false);
	}

	private String lastCommand;
	
	public final void sendRequest(final IRequest request, boolean resend) {
		try {
			if (isConnected()) {
				if(resend){
					CommonLoading.show();
					if(request instanceof ExtensionRequest){
						// With resend true, an ExtensionRequest's c value is recorded in
						// lastCommand before sending.
						lastCommand = (request.getMessage().getContent()).getUtfString("c");
						Logger.debug(logTag, "begin to send sfs request: " + lastCommand);
					}
				}
				super.send(request);
			} else {
				if (GameUtils.isNetworkAvailable(AppContext.currentActivity)) {
					SFSController controller = SFSController.getInstance();
					controller.reconnect();
					// Only one request is held, so a later unsent request replaces an earlier one.
					// With no network, the request is dropped without notice.
					pendingRequest = request;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(logTag, "Send 失败" + e.getMessage());
		}
	}
}
