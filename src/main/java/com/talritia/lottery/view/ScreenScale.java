/*
 * Scales sizes designed for a 720 × 1280 screen at density 2 to the current display. init must be
 * called with an Activity before dpToPx or getDefaultHeight are used, since both return 0 while
 * the scale factors are still 0.0.
 */
package com.talritia.lottery.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenScale {

    // 输入为标准分辨率
    public static double scaleX;
    public static double scaleY;

    // 理想图片像素密度
    public static double designDensity = 2f;

    public static void init(Context c) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int appWidth = dm.widthPixels;
        int appHeight = dm.heightPixels;

        scaleX = (appWidth * 1.0f) / 720;
        scaleY = (appHeight * 1.0f) / 1280;
    }

    /**
     * Example: on a 1080-pixel-wide display scaleX is 1.5, so dpToPx(10) = (10 × 2 + 0.5) × 1.5 =
     * 30.75, which is truncated to 30.
     */
    public static int dpToPx(double dp) {
        double tmp = dp * designDensity + 0.5;
        return (int) (tmp * scaleX);
    }

    public static int getDefaultHeight() {
        return (int) ((34.0 * designDensity + 0.5) * scaleY);
    }
}
