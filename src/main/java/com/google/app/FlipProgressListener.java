/*
 * Callback that FlipAnimation invokes on each frame with its interpolated time.
 */
package com.google.app;

public interface FlipProgressListener {
	public abstract void onProgress(float progress);
}
