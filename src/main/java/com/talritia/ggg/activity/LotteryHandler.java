/*
 * Drives LotteryActivity's scratch-ticket sequence. Message 1 flies the result frame from the
 * chosen ticket button onto the result image, 2 builds the scratch layer and places the prize
 * panel, 3 and 4 fly the frame back, and 5 sends a prize icon off along a Bezier path. Each
 * animation is given a listener that receives this handler and the activity. The state is shared
 * with the activity: selectedTicket indexes the static buttonSizes and buttonLocations tables, and
 * prizeCount picks the prize artwork.
 */
package com.talritia.ggg.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.app.BitmapLoader;
import com.google.app.Logger;
import com.google.helper.CommonLoading;
import com.google.ui.ToastUtil;
import com.talritia.ggg.GGGApplication;
import com.talritia.lottery.view.BezierAnimation;

import java.lang.ref.WeakReference;

public final class LotteryHandler extends Handler {
    
    WeakReference<LotteryActivity> activityRef;
    
    LotteryHandler(LotteryActivity activity) {
        activityRef = new WeakReference<LotteryActivity>(activity);
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // The loading indicator closes for every message, even when the activity is already gone.
        CommonLoading.close();
        
        LotteryActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
        case 1:
            // All four ticket buttons and the ground button stop taking clicks while the result
            // animates, and nothing in this handler turns them back on.
            activity.ticketButtons[0].setClickable(false);
            activity.ticketButtons[1].setClickable(false);
            activity.ticketButtons[2].setClickable(false);
            activity.ticketButtons[3].setClickable(false);
            activity.groundButton.setClickable(false);
            
            activity.resultImage.setVisibility(View.INVISIBLE);
            
            AnimationSet set = new AnimationSet(true);

            // The scale is the result image width over the chosen button's width. A 300-pixel
            // image and a 100-pixel button give 3.0, so the frame grows from button size to image
            // size. The pivot is the frame's top-left corner, so it grows right and down while the
            // translation moves it.
            float scale = Float.valueOf(activity.resultImage.getWidth())
                    / Float.valueOf(LotteryActivity.buttonSizes[activity.selectedTicket][0]);

            Logger.error("缩放前后宽度", LotteryActivity.buttonSizes[activity.selectedTicket][0] + "~" + activity.resultImage.getWidth() + "");
            ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, scale, 1.0f, scale, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f);
            scaleAnim.setDuration(1000);
            
            Logger.error(activity.logTag, "From x = " + LotteryActivity.buttonLocations[activity.selectedTicket][0] + ", From y = "
                    + LotteryActivity.buttonLocations[activity.selectedTicket][1]);
            
            Logger.error(activity.logTag, "To x = " + activity.imageLocation[0] + ", To y = " + activity.imageLocation[1]);
            Logger.error(activity.logTag, "scale = " + scale);
            
            // The move runs from the stored button location to imageLocation over the same 1000 ms
            // as the scale, so both finish together.
            TranslateAnimation translateAnim = new TranslateAnimation(LotteryActivity.buttonLocations[activity.selectedTicket][0],
                    activity.imageLocation[0], LotteryActivity.buttonLocations[activity.selectedTicket][1], activity.imageLocation[1]);
            
            translateAnim.setDuration(1000);
            
            set.addAnimation(scaleAnim);
            set.addAnimation(translateAnim);
            
            activity.resultFrame.setAnimation(set);
            activity.resultFrame.setVisibility(View.VISIBLE);
            
            set.start();
            
            set.setAnimationListener(new ScratchShowListener(this, activity));
            break;
        case 2:
            // The scratch view is sized to the result image's current measured size, which the
            // bitmap scaling below also uses.
            int w = activity.resultImage.getWidth();
            int h = activity.resultImage.getHeight();
            
            Logger.error(activity.logTag, "width = " + activity.resultImage.getWidth());
            Logger.error(activity.logTag, "height = " + activity.resultImage.getHeight());
            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            activity.scratchView.setLayoutParams(params);
            
            activity.background =
                    BitmapLoader.loadBitmap(activity, 2130838066);

            // 缩放图片
            Bitmap src = activity.background;
            int width = src.getWidth();
            int height = src.getHeight();
            // 设置缩放参数
            Matrix matrix = new Matrix();
            // The matrix stretches the background to exactly w by h; for example, a 600 by 400
            // bitmap into 300 by 200 scales by 0.5 on each axis.
            matrix.postScale((float) w / width, (float) h / height);

            Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
            
            // nextInt(4) + 1 gives 1 to 4, picking the quarter used below.
            activity.animationStep = LotteryActivity.random.nextInt(4) + 1;
            // A prizeCount under 2000 takes the first frame, 2000 to 9999 the second, and 10000 or
            // more the third, so 5000 shows the second.
            if (activity.prizeCount < 2000) {
                activity.prizeFrame.setImageResource(2130838265);
            } else
                if (activity.prizeCount < 10000) {
                    activity.prizeFrame.setImageResource(2130838266);
                } else {
                    activity.prizeFrame.setImageResource(2130838267);
                }
            
            activity.coinText.setText("Got: " + activity.prizeCount);
            activity.ticketPanel.setVisibility(View.VISIBLE);

            int toX = 0;
            int toY = 0;
            
            // places the panel in one of the four quarters of the scratch area
            if (activity.animationStep == 1) {
                // For example, with w 400 and a panel 80 wide, step 1 gives 100 - 40 + 20 = 80 and
                // step 2 gives 100 - 40 + 200 = 260. Steps 3 and 4 add h/2 the same way to move
                // down.
                toX = w / 2 / 2 - activity.ticketPanel.getWidth() / 2 + 20;
                toY = h / 2 / 2 - activity.ticketPanel.getHeight() / 2;
            }
            
