/*
 * Vertical picker wheel that stacks item views from the adapter in an off-screen LinearLayout. It
 * draws that layout shifted so currentItem sits in the center, under a highlight drawable and
 * between two gradient shadows. onMeasure fills the layout around currentItem and measureWidth
 * lazily builds the drawables that onDraw relies on, so measuring must come before drawing.
 * Touches go to a FlingController, and doScroll turns the accumulated pixel scrollOffset into item
 * changes. onDraw then recycles and adds views so the layout covers the range from getItemsRange.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.adapter.ViewSource;

import java.util.LinkedList;
import java.util.List;
import com.google.fling.FlingController;
import com.google.fling.ScrollCallback;
import com.google.fling.ScrollEndListener;
import com.google.fling.ScrollStateListener;

public class WheelView extends View
{
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    boolean cyclic = false;
    private Drawable centerDrawable;
    private final List<ScrollEndListener> changeListeners = new LinkedList<ScrollEndListener>();
    private final List<Object> clickListeners = new LinkedList<Object>();
    int currentItem = 0;
    /**
     * Registered with whichever adapter is current, so data changes reach this view.
     */
    private final DataSetObserver dataObserver = new WheelViewObserver(this);
    // drawable resource ids
    private int backgroundResId = 2130838394;
    private int centerResId = 2130838397;
    /**
     * Adapter index of itemsLayout's first child.
     */
    private int firstVisibleItem;
    /**
     * Cached pixel height of one row; 0 means not yet known.
     */
    private int itemHeight = 0;
    private LinearLayout itemsLayout;
    ViewSource adapter;
    FlingController scroller;
    boolean scrolling;
    /**
     * Initialized before any constructor body runs, so init can hand it to the FlingController.
     */
    ScrollCallback listener = new WheelTouchListener(this);
    /**
     * Pixel drag not yet turned into an item change; a positive value moves the content down
     * toward earlier items.
     */
    int scrollOffset;
    private boolean showShadows = true;
    private int visibleItems = 3;
    private final ViewRecycler recycler = new ViewRecycler(this);
    private final List<ScrollStateListener> scrollListeners = new LinkedList<ScrollStateListener>();
    /**
     * Only the first color has an alpha byte. The 0xAAAAAA entries have alpha 0, so each shadow
     * fades from opaque dark to transparent.
     */
    private int[] shadowColors = { 0xff111111, 0xAAAAAA, 0xAAAAAA };


    public WheelView(Context context)
    {
    	super(context);
        init();

    }

    public WheelView(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
        init();

    }

    public WheelView(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);
        init();

    }

    // Applies a scroll delta and moves the current item once the offset passes half an item
    void doScroll(int delta)
    {
        // Requires an adapter and a non-zero item height. Each whole row in the offset moves the
        // item by one, and a remainder over half a row rounds one row further. For example: rows
        // of 60, currentItem 5, 10 items, non-cyclic, offset 0 plus delta 100. That gives count 1
        // and pos 4, and fixPos 40 exceeds 30. So newItem is 3, count is 2, and the offset left is
        // 100 - 120 = -20.
        scrollOffset += delta;
        int height = getItemHeight();
        int count = scrollOffset / height;
        int pos = currentItem - count;
        int itemCount = adapter.getCount();
        int fixPos = scrollOffset % height;
        if (Math.abs(fixPos) <= height / 2)
        {
            fixPos = 0;
        }
        int newItem = 0;
        if (cyclic && itemCount > 0)
        {
            if (fixPos > 0)
            {
                pos--;
                count++;
            }
            else if (fixPos < 0)
            {
                pos++;
                count--;
            }
            while (pos < 0)
            {
                pos += itemCount;
            }
            newItem = pos % itemCount;
        }
        else if (pos < 0)
        {
            // Clamps at the first item, and the extra drag stays in the offset.
            count = currentItem;
        }
        else if (pos >= itemCount)
        {
            count = currentItem - itemCount + 1;
            newItem = itemCount - 1;
        }
        else if (pos > 0 && fixPos > 0)
        {
            newItem = pos - 1;
            count++;
        }
        else if (pos < itemCount - 1 && fixPos < 0)
        {
            newItem = pos + 1;
            count--;
        }
        else
        {
            newItem = pos;
        }
        // Saved because setCurrentItemInternal zeroes scrollOffset; the remainder is rebuilt from
        // this copy.
        int offset = scrollOffset;
        if (newItem != currentItem)
        {
            setCurrentItemInternal(newItem);
        }
        else
        {
            invalidate();
        }
        scrollOffset = offset - count * height;
        // Folds a large offset back; for example view height 180 and offset 400 give 40 + 180 =
        // 220.
        if (scrollOffset > getHeight())
        {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    private void init()
    {
        scroller = new FlingController(getContext(), listener);
    }

    public final ViewSource getAdapter()
    {
        return adapter;
    }

    public final void setAdapter(ViewSource adapter)
    {
        // Moves the observer so only the current adapter notifies this view, then does a full
        // rebuild.
        if (this.adapter != null)
        {
            this.adapter.unregisterObserver(dataObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null)
        {
            this.adapter.registerObserver(dataObserver);
        }

        rebuildItems(true);
    }

    public final void addChangeListener(ScrollEndListener objChangeListener)
    {
        changeListeners.add(objChangeListener);
    }

    public final void addScrollListener(ScrollStateListener objScrollListener)
    {
        scrollListeners.add(objScrollListener);
    }

    protected final void notifyScrollingStarted()
    {
        for (ScrollStateListener scrollListener : scrollListeners)
        {
        	scrollListener.onStart();
        }
    }

    protected final void notifyScrollingFinished()
    {
        for (ScrollStateListener scrollListener : scrollListeners)
        {
        	scrollListener.onStop();
        }
    }

    public final int getCurrentItem()
    {
        return currentItem;
    }

    private void setCurrentItemInternal(int index)
    {
        if (adapter == null || adapter.getCount() == 0)
        {
            return;
        }
        int count = adapter.getCount();
        // Out-of-range indices wrap only in cyclic mode, so -1 with 10 items becomes 9; otherwise
        // the call is ignored. A real change zeroes scrollOffset and notifies every change
        // listener.
        if (index < 0 || index >= count)
        {
            if (cyclic)
            {
                while (index < 0)
                {
                    index += count;
                }
                index %= count;
            }
            else
            {
                return;
            }
        }

        if (index != currentItem)
        {
            scrollOffset = 0;
            currentItem = index;

            for (ScrollEndListener changeListener : changeListeners)
            {
                changeListener.onComplete();
            }

            invalidate();
        }
    }

    public final void spin()
    {
        // Jumps straight to index 6. With fewer than 7 items, only cyclic mode wraps it (5 items
        // gives 1); otherwise nothing happens.
        setCurrentItemInternal(6);
    }

    public final void enableCyclic()
    {
        cyclic = true;
        rebuildItems(false);
    }

    public final void rebuildItems(boolean reset)
    {
        // A reset drops cached and attached item views and zeroes the offset. Otherwise the
        // children go to the recycler with an empty range, which contains no index.
        if (reset)
        {
            recycler.clearViews();
            if (itemsLayout != null)
            {
                itemsLayout.removeAllViews();
            }
            scrollOffset = 0;
        }
        else if (itemsLayout != null)
        {
            recycler.recycleChildren(itemsLayout, firstVisibleItem, new ItemRange());
        }
        invalidate();
    }

    final int getItemHeight()
    {
        // Caches the first child's height once it is non-zero. Until then it falls back, without
        // caching, to view height divided by visibleItems, for example 180 / 3 = 60.
        if (itemHeight != 0)
        {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null)
        {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        else
        {
            return getHeight() / visibleItems;
        }
    }

    private int measureWidth(int widthSize, int mode)
    {
        // The drawables are built here on the first measure, and onDraw uses them.
        if (centerDrawable == null)
        {
            centerDrawable = getContext().getResources().getDrawable(centerResId);
        }
        if (topShadow == null)
        {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        }
        if (bottomShadow == null)
        {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        }
        setBackgroundResource(backgroundResId);

        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Mode 0 is UNSPECIFIED, so this first pass finds the natural width of the items.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, 0), MeasureSpec.makeMeasureSpec(0, 0));
        int width = itemsLayout.getMeasuredWidth();
        if (mode == MeasureSpec.EXACTLY)
        {
            width = widthSize;
        }
        else
        {
            // Adds 50 pixels of side margin, matched by the 25-pixel translate in onDraw and the
            // width - 50 in layoutItems. For example, items 120 wide give 170, which is cut to 150
            // under AT_MOST 150, and the items are then remeasured to exactly 100.
            width += 50;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width)
            {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 50, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, 0));
        return width;
    }

    @Override
    protected void onMeasure(int width, int height)
    {
        int widthMode = MeasureSpec.getMode(width);
        int heightMode = MeasureSpec.getMode(height);
        int widthVal = MeasureSpec.getSize(width);
        int heightVal = MeasureSpec.getSize(height);
        // itemsLayout must exist before measureWidth runs, so it is created here on the first
        // measure.
        if (itemsLayout != null)
        {
            recycler.recycleChildren(itemsLayout, firstVisibleItem, new ItemRange());
        }
        else
        {
            ensureItemsLayout();
        }
        int correction = visibleItems / 2;
        // Inserts each view at index 0 while walking upward, so the children end in ascending
        // order. For example, visibleItems 3 and currentItem 4 add 5, 4, 3, and firstVisibleItem
        // ends at the lowest index that produced a view.
        for (int pos = currentItem + correction; pos >= currentItem - correction; pos--)
        {
            if (addItemView(pos, true))
            {
                firstVisibleItem = pos;
            }
        }

        width = measureWidth(widthVal, widthMode);
        if (heightMode == MeasureSpec.EXACTLY)
        {
            height = heightVal;
        }
        else
        {
            LinearLayout itemsLayout = this.itemsLayout;
            if (itemsLayout != null && itemsLayout.getChildAt(0) != null)
            {
                itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            }
            // Unless the height is exact, the view wraps to visibleItems rows, for example 3 × 60
            // = 180, capped by an AT_MOST size.
            height = Math.max(itemHeight * visibleItems - (itemHeight * 0 / 50), getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST)
            {
                height = Math.min(height, heightVal);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        layoutItems(right - left, bottom - top);
    }

    private void layoutItems(int width, int height)
    {
    	itemsLayout.layout(0, 0, width - 50, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (adapter != null && adapter.getCount() > 0)
        {
            ItemRange range = getItemsRange();
            boolean changed = false;
            if (itemsLayout != null)
            {
                // Recycling children outside the range may move the first index, which forces a
                // relayout.
                int first = recycler.recycleChildren(itemsLayout, firstVisibleItem, range);
                changed = firstVisibleItem != first;
                firstVisibleItem = first;
            }
            else
            {
                ensureItemsLayout();
                changed = true;
            }
            if (!changed)
            {
                changed = firstVisibleItem != range.getFirst() || itemsLayout.getChildCount() != range.getCount();
            }
            int newFirstPos;
            // If the current first index lies after range.first but within the range, views are
            // prepended down to range.first until the adapter runs out. Otherwise the first index
            // is reset to range.first before appending.
            if (firstVisibleItem > range.getFirst() && firstVisibleItem <= range.getLast())
            {
                for (int pos = firstVisibleItem - 1; pos >= range.getFirst(); pos--)
                {
                    if (addItemView(pos, true))
                    {
                        firstVisibleItem = pos;
                        continue;
                    }
                    break;
                }

            }
            else
            {
                firstVisibleItem = range.getFirst();
            }
            newFirstPos = firstVisibleItem;
            // Appends until the child count matches the range. Each failed append while the layout
            // is still empty moves the first index one step, so it names the first real child.
            for (int pos = itemsLayout.getChildCount(); pos < range.getCount(); pos++)
            {
                if (!addItemView(firstVisibleItem + pos, false) && itemsLayout.getChildCount() == 0)
                {
                    newFirstPos++;
                }
            }

            firstVisibleItem = newFirstPos;
            if (changed)
            {
                measureWidth(getWidth(), MeasureSpec.EXACTLY);
                layoutItems(getWidth(), getHeight());
            }
            canvas.save();
            // Shifts the layout so currentItem is centered, plus the drag offset. For example,
            // height 180, rows of 60, currentItem 4 and first 3 give itemsShift 60 and centerShift
            // -60. So y equals scrollOffset, and row 4 spans 60..120.
            int itemsAbove = currentItem - firstVisibleItem;
            int centerShift = (getItemHeight() - getHeight()) / 2;
            int itemsShift = getItemHeight() * itemsAbove;

            canvas.translate(25.0f, -((itemsShift + centerShift) - scrollOffset));
            itemsLayout.draw(canvas);
            canvas.restore();
            int centerY = getHeight() / 2;
            double scale = 1.2;
            // The highlight is 1.2 rows tall around the center. The half row is integer-divided
            // before scaling, so rows of 60 give 36 and bounds 54..126 in a 180 view.
            int halfHighlight = (int)(getItemHeight() / 2*scale);
            int minY = centerY - halfHighlight;
            int maxY = centerY + halfHighlight;
            centerDrawable.setBounds(0, minY, getWidth(), maxY);
            centerDrawable.draw(canvas);
        }
        if (showShadows)
        {
            // Each shadow covers 1.5 rows, for example 90 pixels for rows of 60.
            int shadowHeight = (int)(1.5 * getItemHeight());
            topShadow.setBounds(0, 0, getWidth(), shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        boolean handled = true;
        if (isEnabled() && adapter != null)
        {
            // Action 1 is ACTION_UP and action 2 is ACTION_MOVE.
            switch (motionEvent.getAction())
            {
                case 1:
                {
                    if (!scrolling)
                    {
                        // Rounds the tap's distance from the center to the nearest row. For
                        // example, y 170 in a 180 view with rows of 60 gives 80 + 30 = 110, which
                        // is one row below.
                        int distance = (int)motionEvent.getY() - getHeight() / 2;
                        if (distance > 0)
                        {
                        	distance = distance + getItemHeight() / 2;
                        }
                        else
                        {
                        	distance = distance - getItemHeight() / 2;
                        }
                        int items = distance / getItemHeight();
                        if (items != 0)
                        {
                            if (isItemValid(items + currentItem))
                            {
                                for (Object clickListener : clickListeners)
                                {
                                }
                            }

                        }
                    }
                    break;
                }
                case 2:
                {
                    if (getParent() != null)
                    {
                        // Keeps parent scroll containers from taking over the drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                }
                default:
                {
                	break;
                }
            }
            // When the view is enabled and has an adapter, every event reaches the scroller and
            // its result is returned; otherwise the event is reported as consumed.
            return scroller.handleTouch(motionEvent);
        }
        return handled;
    }

    public final void scrollWheel(int itemOffset, int duration)
    {
        // Subtracts the current drag so the animation ends on a row boundary; for example 2 rows
        // of 60 with offset 20 scrolls 100.
        int distance = itemOffset * getItemHeight() - scrollOffset;
        scroller.animateScroll(distance, duration);
    }

    private void ensureItemsLayout()
    {
        if (itemsLayout == null)
        {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private ItemRange getItemsRange()
    {
        // Returns null while no row height is known.
        if (getItemHeight() == 0)
        {
            return null;
        }
        else
        {
            int first = currentItem;
            int count;
            // Grows by one row above and one below until the rows cover the view; for example
            // height 180 with rows of 60 ends at count 3 and first currentItem - 1.
            for (count = 1; getItemHeight() * count < getHeight(); count += 2)
            {
                first--;
            }
            // A non-zero drag adds one row, placed above when the offset is positive, and shifts
            // first by the whole rows in the offset.
            if (scrollOffset != 0)
            {
                if (scrollOffset > 0)
                {
                    first--;
                }
                count++;
                int emptyItems = scrollOffset / getItemHeight();
                first -= emptyItems;
                count = (int)(count + Math.asin(emptyItems));
            }
            return new ItemRange(first, count);
        }
    }

    private boolean addItemView(int index, boolean first)
    {
        boolean added = false;
        View view = null;
        if (adapter != null && adapter.getCount() != 0)
        {
            int count = adapter.getCount();
            // An invalid index adds nothing and returns false.
            if (!isItemValid(index))
            {
                recycler.getTailView();
            }
            else
            {
                // Negative indices, which only cyclic mode lets through, wrap into range; for
                // example -1 with 10 items becomes 9.
                while (index < 0)
                {
                    index += count;
                }
                int realIndex = index % count;
                view = adapter.getView(realIndex, recycler.getHeadView());
            }
        }
        if (view != null)
        {
            // Prepending keeps the children in order when onMeasure and onDraw walk upward.
            if (first)
            {
                itemsLayout.addView(view, 0);
            }
            else
            {
                itemsLayout.addView(view);
            }
            added = true;
        }
        return added;
    }

    private boolean isItemValid(int index)
    {
        // Cyclic mode accepts any index once the adapter has items.
        return adapter != null && adapter.getCount() > 0 && (cyclic || index >= 0 && index < adapter.getCount());
    }

}
