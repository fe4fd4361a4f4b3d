/*
 * Lists game offers from the local database under three provider headings in an expandable list.
 * onCreate builds three empty GameGroup objects, queries valid gameinfo rows newest first, and
 * files each row into a group by its getType() value. It then hands the groups to a
 * GameGroupAdapter. The back key opens MainActivity, and onResume slides the list in from the
 * right.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.talritia.ggg.R;
import com.talritia.ggg.data.GameGroup;
import com.talritia.ggg.data.GameInfo;
import com.talritia.lottery.view.OfferExpandableListView;

import java.util.ArrayList;
import com.google.adapter.GameGroupAdapter;
import com.google.app.AnimationHelper;
import com.google.database.DbManager;

/**
 * 这是显示提供商游戏信息的查看页面
 */
public class OfferActivity extends BaseActivity {
	OfferExpandableListView offerList;
	int expandedGroup = -1;
	private ImageButton backButton;

	/** 查看页面初始化回调函数 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载页面布局文件
		setContentView(R.layout.activity_offer);
		// 创建返回主界面上对应的按钮
		backButton = (ImageButton) findViewById(R.id.button_header_back);
		// 创建监听事件点击时跳转到OfferToMainClickListener监听类
		backButton.setOnClickListener(new OfferToMainClickListener(this));

		// 创建游戏提供商数组
		String[] groups = new String[] {
				getString(R.string.provider_sitting_0),
				getString(R.string.provider_sitting_1),
				getString(R.string.provider_sitting_2) };

		// 创建游戏组数组列表，这里有三组
		ArrayList<GameGroup> groupList = new ArrayList<GameGroup>();
		// childs holds the same objects as groupList, so games added through childs show up in the
		// adapter's groups.
		GameGroup childs[] = new GameGroup[3];
		for (int i = 0; i < 3; i++) {
			ArrayList<GameInfo> list = new ArrayList<GameInfo>();
			GameGroup cd = new GameGroup(groups[i], list);
			groupList.add(cd);
			childs[i] = cd;
		}

		// 从数据库中获取游戏信息
		ArrayList<GameInfo> infoList;
		DbManager dbManager = DbManager.getInstance();
		String sql = "select * from gameinfo where isvalid=1 order by publishtime desc";
		infoList = dbManager.queryList(sql, GameInfo.class);

		// 将信息列表中的所有信息写入到指定的下级结构模块
		for (int i = 0; i < infoList.size(); i++) {
			GameInfo gd = infoList.get(i);
			// getType() is used as the group index and must be 0, 1 or 2; any other value throws
			// ArrayIndexOutOfBoundsException.
			int subsetId = gd.getType();
			childs[subsetId].addGame(gd);
		}

		// 将组信息传递给 offerList并进行展示
		offerList = (OfferExpandableListView) findViewById(R.id.offer_list);
		GameGroupAdapter adapter = new GameGroupAdapter(this, groupList);
		offerList.setAdapter(adapter);
		offerList.setOnGroupClickListener(new OfferGroupClickListener(this));
	}

	/** 监听 返回按键 按下事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// MainActivity is started and the key is still passed to the superclass, so its default
		// back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 创建活动切换意图
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/** 当前Activity为可见时的动画设置 */
	@Override
	protected void onResume() {
		super.onResume();

		AnimationHelper animationHelper = new AnimationHelper();
		animationHelper.interpolatorType = 5;

		// Slides the list in over 700 ms with no delay, on every resume.
		animationHelper.slideInFromRight(offerList, 700L, 0L);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
