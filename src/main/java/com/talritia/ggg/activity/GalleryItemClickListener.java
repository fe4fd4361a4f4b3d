/*
 * Turns a tap on the looping lobby gallery into an opened ground list, with a click sound and a
 * slide-up transition.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.google.helper.SoundManager;

/**
 * Opens the ground list for the lobby icon tapped. SplashActivity.createIconViews tags the icons
 * 0 to 5, and icon tag t lists ground t + 1.
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	GalleryItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The looping adapter reports positions past the end of the list, and the modulo maps them
		// back: with six icons, position 13 is icon 1 and opens ground 2. views must be built and
		// non-empty before any tap arrives.
		int tag = (Integer) GGGApplication.views.get(position % GGGApplication.views.size()).getTag();
		SoundManager.getInstance().playSound(R.raw.click);
		Intent intent = new Intent(activity, GroundListActivity.class);
		intent.putExtra("groundId", tag + 1);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
	}
}
