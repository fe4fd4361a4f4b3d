package com.talritia.teenpatti.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.R;

import sfs2x.client.entities.match.MatchExpression;
import sfs2x.client.entities.match.StringMatch;
import sfs2x.client.requests.FindUsersRequest;

/**
 * If the tapped friend's fid is already at the table, a toast is shown and the dialog closes.
 * Otherwise a FindUsersRequest for that fid is sent.
 */
final class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final FriendListDialog owner;

	FriendItemClickListener(FriendListDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		long now = System.currentTimeMillis();
		if (now - this.owner.lastClickTime < 1000) {
			return;
		}
		this.owner.lastClickTime = now;

		SoundManager.getInstance().playSound(R.raw.fb_mp3_button_click);
		// The position indexes friendList directly, which relies on the grid rows being in the
		// same order.
		String fid = this.owner.gameData.friendList.get(position)[0];
		String name = this.owner.gameData.friendList.get(position)[1];
		for (int i = 0; i < this.owner.gameData.players.size(); i++) {
			if (this.owner.gameData != null
					&& this.owner.gameData.players != null
					&& this.owner.gameData.players.get(i) != null) {
				if (this.owner.gameData.players.get(i).getTag() != null
						&& this.owner.gameData.players.get(i).getTag()
								.equals(fid)) {
					// The toast names the friend by display name, not by fid.
					ToastUtil.showLong(this.owner.context, this.owner.context
							.getString(R.string.text_complain_user_exists,
									name));
					this.owner.cancel();
					return;
				}
			}
		}
		// 按用户名查找该好友
		MatchExpression exp = new MatchExpression("${N}", StringMatch.EQUALS,
				fid);
		// Matches users whose ${N} value equals the fid.
		GGGApplication.analyticsHelper.send(new FindUsersRequest(exp,
				(byte) 0));
		// The dialog closes on both paths.
		this.owner.cancel();
	}
}
