/*
 * A SurfaceView that draws a NumberModel's digits and rolls each one vertically on a background
 * thread until it lands on the model's target digit. The constructor sizes the view, lays out the
 * model and registers for surface callbacks. surfaceCreated draws the start number and starts the
 * thread, and run redraws every sleepInterval ms, moving each rolling digit strip down scrollStep
 * pixels until every cell is settled. surfaceDestroyed stops and joins the thread, and restart
 * loads a new target into the same model so the loop rolls again.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

public final class NumberRollView extends SurfaceView implements
        SurfaceHolder.Callback, Runnable {
    // 开奖记录一定时间滚动一次
    private int rollInterval = 500;
    // 执行滚动小间隔时间
    private int sleepInterval = 17;
    // 一次小滚动的步幅
    private int scrollStep = 6;
    // 下次开奖记录滚动得到滚动时间
    private long nextRollTime = rollInterval;
    // 循环开关
    private volatile boolean running = false;
    /**
     * Created and started in surfaceCreated, and set back to null in surfaceDestroyed once it has
     * been joined.
     */
    private Thread rollThread = null;
    // 显示中奖号码的图片对象
    private Drawable aboveDrawable = null;
    /**
     * Scratch references that the draw loop reuses for the tiles of one rolling strip; restart
     * clears them.
     */
    private Drawable currentDrawable = null;
    private Drawable belowDrawable = null;
    /**
     * Loaded only when the model has a nonzero blank drawable id. drawBlank paints it first in
     * every frame, and its minimum size caps the view size.
     */
    private Drawable blankDrawable = null;
    private RollListener listener;
    private SurfaceHolder surfaceHolder = null;

    /**
     * Used both for the digit layout and as the bottom edge past which a rolling strip wraps back
     * upward.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    private NumberModel model = null;

    public NumberRollView(Context context, NumberModel model, ViewGroup.LayoutParams params) {
        super(context);
        this.model = model;
        nextRollTime = rollInterval;
        setLayoutParams(params);

        // 单张数字图片的宽高
        if (this.model.getBlankDrawable() != 0)
            blankDrawable = getResources().getDrawable(
                    this.model.getBlankDrawable());

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (this.model.getBlankDrawable() != 0) {
            if (layoutParams != null) {
                // Example: with a 200-pixel-wide blank image, a params width of 300 gives 200,
                // MATCH_PARENT or WRAP_CONTENT (both negative) give 200, and 150 stays 150; the
                // height follows the same rule.
                viewWidth = layoutParams.width > blankDrawable
                        .getMinimumWidth() || layoutParams.width < 0 ? blankDrawable.getMinimumWidth()
                                : layoutParams.width;
                viewHeight = layoutParams.height > blankDrawable
                        .getMinimumHeight() || layoutParams.height < 0 ? blankDrawable.getMinimumHeight()
                                : layoutParams.height;
            } else {
                viewWidth = blankDrawable.getMinimumWidth();
                viewHeight = blankDrawable.getMinimumHeight();
            }
        } else {
            // Without a blank image the view size is taken straight from the layout params.
            viewWidth = layoutParams.width;
            viewHeight = layoutParams.height;
        }

        this.model.layoutDigits(getContext(), viewWidth, viewHeight);
        // Rolling can begin only 500 ms after construction. This deadline is never moved later, so
        // after a restart the roll begins on the next loop pass.
        nextRollTime += System.currentTimeMillis();
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * 重启动
     * 
     * @param value
     */
    public void restart(long value) {
        // Putting sleepInterval back to 17 reopens the run loop's guard, which stays closed while
        // it equals rollInterval. The cells are then rebuilt from the scale recorded at the last
        // settle, so the new roll starts from the previous result.
        sleepInterval = 17;
        aboveDrawable = null;
        belowDrawable = null;
        currentDrawable = null;
        model.setValue(value);
        // buildCells must come before layoutDigits, because layoutDigits writes x and y into the
        // freshly built cells.
        model.buildCells();
        model.layoutDigits(getContext(), viewWidth, viewHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The start frame reads one character of startText per position, so startText needs at
        // least as many characters as there are digits.
        String text = model.getStartText();
        int drawable = 0;
        Canvas canvas = surfaceHolder.lockCanvas(null);
        drawBlank(canvas);
        for (int i = 0; i < model.getDigits().length; i++) {
            // A nonzero digits entry is itself a drawable id and is drawn as is; a zero entry
            // draws the image of that position's start digit.
            if (model.getDigits()[i] != 0) {
                drawable = model.getDigits()[i];
                currentDrawable = getContext().getResources().getDrawable(
                        drawable);
            } else {
                drawable = model.getDigitDrawables()[(Integer
                        .parseInt(text.substring(i, i + 1)))];
                currentDrawable = getContext().getResources().getDrawable(
                        drawable);
            }
            currentDrawable.setBounds(model.getPositions()[i][0],
                    model.getPositions()[i][1],
                    model.getPositions()[i][0]
                            + currentDrawable.getMinimumWidth(),
                    model.getPositions()[i][1]
                            + currentDrawable.getMinimumHeight());
            currentDrawable.draw(canvas);
        }

        surfaceHolder.unlockCanvasAndPost(canvas);
        // running is set before the thread starts so that the loop's first check passes.
        running = true;
        rollThread = new Thread(this);
        rollThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the loop and waits for the roll thread, so a frame already being drawn still
        // completes before the surface goes away.
        running = false;
        if (rollThread != null) {
            // The interrupt wakes the thread from Thread.sleep. run catches the
            // InterruptedException and checks running again, which is now false, so the loop ends
            // and join can return.
            rollThread.interrupt();
            boolean retry = true;
            // An interrupt of this thread while it waits is swallowed and join is retried, so the
            // method returns only after the roll thread has ended.
            while (retry) {
                try {
                    rollThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
            rollThread = null;
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                // Frames are drawn only after the start deadline and while sleepInterval differs
                // from rollInterval. Once everything settles, sleepInterval becomes rollInterval,
                // which closes this guard and slows the idle loop to one check every 500 ms.
                if (nextRollTime < System.currentTimeMillis()
                        && sleepInterval != rollInterval) {
                    // Called with cells.length, isSettled checks each digit cell, and the null
                    // trailing entries end its scan with true.
                    if (model.isSettled(model.getCells().length)) {
                        sleepInterval = rollInterval;
                        // 记录最终数字
                        model.setScale(model.getValue());
                        // Saving the reached value as scale makes the next buildCells, run through
                        // restart, start from the number now shown rather than from the first
                        // start value.
                        model.setStartText(model.getEndText());
                        if (listener != null) {
                        }
                    } else {
                        // digitIndex counts the cells used so far, one per position whose digits
                        // entry is 0. It maps a screen position to its cell, and passed to
                        // isSettled it stands for all digits to the left.
                        int digitIndex = 0; 
                        Canvas canvas = surfaceHolder.lockCanvas(null);
                        drawBlank(canvas);
                        for (int index = 0; index < model.getDigits().length; index++) {
                            // A nonzero digits entry is a fixed image id and takes no cell, so
                            // digitIndex does not advance for it.
                            if (model.getDigits()[index] != 0) {
                                currentDrawable = getContext().getResources().getDrawable(
                                        model.getDigits()[index]);
                                currentDrawable
                                        .setBounds(model.getPositions()[index][0],
                                                model.getPositions()[index][1],
                                                model.getPositions()[index][0]
                                                        + currentDrawable
                                                                .getMinimumWidth(),
                                                model.getPositions()[index][1]
                                                        + currentDrawable
                                                                .getMinimumHeight());
                                currentDrawable.draw(canvas);
                            } else {
                                int[] cell = model.getCells()[digitIndex];
                                System.out.println("");
                                Drawable drawable = getResources()
                                        .getDrawable(
                                                model.getDigitDrawables()[cell[0]]);
                                // A settled cell is drawn at its slot position with its stored
                                // digit.
                                if (cell[3] == 0) {
                                    digitIndex++;
                                    // 不需要滚动
                                    drawable.setBounds(
                                            model.getPositions()[index][0],
                                            model.getPositions()[index][1],
                                            model.getPositions()[index][0]
                                                    + drawable.getMinimumWidth(),
                                            model.getPositions()[index][1]
                                                    + drawable.getMinimumHeight());
                                    drawable.draw(canvas);
                                } else {
                                    // Once the strip's reference tile has moved below the view, it
                                    // jumps up three tile heights and its digit advances by 3
                                    // modulo 10, keeping the three stacked tiles continuous. With
                                    // a height of 80 and 40-pixel tiles, y 84 and digit 7 become y
                                    // -36 and digit 0.
                                    if (cell[2] > viewHeight) {
                                        cell[2] = cell[2]
                                                - 3 * drawable.getMinimumHeight();
                                        cell[0] = cell[0] + 3 > 9 ? cell[0] + 3 - 10
                                                : cell[0] + 3;
                                        drawable = getResources().getDrawable(
                                                model.getDigitDrawables()[cell[0]]);
                                    }

                                    // drawableDidTop is the top of the centred slot where a digit
                                    // comes to rest.
                                    int drawableDidTop = (viewHeight - drawable.getMinimumHeight()) / 2;
                                    int drawableY = 0;
                                    // Classifies the reference tile against the slot: 2 when its
                                    // top is at or below the slot's bottom, 1 when it is inside
                                    // the slot, 0 when it is above. With viewHeight 80 and
                                    // 40-pixel tiles the slot top is 20, so y 65 gives 2, 30 gives
                                    // 1 and 10 gives 0.
                                    if (cell[2] >= drawableDidTop + drawable.getMinimumHeight()) {
                                        // 下
                                        drawableY = 2;
                                    } else {
                                        if (cell[2] >= drawableDidTop) {
                                            drawableY = 1;
                                        } else {
                                            drawableY = 0;
                                        }
                                    }

                                    boolean isDraw = false;
                                    // The target digit for this position, taken from the
                                    // zero-padded endText.
                                    int code = model.getEndText().charAt(index) - '0';
                                    int tempNum = 0;
                                    switch (drawableY) {
                                    case 0: // 上
                                        // The tile below the reference shows cell[0] - 1 modulo
                                        // 10. The roll stops on it once the reference's bottom
                                        // reaches the slot top and every digit to the left has
                                        // settled.
                                        tempNum = cell[0] - 1 < 0 ? cell[0] - 1 + 10
                                                : cell[0] - 1;
                                        if (code == tempNum) {
                                            if (cell[2] + drawable
                                                    .getMinimumHeight() >= drawableDidTop) {
                                                if (model
                                                        .isSettled(digitIndex)) {
                                                    isDraw = true;
                                                    drawable = getResources()
                                                            .getDrawable(
                                                                    model.getDigitDrawables()[tempNum]);
                                                }
                                            }
                                        }
                                        break;
                                    case 1: // 中
                                        // Case 1 stops on the reference tile itself. Its slot-top
                                        // test always holds here, since drawableY is 1 only when
                                        // cell[2] >= drawableDidTop.
                                        tempNum = cell[0];
                                        if (code == tempNum) {
                                            // 中间位置图片替换为最终选中的号码
                                            if (cell[2] >= drawableDidTop) {
                                                if (model
                                                        .isSettled(digitIndex)) {
                                                    isDraw = true;
                                                }
                                            }
                                        }
                                        break;
                                    case 2: // 下
                                        // The tile above the reference shows cell[0] + 1 modulo
                                        // 10. The roll stops on it once that tile's top, cell[2]
                                        // minus one tile height, reaches the slot top.
                                        tempNum = cell[0] + 1 > 9 ? cell[0] + 1 - 10
                                                : cell[0] + 1;
                                        if (code == tempNum) {
                                            if (cell[2] - drawable
                                                    .getMinimumHeight() >= drawableDidTop) {
                                                if (model
                                                        .isSettled(digitIndex)) {
                                                    isDraw = true;
                                                    drawable = getResources()
                                                            .getDrawable(
                                                                    model.getDigitDrawables()[tempNum]);
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                    }
                                    // Stopping stores the landed digit and flag 0 in the cell and
                                    // draws the digit snapped to its slot. continue skips the
                                    // scroll step below, so digitIndex is advanced here instead.
                                    if (isDraw) {
                                        digitIndex++;
                                        // 第一个不需要滚动的号码
                                        cell[0] = tempNum;
                                        // 结束滚动标识
                                        cell[3] = 0;
                                        drawable.setBounds(
                                                model.getPositions()[index][0],
                                                model.getPositions()[index][1],
                                                model.getPositions()[index][0]
                                                        + drawable.getMinimumWidth(),
                                                model.getPositions()[index][1]
                                                        + drawable.getMinimumHeight());
                                        drawable.draw(canvas);
                                        continue;
                                    }

                                    // rectTemp starts as the reference tile's rectangle. Each case
                                    // draws that tile and two neighbours one tile apart, where the
                                    // tile below shows one less and the tile above shows one more,
                                    // modulo 10.
                                    Rect rectTemp = new Rect(cell[1], cell[2],
                                            cell[1] + drawable.getMinimumWidth(),
                                            cell[2] + drawable.getMinimumHeight());
                                    switch (drawableY) {
                                    case 0: // 上
                                        belowDrawable = drawable;
                                        belowDrawable.setBounds(rectTemp);
                                        belowDrawable.draw(canvas);

                                        rectTemp.top = rectTemp.top
                                                + drawable.getMinimumHeight();
                                        rectTemp.bottom = rectTemp.bottom
                                                + drawable.getMinimumHeight();
                                        currentDrawable = getResources()
                                                .getDrawable(
                                                        model.getDigitDrawables()[cell[0] - 1 < 0 ? cell[0] - 1 + 10
                                                                : cell[0] - 1]);
                                        currentDrawable.setBounds(rectTemp);
                                        currentDrawable.draw(canvas);

                                        // When one more tile below would start at or past the view
                                        // bottom, the third tile goes one tile above the reference
                                        // showing cell[0] + 1; otherwise it goes two tiles below
                                        // showing cell[0] - 2.
                                        if (rectTemp.top
                                                + drawable.getMinimumHeight() >= viewHeight) {
                                            rectTemp.top = rectTemp.top
                                                    - 2
                                                    * drawable.getMinimumHeight();
                                            rectTemp.bottom = rectTemp.bottom
                                                    - 2
                                                    * drawable.getMinimumHeight();
                                            aboveDrawable = getResources()
                                                    .getDrawable(
                                                            model.getDigitDrawables()[cell[0] + 1 > 9 ? cell[0] + 1 - 10
                                                                    : cell[0] + 1]);
                                        } else {
                                            rectTemp.top = rectTemp.top
                                                    + drawable.getMinimumHeight();
                                            rectTemp.bottom = rectTemp.bottom
                                                    + drawable.getMinimumHeight();
                                            aboveDrawable = getResources()
                                                    .getDrawable(
                                                            model.getDigitDrawables()[cell[0] - 2 < 0 ? cell[0] - 2 + 10
                                                                    : cell[0] - 2]);
                                        }
                                        aboveDrawable.setBounds(rectTemp);
                                        aboveDrawable.draw(canvas);
                                        break;
                                    case 1: // 中
                                        currentDrawable = drawable;
                                        currentDrawable.setBounds(rectTemp);
                                        currentDrawable.draw(canvas);

                                        rectTemp.top = rectTemp.top
                                                - drawable.getMinimumHeight();
                                        rectTemp.bottom = rectTemp.bottom
                                                - drawable.getMinimumHeight();
                                        belowDrawable = getResources()
                                                .getDrawable(
                                                        model.getDigitDrawables()[cell[0] + 1 > 9 ? cell[0] + 1 - 10
                                                                : cell[0] + 1]);
                                        belowDrawable.setBounds(rectTemp);
                                        belowDrawable.draw(canvas);

                                        // When a tile below the reference would start at or past
                                        // the view bottom, the third tile goes two tiles above
                                        // showing cell[0] + 2; otherwise it goes one tile below
                                        // showing cell[0] - 1.
                                        if (rectTemp.top
                                                + 2
                                                * drawable.getMinimumHeight() >= viewHeight) {
                                            rectTemp.bottom = rectTemp.top;
                                            rectTemp.top = rectTemp.top
                                                    - drawable.getMinimumHeight();
                                            aboveDrawable = getResources()
                                                    .getDrawable(
                                                            model.getDigitDrawables()[cell[0] + 2 > 9 ? cell[0] + 2 - 10
                                                                    : cell[0] + 2]);
                                        } else {
                                            rectTemp.top = rectTemp.top
                                                    + 2
                                                    * drawable.getMinimumHeight();
                                            rectTemp.bottom = rectTemp.bottom
                                                    + 2
                                                    * drawable.getMinimumHeight();
                                            aboveDrawable = getResources()
                                                    .getDrawable(
                                                            model.getDigitDrawables()[cell[0] - 1 < 0 ? cell[0] - 1 + 10
                                                                    : cell[0] - 1]);
                                        }
                                        aboveDrawable.setBounds(rectTemp);
                                        aboveDrawable.draw(canvas);
                                        break;
                                    case 2: // 下
                                        // With the reference below the slot, both extra tiles go
                                        // above it: one tile up showing cell[0] + 1 and two tiles
                                        // up showing cell[0] + 2.
                                        aboveDrawable = drawable;
                                        aboveDrawable.setBounds(rectTemp);
                                        aboveDrawable.draw(canvas);

                                        rectTemp.top = rectTemp.top
                                                - drawable.getMinimumHeight();
                                        rectTemp.bottom = rectTemp.bottom
                                                - drawable.getMinimumHeight();
                                        currentDrawable = getResources()
                                                .getDrawable(
                                                        model.getDigitDrawables()[cell[0] + 1 > 9 ? cell[0] + 1 - 10
                                                                : cell[0] + 1]);
                                        currentDrawable.setBounds(rectTemp);
                                        currentDrawable.draw(canvas);

                                        rectTemp.top = rectTemp.top
                                                - drawable.getMinimumHeight();
                                        rectTemp.bottom = rectTemp.bottom
                                                - drawable.getMinimumHeight();
                                        belowDrawable = getResources()
                                                .getDrawable(
                                                        model.getDigitDrawables()[cell[0] + 2 > 9 ? cell[0] + 2 - 10
                                                                : cell[0] + 2]);
                                        belowDrawable.setBounds(rectTemp);
                                        belowDrawable.draw(canvas);
                                        break;
                                    default:
                                        break;
                                    }

                                    // Moves this strip down scrollStep (6) pixels per frame. With
                                    // a 17 ms sleep that is at most roughly 350 pixels per second,
                                    // less whatever time drawing takes.
                                    cell[2] += scrollStep;
                                    digitIndex++;
                                }
                            }
                        }
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
                // Sleeps 17 ms between frames while rolling and 500 ms once everything has
                // settled.
                Thread.sleep(sleepInterval);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void drawBlank(Canvas canvas) {
        // Paints the blank image at the origin at its own minimum size. It is skipped when the
        // model has no blank id or when the surface gave no canvas.
        if (model.getBlankDrawable() != 0) {
            if (canvas != null) {
                blankDrawable.setBounds(0, 0,
                        blankDrawable.getMinimumWidth(),
                        blankDrawable.getMinimumHeight());
                blankDrawable.draw(canvas);
            }
        }
    }
}
