/*
 * Feeds a grid of grounds owned by GroundListActivity, choosing one of three row layouts from the
 * activity's groundId and filling rows from the activity's grounds list and icon arrays. getCount
 * and getView read the activity's fields on every call rather than copying them, so groundId and
 * grounds must be set before the adapter view asks for rows. Each newly inflated row caches its
 * child views in a GroundListViewHolder stored as the view tag, and recycled rows reuse that
 * holder. The same groundId tests decide both which holder fields get filled and which ones are
 * written afterwards.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.GameUtils;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;

public final class GroundListAdapter extends BaseAdapter {
    
    /**
     * Built once from the constructor's context and reused to inflate every new row.
     */
    private LayoutInflater inflater = null;
    /**
     * Source of all row state: groundId, grounds and the icon arrays are read from here each time
     * a row is counted or drawn.
     */
    final GroundListActivity activity;
    
    public GroundListAdapter(GroundListActivity activity, final Context context) {
        super();
        
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public final int getCount() {
        // Groups 5 and 2 always show exactly three rows whatever grounds holds, and their rows
        // draw icons by position alone. Every other group shows one row per ground, or none while
        // grounds is null.
        if (activity.groundId == 5 || activity.groundId == 2) {
            return 3;
        }
        return activity.grounds != null ? activity.grounds.size() : 0;
    }
    
    @Override
    public final Object getItem(int position) {
        // The boxed position stands in for the item, so callers must index activity.grounds
        // themselves to get the ground.
        return position;
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View view, final ViewGroup parent) {
        GroundListViewHolder holder = null;
        // A layout is chosen only when no recycled view is passed in. A recycled row keeps the
        // holder of the group it was inflated for, so the row views are expected to be dropped
        // when groundId changes.
        if (view == null) {
            // Groups 1, 6, 7 and 8 share a cell layout with a number, prize bitmap, level bitmap,
            // ground image, lock icon and selection check.
            if (activity.groundId == 1 || activity.groundId == 6
                    || activity.groundId == 7 || activity.groundId == 8) {
                view = inflater.inflate(2130903119, null);
                holder = new GroundListViewHolder(this);
                holder.numberText = (TextView) view.findViewById(R.id.tv_grid_ground_number);
                holder.prizeImage = (ImageView) view.findViewById(R.id.img_grid_ground_prize);
                holder.iconImage = (ImageView) view.findViewById(R.id.img_grid_ground_icon);
                holder.groundImage = (ImageView) view.findViewById(R.id.img_grid_ground);
                holder.lockIcon = (ImageView) view.findViewById(R.id.img_grid_ground_locker);
                holder.checkIcon = (ImageView) view.findViewById(R.id.img_grid_ground_selected);
            } else if (activity.groundId == 4 || activity.groundId == 3) {
                view = inflater.inflate(2130903120, null);
                holder = new GroundListViewHolder(this);
                holder.numberText = (TextView) view.findViewById(R.id.tv_grid_ground_number);
                holder.infoText = (TextView) view.findViewById(2131493483);
                holder.statusText = (TextView) view.findViewById(2131493494);
                holder.statusIcon = (ImageView) view.findViewById(2131493493);
                holder.statusBackground = (ImageView) view.findViewById(2131493492);
                // rows[i], cellImages[i] and cellTexts[i] line up with rewards[i] of the ground.
                // Each cell is looked up inside its own row, so the same ids give a separate view
                // per row.
                holder.rows = new LinearLayout[3];
                holder.rows[0] = (LinearLayout) view.findViewById(2131493486);
                holder.rows[1] = (LinearLayout) view.findViewById(2131493488);
                holder.rows[2] = (LinearLayout) view.findViewById(2131493490);
                holder.cellImages = new ImageView[3][3];
                holder.cellTexts = new TextView[3][3];
                for (int i = 0; i < holder.rows.length; i++) {
                    holder.cellImages[i][0] = (ImageView) holder.rows[i].findViewById(2131493519);
                    holder.cellImages[i][1] = (ImageView) holder.rows[i].findViewById(2131493521);
                    holder.cellImages[i][2] = (ImageView) holder.rows[i].findViewById(2131493523);
                    holder.cellTexts[i][0] = (TextView) holder.rows[i].findViewById(2131493520);
                    holder.cellTexts[i][1] = (TextView) holder.rows[i].findViewById(2131493522);
                    holder.cellTexts[i][2] = (TextView) holder.rows[i].findViewById(2131493524);
                }
                holder.firstWinText = (TextView) view.findViewById(2131493485);
                holder.secondWinText = (TextView) view.findViewById(2131493487);
                holder.thirdWinText = (TextView) view.findViewById(2131493489);
            } else {
                // Both branches inflate the same single-image layout, so every remaining group,
                // including 2 and 5, gets one ground image.
                if (activity.groundId == 2) {
                    view = inflater.inflate(2130903164, null);
                    holder = new GroundListViewHolder(this);
                    holder.groundImage = (ImageView) view.findViewById(2131493597);
                } else {
                    view = inflater.inflate(2130903164, null);
                    holder = new GroundListViewHolder(this);
                    holder.groundImage = (ImageView) view.findViewById(2131493597);
                }
            }
            // Storing the holder as the tag is what lets a recycled view recover it below without
            // new lookups.
            view.setTag(holder);
        } else {
            holder = (GroundListViewHolder) view.getTag();
        }
        // The lock is visible when the player's coins fall below the ground's required coins. For
        // example, requiring 500 with 300 coins shows it, and 500 coins or more hides it. Both
        // states are set because a recycled row keeps its previous visibility.
        if (activity.groundId == 1 || activity.groundId == 6
                || activity.groundId == 7 || activity.groundId == 8) {
            int required = activity.grounds.get(position).getRequiredCoins();
            if (DataManager.getInstance().playerProfile.getCoins() >= required) {
                if (holder.lockIcon != null) {
                    holder.lockIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.lockIcon != null) {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        if (activity.groundId == 1 || activity.groundId == 6
                || activity.groundId == 7 || activity.groundId == 8) {
            // Only an owned value of 1 shows the check, and any other value hides it.
            int owned = activity.grounds.get(position).getOwned();
            if (owned == 1) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (activity.groundId == 1 || activity.groundId == 6
                || activity.groundId == 7 || activity.groundId == 8) {
            // The required coins are drawn a second time as a compact number bitmap, and the level
            // as a small number bitmap. The ground's value goes into the number text.
            int prizeText = activity.grounds.get(position).getRequiredCoins();
            holder.prizeImage.setImageBitmap(GameUtils.renderCompactNumberBitmap(prizeText));
            int levelText = activity.grounds.get(position).getLevel();
            holder.iconImage.setImageBitmap(GameUtils.renderSmallNumberBitmap(levelText));
            holder.numberText.setText("" + activity.grounds.get(position).getValue());
        }
        // The lock visibility just computed serves as the unlocked test. Unlocked rows pick an
        // icon by position modulo the array length, so position 7 with 5 icons uses index 2, while
        // locked rows show one fixed image per group. Groups 1 and 6 share groundIconSet, 7 uses
        // groundIconSetAlt and 8 uses groundBackdropIcons.
        if (activity.groundId == 1) {
            if (holder.lockIcon.getVisibility() == View.INVISIBLE) {
                holder.groundImage.setImageResource(activity.groundIconSet[position % activity.groundIconSet.length]);
            } else {
                holder.groundImage.setImageResource(2130837958);
            }
        } else if (activity.groundId == 6) {
            if (holder.lockIcon.getVisibility() == View.INVISIBLE) {
                holder.groundImage.setImageResource(activity.groundIconSet[position % activity.groundIconSet.length]);
            } else {
                holder.groundImage.setImageResource(2130837958);
            }
        } else if (activity.groundId == 7) {
            if (holder.lockIcon.getVisibility() == View.INVISIBLE) {
                holder.groundImage.setImageResource(activity.groundIconSetAlt[position % activity.groundIconSetAlt.length]);
            } else {
                holder.groundImage.setImageResource(2130837959);
            }
        } else if (activity.groundId == 8) {
            if (holder.lockIcon.getVisibility() == View.INVISIBLE) {
                holder.groundImage.setImageResource(activity.groundBackdropIcons[position % activity.groundBackdropIcons.length]);
            } else {
                holder.groundImage.setImageResource(2130837960);
            }
        } else if (activity.groundId == 4 || activity.groundId == 3) {
            holder.numberText.setText("" + activity.grounds.get(position).getValue());
            // A failure while reading the description is printed and skipped, which leaves a
            // recycled row's old text in place. The info text is made visible either way.
            try {
                holder.infoText.setText(activity.grounds.get(position).getDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.infoText.setVisibility(View.VISIBLE);
            
            // Positive amounts show both the cell's image and its text: 250 shows as "250", and
            // 1000 or more goes through formatCompactInt. Zero or negative amounts hide both with
            // GONE so the row closes up.
            for (int i = 0; i < 3; i++) {
                int prizeAmount[] = activity.grounds.get(position).rewards[i];
                for (int j = 0; j < prizeAmount.length; j++) {
                    if (prizeAmount[j] > 0) {
                        holder.cellImages[i][j].setVisibility(View.VISIBLE);
                        holder.cellTexts[i][j].setVisibility(View.VISIBLE);
                        if (prizeAmount[j] >= 1000) {
                            holder.cellTexts[i][j].setText(GameUtils.formatCompactInt(prizeAmount[j]));
                        } else {
                            holder.cellTexts[i][j].setText(prizeAmount[j] + "");
                        }
                    } else {
                        holder.cellImages[i][j].setVisibility(View.GONE);
                        holder.cellTexts[i][j].setVisibility(View.GONE);
                    }
                }
            }
            // rankType 0 clears the status icon and text over a fixed background. Otherwise
            // prizeType 0, 1 or 2 picks the icon and shows the prize value, and any other
            // prizeType leaves the status views as they were.
            if (activity.grounds.get(position).getRankType() == 0) {
                holder.statusBackground.setBackgroundResource(2130838380);
                holder.statusIcon.setImageResource(0);
                holder.statusText.setText("");
            } else {
                if (activity.grounds.get(position).getPrizeType() == 0) {
                    holder.statusIcon.setImageResource(2130838120);
                    holder.statusText.setText("" + activity.grounds.get(position).getPrizeValue());
                } else if (activity.grounds.get(position).getPrizeType() == 1) {
                    holder.statusIcon.setImageResource(2130838300);
                    holder.statusText.setText("" + activity.grounds.get(position).getPrizeValue());
                } else if (activity.grounds.get(position).getPrizeType() == 2) {
                    holder.statusIcon.setImageResource(2130837765);
                    holder.statusText.setText("" + activity.grounds.get(position).getPrizeValue());
                }
            }
            // Only status 3 clears the win labels' backgrounds and writes their text, so rows with
            // other statuses keep whatever a recycled view last showed.
            if (activity.grounds.get(position).getStatus() == 3) {
                holder.firstWinText.setBackgroundResource(0);
                holder.secondWinText.setBackgroundResource(0);
                holder.thirdWinText.setBackgroundResource(0);
                holder.firstWinText.setText("1st win");
                holder.secondWinText.setText("2nd win");
                holder.thirdWinText.setText("3rd win");
            }
        } else {
            // Group 2 draws from groundNumberIcons and any other remaining group, such as 5, from
            // groundTitleIcons, both indexed by position modulo the array length.
            if (activity.groundId == 2) {
                holder.groundImage.setImageResource(activity.groundNumberIcons[position %
                        activity.groundNumberIcons.length]);
            } else {
                holder.groundImage.setImageResource(activity.groundTitleIcons[position %
                        activity.groundTitleIcons.length]);
            }
        }
        return view;
    }
    
}
