/*
 * Loads thirty sound resources into SoundManager one by one in array order. Only then does it
 * start the global music and its looping, so music begins after every load call has returned.
 */
package com.talritia.ggg.activity;

import com.google.helper.SoundManager;

/**
 * 预加载音效文件任务
 */
final class SplashPreloadRunnable implements Runnable {
	final SplashActivity activity;

	SplashPreloadRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The same SoundManager instance serves both the loading and the music calls.
		SoundManager sm = SoundManager.getInstance();
		
		int[] soundIds = new int[] { 
			2131034116, 2131034121, 2131034136, 2131034141, 2131034114,
			2131034117, 2131034122, 2131034137, 2131034115, 2131034118,
			2131034133, 2131034138, 2131034119, 2131034134, 2131034139,
			2131034124, 2131034142, 2131034120, 2131034135, 2131034140,
			2131034125, 2131034126, 2131034127, 2131034128, 2131034129,
			2131034130, 2131034131, 2131034132, 2131034123, 2131034113
		};
		
		for (int i = 0; i < soundIds.length; i++) {
			sm.loadSound(soundIds[i]);
		}
		
		// 开启全局音乐
		SoundManager.getInstance().playMusic();
		SoundManager.getInstance().startLoopingMusic();
	}
}
