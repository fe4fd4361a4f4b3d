/*
 * Handles taps on offer list groups so that at most one group is open at a time, with the open
 * index kept in the activity's expandedGroup (-1 for none). A tap also clears the sticky header
 * badge and that group's GGGApplication flag, which MainActivityHandler's message 42 reads to show
 * or hide the main badge.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.talritia.ggg.GGGApplication;
import com.talritia.lottery.view.BadgeView;
import com.google.app.Logger;

/**
 * Group clicked.
 */
final class OfferGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final OfferActivity activity;

	OfferGroupClickListener(OfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		Logger.error(activity.logTag, "Group Clicked: " + groupPosition);
		if (activity.offerList.stickyHeader != null) {
			BadgeView badgeView = (BadgeView) activity.offerList.stickyHeader.findViewWithTag("badge");
			if (badgeView != null) {
				badgeView.setText("");
				badgeView.setVisibility(View.GONE);
				badgeView.invalidate();
			}
		}
		if (groupPosition == 0) {
			GGGApplication.enabled = false;
		}
		if (groupPosition == 1) {
			GGGApplication.flagB = false;
		}
		if (groupPosition == 2) {
			GGGApplication.flagC = false;
		}
		if (activity.expandedGroup == -1) // None
		{
			activity.offerList.expandGroup(groupPosition);
			activity.offerList.setSelectedGroup(groupPosition);
			activity.expandedGroup = groupPosition;
		} else if (activity.expandedGroup == groupPosition) // The one
		{
			activity.offerList.collapseGroup(activity.expandedGroup);
			activity.expandedGroup = -1;
		} else // Others
		{
			activity.offerList.collapseGroup(activity.expandedGroup);
			activity.offerList.expandGroup(groupPosition);
			activity.offerList.setSelectedGroup(groupPosition);
			activity.expandedGroup = groupPosition;
		}
		// Returning true tells ExpandableListView the click is handled, so its own toggle does not
		// run on top of the manual expand and collapse above.
		return true;
	}
}
