/*
 * Shows one shared loading spinner through LoadingHandler. show clears pending messages, then
 * queues the show at 10 ms and a timeout at 35 s; close cancels both and dismisses the dialog.
 */
package com.google.helper;

import com.google.app.Logger;
import com.google.ui.LoadingDialog;
import com.talritia.ggg.GGGApplication;

public final class CommonLoading
{
	public static String loadingText = "Loading...";
	private static LoadingHandler handler = new LoadingHandler( );
	private static String logTag = "CommonLoading";
	static LoadingDialog dialog;

	public static void close( )
	{
		// Also resets loadingText to a string resource on every close.
		loadingText = GGGApplication.getInstance().getString( 2131099772 );
		Logger.debug( logTag, "CommonLoading close in " + AppContext.currentActivity.getClass( ).getSimpleName( ) );
		// Removing all pending messages here keeps the 35 s timeout from firing after a normal
		// close.
		handler.removeCallbacksAndMessages( null );
		if ( dialog != null && dialog.isShowing( ) )
		{
			dialog.dismiss( );
			dialog = null;
		}
	}

	public static void show( )
	{
		Logger.debug( logTag, "CommonLoadingLoading start" );
		try
		{
			handler.removeCallbacksAndMessages( null );
			handler.sendEmptyMessageDelayed( 0x200 , 10); // 显示loading
			handler.sendEmptyMessageDelayed( 0x201, 35 * 1000 ); // 关闭loading
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
	}
	
	public static LoadingDialog getOrCreateDialog()
	{
		if ( dialog == null )
		{
			dialog = new LoadingDialog( AppContext.currentActivity );
		}

		return dialog;
	}
}
