/*
 * Shows match rankings in an expandable list. Its data comes from DataManager's cached match list,
 * or is fetched with a MATCHTOPLIST request when that cache is empty. onEvent parses the reply
 * into nested MatchInfo, MatchDay, MatchSession and WinnerInfo objects and appends them to
 * matchList. It then posts message 1 to MatchRankHandler, the same message onCreate posts when
 * cached data exists. showMatchRank binds the adapter, stores the list back into DataManager and
 * plays a staggered layout animation.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.MatchDay;
import com.talritia.ggg.data.MatchInfo;
import com.talritia.ggg.data.MatchSession;
import com.talritia.ggg.data.WinnerInfo;
import com.talritia.lottery.view.OfferExpandableListView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.requests.ExtensionRequest;
import com.google.adapter.GroupedListAdapter;
import com.google.app.Logger;
import com.google.helper.CommonLoading;

public class MatchRankActivity extends BaseActivity {

    OfferExpandableListView rankList;
    private ImageButton backButton;
    private MatchRankHandler handler = null;
    ArrayList<MatchInfo> matchList;

	/**
	 * The adapter is built from activity.matchList, while the list argument is what gets stored in
	 * DataManager. Each row starts its animation 0.3 of the animation's duration after the
	 * previous one.
	 */
	static void showMatchRank(MatchRankActivity activity, ArrayList list) {
		Logger.warn(activity.logTag, "展示排行");
		GroupedListAdapter adapter = new GroupedListAdapter(activity, activity.matchList);
		activity.rankList.setAdapter(adapter);
		DataManager.getInstance().setMatchList(list);
		Animation animation = AnimationUtils.loadAnimation(activity, 2130968598);
		LayoutAnimationController controller = new LayoutAnimationController(animation);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		controller.setDelay(0.3F);
		activity.rankList.setLayoutAnimation(controller);
		activity.rankList.startLayoutAnimation();
	}

	@Override
	public final void onEvent(BaseEvent event) {

		if (event.getType().equalsIgnoreCase("extensionResponse")) {
			CommonLoading.close();
			// The command name and params are both logged before any command check.
			String cmd = (String) ((HashMap<String,Object>) event.getArguments()).get("cmd");
			Logger.error(logTag, "cmd" + cmd);
			ISFSObject respObj = (SFSObject) event.getArguments().get("params");
			Logger.error(logTag, "param" + respObj);
			if (cmd.equals("MATCHTOPLIST")) {
				
				SFSArray sfsArray = null;
				if (cmd.equals("MATCHTOPLIST")) {

					sfsArray = (SFSArray) respObj.getSFSArray("matchtoplist");
				} 
				int matchtListSize = sfsArray.size();
				// Walks four levels deep: each match holds result days, each day holds sessions
				// with start and end times, and each session holds ranked winners.
				for (int i = 0; i < matchtListSize; i ++) {
					MatchInfo match = new MatchInfo();
					SFSObject sfsObj = (SFSObject) sfsArray.getSFSObject(i);
					match.setName(sfsObj.getUtfString("matchname"));
					match.setId(sfsObj.getInt("matchid").intValue());

					SFSArray resultsArray = (SFSArray) sfsObj.getSFSArray("results");
					int day_size = resultsArray.size();
					for (int j = 0; j < day_size; j ++) {
						MatchDay matchDay = new MatchDay();
						SFSObject sfsObj2 = (SFSObject) resultsArray.getSFSObject(j);
						matchDay.setDate(sfsObj2.getUtfString("matchdate"));
						SFSArray matchesArray = (SFSArray) sfsObj2.getSFSArray("matches");
						int match_size = matchesArray.size();
						for (int k = 0; k < match_size; k ++) {
							MatchSession matchSession = new MatchSession();
							SFSObject sfsObj3 = (SFSObject) matchesArray.getSFSObject(k);
							matchSession.setStartTime(sfsObj3.getUtfString("starttime"));
							matchSession.setEndTime(sfsObj3.getUtfString("endtime"));

							SFSArray winnersArray = (SFSArray)sfsObj3.getSFSArray("winners");
							int rank_size = winnersArray.size();
							for (int l = 0; l < rank_size; l ++) {
								WinnerInfo winner = new WinnerInfo();
								SFSObject sfsObj4 = (SFSObject) winnersArray.getSFSObject(l);
								winner.setCoin((sfsObj4.getInt("coin").intValue()));
								winner.setRank((sfsObj4.getInt("rank").intValue()));
								winner.setRuby(sfsObj4.getInt("ruby").intValue());
								// Unlike coin, rank and ruby, diamond is passed to its setter
								// without intValue().
								winner.setDiamond(sfsObj4.getInt("diamond"));
								winner.setUsername(sfsObj4.getUtfString("username"));
								matchSession.getWinners().add(winner);
							}
							matchDay.getSessions().add(matchSession);
						}
						match.getDays().add(matchDay);
					}
					// Parsed matches are appended to the existing list rather than replacing it.
					matchList.add(match);
				}
				// Message 1 hands rendering to the handler on the main thread.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The handler is created before anything can post to it, because the else branch below
		// sends message 1 right away.
		handler = new MatchRankHandler(this);
		this.setContentView(R.layout.match_rank);
		Logger.debug(this.logTag, "TaskActivity onCreate");
		rankList = findViewById(R.id.rank_list);
		backButton = findViewById(2131492969);
		backButton.setOnClickListener(new MatchRankCloseClickListener(MatchRankActivity.this));
		matchList = DataManager.getInstance().getMatchList();
		// An empty cache triggers a server request shown with loading. A non-empty cache skips the
		// network and renders straight away.
		if (matchList.size() == 0) {
			SFSObject sendObj = new SFSObject();
			GGGApplication.analyticsHelper.sendWithLoading(new ExtensionRequest("MATCHTOPLIST", sendObj, (byte) 0), true);
		} else {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}
	

    @Override
	public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so the handler does not touch this activity's views after
        // it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens MainActivity with a custom transition and then still returns super's
			// result, so the default back handling also runs.
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(2130968598, 2130968599);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is active only between onStart and onStop, so a MATCHTOPLIST reply that
		// arrives while the screen is stopped is not handled here.
		GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
	}
}
