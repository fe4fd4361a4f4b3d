/*
 * Static helpers that show a custom toast built from the toast layout with the given text; each
 * call creates a new Toast. show and showAtPosition use Toast.LENGTH_SHORT (0) and showLong uses
 * Toast.LENGTH_LONG (1). showAtPosition also pins the toast by gravity, with x and y as offsets.
 */
package com.google.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.talritia.ggg.R;

public final class ToastUtil {
	public static void show(final Context context, final String content) {
		final Toast toast = new Toast(context);
		final View view = View.inflate(context, R.layout.toast, null);
		final TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(content);
		toast.setView(view);
		toast.setDuration(0);
		toast.show();
	}

	public static void showLong(final Context context, final String content) {
		final Toast toast = new Toast(context);
		final View view = View.inflate(context, R.layout.toast, null);
		final TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(content);
		toast.setView(view);
		toast.setDuration(1);
		toast.show();
	}

	public static void showAtPosition(final Context context,
			final String content, final int x, final int y) {
		final Toast toast = new Toast(context);
		final View view = View.inflate(context, R.layout.toast, null);

		final TextView text = (TextView) view.findViewById(R.id.text);
		text.setText(content);

		toast.setView(view);
		toast.setDuration(0);
		// x and y are pixel offsets from the gravity's anchor.
		toast.setGravity(8388659, x, y);
		toast.show();

	}
}
