/*
 * Message handler for MatchRoomDialog, held through a weak reference so that messages arriving
 * after the dialog is gone are dropped. Message 1 reloads the match list from DataManager and
 * keeps only the matches in the current ground item's room. It shows them only when the dialog's
 * tab 2 is selected; other codes do nothing.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

import com.google.app.Logger;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.MatchInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class RankingHandler extends Handler {
  WeakReference<MatchRoomDialog> ownerRef;

  RankingHandler(MatchRoomDialog dialog) {
    super();
    this.ownerRef = new WeakReference<MatchRoomDialog>(dialog);
  }

  @Override
  public final void handleMessage(Message msg) {
    MatchRoomDialog owner = this.ownerRef.get();
    if (owner == null) {
      return;
    }
    switch (msg.what) {
      case 1:
        Logger.error("当前场ID", DataManager.getInstance().getGroundItem().getRoomId() + "");
        // owner.matchList keeps every match, while only the room-filtered copy is shown.
        owner.matchList = DataManager.getInstance().getMatches();
        ArrayList list = new ArrayList();

        for (int i = 0; i < owner.matchList.size(); i++) {
          MatchInfo matchInfo = (MatchInfo)owner.matchList.get(i);
          Logger.error("排行榜场ID", matchInfo.getRoomId() + "");

          if (matchInfo.getRoomId() == DataManager.getInstance().getGroundItem().getRoomId()) {
            list.add(matchInfo);
          }
        }

        if (owner.currentTab == 2) {
          MatchRoomDialog.showMatchList(owner, list);
        }
    }
  }
}
