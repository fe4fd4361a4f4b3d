// Stand-in for the Facebook SDK's com.facebook.share.widget.LikeView: a FrameLayout holding a "Like" label that toggles when tapped (no network).
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LikeView extends FrameLayout {

	public enum Style {
		BUTTON
	}

	public enum ObjectType {
		PAGE
	}

	private final TextView label;
	private Style likeViewStyle = Style.BUTTON;
	private String objectId;
	private ObjectType objectType;
	private boolean liked;

	public LikeView(Context context) {
		this(context, null);
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		addView(label, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (objectId != null) {
					// Toggles only locally, and only once an object is set; the SDK's view records
					// the like with Facebook.
					liked = !liked;
					updateLabel();
				}
			}
		});
		updateLabel();
	}

	public void setLikeViewStyle(Style likeViewStyle) {
		this.likeViewStyle = likeViewStyle;
		updateLabel();
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
		if (!objectId.equals(this.objectId)) {
			liked = false;
		}
		this.objectId = objectId;
		this.objectType = objectType;
		updateLabel();
	}

	private void updateLabel() {
		label.setText(liked ? "Liked" : "Like");
	}
}
