/*
 * Interpolator easing from 0 to 1 along a half cosine, slow at both ends and fastest in the
 * middle, with input 0.5 mapping to 0.5.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class MyAccDecInterpolator implements Interpolator {

    public MyAccDecInterpolator() {
    }

    public MyAccDecInterpolator(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return (float)(Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
    }
}
