// Stand-in for the Facebook SDK's com.facebook.share.ShareApi: posts nothing anywhere and reports the share done to its callback.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.internal.FacebookStubSettings;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {
	private static int postCount;

	private ShareApi() {
	}

	/** Reports done on the main thread, with a new post id. */
	public static void share(ShareLinkContent content, final FacebookCallback<Sharer.Result> callback) {
		// Always succeeds, sending nothing; the SDK's ShareApi posts through the Graph API and may
		// fail.
		final Sharer.Result result = new Sharer.Result(nextPostId());
		FacebookStubSettings.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(result);
				}
			}
		});
	}

	public static synchronized String nextPostId() {
		postCount++;
		return "stub-post-" + postCount;
	}
}
