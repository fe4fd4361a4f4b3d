/*
 * Passes scroller callbacks on to a WheelView. Each scroll step is applied through doScroll, and
 * the wheel's offset is then clamped to one view height. Scroll start and end toggle the wheel's
 * scrolling flag and fire its notifications, and a fling that ends with more than one pixel of
 * offset is handed back to the scroller to animate.
 */
package com.talritia.lottery.view;

import com.google.fling.ScrollCallback;

final class WheelTouchListener implements ScrollCallback {

	final WheelView wheel;

	WheelTouchListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void onScrollBy(int pixels) {
		wheel.doScroll(pixels);

		int height = wheel.getHeight();
		// 偏移超过控件高度时停止滚动
		if (wheel.scrollOffset > height) {
			// Example: with a height of 200, an offset of 230 is cut to 200 and the scroller is
			// stopped.
			wheel.scrollOffset = height;
			wheel.scroller.stopScroll();
		} else if (wheel.scrollOffset < -height) {
			wheel.scrollOffset = -height;
			wheel.scroller.stopScroll();
		}
	}

	@Override
	public void onScrollStart() {
		wheel.scrolling = true;
		wheel.notifyScrollingStarted();
	}

	@Override
	public void onScrollEnd() {
		// The flag check sends the finished notification only once per started scroll; the offset
		// is reset and the wheel is redrawn either way.
		if (wheel.scrolling) {
			wheel.notifyScrollingFinished();
			wheel.scrolling = false;
		}
		wheel.scrollOffset = 0;
		wheel.invalidate();
	}

	@Override
	public void onFlingEnd() {
		// An offset of one pixel or less gets no further animation.
		if (Math.abs(wheel.scrollOffset) > 1) {
			wheel.scroller.animateScroll(wheel.scrollOffset, 0);
		}
	}
}
