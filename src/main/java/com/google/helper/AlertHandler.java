/*
 * Runs on the main thread and, when message 0x200 arrives, turns the values CommonAlertDialog.show
 * stored in static fields into a shown dialog; other message codes are ignored.
 */
package com.google.helper;

import android.os.Handler;
import android.os.Message;

import com.google.app.Logger;

final class AlertHandler extends Handler
{
	private final String logTag = getClass( ).getSimpleName( );

	public AlertHandler( )
	{
		// Needs AppContext.currentActivity set when this is built, which happens when
		// CommonAlertDialog is first loaded.
		super( AppContext.currentActivity.getMainLooper( ) );
	}

	@Override
	public final void handleMessage( Message msg )
	{
		try
		{
			if ( msg.what == 0x200 )
			{
				CommonAlertDialog.dialog = CommonAlertDialog.getOrCreateDialog( );
				// If a dialog is already showing, this request is dropped and the newly stored
				// values go unused.
				if ( CommonAlertDialog.dialog == null || CommonAlertDialog.dialog.isShowing( ) )
					return;
				Logger.debug( logTag, "CommonAlertDialog show." );
				// Icons are set only for ids above 0 and listeners only when non-null, so on a
				// reused dialog a 0 or a null keeps the earlier setting.
				if ( CommonAlertDialog.titleResId > 0 )
				{
					CommonAlertDialog.dialog.setLeftIcon( CommonAlertDialog.titleResId );
				}
				if ( CommonAlertDialog.messageResId > 0 )
				{
					CommonAlertDialog.dialog.setRightIcon( CommonAlertDialog.messageResId );
				}
				if ( CommonAlertDialog.buttonResId > 0 )
				{
					CommonAlertDialog.dialog.setBottomIcon( CommonAlertDialog.buttonResId );
				}
				if ( CommonAlertDialog.firstListener != null )
				{
					CommonAlertDialog.dialog.setLeftIconListener( CommonAlertDialog.firstListener );
				}
				if ( CommonAlertDialog.secondListener != null )
				{
					CommonAlertDialog.dialog.setRightIconListener( CommonAlertDialog.secondListener );
				}
				if ( CommonAlertDialog.thirdListener != null )
				{
					CommonAlertDialog.dialog.setBottomIconListener( CommonAlertDialog.thirdListener );
				}
				CommonAlertDialog.dialog.setMessage( CommonAlertDialog.message );
				CommonAlertDialog.dialog.setCancelable( false );
				CommonAlertDialog.dialog.setCanceledOnTouchOutside( false );
				CommonAlertDialog.dialog.show( );
			}
		} catch ( Exception e ) {
			e.printStackTrace( );
		}
	}
}
