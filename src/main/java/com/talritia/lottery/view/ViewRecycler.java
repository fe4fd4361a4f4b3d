package com.talritia.lottery.view;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * item view 回收器
 */
public final class ViewRecycler {
    /** 回收的范围内的 view */
    private List<View> headViews;

    /** 回收的范围外的 view */
    private List<View> tailViews;

    /** 拥有此recycler的Wheel */
    private final WheelView wheel;

    public ViewRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    /** 将不在items range的WheelView children回收.
     * 
     * @param layout 包含views的layout
     * @param first 第一个child对应的item index
     * @param items 当前items的range
     * @return 新的第一个item index
     */
    public final int recycleChildren(LinearLayout layout, int first, ItemRange items) {
        // first is the item index of the child being looked at and rises for every child. index
        // rises only past kept children, and newFirst only when the front child is removed.
        int index = 0;
        int newFirst = first;
        while (index < layout.getChildCount()) {
            if (!items.contains(first)) {
                View v = layout.getChildAt(index);

                // 范围内或循环滚动时放入 headViews
                int count = wheel.getAdapter().getCount();
                // With cyclic set, every removed view goes to headViews. Otherwise only views
                // whose item index is in [0, count) do.
                boolean patterned = (first >= 0 && first < count) || wheel.cyclic;
                if (patterned) {
                    headViews = addToList(v, headViews);
                } else {
                    tailViews = addToList(v, tailViews);
                }
                layout.removeViewAt(index);
                if (index == 0) {
                    newFirst++;
                }
            } else index++;
            first++;
        }
        return newFirst;
    }

    /**
     * @return 获得一个范围内的 view 或 null
     */
    public final View getHeadView() {
        return pollView(headViews);
    }

    /**
     * @return 获得一个范围外的 view 或 null
     */
    public final View getTailView() {
        return pollView(tailViews);
    }

    /**
     * 清除这两个list
     */
    public final void clearViews() {
        if (headViews != null) headViews.clear();
        if (tailViews != null) tailViews.clear();
    }

    /**
     * 添加view到一个view list
     * @param view the view      要添加的   view
     * @param list the view list 在其中添加view的   list
     * @return 引用表
     */
    private static List<View> addToList(View view, List<View> list) {
        // The list is created lazily, so callers must store the returned list.
        if (list == null) {
            list = new LinkedList<View>();
        }
        list.add(view);
        return list;
    }

    /**
     * 从list中取出并移除第一个view
     * @param list view list
     * @return view or null
     */
    private static View pollView(List<View> list) {
        View view = null;
        // Views come back in the order they were recycled. A list that is null or empty gives
        // null.
        if (list != null && list.size() > 0) {
            view = list.get(0);
            list.remove(0);
        }
        return view;
    }
}
