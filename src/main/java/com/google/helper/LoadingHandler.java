/*
 * Main-thread handler for CommonLoading. Code 0x200 builds or reuses the spinner dialog and shows
 * it unless it is already showing. Code 0x201, the 35 s timeout, acts only if the spinner is still
 * showing.
 */
package com.google.helper;

import android.os.Handler;
import android.os.Message;

import com.google.app.Logger;
import com.google.ui.ToastUtil;
import com.talritia.ggg.GGGApplication;

import java.lang.reflect.Field;

import sfs2x.client.SmartFox;

final class LoadingHandler extends Handler
{
	private final String logTag = getClass( ).getSimpleName( );

	public LoadingHandler( )
	{
		super( AppContext.currentActivity.getMainLooper( ) );
	}

	@Override
	public final void handleMessage( Message msg )
	{
		try
		{
			if ( msg.what == 0x200 )
			{
				CommonLoading.dialog = CommonLoading.getOrCreateDialog( );
				if ( CommonLoading.dialog == null || CommonLoading.dialog.isShowing( ) )
					return;
				Logger.debug( logTag, "LoadingDialog show." );
				CommonLoading.dialog.setCancelable(false);
				CommonLoading.dialog.setCanceledOnTouchOutside( false );
				CommonLoading.dialog.startSpinner( );
				CommonLoading.dialog.show( );
			}
			else if ( msg.what == 0x201 )
			{
				if ( CommonLoading.dialog != null && CommonLoading.dialog.isShowing( ) )
				{
					// On timeout a long toast is shown, the connection held by
					// GGGApplication.analyticsHelper is dropped, and the spinner is closed.
					ToastUtil.showLong( AppContext.currentActivity, AppContext.currentActivity.getString( 2131099790 ) );
					// When b_2() returns true, the boolean field e declared by SmartFox is set to
					// false on analyticsHelper through reflection instead of calling disconnect; a
					// failure there is only logged.
					if ( GGGApplication.analyticsHelper.b_2( ) )
					{
						try
						{
							Logger.error( logTag, "SFS正在连接，强制取消连接尝试。" );
							Field field = SmartFox.class.getDeclaredField( "e" );
							field.setAccessible( true );
							field.setBoolean( GGGApplication.analyticsHelper, false );
						}
						catch ( Exception exception )
						{
							Logger.error( logTag, exception.getMessage( ) );
							exception.printStackTrace( );
						}
					}
					else
					{
						try
						{
							// disconnect runs only when already connected, and any exception is
							// logged, so CommonLoading.close still runs.
							if ( GGGApplication.analyticsHelper.isConnected( ) )
								GGGApplication.analyticsHelper.disconnect( );
						}
						catch ( NullPointerException ex )
						{
							Logger.error( logTag, ex.getMessage( ) );
						}
						catch(Exception exc)
						{
							Logger.error( logTag, exc.getMessage( ) );
						}
					}
					CommonLoading.close( );
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace( );
		}
	}
}
