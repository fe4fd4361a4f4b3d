/*
 * Shows the user's friends in a grid and passes taps to FriendItemClickListener. The constructor
 * gets the DataManager singleton and builds the image options once. onCreate copies each
 * friendList entry into a name/fid map, wraps the maps in a FriendAdapter and attaches the click
 * listener. That listener also reads lastClickTime, gameData and context from this dialog.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;

import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.app.Logger;
import com.talritia.ggg.data.DataManager;
import com.talritia.teenpatti.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of friends taken from DataManager.friendList. Each entry is read as index 0 for fid and
 * index 1 for name.
 */
public final class FriendListDialog extends Dialog {

	private GridView friendGrid;
	private final ArrayList<HashMap<String, String>> friendItems;
	/**
	 * Time of the last accepted grid tap; FriendItemClickListener updates it for its one-second
	 * guard.
	 */
	long lastClickTime = 0;
	public Context context;
	final DataManager gameData;
	final DisplayOptions imageOptions;

	public FriendListDialog(Context context) {
		super(context, R.style.popDialog);
		this.context = context;
		this.gameData = DataManager.getInstance();
		this.friendItems = new ArrayList<HashMap<String, String>>();
		// A white drawable is shown while loading, on failure and for an empty address. Memory and
		// disk caching avoid fetching avatars again, resetting the view keeps a recycled cell from
		// showing the previous friend's picture, and RGB_565 uses two bytes per pixel instead of
		// four.
		imageOptions = new DisplayOptionsBuilder()
		.setLoadingImage(R.drawable.white).setFailureImage(R.drawable.white)
		.setEmptyUriImage(R.drawable.white).enableMemoryCache()
		.enableDiskCache().resetViewBeforeLoading()
		.setBitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_friend_list);
		friendGrid = (GridView) findViewById(R.id.friend_grid);
		// Rows follow friendList order, and the click listener looks up friendList by the
		// same position, so both must stay aligned.
		friendItems.clear();
		// The rows are rebuilt from the current friendList each time onCreate runs; an empty list
		// gives an empty grid.
		for (int i = 0; i < gameData.friendList.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			Logger.error("My friend's name.", gameData.friendList.get(i)[1]);
			map.put("name", gameData.friendList.get(i)[1]);
			map.put("fid", gameData.friendList.get(i)[0]);
			friendItems.add(map);
		}

		FriendAdapter adapter = new FriendAdapter(this, friendItems);
		friendGrid.setAdapter(adapter);
		friendGrid.setOnItemClickListener(new FriendItemClickListener(this));
	}
}
