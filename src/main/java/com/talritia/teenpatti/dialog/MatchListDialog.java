/*
 * A full-screen translucent dialog listing match events taken from DataManager's items. The
 * constructor does all the work. It scans items whose type is from 100 to 199, splits their
 * comma-separated start and end times, and sorts each time slot into at most three running matches
 * and at most six upcoming ones, skipping the player's own item type. It then fills the two text
 * views, shows the own item's notice when that item is a match type, and falls back to a default
 * message when both lists are empty. The action button either posts delayed message 34 to
 * Game3Activity's handler or sends a tip request, then dismisses the dialog.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.app.GameRequests;
import com.google.app.GameUtils;
import com.google.helper.SoundManager;
import com.talritia.ggg.data.DataManager;
import com.talritia.teenpatti.R;
import com.talritia.teenpatti.activity.Game3Activity;

import java.util.ArrayList;
import java.util.List;

// 比赛列表界面
public final class MatchListDialog extends Dialog implements View.OnClickListener {

	private final Context context;
	private final DataManager gameData;
	// 正在开赛
	private final List<String> openingMatches;
	// 即将开赛
	private final List<String> startingMatches;
	private final TextView openingText;
	private final TextView startingText;
	private final TextView noticeText;
	private final ImageView closeButton;
	private final Button actionButton;

	public MatchListDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The content view is set in the constructor, so the findViewById calls below already
		// return the layout's views.
		setContentView(R.layout.dialog_match_list);

		this.context = context;
		gameData = DataManager.getInstance();

		setCanceledOnTouchOutside(true);
		openingMatches = new ArrayList<String>();
		startingMatches = new ArrayList<String>();
		openingText = (TextView) findViewById(R.id.match_text_1);
		startingText = (TextView) findViewById(R.id.match_text_2);
		noticeText = (TextView) findViewById(R.id.match_text_3);
		closeButton = (ImageView) findViewById(R.id.match_close_button);
		closeButton.setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.match_action_button);
		actionButton.setOnClickListener(this);

		// 查询正在开赛和即将开赛的比赛
		for (int i = 0; i < gameData.getItems().size(); i++) {
			// Only types from 100 up to, but not including, 200 are treated as match items.
			if (gameData.getItems().get(i).getType() >= 100
					&& gameData.getItems().get(i).getType() < 200) {
				String startStr = gameData.getItems().get(i).getStartTimes();
				String endStr = gameData.getItems().get(i).getEndTimes();
				// Start and end times are paired by index: the j-th start time goes with the j-th
				// end time.
				if (startStr != null && startStr.length() > 0) {
					String[] startTimes = startStr.split(",");
					String[] endTimes = endStr.split(",");
					for (int j = 0; j < startTimes.length; j++) {
						// An exception for one slot, such as a missing end entry or a time that
						// cannot be parsed, is printed, and only that slot is skipped.
						try {
							long startTime = GameUtils
									.parseTodayTime(startTimes[j]);
							long endTime = GameUtils
									.parseTodayTime(endTimes[j]);
							// Both offsets are measured from the current time. A negative
							// untilStart means the slot has begun, and a positive untilEnd means
							// it has not yet ended.
							long untilStart = startTime - System.currentTimeMillis();
							long untilEnd = endTime - System.currentTimeMillis();
							// 正在开赛
							if (untilStart < 0
									&& untilEnd > 0
									&& openingMatches.size() < 3
									&& gameData.getItems().get(i).getType() != gameData
											.getSelfItem().getType()) {
								// A slot that has started and not yet ended counts as opening. At
								// most three are kept across all items, in item order.
								openingMatches.add("Match: "
										+ gameData.getItems().get(i).getName()
										+ "(Opening)");
							}
							// 即将开赛
							else if (untilStart > 0
									&& untilEnd > 0
									&& startingMatches.size() < 6
									&& gameData.getItems().get(i).getType() != gameData
											.getSelfItem().getType()) {
								// The offset is converted to seconds for the label. For example,
								// 5400000 ms becomes 5400 s, which is above 3600, so the label
								// reads "1 hours 30 minutes". Exactly 3600 s goes to the else
								// branch as "60 minutes", and under 60 s shows "0 minutes".
								untilStart /= 1000;
								String startDetail;
								if (untilStart > 3600) {
									startDetail = untilStart / 3600 + " hours "
											+ (untilStart % 3600) / 60 + " minutes";
								} else {
									startDetail = untilStart / 60 + " minutes";
								}

								startingMatches.add("Match: "
										+ gameData.getItems().get(i).getName()
										+ "(start in "
										+ startDetail
										+ ")");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
		// Entries are joined with CRLF, with no separator before the first, so two entries A and B
		// give A, then CRLF, then B.
		StringBuilder sb = new StringBuilder();
		String lineSplit = "";
		if (openingMatches.size() > 0) {
			for (int i = 0; i < openingMatches.size(); i++) {
				sb.append(lineSplit).append(openingMatches.get(i));
				lineSplit = "\r\n";
			}
			openingText.setText(sb.toString());
		}
		if (startingMatches.size() > 0) {
			sb = new StringBuilder();
			lineSplit = "";
			for (int i = 0; i < startingMatches.size(); i++) {
				sb.append(lineSplit).append(startingMatches.get(i));
				lineSplit = "\r\n";
			}
			startingText.setText(sb.toString());
		}
		// 显示通知
		if (gameData.getSelfItem().getType() >= 100
				&& gameData.getSelfItem().getType() < 200) {
			// The notice is shown only when the own item is a match type and its notice is not
			// empty; otherwise the layout's own text stays.
			if (gameData.getSelfItem().getNotice() != null
					&& gameData.getSelfItem().getNotice().length() > 0) {
				noticeText.setText(gameData.getSelfItem().getNotice());
			}
		}
		// When there are no running or upcoming slots, the opening view gets the default message
		// instead.
		if (openingMatches.size() == 0 && startingMatches.size() == 0) {
			if (DataManager.getInstance().getSelfItem().getType() >= 100) {
				DataManager.getInstance();
			}
			openingText.setText(context
					.getString(R.string.text_match_default_message));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Inside Game3Activity the choice is posted as delayed message 34 to its gameHandler, and
		// this is skipped if the instance or the handler is null. Any other host plays a click and
		// sends a tip request for the own item's id. Either way the dialog closes.
		case R.id.match_action_button:
			if (context instanceof Game3Activity) {
				if (Game3Activity.getInstance() != null) {
					if (Game3Activity.getInstance().gameHandler != null) {
						Game3Activity.getInstance().gameHandler
								.postDelayedMessage(34, 1, 0, 0, 300);
					}
				}
			}else{
				SoundManager.getInstance().playSound(R.raw.fb_mp3_button_click);

				GameRequests.getInstance()
						.sendTip(gameData.getSelfItem().getId());
			}

			dismiss();
			break;
		case R.id.match_close_button:
			dismiss();
			break;
		}
	}
}
