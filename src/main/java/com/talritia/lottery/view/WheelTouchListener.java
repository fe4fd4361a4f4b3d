package com.talritia.lottery.view;

import com.google.fling.f;

final class WheelTouchListener implements f {

	final WheelView wheel;

	WheelTouchListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void a(int pixels) {
		wheel.doScroll(pixels);

		int height = wheel.getHeight();
		// 偏移超过控件高度时停止滚动
		if (wheel.scrollOffset > height) {
			wheel.scrollOffset = height;
			wheel.scroller.a();
		} else if (wheel.scrollOffset < -height) {
			wheel.scrollOffset = -height;
			wheel.scroller.a();
		}
	}

	@Override
	public void a() {
		wheel.scrolling = true;
		wheel.notifyScrollingStarted();
	}

	@Override
	public void b() {
		if (wheel.scrolling) {
			wheel.notifyScrollingFinished();
			wheel.scrolling = false;
		}
		// scrollOffset is reset to zero in every case, but the finished notification fires only
		// while scrolling was flagged.
		wheel.scrollOffset = 0;
		wheel.invalidate();
	}

	@Override
	public void c() {
		if (Math.abs(wheel.scrollOffset) > 1) {
			wheel.scroller.a(wheel.scrollOffset, 0);
		}
	}
}
