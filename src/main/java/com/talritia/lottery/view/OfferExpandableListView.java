/*
 * Expandable list that pins a copy of the current group's header over its rows while that group's
 * children scroll past. It listens to its own scrolling and reads the group and child of the first
 * visible row. Whenever that group changes, it swaps a header view built by the adapter into the
 * parent FrameLayout.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class OfferExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	public LinearLayout stickyHeader;
	public int stickyGroupPosition = -1;

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public OfferExpandableListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public OfferExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);

	}

	public OfferExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem == 0 && stickyHeader != null) {
			stickyHeader.removeAllViews();
			stickyHeader.setVisibility(View.GONE);
		}
		int position = view.getFirstVisiblePosition();
		if (position == AbsListView.INVALID_POSITION)
			return;

		OfferExpandableListView elv = (OfferExpandableListView) view;

		long elvPos = elv.getExpandableListPosition(position);
		int groupPosition = ExpandableListView.getPackedPositionGroup(elvPos);

		int childPosition = ExpandableListView.getPackedPositionChild(elvPos);

		// A group row in first place has child -1 and so counts as no group: its real header is
		// already on screen, and the pinned one is hidden. Equal group positions leave the pinned
		// header as it is.
		if (childPosition < 0)
			groupPosition = -1;

		if (groupPosition < stickyGroupPosition) {

			stickyGroupPosition = groupPosition;
			if (stickyHeader != null) {
				stickyHeader.removeAllViews();
				stickyHeader.setVisibility(View.GONE);
			}

		} else if (groupPosition > stickyGroupPosition) {

			// The list must sit directly in a FrameLayout, and the adapter's group views must be
			// LinearLayouts, or these casts throw.
			FrameLayout header = (FrameLayout) getParent();
			stickyGroupPosition = groupPosition;
			if (stickyHeader != null) {
				header.removeView(stickyHeader);
			}
			stickyHeader = (LinearLayout) this
					.getExpandableListAdapter().getGroupView(groupPosition,
							true, null, null);

			stickyHeader
					.setOnClickListener(new CollapseClickListener(this, header));

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			// Added as the last child, so it draws over the list.
			header.addView(stickyHeader, header.getChildCount(), params);

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
