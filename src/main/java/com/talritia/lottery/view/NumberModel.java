/*
 * Holds the digit state for a rolling number display: a start number (scale) and a target number
 * (value), both zero-padded to digitCount, plus one cell per digit holding its current digit, x, y
 * and whether it still rolls. A constructor fixes digitCount and the digit image ids, then calls
 * buildCells. layoutDigits must then run with the view size to fill positions and each cell's x
 * and y before drawing. NumberRollView reads these arrays through the getters and changes the
 * cells in place while rolling.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

public final class NumberModel {
    // 各滚动数字: 数字, x, y, 是否滚动
    private int[][] cells;
    private int[] digitDrawables = null;
    private int[] digits = null;
    // 各数字的位置
    private int[][] positions = null;
    // 起始显示数字
    private long scale = 0;
    private long value = 0;
    private String startText = null;
    private String endText = null;
    private int blankDrawable = 0;
    private int digitCount = 3;
    private int extraCells = 2;

    /**
     * The long constructor always uses 10 digits, so scale becomes 1000000000 and the start text
     * is "1000000000".
     */
    public NumberModel(long value) {
        this.value = value;

        blankDrawable = 2130837595;
        digitCount = 10;
        String numString = "1";
        if (digitCount > 1) {
            for (int i = 0; i < digitCount - 1; i++) {
                numString += "0";
            }
        }
        // For digitCount n this parses "1" followed by n - 1 zeros, i.e. 10^(n-1).
        scale = Integer.parseInt(numString);
        // 数字图片id
        digitDrawables = new int[10];
        digitDrawables[0] = 2130837971;
        digitDrawables[1] = 2130837972;
        digitDrawables[2] = 2130837973;
        digitDrawables[3] = 2130837974;
        digitDrawables[4] = 2130837975;
        digitDrawables[5] = 2130837976;
        digitDrawables[6] = 2130837977;
        digitDrawables[7] = 2130837978;
        digitDrawables[8] = 2130837979;
        digitDrawables[9] = 2130837980;
        // A new int array is all zeros, and a zero entry makes layoutDigits and NumberRollView
        // draw that position from digitDrawables through a cell.
        digits = new int[digitCount];
        buildCells();
    }

    /**
     * The digit count follows the value itself: 345 gives 3 digits and a scale of 100.
     */
    public NumberModel(int value) {
        this.value = value;

        blankDrawable = 2130837595;
        digitCount = String.valueOf(value).length();
        String numString = "1";
        if (digitCount > 1) {
            for (int i = 0; i < digitCount - 1; i++) {
                numString += "0";
            }
        }
        scale = Integer.parseInt(numString);
        // 数字图片id
        digitDrawables = new int[10];
        digitDrawables[0] = 2130838190;
        digitDrawables[1] = 2130838191;
        digitDrawables[2] = 2130838192;
        digitDrawables[3] = 2130838193;
        digitDrawables[4] = 2130838194;
        digitDrawables[5] = 2130838195;
        digitDrawables[6] = 2130838196;
        digitDrawables[7] = 2130838197;
        digitDrawables[8] = 2130838198;
        digitDrawables[9] = 2130838199;
        digits = new int[digitCount];
        buildCells();
    }

    /**
     * Rebuilds startText and endText from scale and value and recreates every cell, so it must
     * follow setValue or setScale for them to take effect. layoutDigits must run afterwards,
     * because new cells start with x and y of 0.
     */
    public void buildCells() {
        // 当前显示数字字符串
        startText = "";
        for (int i = 0; i < digitCount - String.valueOf(scale).length(); i++) {
            startText = startText + "0";
        }
        startText += scale;

        // 要显示的目标数字字符串
        endText = "";
        // Pads with leading zeros up to digitCount: a value of 45 with 3 digits becomes "045".
        for (int i = 0; i < digitCount - String.valueOf(value).length(); i++) {
            endText = endText + "0";
        }
        endText += value;

        Log.e("startShowNumString~endShowNumString", startText + "~"
                + endText);

        // Sized digitCount + extraCells, but only one entry per digit character is filled, so the
        // trailing entries stay null.
        cells = new int[digitCount + extraCells][];
        char[] startChars = startText.toCharArray();// 转换成char数组
        char[] endChars = endText.toCharArray();// 转换成char数组
        int j = 0, k;
        // Example: start "100" and end "105": the first two cells match and every cell before them
        // is settled, so they get flag 0, while the third (0 against 5) gets flag 1 and rolls.
        for (int i = 0; i < startChars.length; i++) {
            // 0-9数字ASCII码值在区间[48,57];
            if (startChars[i] > 47 && startChars[i] < 58) {
                cells[j] = new int[4];
                k = startChars[i];
                // ASCII码值转换为数字[0,9];
                cells[j][0] = k - 48;
                // Passing j to isSettled checks only the cells already built, so a digit counts as
                // settled only when every digit to its left is settled too, and settling runs left
                // to right.
                k = endChars[i] - 48;
                // 开始开奖数字与结束开奖数字相同表示此滚动号码已结束
                if (cells[j][0] == k && isSettled(j)) {
                    cells[j][3] = 0;
                } else {
                    cells[j][3] = 1;
                }
                j++;
            }
        }
    }

    public int[] getDigitDrawables() {
        return digitDrawables;
    }

    public int[] getDigits() {
        return digits;
    }

    public int[][] getPositions() {
        return positions;
    }

    public int getBlankDrawable() {
        return blankDrawable;
    }

    public void setScale(long scale) {
        this.scale = scale;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startShowNumString) {
        this.startText = startShowNumString;
    }

    public String getEndText() {
        return endText;
    }

    public int[][] getCells() {
        return cells;
    }

    /**
     * 判断是否开奖结束
     * 
     * @param size
     * @return
     */
    boolean isSettled(int size) {
        // Returns false at the first cell among the first size entries whose flag is not 0, and
        // otherwise returns true; a size of 0 gives true.
        boolean b = false;
        for (int i = 0; i < size; i++) {
            // Entries past the filled digit cells are null, so reaching one throws. The exception
            // is caught and ends the scan with true, which is how a call with cells.length checks
            // only the digit cells.
            try {
                if (cells[i][3] != 0) {
                    return b;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
        return true;
    }

    /**
     * 计算各数字的位置
     * 
     * @param context
     * @param width
     *            总宽度
     * @param height
     *            总高度
     */
    public void layoutDigits(Context context, int width, int height) {
        // Each digit gets an equal share of the width, divided as integers first: a width of 300
        // with 3 digits gives x values 0, 100 and 200.
        positions = new int[digits.length][];
        int j = 0;
        for (int i = 0; i < digits.length; i++) {
            positions[i] = new int[2];
            positions[i][0] = width / digits.length * i;
            Drawable drawable = null;
            if (digits[i] == 0) {
                drawable = context.getResources().getDrawable(
                        digitDrawables[digits[i]]);
                // The cell copies positions[i][1] before the centred y is computed below, while it
                // is still 0 from the new array, so a rolling digit starts from the top edge.
                cells[j][1] = positions[i][0];
                cells[j][2] = positions[i][1];
                j++;
            } else {
                drawable = context.getResources().getDrawable(digits[i]);
            }
            // Centres the image vertically by its minimum height: a height of 80 with a 40-pixel
            // image gives y = 20.
            positions[i][1] = (height - drawable.getMinimumHeight()) / 2;
        }
    }
}
