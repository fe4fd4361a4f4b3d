/*
 * Handles messages that update GroundListActivity. The activity is held through a weak reference,
 * so a pending message neither keeps a closed activity alive nor touches it. Message 30 opens or
 * refreshes the game screen for a band of player levels and then returns to main. Message 23
 * jitters the coin numbers shown in the visible grid cells, and 24 rewrites each visible ground's
 * schedule label from its comma-separated start and end times. In both, a visible child index plus
 * activity.retryCount gives the position in grounds and groundIds.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.app.GameUtils;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.teenpatti.activity.Game1Activity;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class GroundListHandler extends Handler {
    
    WeakReference<GroundListActivity> activityRef;
    
    GroundListHandler(GroundListActivity activity) {
        activityRef = new WeakReference<GroundListActivity>(activity);
    }
    
    @Override
    public final void handleMessage(Message msg) {
        
        GroundListActivity activity = activityRef.get();
        // A message that arrives after the activity has been collected is dropped.
        if (activity == null) {
            return;
        }
        switch (msg.what) {
        case 30:
            int playerLevelId = DataManager.getInstance().getPlayerData().getLevelId();
            // Only level ids 100 to 799 inclusive reach the game. A live Game1Activity just
            // refreshes its seats; otherwise a new one starts with this list's groundId.
            // exitToMain runs whatever the level.
            if (playerLevelId >= 100 && playerLevelId <= 799) {
                if (Game1Activity.getInstance() != null) {
                    Game1Activity.getInstance().refreshSeatViews();
                } else {
                    Intent game2 = new Intent(activity, Game1Activity.class);
                    game2.putExtra("groundId", activity.groundId);
                    activity.startActivity(game2);
                }
                
            }
            activity.exitToMain();
            break;
        case 23:
            // shows each visible count with a random deviation of up to a tenth of its value
            try {
                for (int index = 0; index < activity.gridView.getChildCount(); index++) {
                    // retryCount acts as the position of the first visible child, so with
                    // retryCount 6 the child at index 2 maps to ground 8.
                    int groundIndex = activity.retryCount + index;
                    int coins = activity.groundIds.get(groundIndex);
                    // nextInt() may be negative and Java's % keeps the dividend's sign, so the
                    // deviation spans -(coins/10) to +(coins/10). For example, 250 coins gives a
                    // modulus of 26 and a shift of -25 to 25. The +1 keeps the modulus at least 1
                    // when coins is under 10. The base always comes from groundIds, so repeated
                    // messages do not drift.
                    int minus = new Random().nextInt() % (coins / 10 + 1);
                    coins = coins + minus;
                    activity.grounds.get(groundIndex).setCoins(coins);
                    View view = activity.gridView.getChildAt(index);
                    TextView text = (TextView) view.findViewById(R.id.tv_grid_ground_number);
                    text.setText(String.valueOf(coins));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 24:
            for (int index = 0; index < activity.gridView.getChildCount(); index++) {
                int groundIndex = activity.retryCount + index;
                String startTimes = activity.grounds.get(groundIndex).getStartTimes();
                String endSTimes = activity.grounds.get(groundIndex).getEndTimes();
                // Grounds with no start times keep their label. An end list shorter than the start
                // list throws inside the per-window try, and that window is skipped.
                if (startTimes != null && startTimes.length() > 0) {
                    String[] strStartTimes = startTimes.split(",");
                    String[] strEndSTimes = endSTimes.split(",");
                    // Windows are checked in order, and break stops at the first one that settles
                    // the label: status 1 before day index 6, an upcoming start, or a running
                    // window. Equal start and end marks "24/7", and a window already past marks
                    // "finished". Both of these continue, so a later window can overwrite them.
                    for (int i = 0; i < strStartTimes.length; i++) {
                        try {
                            long startTimeLong = GameUtils.parseTodayTime(strStartTimes[i]);
                            long endTimeLong = GameUtils.parseTodayTime(strEndSTimes[i]);
                            long diffStart = startTimeLong - System.currentTimeMillis();
                            long diffEnd = endTimeLong - System.currentTimeMillis();
                            if (activity.gridView.getChildCount() > index) {
                                TextView txtStatusInfo = (TextView) activity.gridView.getChildAt(index).findViewById(R.id.txt_status_info);
                                TextView txtRunningNumber = (TextView) activity.gridView.getChildAt(index).findViewById(R.id.tv_grid_ground_number);
                                if (activity.grounds.get(groundIndex).getStatus() == 1 && GameUtils.getDayOfWeekIndex() < 6) {
                                    txtStatusInfo.setTextColor(Color.BLUE);
                                    txtStatusInfo.setText("finished");
                                    txtRunningNumber.setVisibility(View.INVISIBLE);
                                    break;
                                }
                                if (startTimeLong == endTimeLong) {
                                    txtStatusInfo.setText("24/7");
                                    txtStatusInfo.setTextColor(Color.GREEN);
                                } else if (diffStart > 0) {
                                    txtStatusInfo.setText("start:" + GameUtils.formatDuration(diffStart));
                                    txtStatusInfo.setTextColor(Color.RED);
                                    txtRunningNumber.setVisibility(View.INVISIBLE);
                                    break;
                                } else if (diffStart <= 0 && diffEnd >= 0) {
                                    txtStatusInfo.setText("end:" + GameUtils.formatDuration(diffEnd));
                                    txtStatusInfo.setTextColor(Color.GREEN);
                                    txtRunningNumber.setVisibility(View.VISIBLE);
                                    break;
                                } else if (diffEnd < 0) {
                                    txtStatusInfo.setTextColor(Color.BLUE);
                                    txtStatusInfo.setText("finished");
                                    txtRunningNumber.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            break;
        default:
            break;
        }
    }
   
}
