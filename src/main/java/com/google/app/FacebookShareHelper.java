/*
 * Shares a titled link to Facebook from an Activity. share stores the Activity in the lazily
 * created single instance and builds a ShareDialog bound to a new CallbackManager and the shared
 * ShareCallback. It then shows the dialog, or posts through ShareApi when the dialog can't display
 * link content. ShareCallback reads the stored context for its toasts, so results appear against
 * the last Activity passed in.
 */
package com.google.app;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

public final class FacebookShareHelper {
	
    private static FacebookShareHelper instance;
	
	Context context;
	
	private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private boolean canShowPhoto;
    private boolean canShowLink;
    
    /**
     * Created once per helper and reused by both the dialog path and the ShareApi path.
     */
    private FacebookCallback<Sharer.Result> callback = new ShareCallback(this);
    
    public static FacebookShareHelper getInstance() {
        if (instance == null) {
        	instance = new FacebookShareHelper();
        }
        return instance;
    }

    private FacebookShareHelper() {
    }
    
    /**
	 * 分享链接至Facebook
	 * @param ctx 当前Activity
	 * @param contentTitle 标题
	 * @param contentDescription 描述
	 */
	public final void share(Context ctx, String contentTitle, String contentDescription) {
        // ctx must be an Activity, since it is cast when the dialog is built; a new
        // CallbackManager and a new ShareDialog are created on every call.
        context = ctx;
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog((Activity) context);
        shareDialog.registerCallback(callbackManager, callback);
        canShowLink = ShareDialog.canShow(ShareLinkContent.class);
        canShowPhoto = ShareDialog.canShow(SharePhotoContent.class);
        ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle(contentTitle).
        		setContentDescription(contentDescription).setContentUrl(Uri.parse(GameConfig.shareUrl)).build();
        if (canShowLink) {
            shareDialog.show(content);
        }else {
        	ShareApi.share(content, callback);
        }
	}

}
