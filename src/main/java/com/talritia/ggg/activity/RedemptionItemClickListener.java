/*
 * Handles a tap on one redemption entry. After a one-second click guard it records the entry's
 * page. It then either checks the player's ruby and diamond balances and sends an EXCHANGE
 * extension request, or opens a RedemptionDialog for the entry.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;
import com.google.app.Logger;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.Redemption;
import com.talritia.teenpatti.dialog.RedemptionDialog;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;

final class RedemptionItemClickListener implements View.OnClickListener {
    final RedemptionActivity activity;
    final Redemption redemption;
    final int position;

    RedemptionItemClickListener(RedemptionActivity activity, int position, Redemption r) {
        this.activity = activity;
        this.position = position;
        this.redemption = r;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(2131034114); // 按钮点击音效
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one show a warning and leave timestamp
        // unchanged, so the guard counts from the last click that went through.
        if (currentTimeMillis - activity.timestamp < 1000) {
            ToastUtil.show(activity, activity.getString(2131099803));
            return;
        }
        activity.timestamp = currentTimeMillis;

        activity.selectedPage = position;
        // 条件：红宝石、钻石
        if (redemption.getId() < 20) {
            Logger.error("兑换", "兑换条件红宝石，钻石：" + redemption.getRuby() + "~" + redemption.getDiamond());
            Logger.error("兑换", "我的红宝石，钻石：" + DataManager.getInstance().playerProfile.getRuby() + "~" + DataManager.getInstance().playerProfile.getDiamond());

            // Both thresholds must be met. getRuby is checked against ruby and getDiamond against
            // diamond, matching the log lines above.
            if (DataManager.getInstance().playerProfile.getRuby() < redemption.getRuby() || DataManager.getInstance().playerProfile.getDiamond() < redemption.getDiamond()) {
                // Example: an entry needing 10 rubies and 2 diamonds, with a player holding 8 and
                // 5, fails on rubies, so only this toast is shown and nothing is sent.
                ToastUtil.showLong(activity, activity.getString(2131099810));
            } else {
                SFSObject params = new SFSObject();
                params.putInt("pid", redemption.getId());
                ExtensionRequest request = new ExtensionRequest("EXCHANGE", params, (byte) 0);
                GGGApplication.analyticsHelper.send(request, true);
            }
        } else {
            activity.loadingDialog = new RedemptionDialog(activity, redemption);
            activity.loadingDialog.show();
        }
    }
}
