/*
 * Shows or hides a session's winners table on each tap. The arrow switches to the expand icon when
 * the table is shown and to the collapse icon when it is hidden.
 */
package com.google.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.talritia.ggg.R;

final class TableToggleListener implements View.OnClickListener {
    final GroupedListAdapter adapter;
    final ImageView arrow;
    final TableLayout table;

    TableToggleListener(GroupedListAdapter adapter, TableLayout table, ImageView arrow) {
        this.adapter = adapter;
        this.table = table;
        this.arrow = arrow;
    }

    @Override
    public final void onClick(View v) {
        // Only GONE counts as hidden. An INVISIBLE table is treated as shown and is set to GONE.
        if (this.table.getVisibility() == TableLayout.GONE) {
            this.table.setVisibility(TableLayout.VISIBLE);
            this.arrow.setBackgroundResource(R.drawable.ico_expand);
            return;
        }
        this.table.setVisibility(TableLayout.GONE);
        this.arrow.setBackgroundResource(R.drawable.ico_collapse);
    }
}
