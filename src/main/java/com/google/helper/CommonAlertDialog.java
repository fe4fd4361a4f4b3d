/*
 * Shows one shared three-icon alert. show stores the message, icon ids and listeners in static
 * fields and queues code 0x200 with a 10 ms delay, and AlertHandler applies them on the main
 * thread. close drops any queued show and dismisses the dialog. Calls made before the message runs
 * overwrite the stored values, so the last one wins.
 */
package com.google.helper;

import android.os.Message;
import android.view.View;

import com.google.app.Logger;
import com.google.ui.BaseDialog;

public final class CommonAlertDialog
{
	private static String logTag = "CommonAlertDialog";
	public static String message = "";
	private static AlertHandler handler = new AlertHandler( );
	static int titleResId;
	static int messageResId;
	static int buttonResId;
	static View.OnClickListener firstListener;
	static View.OnClickListener secondListener;
	static View.OnClickListener thirdListener;
	public static BaseDialog dialog;

	public static void close( )
	{
		Logger.debug( logTag, "CommonAlertDialog close" );
		if ( handler.hasMessages( 0x200 ) )
			handler.removeMessages( 0x200 );

		try {
			if ( dialog != null && dialog.isShowing( ) )
			{
				dialog.dismiss( );
				dialog = null;
			}
		} catch ( Exception e ) {
			dialog = null;
		}
	}

	public static void show( String msg, int id1 , int id2 , int id3 ,View.OnClickListener onclick1, View.OnClickListener onclick2, View.OnClickListener onclick3)
	{
		Logger.debug( logTag, "CommonAlertDialog start" );
		try
		{
			message = msg;
			firstListener = onclick1;
			secondListener=onclick2;
			thirdListener=onclick3;
			titleResId=id1;
			messageResId=id2;
			buttonResId=id3;

			Message message = new Message( );
			message.what = 0x200;
			handler.sendMessageDelayed( message ,10);
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
	}
	
	
	public static BaseDialog getOrCreateDialog( )
	{
		if ( dialog == null )
		{
			dialog = new BaseDialog( AppContext.currentActivity );
		}
		else if ( dialog.getContext( ) != AppContext.currentActivity )
		{
			// A dialog built for another activity is dismissed and replaced by one for the current
			// activity; the finally block creates the replacement even if dismiss throws.
			Logger.error( logTag, "leak..." );

			try
			{
				dialog.dismiss( );
				dialog = null;
			}
			catch ( Exception e )
			{
			}
			finally
			{
				dialog = new BaseDialog( AppContext.currentActivity );
			}
		}
		return dialog;
	}
}
