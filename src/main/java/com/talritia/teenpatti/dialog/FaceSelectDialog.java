/*
 * A nine-cell avatar picker that reports the chosen face back to PersonInfoActivity. The
 * constructor inflates the layout, registers the dialog as click listener on all nine face views,
 * sizes the panel from the given root size and keeps the caller's current face. An accepted tap
 * builds a Message with what 2 and an int "face" extra, posts it to the activity's messageHandler
 * and dismisses the dialog. The choice is therefore applied by that handler, not here.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.helper.SoundManager;
import com.talritia.ggg.activity.PersonInfoActivity;
import com.talritia.teenpatti.R;

public final class FaceSelectDialog extends Dialog implements View.OnClickListener {
	/**
	 * The face number passed in by the caller; the ninth cell sends this value back instead of a
	 * number of its own.
	 */
	private int currentFace = 0;
	private final int width;
	private final int height;

	private LinearLayout panel;
	private final ImageView face1;
	private final ImageView face2;
	private final ImageView face3;
	private final ImageView face4;
	private final ImageView face5;
	private final ImageView face6;
	private final ImageView face7;
	private final ImageView face8;
	private final ImageView face9;
	private final View contentView;
	/**
	 * The host that receives the choice. The constructor casts the given Context to this type, so
	 * any other Context type throws ClassCastException.
	 */
	private final PersonInfoActivity activity;
	private long lastClickTime = 0;

	public FaceSelectDialog(Context context, int rootWidth, int rootHeight,
			int face) {
		super(context, R.style.dialog);
		this.width = rootWidth;
		this.height = rootHeight;
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.dialog_face_select, null);
		this.face1 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face1);
		this.face2 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face2);
		this.face3 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face3);
		this.face4 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face4);
		this.face5 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face5);
		this.face6 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face6);
		this.face7 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face7);
		this.face8 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face8);
		this.face9 = (ImageView) contentView
				.findViewById(R.id.dialog_face_select_face9);

		this.face1.setOnClickListener(this);
		this.face2.setOnClickListener(this);
		this.face3.setOnClickListener(this);
		this.face4.setOnClickListener(this);
		this.face5.setOnClickListener(this);
		this.face6.setOnClickListener(this);
		this.face7.setOnClickListener(this);
		this.face8.setOnClickListener(this);
		this.face9.setOnClickListener(this);

		this.setContentView(contentView);
		this.panel = (LinearLayout) contentView
				.findViewById(R.id.dialog_face_select_panel);
		// The panel is made 20 px narrower and 20 px shorter than the given root size, so a root
		// of 800 by 480 gives a panel of 780 by 460.
		this.panel.getLayoutParams().width = this.width - 20;
		this.panel.getLayoutParams().height = this.height - 20;
		this.currentFace = face;
		activity = (PersonInfoActivity) context;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		// A tap within one second of the last accepted one is dropped and plays no sound.
		if (now - lastClickTime < 1000) {
			return;
		}
		lastClickTime = now;

		SoundManager.getInstance().playSound(R.raw.fb_mp3_button_click);

		// getData creates the Bundle on first use, so putInt below needs no setup. Cells one to
		// eight map to faces 1 to 8.
		Message msg = new Message();
		msg.what = 2;

		switch (v.getId()) {
		case R.id.dialog_face_select_face1:
			msg.getData().putInt("face", 1);
			break;
		case R.id.dialog_face_select_face2:
			msg.getData().putInt("face", 2);
			break;
		case R.id.dialog_face_select_face3:
			msg.getData().putInt("face", 3);
			break;
		case R.id.dialog_face_select_face4:
			msg.getData().putInt("face", 4);
			break;
		case R.id.dialog_face_select_face5:
			msg.getData().putInt("face", 5);
			break;
		case R.id.dialog_face_select_face6:
			msg.getData().putInt("face", 6);
			break;
		case R.id.dialog_face_select_face7:
			msg.getData().putInt("face", 7);
			break;
		case R.id.dialog_face_select_face8:
			msg.getData().putInt("face", 8);
			break;
		case R.id.dialog_face_select_face9:
			// The ninth cell reports the face given to the constructor, so the message carries the
			// caller's current face.
			msg.getData().putInt("face", this.currentFace);
			break;
		}

		// The message is only queued here; the dialog dismisses right away without waiting for the
		// activity to handle it.
		activity.messageHandler.sendMessage(msg);
		this.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}
}
