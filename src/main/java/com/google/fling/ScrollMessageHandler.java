/*
 * Advances the controller's Scroller once per message, reports the change in Y, and re-posts the
 * same message code until the scroller finishes.
 */
package com.google.fling;

import android.os.Handler;
import android.os.Message;

final class ScrollMessageHandler extends Handler {
    final FlingController controller;

    ScrollMessageHandler(final FlingController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(final Message message) {
        controller.scroller.computeScrollOffset();
        final int y = controller.scroller.getCurrY();
        // The delta is the previous Y minus the current Y: an offset of 0 and a Y of 30 give -30.
        final int diff = controller.scrollOffset - y;
        controller.scrollOffset = y;
        if (diff != 0) {
            controller.callback.onScrollBy(diff);
        }

        // Reaching the final Y force-finishes the scroller. A finished message 0 then calls
        // finishFling, which posts message 1, and handling that message calls endScroll.
        if (Math.abs(y - controller.scroller.getFinalY()) <= 0) {
            controller.scroller.getFinalY();
            controller.scroller.forceFinished(true);
        }
        if (!controller.scroller.isFinished()) {
            controller.handler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            // 0 is the scroll message
            controller.finishFling();
        } else {
            controller.endScroll();
        }
    }
}