            if (activity.animationStep == 2) {
                toX = w / 2 / 2 - activity.ticketPanel.getWidth() / 2 + w / 2;
                toY = h / 2 / 2 - activity.ticketPanel.getHeight() / 2;
            }
            
            if (activity.animationStep == 3) {
                toX = w / 2 / 2 - activity.ticketPanel.getWidth() / 2 + 20;
                toY = h / 2 / 2 - activity.ticketPanel.getHeight() / 2 + h / 2;
            }
            
            if (activity.animationStep == 4) {
                toX = w / 2 / 2 - activity.ticketPanel.getWidth() / 2 + w / 2;
                toY = h / 2 / 2 - activity.ticketPanel.getHeight() / 2 + h / 2;
            }
            
            LotteryActivity.positionView(activity.ticketPanel, toX, toY);
            
            // createBitmap can return the source itself when nothing changes, so the background is
            // recycled only when a separate scaled bitmap was made.
            if (bitmap != activity.background) {
                if (!activity.background.isRecycled()) {
                    activity.background.recycle();
                    activity.background = null;
                }
            }
            activity.scratchView.initScratchLayer(bitmap, w, h);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            
            if (activity.scratchView.getVisibility() == View.VISIBLE) {
                activity.scratchView.invalidate();
            } else {
                activity.scratchView.setVisibility(View.VISIBLE);
            }
            
            activity.resultImage.setVisibility(View.VISIBLE);

            // The hint toast appears once: the flag defaults to true and is then stored as false.
            if (GGGApplication.preferences.getBoolean("scratchhint", true)) {
                ToastUtil.showLong(activity, activity.getString(2131099701));
                GGGApplication.prefsEditor.putBoolean("scratchhint", false);
                GGGApplication.prefsEditor.commit();
            }
            break;
        case 3:
            // Case 3 has no break, so after showing the reason toast it runs the steps of case 4.
            ToastUtil.show(activity, activity.reason);
        case 4:
            activity.resultImage.setVisibility(View.INVISIBLE);
            
            // imageLocation is read fresh from the window before the return flight is built.
            activity.resultImage.getLocationInWindow(activity.imageLocation);
            
            set = new AnimationSet(true);

            scale = Float.valueOf(activity.resultImage.getWidth())
                    / Float.valueOf(LotteryActivity.buttonSizes[activity.selectedTicket][0]);
            
            // This reverses case 1: it scales from image size back to 1 and moves from the image
            // back to the button.
            scaleAnim = new ScaleAnimation(scale, 1.0f, scale, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnim.setDuration(1000);
            
            Logger.error(activity.logTag, "From x = " + activity.imageLocation[0] + ", From y = " + activity.imageLocation[1]);
            
            Logger.error(activity.logTag, "To x = " + LotteryActivity.buttonLocations[activity.selectedTicket][0] + ", To y = "
                    + LotteryActivity.buttonLocations[activity.selectedTicket][1]);
            Logger.error(activity.logTag, "scale = " + scale);
            
            translateAnim = new TranslateAnimation(activity.imageLocation[0], LotteryActivity.buttonLocations[activity.selectedTicket][0],
                    activity.imageLocation[1], LotteryActivity.buttonLocations[activity.selectedTicket][1]);
            translateAnim.setDuration(1000);
            
            set.addAnimation(scaleAnim);
            set.addAnimation(translateAnim);
            
            activity.resultFrame.setAnimation(set);
            activity.resultFrame.setImageResource(2130838059);
            activity.resultFrame.setVisibility(View.VISIBLE);
            
            set.start();
            
            set.setAnimationListener(new ScratchHideListener(this, activity));
            break;
        case 5:
            // This array is never filled, so the target stays at (0, 0) and the offsets are the
            // negative of the icon's window position. An icon at (120, 900) gives (-120, -900).
            int[] toViewLocation = new int[2];
            Logger.error(activity.logTag, "To x = " + toViewLocation[0] + ", To y = " + toViewLocation[1]);
            
            int[] fromViewLocation = new int[2];
            activity.ticketIcons[activity.selectedTicket].getLocationInWindow(fromViewLocation);
            
            Logger.error(activity.logTag, "From x = " + fromViewLocation[0] + ", From y = " + fromViewLocation[1]);
            
            float relativeToX = toViewLocation[0] - fromViewLocation[0];
            float relativeToY = toViewLocation[1] - fromViewLocation[1];
            
            Logger.error(activity.logTag, "relativeToX = " + relativeToX + ", relativeToY = " + relativeToY);
            
            if (activity.prizeCount < 2000) {
                activity.closeButton.setImageResource(2130838265);
            } else
                if (activity.prizeCount < 10000) {
                    activity.closeButton.setImageResource(2130838266);
                } else {
                    activity.closeButton.setImageResource(2130838267);
                }
            
            // The button starts over the ticket icon. It then shrinks to 0.4 about its centre
            // while following the accelerating Bezier path for 500 ms.
            LotteryActivity.positionView(activity.closeButton, fromViewLocation[0], fromViewLocation[1]);
            
            activity.closeButton.setVisibility(View.VISIBLE);
            
            set = new AnimationSet(true);
            
            scaleAnim = new ScaleAnimation(1.0f, 0.4f, 1.0f, 0.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(500);
            
            BezierAnimation bezierAnim = new BezierAnimation(0.0f, relativeToX, 0.0f, relativeToY, false);
            bezierAnim.setDuration(500);
            bezierAnim.setInterpolator(new AccelerateInterpolator());
            
            set.addAnimation(scaleAnim);
            set.addAnimation(bezierAnim);
            
            activity.closeButton.startAnimation(set);
            
            set.setAnimationListener(new PrizeFlyListener(this, activity));
            break;
        default:
            break;
        }
    }
    
}
