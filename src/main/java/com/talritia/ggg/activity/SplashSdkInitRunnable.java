/*
 * Calls BitmapCache.getInstance only for what it does on first use; the returned cache is
 * discarded.
 */
package com.talritia.ggg.activity;

import com.google.cache.BitmapCache;

/**
 * 初始化图片缓存任务
 */
final class SplashSdkInitRunnable implements Runnable {
	final SplashActivity activity;

	SplashSdkInitRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BitmapCache.getInstance(); // 加载图片缓存
	}
	
}
