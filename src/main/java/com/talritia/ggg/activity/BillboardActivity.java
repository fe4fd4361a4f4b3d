/*
 * Shows the billboard list from the local gameinfo table. Only when opened from the lobby does it
 * also show a button to the grouped offers screen. The list is filled once in onCreate, so rows
 * that change while the screen is open appear only after it is reopened.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.adapter.GameListAdapter;
import com.google.database.DbManager;
import com.talritia.ggg.R;
import com.talritia.ggg.data.GameInfo;

import java.util.ArrayList;

/**
 * The billboard: the valid gameinfo rows of the login config (offers, events, news), newest first,
 * one GameListAdapter row each with its action button. SplashActivity opens it with from=1 and
 * MainActivity with from=2; BillboardClickListener closes it by that mode.
 */
public class BillboardActivity extends BaseActivity {
	/** The "from" extra: 1 from the splash, 2 from the lobby. */
	int fromMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billboard);
		// A missing extra gives 0, which hides the offers button below just as from=1 does.
		fromMode = getIntent().getIntExtra("from", 0);

		ImageButton closeButton = (ImageButton) findViewById(R.id.billboard_close);
		closeButton.setOnClickListener(new BillboardClickListener(this));

		// The same rows OfferActivity groups by type, here in one list.
		String sql = "select * from gameinfo where isvalid=1 order by publishtime desc";
		// An empty result shows billboard_empty in place of the list, through setEmptyView.
		ArrayList<GameInfo> infoList = DbManager.getInstance().queryList(sql, GameInfo.class);
		GameListAdapter adapter = new GameListAdapter(this);
		for (int i = 0; i < infoList.size(); i++) {
			adapter.add(infoList.get(i));
		}
		ListView listView = (ListView) findViewById(R.id.billboard_list);
		listView.setEmptyView(findViewById(R.id.billboard_empty));
		listView.setAdapter(adapter);

		// The same rows grouped by type; opening a group there turns its part of the lobby's badge off,
		// so the list opens from the lobby's billboard only.
		View offers = findViewById(R.id.billboard_offers);
		// The listener is still attached when the view is gone, but a gone view takes no taps.
		if (fromMode != 2) {
			offers.setVisibility(View.GONE);
		}
		offers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BillboardActivity.this, OfferActivity.class));
			}
		});
	}
}
