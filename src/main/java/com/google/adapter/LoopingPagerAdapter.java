/*
 * Presents a short list of page views as an endless sequence. getCount reports Integer.MAX_VALUE,
 * and each position maps back to a page by modulo. getView returns the stored page views
 * themselves; when there are no pages, it shows a network toast and exits to the splash screen.
 * applyTagBackgrounds gives each page a background chosen by the Integer tag the page carries.
 */
package com.google.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.ui.ToastUtil;
import com.talritia.ggg.R;
import com.talritia.ggg.activity.BaseActivity;

import java.util.ArrayList;

public final class LoopingPagerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<View> pages;
    private final String tag = getClass().getSimpleName();

    public LoopingPagerAdapter(Context context, ArrayList<View> pagelist) {
        this.pages = pagelist;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The near-endless count lets scrolling go on, with positions past the end of the page
        // list wrapping around to the start.
        return Integer.MAX_VALUE;
    }

    @Override
    public final Object getItem(int position) {
        // Example: with 3 pages, position 7 gives 7 % 3 = 1, which is the second page.
        return (View) this.pages.get(position % this.pages.size());
    }

    @Override
    public final long getItemId(int position) {
        // The id is the raw position, so two positions that wrap to the same page get different
        // ids.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The context must be a BaseActivity for the exit call. Returning a plain View keeps the
        // caller from getting null.
        if (this.pages == null || this.pages.size() == 0) {
            ToastUtil.showLong(this.context, this.context.getString(R.string.toast_message_network_bad));
            GameUtils.exitToSplash((BaseActivity) this.context, false);
            return new View(this.context);
        }
        int virtualPosition = position % this.pages.size();
        // convertView is ignored, and the same stored View is returned for every position that
        // wraps to it.
        View v = (View) this.pages.get(virtualPosition);
        Logger.verbose(this.tag, "position is:" + position + "，virtualPostion is:" + virtualPosition);
        return v;
    }

    public final void applyTagBackgrounds(Resources resources) {
        for (int virtualPosition = 0; virtualPosition < this.pages.size(); virtualPosition++) {
            View v = (View) this.pages.get(virtualPosition);
            // Each page must carry an Integer tag. Tags outside 0 to 5 leave the background
            // unchanged.
            switch (((Integer) v.getTag()).intValue()) {
                case 0:
                    v.setBackgroundDrawable(null);
                    v.setBackgroundDrawable(resources.getDrawable(R.drawable.wedgit_view_orange_bg));
                    break;
                case 1:
                    v.setBackgroundDrawable(null);
                    v.setBackgroundDrawable(resources.getDrawable(R.drawable.wedgit_view_purple_bg));
                    break;
                case 2:
                    v.setBackgroundDrawable(null);
                    v.setBackgroundDrawable(resources.getDrawable(R.drawable.wedgit_view_yellow_bg));
                    break;
                case 3:
                    v.setBackgroundDrawable(null);
                    v.setBackgroundDrawable(resources.getDrawable(R.drawable.wedgit_view_offline));
                    break;
                case 4:
                    v.setBackgroundDrawable(null);
                    v.setBackgroundDrawable(resources.getDrawable(R.drawable.wedgit_view_online));
                    break;
                case 5:
                    v.setBackgroundDrawable(null);
                    v.setBackgroundDrawable(resources.getDrawable(R.drawable.wedgit_view_address));
                    break;
            }
        }
    }
}
