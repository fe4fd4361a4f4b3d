/*
 * Per-row view cache for RankListAdapter: one rank label and three value labels, stored as the
 * row's tag.
 */
package com.talritia.teenpatti.dialog;

import android.widget.TextView;

final class RankRowHolder {
  TextView rankText;
  TextView[] valueTexts;
  final RankListAdapter adapter;

  private RankRowHolder(RankListAdapter adapter) {
    this.adapter = adapter;
    valueTexts = new TextView[3];
  }

  RankRowHolder(RankListAdapter adapter, byte unused) {
    this(adapter);
  }
}
