/*
 * Adapter for the friend grid. Each row map supplies a "name", shown as text, and an "fid", which
 * is turned into a profile-picture address that ImageLoader loads into the avatar using the owning
 * dialog's display options. Cells are recycled through a ViewHolder stored as the view's tag.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.image.ImageLoader;
import com.talritia.teenpatti.R;

import java.util.ArrayList;
import java.util.HashMap;

final class FriendAdapter extends BaseAdapter {

	final FriendListDialog owner;
	ArrayList<HashMap<String, String>> friends = null;

	public FriendAdapter(FriendListDialog owner, ArrayList friendItems) {
		this.owner = owner;
		this.friends = friendItems;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map; the click listener looks up rows by
		// position on its own.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell is inflated, and its two views cached in a ViewHolder tag, only when no
		// recycled view is offered. Otherwise the cached views are reused, and the recycled cell's
		// old text and image are overwritten below.
		if (convertView == null) {
			convertView = this.owner.getLayoutInflater().inflate(
					R.layout.layout_friend_list_item, parent, false);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.friend_name_text);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.friend_avatar_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(friends.get(position).get("name"));

		// The fid goes into the path of the address, and a fixed size of 100 by 100 is requested.
		String avatarUrl = "http://graph.facebook.com/"
			+ friends.get(position).get("fid")
			+ "/picture?type=large&width=100&height=100";
		ImageLoader.getInstance().displayImage(avatarUrl, holder.avatar,
				this.owner.imageOptions);
		
		return convertView;
	}
}
