/*
 * Same half-cosine ease as the platform's accelerate-decelerate curve: input 0 gives cos(π)/2 +
 * 0.5 = 0, and input 1 gives cos(2π)/2 + 0.5 = 1.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class MyAccelerateDecelerateInterpolator implements Interpolator {

    public MyAccelerateDecelerateInterpolator() {
    }

    public MyAccelerateDecelerateInterpolator(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return (float)(Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
