/*
 * Gives every screen a common base for tracking the foreground activity and for receiving SmartFox
 * events, with logTag set to the concrete screen's simple class name.
 */
package com.talritia.ggg.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.app.Logger;
import com.google.helper.AppContext;
import com.google.helper.CommonLoading;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;

/**
 * Base of the app's screens. It keeps AppContext.currentActivity on the screen in front and is the
 * SmartFox listener the screens register as. An event arrives at dispatch(event) and passes down
 * dispatch -> onEvent -> onSfsEvent; a screen overrides the one of these hooks it handles.
 */
public class BaseActivity extends Activity implements IEventListener {
	public final String logTag = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.currentActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// It is set again on resume, so returning to a screen from one above it points
		// AppContext.currentActivity back at that screen.
		AppContext.currentActivity = this;
	}

	@Override
	public void dispatch(BaseEvent event) {
		onEvent(event);
	}

	public void onEvent(BaseEvent event) {
		onSfsEvent(event);
	}

	/**
	 * Default handling of an event the screen passes on: the reply has arrived, so the loading
	 * indicator closes.
	 */
	public void onSfsEvent(BaseEvent event) {
		// A screen that overrides dispatch or onEvent without passing the event on never reaches
		// this line, and its loading indicator stays open.
		Logger.debug(logTag, "event passed to base: " + event.getType());
		CommonLoading.close();
	}
}
