/*
 * Feeds a ten-row ranking list inside MatchRoomDialog. The ground item is captured once from
 * DataManager at construction. getView fills each recycled row through a RankRowHolder stored in
 * the row's tag: first a rank label chosen by the item's rank mode, then one cell per reward
 * value.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.GameUtils;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.teenpatti.R;

/**
 * Adapter for a fixed ten-row ranking list. Each row shows a rank label and up to three values
 * from GroundItem.rewards.
 */
public final class RankListAdapter extends BaseAdapter {
  private LayoutInflater inflater = null;
  private final GroundItem stats;
  final MatchRoomDialog owner;

  public RankListAdapter(MatchRoomDialog dialog, Context context) {
    super();
    owner = dialog;
    this.inflater = LayoutInflater.from(context);
    // Kept as fetched; if DataManager later returns a different ground item, this adapter still
    // shows the old one.
    this.stats = DataManager.getInstance().getGroundItem();
  }

  @Override
  public final int getCount() {
    // Always ten rows, so stats.rewards needs at least ten entries.
    return 10;
  }

  @Override
  public final Object getItem(int position) {
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    RankRowHolder holder;

    if (convertView == null) {
      convertView = this.inflater.inflate(2130903127, null);
      holder = new RankRowHolder(this, (byte)0);
      LinearLayout rowLayout = (LinearLayout)convertView.findViewById(R.id.rankLayout);
      holder.rankText = (TextView)rowLayout.findViewById(R.id.rankTxt);
      holder.valueTexts[0] = (TextView)rowLayout.findViewById(R.id.cardA);
      holder.valueTexts[1] = (TextView)rowLayout.findViewById(R.id.cardB);
      holder.valueTexts[2] = (TextView)rowLayout.findViewById(R.id.cardC);
      convertView.setTag(holder);
    } else {
      holder = (RankRowHolder)convertView.getTag();
    }

    // Modes 0, 1 and 4 show "3." for position 2 with no background; mode 3 uses a formatted string
    // resource with the 1-based rank; any other mode leaves the label as the recycled row or the
    // layout had it.
    if ((this.stats.getRankMode() == 0) || (this.stats.getRankMode() == 4) || (this.stats.getRankMode() == 1)) {
      holder.rankText.setBackgroundResource(0);
      holder.rankText.setText(position + 1 + ".");
    } else if (this.stats.getRankMode() == 3) {
      holder.rankText.setText(this.owner.context.getString(2131099854, new Object[] { Integer.valueOf(position + 1) }));
    }

    int[] ranks = this.stats.rewards[position];

    // Each rewards row may hold at most three values; 1000 or more goes through formatCompactInt,
    // and smaller values print as they are.
    for (int i = 0; i < ranks.length; i++)
      if (ranks[i] >= 1000)
        holder.valueTexts[i].setText(GameUtils.formatCompactInt(ranks[i]));
      else
        holder.valueTexts[i].setText(ranks[i] + "");
    // Clears the cells that a shorter rewards row does not fill, so a recycled view shows no stale
    // numbers.
    for (int i = ranks.length; i < holder.valueTexts.length; i++)
      holder.valueTexts[i].setText("");

    return convertView;
  }
}
