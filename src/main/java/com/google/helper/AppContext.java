/*
 * Static slot for the current Activity, read by the dialog and sound helpers.
 */
package com.google.helper;

import android.app.Activity;

public final class AppContext
{
	/**
	 * 用于获取当前正在显示的Activity
	 */
	public static Activity currentActivity;
	
}
