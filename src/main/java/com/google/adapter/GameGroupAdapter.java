/*
 * Feeds an expandable list in which each group row shows a group name and each child row shows a
 * game's title, brief, detail, publish time, image and buttons. Group rows at positions 0, 1 and 2
 * get fixed backgrounds and an optional dot badge driven by application-wide flags. Child buttons
 * get listener objects that receive this adapter. openEvent and joinGround are public actions;
 * joinGround checks a ground's schedule through getJoinStatus before sending a join request to the
 * server.
 */
package com.google.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.helper.AppContext;
import com.google.helper.SoundManager;
import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.image.ImageLoader;
import com.google.ui.ToastUtil;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GameGroup;
import com.talritia.ggg.data.GameInfo;
import com.talritia.ggg.data.GroundItem;
import com.talritia.lottery.view.BadgeView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;

import sfs2x.client.requests.ExtensionRequest;

public final class GameGroupAdapter extends BaseExpandableListAdapter {
	final Context	context;
	/**
	 * Time of the last accepted openEvent call in epoch milliseconds; 0 lets the first call
	 * through.
	 */
	private long	lastClickTime	= 0;
	private final String tag = getClass().getSimpleName();
	private final ArrayList<GameGroup>	groups;
	/**
	 * Shared by every child row: default_image for loading, empty and failed URLs, cached in
	 * memory and on disk.
	 */
	private final DisplayOptions imageOptions;
	
	public GameGroupAdapter(final Context context, final ArrayList<GameGroup> groups) {
		this.context = context;
		this.groups = groups;
		imageOptions = new DisplayOptionsBuilder()
		.setLoadingImage(R.drawable.default_image)
		.setEmptyUriImage(R.drawable.default_image)
		.setFailureImage(R.drawable.default_image)
		.enableMemoryCache()
		.enableDiskCache()
		.resetViewBeforeLoading()
		.setBitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
			final ViewGroup parent) {
		View view;

		view = LayoutInflater.from(context).inflate(R.layout.ground_group, null);

		TextView text;
		text = (TextView) view.findViewById(R.id.group_name);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_groupname);
		
		ImageView logo = (ImageView) view.findViewById(R.id.ig_logo);
		if (isExpanded) {
			logo.setBackgroundResource(R.drawable.img_down60);
		} else {
			logo.setBackgroundResource(R.drawable.img_right60);
		}

