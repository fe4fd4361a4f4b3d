/*
 * Shares helpActivity.pageIndex with HelpUidRevealListener, whose clicks also advance the count
 * and reveal rootLayout at 5. From a count of 5 onward, each finger-down here adds one
 * broken-glass image, nine in all for counts 5 to 13, and then rootLayout is hidden.
 */
package com.talritia.teenpatti.activity;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talritia.teenpatti.R;
import com.google.app.Logger;
import com.google.cache.BitmapCache;
import com.google.helper.SoundManager;

/**
 * While the tap counter is between 5 and 13, each touch adds a broken
 * screen image at the touch point. Past 13 the layout is hidden.
 */
final class HelpScreenBreakTouchListener implements View.OnTouchListener
{

    final HelpActivity helpActivity;


    HelpScreenBreakTouchListener(HelpActivity activity)
    {
        this.helpActivity = activity;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // ACTION_MASK strips the pointer index, so only the first finger down matches ACTION_DOWN;
        // later fingers arrive as ACTION_POINTER_DOWN and fall to the default case.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            int x = (int) event.getX();
            int y = (int) event.getY();

            if (helpActivity.pageIndex >= 5 && helpActivity.pageIndex <= 13)
            {
                Logger.error("碎屏次数", String.valueOf(helpActivity.pageIndex - 10));
                // play local sound
                SoundManager.getInstance().playSound(R.raw.glassbreak);

                // screen broken
                Bitmap brokenImage = BitmapCache.getInstance().brokenImage;
                ImageView img = new ImageView(helpActivity);
                img.setImageBitmap(brokenImage);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The margins center the image on the touch point: a 200x100 image touched at
                // (300, 400) gets a left margin of 200 and a top margin of 350.
                params.setMargins(x - brokenImage.getWidth() / 2, y - brokenImage.getHeight() / 2, 0, 0);
                img.setLayoutParams(params);
                helpActivity.rootLayout.addView(img);
            }

            // increase page index
            ++helpActivity.pageIndex;
            // The count rises on every finger-down, whether or not it is in the range, and
            // reaching 14 hides rootLayout.
            if (helpActivity.pageIndex > 13)
            {
                helpActivity.rootLayout.setVisibility(View.INVISIBLE);
            }
            break;

        default:
            break;
        }

        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
