/*
 * Turns vertical touch drags and flings into integer scroll deltas for a ScrollCallback. Drags are
 * reported straight from ACTION_MOVE, while flings and animateScroll drive a Scroller that
 * ScrollMessageHandler steps one message at a time. Message 0 repeats until the scroller finishes,
 * then finishFling posts message 1, whose handling calls endScroll. A callback therefore sees
 * onScrollStart, the onScrollBy calls, onFlingEnd and then onScrollEnd.
 */
package com.google.fling;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Helper for handling touch events and flings.
 */
public final class FlingController {
    /**
     * These are the message codes. FlingGestureListener and ScrollMessageHandler test the literal
     * 0, so scrollMessage must stay 0.
     */
    private final int scrollMessage = 0;
    private final int flingMessage = 1;

    private boolean scrolling;

    /**
     * Holds the last scroller Y already reported. It is reset to 0 before each scroller run,
     * because every run starts at Y 0.
     */
    int scrollOffset;

    /**
     * The handler is built during field initialization on the constructing thread, so that thread
     * needs a Looper.
     */
    final Handler handler = new ScrollMessageHandler(this);

    private final Context context;
    private final GestureDetector gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(
            this);
    Scroller scroller;
    final ScrollCallback callback;
    private float lastY;

    public FlingController(final Context context, final ScrollCallback callback) {
        // Field initializers run before this body, so gestureListener is already set when the
        // detector is built.
        this.gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.callback = callback;
        this.context = context;
    }

    public final void animateScroll(final int delta, final int velocity) {
        scroller.forceFinished(true);
        this.scrollOffset = 0;
        // A nonzero velocity is used directly as the duration in milliseconds; 0 falls back to 400
        // ms.
        int duration = velocity != 0 ? velocity : 400;
        this.scroller.startScroll(0, 0, 0, delta, duration);
        postMessage(scrollMessage);
        beginScroll();
    }

    /**
     * This only ends the scroller. The next pending message sees it finished and still chains on
     * to onFlingEnd and onScrollEnd.
     */
    public final void stopScroll() {
        scroller.forceFinished(true);
    }

    @SuppressWarnings("deprecation")
    public final boolean handleTouch(final MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final int delta = (int) (evt.getY() - lastY);
                if (delta != 0) {
                    beginScroll();
                    callback.onScrollBy(delta);
                    lastY = evt.getY();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = evt.getY();
                // A touch down stops any running animation and drops queued steps, so the finger
                // takes over.
                scroller.forceFinished(true);
                clearMessages();
                break;
            default:
        }
        // An UP that the detector does not handle, such as one with no fling, still ends the
        // gesture through finishFling.
        if (!gestureDetector.onTouchEvent(evt) && evt.getAction() == MotionEvent.ACTION_UP) {
            finishFling();
        }
        return true;
    }

    void postMessage(final int what) {
        // Both codes are cleared first so that only one message chain stays alive.
        clearMessages();
        handler.sendEmptyMessage(what);
    }

    private void clearMessages() {
        handler.removeMessages(scrollMessage);
        handler.removeMessages(flingMessage);
    }

    final void finishFling() {
        callback.onFlingEnd();
        postMessage(flingMessage);
    }

    /**
     * Calls {@link ScrollCallback#onScrollStart()}.
     */
    private void beginScroll() {
        if (!scrolling) {
            scrolling = true;
            callback.onScrollStart();
        }
    }

    /**
     * Calls {@link ScrollCallback#onScrollEnd()}.
     */
    final void endScroll() {
        if (scrolling) {
            callback.onScrollEnd();
            scrolling = false;
        }
    }

}
