/*
 * Draws progress as a line that runs clockwise around the view's edge from the top left corner,
 * with progress given as a percentage of the perimeter. setProgress stores the value and
 * invalidates. onDraw turns it into a pixel length and spends it edge by edge (top, right, bottom,
 * left), drawing each edge whole while length remains and a partial line where it runs out. Lines
 * are inset by half the stroke so the stroke stays inside the view.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.google.app.GameUtils;

public class SquareProgressView extends View {

    private Paint progressPaint;
    private Paint borderPaint;
    private Canvas canvas;
    private float strokeWidthDp = 3;
    private float strokeWidthPx = 0;
    private double progress;
    private boolean drawFullBorder = false;
    private boolean showStartMark = false;
    /* selects the top edge color while progress is within the width */
    public boolean isHighlighted = false;
    private boolean completed = false;

    public SquareProgressView(Context context) {
        super(context);
        initPaints(context);
    }

    public SquareProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public SquareProgressView(Context context, AttributeSet attrs, int depStyle) {
        super(context, attrs, depStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // The pixel width comes from GameUtils.spToPx applied to the dp field; resetStrokeWidth
        // repeats this with 2.
        strokeWidthPx = GameUtils.spToPx(getContext(), Float.valueOf(strokeWidthDp));

        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(
                2131361854));
        progressPaint.setStrokeWidth(strokeWidthPx);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        borderPaint = new Paint();
        borderPaint.setColor(context.getResources().getColor(
                2131361804));
        borderPaint.setStrokeWidth(1);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        super.onDraw(canvas);

        // Length to draw = perimeter × progress / 100. Example: a 200 × 100 view at progress 50
        // gives 600 × 0.5 = 300 px.
        float progressPx = (float) ((float) (getWidth() + getHeight() + getHeight() + getWidth()) * progress / 100.0);
        // draw square border, 1px
        if (drawFullBorder) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.lineTo(0, 0);
            this.canvas.drawPath(path, borderPaint);
        }

        // draw start mark, 1px, from (0,0) down by the stroke width
        if (showStartMark) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(0, strokeWidthPx);
            this.canvas.drawPath(path, borderPaint);
        }

        // draw progress area
        if (completed && progress == 100) {
            // nothing is drawn once completed at full progress
        } else {
            // draw progress border clockwise from the top left corner
            progressPaint.setColor(getResources().getColor(
                    2131361854));
            Path path = new Path();

            // Example continued: 300 > 200, so the whole top edge is drawn.
            if (progressPx > getWidth()) {
                // draw top
                Path path1 = new Path();
                path1.moveTo(0, strokeWidthPx / 2);
                path1.lineTo(getWidth() + strokeWidthPx, strokeWidthPx / 2);
                canvas.drawPath(path1, progressPaint);

                // Example continued: 300 − 200 leaves 100. The right edge counts as whole only
                // when the remainder is strictly greater than the height, so exactly 100 takes the
                // partial branch, which still ends at height plus the stroke width.
                progressPx -= getWidth();
                // draw right
                if (progressPx > getHeight()) {
                    Path path2 = new Path();
                    path2.moveTo(getWidth() - strokeWidthPx / 2, strokeWidthPx);
                    path2.lineTo(getWidth() - strokeWidthPx / 2, getHeight());
                    canvas.drawPath(path2, progressPaint);
                    progressPx -= getHeight();

                    // draw bottom
                    if (progressPx > getWidth()) {
                        Path path3 = new Path();
                        path3.moveTo(getWidth() - strokeWidthPx, getHeight() - strokeWidthPx / 2);
                        path3.lineTo(0, getHeight() - strokeWidthPx / 2);
                        canvas.drawPath(path3, progressPaint);
                        // Only a remainder exactly equal to the height draws the whole left edge;
                        // otherwise a line rises from the bottom by the remainder.
                        progressPx -= getWidth();

                        // draw left
                        if (progressPx == getHeight()) {
                            Path path4 = new Path();
                            path4.moveTo(strokeWidthPx / 2, 0);
                            path4.lineTo(strokeWidthPx / 2, getHeight() - strokeWidthPx);
                            canvas.drawPath(path4, progressPaint);
                        } else {
                            path.moveTo(strokeWidthPx / 2, getHeight() - strokeWidthPx);
                            // Example: height 100 with 40 px left gives a line from the bottom
                            // inset up to y = 60.
                            path.lineTo(strokeWidthPx / 2, getHeight() - progressPx);
                            canvas.drawPath(path, progressPaint);
                        }

                    } else {
                        path.moveTo(getWidth() - strokeWidthPx, getHeight() - strokeWidthPx / 2);
                        // The bottom runs right to left: width 200 with 50 px left ends at x =
                        // 150.
                        path.lineTo(getWidth() - progressPx, getHeight() - strokeWidthPx / 2);
                        canvas.drawPath(path, progressPaint);
                    }

                } else {
                    path.moveTo(getWidth() - strokeWidthPx / 2, strokeWidthPx);
                    path.lineTo(getWidth() - strokeWidthPx / 2, progressPx + strokeWidthPx);
                    canvas.drawPath(path, progressPaint);
                }
            } else {
                if (isHighlighted) {
                    progressPaint.setColor(getResources().getColor(2131361854));
                } else {
                    progressPaint.setColor(getResources().getColor(2131361855));
                }
                path.moveTo(strokeWidthPx / 2, strokeWidthPx / 2);
                path.lineTo(progressPx + strokeWidthPx / 2, strokeWidthPx / 2);
                canvas.drawPath(path, progressPaint);
            }
        }

    }

    /**
     * Takes a percentage where 100 means the whole perimeter; invalidate schedules the redraw.
     */
    public final void setProgress(double pgs) {
        progress = pgs;
        invalidate();
    }

    /**
     * Positions in onDraw read strokeWidthPx, so the insets shrink along with the thinner stroke
     * on the next draw.
     */
    public final void resetStrokeWidth() {
        strokeWidthDp = 2;
        strokeWidthPx = GameUtils.spToPx(getContext(), Float.valueOf(strokeWidthDp));
        progressPaint.setStrokeWidth(strokeWidthPx);
        invalidate();
    }
}
