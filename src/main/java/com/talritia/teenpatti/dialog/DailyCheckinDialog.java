/*
 * Shows today's and tomorrow's check-in rewards and lets the player claim the day. onCreate
 * derives a day number from DataManager's check-in task and uses it to index the coin table
 * GameConstants.seatStatsA and the ruby table seatStatsB. It renders each amount as a bitmap and
 * hides any ruby row whose amount is zero. The check-in button then disables itself and starts the
 * coin-drop animation; only on check-in day 16 does it also send a TASKDONE request and show a
 * confirmation dialog.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.poker.GameConstants;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.talritia.lottery.view.CoinDownView;
import com.talritia.teenpatti.R;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;

import sfs2x.client.requests.ExtensionRequest;

public final class DailyCheckinDialog extends Dialog implements View.OnClickListener {
  private int currentDay;
  private final String logTag = getClass().getSimpleName();
  private final Context context;
  private CoinDownView coinDownView;
  private ImageView checkinButton;
  private ImageView previousDayIcon;
  private ImageView nextDayIcon;
  private ImageView rewardIconA;
  private ImageView rewardIconB;
  private ImageView rewardIconC;
  private LinearLayout rewardLayout1;
  private LinearLayout rewardLayout2;
  private LinearLayout rewardLayout3;
  private final ArrayList<View> views = new ArrayList<View>();

  public DailyCheckinDialog(Context context) {
    super(context, 2131231020);
    this.context = context;
    views.clear();
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2130903090);

    Logger.error(logTag, "checkin begin");

    checkinButton = (ImageView)findViewById(R.id.checkinButton);
    checkinButton.setOnClickListener(this);
    coinDownView = (CoinDownView)findViewById(R.id.coindown);

    previousDayIcon = (ImageView)findViewById(R.id.dayAIcon);
    nextDayIcon = (ImageView)findViewById(R.id.dayBIcon);
    rewardIconA = (ImageView)findViewById(R.id.rewardIconA);
    rewardIconB = (ImageView)findViewById(R.id.rewardIconB);
    rewardLayout1 = (LinearLayout)findViewById(R.id.rewardLayout1);
    rewardLayout2 = (LinearLayout)findViewById(R.id.rewardLayout2);
    rewardLayout3 = (LinearLayout)findViewById(R.id.rewardLayout3);
    rewardIconC = (ImageView)findViewById(R.id.rewardIconC);

    // Day number runs 1 to 10; the table index for today is currentDay - 1 and for tomorrow
    // currentDay, so indexes 0 to 10 can be read. Example: getCheckinDay 3 gives currentDay 4,
    // today index 3, tomorrow index 4.
    currentDay = DataManager.getInstance().checkInTask.getCheckinDay() % 10 + 1;
    int nextDay = currentDay;

    nextDay = nextDay - 1 + 1;
    // After day 7, tomorrow wraps to the first table entry: getCheckinDay 6 gives currentDay 7,
    // today index 6, tomorrow index 0.
    if (currentDay == 7) {
      nextDay = 0;
    }

    String ids = currentDay - 1 + "~" + nextDay;
    Logger.error("签到今天、明天ID", ids);
    String coins = GameConstants.seatStatsA[currentDay - 1] + "~" + GameConstants.seatStatsA[nextDay];
    Logger.error("签到今天、明天钱", coins);
    String rubys = GameConstants.seatStatsB[currentDay - 1] + "~" + GameConstants.seatStatsB[nextDay];
    Logger.error("签到今天、明天红宝石", rubys);

    int todayRuby = GameConstants.seatStatsB[currentDay - 1];
    int tomorrowRuby = GameConstants.seatStatsB[nextDay];
    // The third ruby row uses the single GameConstants.counter value, not a per-day table entry.
    int sevenDayBonus = GameConstants.counter;

    Logger.error("签到7天卢比", sevenDayBonus + "");
    previousDayIcon.setImageBitmap(GameUtils.renderNumberBitmap(GameConstants.seatStatsA[currentDay - 1]));
    nextDayIcon.setImageBitmap(GameUtils.renderNumberBitmap(GameConstants.seatStatsA[nextDay]));

    // A zero amount hides the whole row rather than showing a zero bitmap; each of the three rows
    // is decided on its own.
    if (todayRuby == 0) {
      rewardLayout1.setVisibility(View.GONE);
    }
    else {
      rewardIconA.setImageBitmap(GameUtils.renderNumberBitmap(todayRuby));
    }

    if (tomorrowRuby == 0) {
      rewardLayout2.setVisibility(View.GONE);
    }
    else {
      rewardIconB.setImageBitmap(GameUtils.renderNumberBitmap(tomorrowRuby));
    }

    if (sevenDayBonus == 0) {
      rewardLayout3.setVisibility(View.GONE);
    }
    else {
      rewardIconC.setImageBitmap(GameUtils.renderNumberBitmap(GameConstants.counter));
    }

    currentDay = DataManager.getInstance().checkInTask.getCheckinDay() % 10 + 1;

    // Strips one trailing "<br/>" (five characters) from the shared channel string, so "abc<br/>"
    // becomes "abc"; the endsWith check keeps a later opening from cutting real text.
    if (GGGApplication.channel.endsWith("<br/>")) {
      GGGApplication.channel = GGGApplication.channel.substring(0, GGGApplication.channel.length() - 5);
    }
  }

  @Override
  public final void onClick(View v) {
    try {
      switch (v.getId()) {
        case R.id.checkinButton:
          // Disabling the button first means further taps are ignored while the animation runs, so
          // one dialog sends the request at most once.
          checkinButton.setEnabled(false);
          checkinButton.setBackgroundResource(2130837743);
          coinDownView.setVisibility(View.VISIBLE);
          coinDownView.start();

          // The task report and confirmation happen only when the raw check-in day is exactly 16;
          // any other day just plays the animation.
          if (DataManager.getInstance().checkInTask.getCheckinDay() == 16) {
            ISFSObject data = new SFSObject();
            data.putInt("tid", 7);
            data.putInt("addcoin", 0);
            data.putUtfString("sign", GameUtils.md5WithSignature("5"));
            GGGApplication.analyticsHelper.sendRequest(new ExtensionRequest("TASKDONE", data, (byte) 0), true);
            GameUtils.showConfirmDialog(context.getString(2131099721) + " Enjoying US? ", context);
          }
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
