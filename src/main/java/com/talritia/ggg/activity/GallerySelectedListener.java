/*
 * Pulses the centred gallery icon whenever the selection changes.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talritia.ggg.GGGApplication;

/**
 * Gives the icon that comes to the centre of the lobby gallery the same pulse that
 * MainActivityHandler message 43 gives the centre icon on entry.
 */
final class GallerySelectedListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	GallerySelectedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Before MainActivity has an animator, selection changes do nothing.
		if (activity.animator != null) {
			// Type 3 is set before every pulse, so a change to interpolatorType made elsewhere
			// does not carry into this pulse.
			activity.animator.interpolatorType = 3;
			activity.animator.pulse(GGGApplication.views.get(position % GGGApplication.views.size()));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
