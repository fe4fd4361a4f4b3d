/*
 * Builds an ObjectAnimator that moves a view along a parabola from (x1, y1) to (x2, y2) by
 * animating translationX and translationY over 1500 ms. createParabolaAnimator picks a third point
 * from the direction of travel and fits y = a·x² + b·x + c through the three points. It stores a,
 * b and c in the fields, then emits one X keyframe per pixel of horizontal distance with a
 * matching Y keyframe taken from the curve. Each call overwrites the stored coefficients and
 * frameCount.
 */
package com.talritia.lottery.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Log;
import android.view.View;

import com.google.app.Logger;

public final class ArcAnimationBuilder {

    /**
     * Overwritten with the pixel distance |x2 - x1| by each call that builds keyframes, and used
     * as the keyframe count.
     */
    int frameCount = 300;

    float b;
    float c;

    /**
     * After a call this holds a, the x² coefficient of the fitted curve, while b and c hold the
     * linear and constant terms used for the Y keyframes.
     */
    float quadCoeff = -0.013333334f;

    public ObjectAnimator createParabolaAnimator(View view, float x1, float x2,
            float y1, float y2) {
        // 计算抛物线的第三个点
        float dif = (x2 - x1) / 3 * 4;
        float x3 = dif;
        float y3 = y1;
        // Example: x1=0, y1=100, x2=300, y2=0 gives x3 = 300/3*4 + 0 = 400 and y3 = 100, so the
        // start and the third point sit at equal height and the curve's axis falls at x = 200.
        if (x2 > x1 && y2 < y1) {
            x3 = (x2 - x1) / 3 * 4 + x1;
        } else if (x2 < x1 && y2 < y1) {
            x3 = x1 - (x1 - x2) / 3 * 4;
        } else if (x1 == x2) {// 图片正上方移动到正下方
            x3 = x1;
            y3 = Math.abs(y2 - y1) / 2;
        } else if (y1 == y2) {
            x3 = (x1 + x2) / 2;
            y3 = y1 / 2;
        }
        else if (x2 > x1 && y2 > y1) {
            x3 = x2 - (x2 - x1) / 3 * 4;
            y3 = y2;
        } else if (x2 < x1 && y2 > y1) {
            x3 = (x2 - x1) / 3 * 4 + x2;
            y3 = y2;
        }

        Logger.error("计算曲线三点坐标x1,y1", x1 + "~" + y1);
        Logger.error("计算曲线三点坐标x2,y2", x2 + "~" + y2);
        Logger.error("计算曲线三点坐标x3,y3", x3 + "~" + y3);
        // A vertical move returns a straight two-value animator here, because the fit below
        // divides by x1 - x2 and the keyframe count |x2 - x1| would be zero.
        if (x1 == x2) {
            return ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("translationY", y1, y2),
                    PropertyValuesHolder.ofFloat("translationX", x1, x2)).setDuration(1500);
        }
        float[] abc = new float[3];
        // Solves the three-point system for a, b and c; the example points (0,100), (300,0) and
        // (400,100) give a = 1/300, b = -4/3 and c = 100.
        abc[0] = (y3 * (x1 - x2) + (y1 * (x2 - x3) + y2 * (x3 - x1)))
                / (x3 * x3 * (x1 - x2) + (x1 * x1 * (x2 - x3) + x2 * x2
                        * (x3 - x1)));
        abc[1] = (y1 - y2) / (x1 - x2) - (x1 + x2) * abc[0];
        abc[2] = y1 - x1 * x1 * abc[0] - x1 * abc[1];

        System.out.println("a->" + abc[0] + " b->" + abc[1] + " c->" + abc[2]);

        Log.e("abc", "a->" + abc[0] + " b->" + abc[1] + " c->" + abc[2]);
        quadCoeff = abc[0];
        this.b = abc[1];
        this.c = abc[2];

        // One keyframe per horizontal pixel: a 300-pixel move yields 300 keyframes at fractions
        // 1/300, 2/300 and so on up to about 1.
        int realFrameCount = (int) Math.abs(x2 - x1);

        frameCount = realFrameCount;
        float step = 1.0f / frameCount;

        /* Create X keyframes */
        Keyframe[] xKeys = new Keyframe[frameCount];
        float t;
        // X moves one pixel per keyframe from x1 toward x2, so keyframe i sits at x1 + i when
        // moving right and x1 - i when moving left.
        if (x2 - x1 > 0) {
            t = step;
            for (int i = 0; i < realFrameCount; ++i) {
                xKeys[i] = Keyframe.ofFloat(t, x1 + i);
                t += step;
            }
        } else if (x2 - x1 == 0) {
            t = step;
            for (int i = 0; i < realFrameCount; ++i) {
                xKeys[i] = Keyframe.ofFloat(t, x1);
                t += step;
            }
        } else if (x2 - x1 < 0) {
            t = step;
            for (int i = 0; i < realFrameCount; ++i) {
                xKeys[i] = Keyframe.ofFloat(t, x1 - i);
                t += step;
            }
        }
        PropertyValuesHolder xValues =
                PropertyValuesHolder.ofKeyframe("translationX", xKeys);

        /* Create Y keyframes */
        Keyframe[] yKeys = new Keyframe[realFrameCount];
        float x;
        t = step;
        for (int i = 0; i < realFrameCount; ++i) {
            // Each x is read back from its X keyframe, so the Y track uses exactly the same x
            // sequence and fractions as the X track.
            x = (Float) xKeys[i].getValue();
            yKeys[i] = Keyframe.ofFloat(t, quadCoeff * x * x + x
                    * this.b + this.c);

            t += step;
        }
        PropertyValuesHolder yValues =
                PropertyValuesHolder.ofKeyframe("translationY", yKeys);

        return ObjectAnimator.ofPropertyValuesHolder(view, yValues, xValues).setDuration(1500);
    }
}