		text.setText(getGroup(groupPosition).toString());
		// Only the first three positions get a background and can get a badge; any later group
		// keeps the layout's default.
		if (groupPosition==0) {
			layout.setBackgroundResource(R.drawable.ic_new);
		} 
		if (groupPosition==1) {
			layout.setBackgroundResource(R.drawable.ic_hot);
		} 
		if (groupPosition==2) {
			layout.setBackgroundResource(R.drawable.ic_game);
		} 
		// Each of the three positions has its own GGGApplication flag; when it is set, a dot
		// BadgeView tagged "badge" is attached to the right of the name layout.
		if ((groupPosition==0&&GGGApplication.enabled)||(groupPosition==1&&GGGApplication.flagB)||(groupPosition==2&&GGGApplication.flagC)) {
			BadgeView badgeView = new BadgeView(context, layout);
			badgeView.setTag("badge");
			badgeView.setBackgroundResource(R.drawable.ic_dot);
			badgeView.setDefaultMargins();
			badgeView.setPositionRight();
			badgeView.show();
		} 
		return view;
	}

	/**
	 * 获取某一群组的Id
	 * @param groupPosition 群组的位置
	 */
	@Override
	public final long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获取某一群组
	 * @param groupPosition 群组的位置
	 */
	@Override
	public final Object getGroup(final int groupPosition) {
		// Returns the group's name string rather than the GameGroup; getGroupView turns it into
		// the row text.
		return groups.get(groupPosition).getName();
	}

	/**
	 * 获取组列表数量
	 */
	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	/**
	 * 获取具体游戏列表Item
	 * 
	 * @param groupPosition 群组的位置
	 * @param childPosition 群组内项的位置
	 * @param isLastChild 是否为此群组的最后一项
	 * @param convertView 可重用的视图（未使用）
	 * @param parent 父视图
	 */
	@Override
	public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
			final View convertView, final ViewGroup parent) {
		View view;
		TextView ttv, mtv, dtv, rtv;
		ImageButton action;
		ImageButton expand;
		ImageButton collapse;
		ImageView logo;
		view = LayoutInflater.from(context).inflate(R.layout.ground_child, null);
		ttv = (TextView) view.findViewById(R.id.game_title);
		mtv = (TextView) view.findViewById(R.id.game_brief);
		dtv = (TextView) view.findViewById(R.id.game_detail);
		rtv = (TextView) view.findViewById(R.id.game_publishTime);
		action = (ImageButton) view.findViewById(R.id.iv_icon_play);
		logo = (ImageView) view.findViewById(R.id.iv_logo);
		expand = (ImageButton) view.findViewById(R.id.iv_down);
		collapse = (ImageButton) view.findViewById(R.id.iv_up);
		
		GameInfo item = groups.get(groupPosition).getGame(childPosition);
		// Title, brief and detail are unescaped and then parsed by Html.fromHtml, so escaped
		// markup renders as formatting; publish time is only unescaped and shown as plain text.
		ttv.setText(Html.fromHtml(GameUtils.unescapeHtml(item.getTitle())));
		mtv.setText(Html.fromHtml(GameUtils.unescapeHtml(item.getBrief())));
		dtv.setText(Html.fromHtml(GameUtils.unescapeHtml(item.getDetail())));
		rtv.setText(GameUtils.unescapeHtml(item.getPublishtime()));
		String src = item.getImgurl();
		ImageLoader.getInstance().displayImage(src, logo, imageOptions);
		// Both listeners receive the same two buttons in swapped order, plus the detail view.
		expand.setOnClickListener(new GroupExpandClickListener(this, expand, collapse, dtv));
		collapse.setOnClickListener(new GroupCollapseClickListener(this, collapse, expand, dtv));
		// A negative action hides the play button, but its click listener is still attached below.
		if (item.getAction() < 0) {
			action.setVisibility(View.INVISIBLE);
		}
		action.setOnClickListener(new GroupActionClickListener(this, item));

		return view;
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		return childPosition;
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		return groups.get(groupPosition).getGame(childPosition);
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		return groups.get(groupPosition).getGameCount();
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(final int arg0, final int arg1) {
		return true;
	}

	public final void openEvent() {
		// A call less than 1000 ms after the last accepted one returns at once: a call at 10,500
		// ms after one at 10,000 is dropped and lastClickTime stays 10,000.
		long curClickTime = System.currentTimeMillis();
		if (curClickTime - lastClickTime < 1000) {
			return;
		}
		lastClickTime = curClickTime;
		SoundManager.getInstance().playSound(R.raw.select);
		// Reads a system setting through the current activity's content resolver, 0 when absent;
		// only 1 shows the cannot-share message instead of building a recharge.
		int flag = Settings.System.getInt(AppContext.currentActivity.getContentResolver(), "FirstPay_TEENPATTI",
				0);
		if (flag == 1) {
			ToastUtil.showLong(context, context.getString(R.string.msg_cantshareAP));
		} else {
			int amount = GameConfig.minAmount;
			GameUtils.buildRechargeMessage(amount, context.getString(R.string.app_name));
			
			// 增加活动支付首次步骤统计
			String key = "EventActivity_" + GameConfig.minAmount;
			// With minAmount 100 the step is reported under key "EventActivity_100" with amount
			// 100.
			GameUtils.reportPayStep(context, key, amount);
		}
	}

	public final void joinGround(final int gid) {
		Logger.error(tag, "Join to " + gid + " Ground");
		GroundItem ground = DataManager.getInstance().getGround(gid);
		// Status 2 means a slot is open now: pending data is cleared, the ground is recorded as
		// joined, a JOINGROUND request carrying gid is sent, and the activity finishes, so context
		// must be a BaseActivity.
		if (getJoinStatus(ground) == 2) {
			SoundManager.getInstance().playSound(R.raw.challenge);
			DataManager.getInstance().clearPending();
			DataManager.getInstance().setJoinedGround(ground);
			// 向服务器端发送加入赛场请求
			ISFSObject dataObj = new SFSObject();
			dataObj.putInt("gid", gid);
			GGGApplication.analyticsHelper.send(new ExtensionRequest("JOINGROUND", dataObj, (byte) 0), true);
			((BaseActivity) context).finish();
		}
		// Statuses 1 and 3 only show a not-yet-started or already-ended toast with a ping sound.
		if (getJoinStatus(ground) == 1) {
			ToastUtil.showLong(context, context.getString(R.string.msg_timeunarrive));
			SoundManager.getInstance().playSound(R.raw.ping);
		}
		if (getJoinStatus(ground) == 3) {
			ToastUtil.showLong(context, context.getString(R.string.msg_timeabort));
			SoundManager.getInstance().playSound(R.raw.ping);
		}
	}

	/**
	 * Gets a ground's status from its comma-separated start times and its duration in minutes,
	 * comparing each time, as converted by GameUtils.parseTodayTime, with the local clock.
	 */
	private static int getJoinStatus(final GroundItem ground) {
		int status = 1;// 1,未开始；2，进行中；3，已结束
		String times = ground.getStartTimes();
		int duration = ground.getDuration();
		long localT = System.currentTimeMillis();
		// Appending a comma keeps a single time splittable; String.split drops the trailing empty
		// piece.
		times += ",";
		String[] startTimes = times.split(",");
		// An open window ends the loop with 2; otherwise the last slot decides. With slot A
		// already ended and slot B still ahead, A sets 3 and B resets it to 1; once both have
		// ended the result is 3.
		for (int i = 0; i < startTimes.length; i++) {
			long serverTime = GameUtils.parseTodayTime(startTimes[i]);
			if (localT >= serverTime && localT <= (serverTime + duration * 60 * 1000)) {
				status = 2;
				break;
			} else if (localT < serverTime) {
				status = 1;
			}
			if (localT > (serverTime + duration * 60 * 1000)) {
				status = 3;
			}
		}
		return status;
	}

}
