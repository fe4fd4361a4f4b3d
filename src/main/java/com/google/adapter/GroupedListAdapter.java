/*
 * Backs an expandable list in which each MatchInfo is a group titled by its name and each of its
 * match days is a child. A child view lists the day's sessions as start~end rows. Each session
 * holds a table of winners with name, rank, score and reward, and TableToggleListener shows or
 * hides that table when the session row is tapped. Groups and children are identified by position,
 * and every view is built anew from the shared list on each call.
 */
package com.google.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.data.MatchDay;
import com.talritia.ggg.data.MatchInfo;
import com.talritia.ggg.data.MatchSession;
import com.talritia.ggg.data.WinnerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list of matches, with their days, sessions and winners.
 */
public final class GroupedListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Holds the list the caller passed in, so the adapter reads whatever the caller later puts in
     * it.
     */
    private final ArrayList<MatchInfo> groups;
    private long lastClickTime = 0;
    private final String tag = getClass().getSimpleName();

    public GroupedListAdapter(Context context, ArrayList<MatchInfo> items) {
        this.context = context;
        this.groups = items;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids come from positions, in both getGroupId and getChildId, so an id names the same item
        // only while the list keeps its order.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated with no parent and without reusing convertView, so each call builds a new group
        // row.
        View groupView = LayoutInflater.from(this.context).inflate(R.layout.groundlist_group_item, null);
        TextView groundName = (TextView) groupView.findViewById(R.id.groundName);
        RelativeLayout layout = (RelativeLayout) groupView.findViewById(R.id.allgroundLayout);
        ImageView ico = (ImageView) groupView.findViewById(R.id.subArrow);
        // The arrow drawable follows the expanded state that the list passes in.
        if (isExpanded) {
            ico.setBackgroundResource(R.drawable.ico_expand);
        } else {
            ico.setBackgroundResource(R.drawable.ico_collapse);
        }
        groundName.setText(getGroup(groupPosition).toString());
        // Backgrounds cycle by position: 0 is pink, 1 is cyan, 2 is yellow, and 3 is pink again
        // because 3 % 3 is 0.
        if (groupPosition % 3 == 0) {
            layout.setBackgroundResource(R.drawable.home_item_bg_pink);
        }
        if (groupPosition % 3 == 1) {
            layout.setBackgroundResource(R.drawable.home_item_bg_cyan);
        }
        if (groupPosition % 3 == 2) {
            layout.setBackgroundResource(R.drawable.home_item_bg_yellow);
        }
        return groupView;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // Returns the match name, which getGroupView shows through toString.
        return ((MatchInfo) this.groups.get(groupPosition)).getName();
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(this.context);
        // convertView is replaced by a new inflation, so a recycled view is never refilled and
        // sessions are never appended twice.
        convertView = from.inflate(R.layout.groundlist_child_matchday, null);
        ((TextView) convertView.findViewById(R.id.day)).setText(((MatchDay) ((MatchInfo) this.groups.get(groupPosition)).getDays().get(childPosition)).getTitle());
        LinearLayout sessionsview = (LinearLayout) convertView.findViewById(R.id.sessions);
        List<MatchSession> sessions = ((MatchDay) ((MatchInfo) this.groups.get(groupPosition)).getDays().get(childPosition)).getSessions();
        // Each session gets its own row and its own winners table, and its listener is bound only
        // to that table and arrow.
        for (int i = 0; i < sessions.size(); i++) {
            View sessionview = from.inflate(R.layout.groundlist_child_matchsession, null);
            final TextView session = (TextView) sessionview.findViewById(R.id.session);
            final ImageView arrow = (ImageView) sessionview.findViewById(R.id.arrow);
            LinearLayout sessionLayout = (LinearLayout) sessionview.findViewById(R.id.session_layout);
            // Start and end are joined by a tilde, for example 10:00~12:00.
            session.setText(((MatchSession) sessions.get(i)).getStartTime() + "~" + ((MatchSession) sessions.get(i)).getEndTime());
            sessionsview.addView(sessionview);
            final TableLayout winners = (TableLayout) sessionview.findViewById(R.id.winners);
            // The table starts with whatever visibility the layout gives it, and the listener
            // switches it between GONE and VISIBLE from there.
            sessionLayout.setOnClickListener(new TableToggleListener(this, winners, arrow));
            List<WinnerInfo> sessionwinners = ((MatchSession) sessions.get(i)).getWinners();
            for (int k = 0; k < sessionwinners.size(); k++) {
                WinnerInfo winnerInfo = (WinnerInfo) sessionwinners.get(k);
                View winnerView = from.inflate(R.layout.groundlist_child_grouphead, null);
                TextView name = (TextView) winnerView.findViewById(R.id.groundHeadName);
                TextView rank = (TextView) winnerView.findViewById(R.id.groundHeadRanking);
                TextView score = (TextView) winnerView.findViewById(R.id.groundHeadScore);
                TextView reward = (TextView) winnerView.findViewById(R.id.groundHeadReward);
                name.setText(winnerInfo.getName());
                // Appending an empty string makes each value a String, so setText shows it as
                // text.
                rank.setText(winnerInfo.getRank() + "");
                score.setText(winnerInfo.getScore() + "");
                reward.setText(winnerInfo.getReward() + "");
                winners.addView(winnerView);
            }
        }
        return convertView;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same position in different groups
        // share an id.
        return (long) childPosition;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Returns the day's title, the same text that getChildView puts in the day field.
        return ((MatchDay) ((MatchInfo) this.groups.get(groupPosition)).getDays().get(childPosition)).getTitle();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // One child per match day of the group's match.
        return ((MatchInfo) this.groups.get(groupPosition)).getDays().size();
    }
}
