/*
 * Lets FlingController handle drags itself; on a fling, it starts the controller's scroller from Y
 * 0 and begins the handler's step messages.
 */
package com.google.fling;

import android.view.GestureDetector;
import android.view.MotionEvent;

// consumes scrolls and starts a fling on the controller's scroller
final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FlingController controller;

    FlingGestureListener(final FlingController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                                  final float distanceX, final float distanceY) {
        return true;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
                                 final float velocityX, final float velocityY) {
        controller.scrollOffset = 0;
        // The velocity is negated, so a downward fling (positive velocityY) makes the scroller's Y
        // fall. The handler's offset-minus-Y deltas then come out positive, like a downward drag.
        controller.scroller.fling(0, controller.scrollOffset, 0, (int) -velocityY, 0, 0,
                -Integer.MAX_VALUE, Integer.MAX_VALUE);
        // 0 is the scroll message
        controller.postMessage(0);
        return true;
    }
}
