/*
 * Supplies the slot wheels with seven images scaled to 82 by 97 pixels. The constructor decodes
 * each resource id once and keeps it behind a soft reference. getView hands the cached bitmap to
 * an ImageView and decodes it again only when the garbage collector has cleared it. The position
 * passed to getView indexes both imageIds and bitmapCache, which hold the same count.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.adapter.AbstractObserverRegistry;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 老虎机内图标
 */
public final class AvatarImageAdapter extends AbstractObserverRegistry {
    private final Context context;

    private final int[] imageIds = {
            2130838335, 2130838336, 2130838337,
            2130838338, 2130838339, 2130838340,
            2130838341
    };

    final int itemWidth = 82;
    final int itemHeight = 97;
    /**
     * One params object is shared by every view this adapter returns, sized to the same 82 by 97
     * used for scaling.
     */
    final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(82, 97);

    private final List<SoftReference<Bitmap>> bitmapCache;

    public AvatarImageAdapter(Context context) {
        this.context = context;

        bitmapCache = new ArrayList<SoftReference<Bitmap>>(imageIds.length);
        for (final int imageId : imageIds) {
            Bitmap resBitmap = decodeScaledBitmap(imageId);
            SoftReference<Bitmap> ref = new SoftReference<Bitmap>(resBitmap);
            bitmapCache.add(ref);
        }
    }

    private Bitmap decodeScaledBitmap(int resId) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap resBitmap = Bitmap.createScaledBitmap(source, itemWidth, itemHeight, true);

        // createScaledBitmap can return the source itself when no scaling is needed, so the source
        // is recycled only when a distinct copy was made; otherwise the returned bitmap would be
        // recycled too.
        if (!source.isRecycled() && resBitmap != source) {
            source.recycle();
        }

        return resBitmap;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public View getView(int position_, View convertView_) {
        ImageView view = (convertView_ != null) ? (ImageView) convertView_ : new ImageView(this.context);

        view.setLayoutParams(this.layoutParams);

        // A position outside 0 to 6 throws here, because the list always has seven entries.
        SoftReference<Bitmap> ref = bitmapCache.get(position_);
        Bitmap resBitmap = ref.get();

        // If the bitmap is not inside the cache, decode it and add it
        if (resBitmap == null) {
            resBitmap = decodeScaledBitmap(imageIds[position_]);
            bitmapCache.set(position_, new SoftReference<Bitmap>(resBitmap));
        }

        view.setImageBitmap(resBitmap);

        return view;
    }
}
