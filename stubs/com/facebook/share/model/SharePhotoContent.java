// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent (only its class is named: photo shares are not offered).
package com.facebook.share.model;

public final class SharePhotoContent {
	private SharePhotoContent() {
	}
}
