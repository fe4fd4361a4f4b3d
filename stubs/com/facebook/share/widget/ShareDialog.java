// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: shows nothing and reports a link share done to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.FacebookStubSettings;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
	private final Activity activity;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		// The callbackManager is ignored and the result is posted directly; the SDK routes it
		// through onActivityResult into callbackManager.
		this.callback = callback;
	}

	/** Only link shares can be shown (the photo dialog needs the Facebook app). */
	public static boolean canShow(Class<?> contentType) {
		return ShareLinkContent.class.equals(contentType);
	}

	/** Reports done on the main thread, with a new post id. */
	public void show(ShareLinkContent content) {
		final FacebookCallback<Sharer.Result> target = callback;
		final Sharer.Result result = new Sharer.Result(ShareApi.nextPostId());
		FacebookStubSettings.post(new Runnable() {
			@Override
			public void run() {
				if (target != null && !activity.isFinishing()) {
					target.onSuccess(result);
				}
			}
		});
	}
}
