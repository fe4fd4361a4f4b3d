/*
 * A shared instance from getInstance plays short effects through a one-stream SoundPool and one
 * background track through MediaPlayer. init must receive a Context before loadSound does
 * anything; it builds the pool once and derives a default volume ratio from the music stream.
 * loadSound maps resource ids to pool ids, and playSound plays only ids found in that map. Volumes
 * come from the Setting percent strings when present, or else from the default ratio. playMusic
 * only prepares the track; startLoopingMusic or resumeMusic starts it, and both do nothing while
 * soundEnabled is false.
 */
package com.google.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.google.app.Logger;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.Setting;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class SoundManager
{
	/**
	 * 播放音量管理。
	 */
	public AudioManager mgr = null;
	private static SoundManager instance;
	public int musicResId;
	private Context context;
	/**
	 * 背景音乐播放器
	 */
	private MediaPlayer musicPlayer;
	/**
	 * 声音播放器。
	 */
	private SoundPool soundPool = null;
	/**
	 * 所有音效文件ID及其适应SoundPlayer的ID。
	 */
	private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>( );
	/**
	 * 是否允许播放音效。
	 */
	public boolean soundEnabled = true;

	/**
	 * 获得实例
	 */
	public static SoundManager getInstance( )
	{
		if ( instance == null )
			instance = new SoundManager( );
		return instance;
	}

	public void loadSound( int resourceId )
	{
		if ( soundPool == null )
			return;
		if ( !soundIds.containsKey( resourceId ) )
		{
			// A return of 0 means the load failed, so nothing is recorded; an id already in the
			// map is not loaded twice.
			int soundId = soundPool.load( context, resourceId, 0 );
			if ( soundId != 0 )
			{
				Logger.info( "soundPool ID", soundId + "" );
				soundIds.put( resourceId, soundId );
			}
		}
	}

	public void playMusic( )
	{
		// 如果音乐播放器为空或者音乐ID不一致，则进行配置。
		if ( musicPlayer == null || musicResId != 2131034112 )
		{
			// 释放音乐播放器。
			stopMusic( );
			// 配置音乐。
			musicPlayer = MediaPlayer.create( context, 2131034112 );
			// Only one track resource is used; while this player exists with that id, repeat calls
			// keep it and its playback position.
			musicResId = 2131034112;
		}
	}


	
	/**
	 * 暂停背景音乐。
	 */
	public void pauseMusic( )
	{
		if ( musicPlayer != null )
		{
			musicPlayer.pause( );
		}
	}

	/**
	 * 播放一次声音。
	 */
	public void playSound( int resourceId )
	{
		// 若允许播放声音
		if ( soundEnabled )
		{
			// A missing pool is built here from the current activity, but the id still needs an
			// earlier loadSound, otherwise the call returns.
			if ( soundPool == null )
				init( AppContext.currentActivity );
			// 若声音池子不为空并且已经加载声音资源。
			if ( soundPool == null || !soundIds.containsKey( resourceId ) )
				return;

			Setting setting = null;
			if ( DataManager.getInstance() != null )
				setting = DataManager.getInstance( ).getSetting( );
			
			int soundpoolId = soundIds.get( resourceId );
			Logger.info("播放声音ID:"+resourceId,"soundpoolId:"+soundpoolId);
			if ( setting == null || setting.getEffect() == null || setting.getEffect().equals("") )
			{
				soundPool.play( soundpoolId, volumeRatio, volumeRatio, 1, 0, 1.0f );
			}
			else
			{
				// Setting stores effect as a percent string, so "80" plays at 0.8 on both
				// channels.
				soundPool.play( soundpoolId, Float.valueOf( setting.getEffect() )/100, Float.valueOf( setting.getEffect() )/100, 1, 0, 1.0f );
			}
		}
	}

	/**
	 * 开始循环播放背景音乐。
	 */
	public void startLoopingMusic( )
	{
		if ( musicPlayer != null && soundEnabled )
		{
			musicPlayer.setLooping( true );
			Setting setting = null;
			if ( DataManager.getInstance() != null )
				setting = DataManager.getInstance( ).getSetting( );
			if ( setting == null || setting.getVolume() == null || setting.getVolume().equals("") )
			{
				setMusicVolume( volumeRatio, volumeRatio );
			}
			else
			{
				setMusicVolume( Float.valueOf( setting.getVolume() )/100, Float.valueOf( setting.getVolume() )/100 );
			}
			musicPlayer.start( );
		}
	}

	/**
	 * 初始化当前管理类。
	 */
	public void init( Context c )
	{
		context = c;
		try
		{
			if ( soundPool == null )
			{
				soundPool = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );
			}
		}
		catch ( Exception e )
		{
		}
		if ( context != null )
		{
			mgr = (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );
			currentVolume = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
			maxVolume = mgr.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
			// currentVolume is an int and maxVolume a float, so this divides as floats: 7 of 15
			// gives about 0.467.
			volumeRatio = currentVolume / maxVolume;
		}
	}
	
	public float maxVolume;

	public float volumeRatio;
	
	private int currentVolume;
	public int soundLevel;


	/**
	 * 释放所有声音资源。
	 */
	public void releaseSoundPool( )
	{
		if ( soundPool != null )
		{
			soundPool.release( );
			// The id map is cleared along with the pool, so playSound returns for every id until
			// ids are loaded again.
			soundIds.clear( );
		}
	}

	/**
	 * 结束播放背景音乐
	 */
	public void stopMusic( )
	{
		if ( musicPlayer != null )
		{
			musicPlayer.stop( );
			musicPlayer.release( );
			// Setting it to null makes pauseMusic, resumeMusic and setMusicVolume do nothing until
			// playMusic builds a new player.
			musicPlayer = null;
		}
	}

	/**
	 * 设置音量
	 */
	public void setMusicVolume( float left, float right )
	{
		if ( musicPlayer != null )
		{
			musicPlayer.setVolume( left, right );
		}
	}

	/**
	 * 继续播放背景音乐
	 */
	public void resumeMusic( )
	{
		if ( musicPlayer != null && soundEnabled )
		{
			musicPlayer.start( );
		}
	}

}
