/*
 * Shows ranked friend entries as non-clickable rows with name, chip count and avatar. Each row
 * takes its avatar either from a remote profile picture loaded through ImageLoader or from a
 * bundled badge drawable picked by the entry's avatar id.
 */
package com.google.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.app.GameConfig;
import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.image.ImageLoader;
import com.talritia.ggg.R;
import com.talritia.ggg.data.RankEntry;

public final class FriendListAdapter extends ArrayAdapter<RankEntry> {
	
	/**
	 * Loading, empty-URI and failure states all show default_img; RGB_565 stores two bytes per
	 * pixel instead of four.
	 */
	private final DisplayOptions avatarOptions = new DisplayOptionsBuilder()
			.setLoadingImage(R.drawable.default_img)
			.setEmptyUriImage(R.drawable.default_img)
			.setFailureImage(R.drawable.default_img)
			.enableMemoryCache()
			.enableDiskCache()
			.resetViewBeforeLoading()
			.setBitmapConfig(Bitmap.Config.RGB_565).build();

	public FriendListAdapter( final Context context ) {
		super(context, R.layout.frienditem);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.frienditem, parent, false);
		
		ImageView logo = (ImageView) view.findViewById(2131493525);
		TextView name = (TextView) view.findViewById(R.id.tv_name);
		TextView num = (TextView) view.findViewById(R.id.tv_chips);
		RankEntry entry = getItem(position);
		name.setText(entry.getName());
		num.setText(entry.getChips());
		try {
			// Platform "facebook" gets a 50x50 Graph picture URL; any other or null platform uses
			// the avatar id as an index, so "3" selects badgeResIds[3]. A non-numeric or
			// out-of-range id throws, the catch ignores it, and the logo keeps its layout image.
			if (entry.getPlatform()!=null && entry.getPlatform().equals("facebook")) {
				String headImgUrl = "http://graph.facebook.com/" + entry.getAvatarId() + "/picture?type=large&width=50&height=50";
				ImageLoader.getInstance().displayImage(headImgUrl, logo, avatarOptions);
			} else {
				logo.setImageResource(GameConfig.badgeResIds[Integer.parseInt(entry.getAvatarId())]);
			}
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public boolean isEnabled(final int position) {
		// Every row reports disabled, so no entry reacts to taps or selection.
		return false;
	}
}
