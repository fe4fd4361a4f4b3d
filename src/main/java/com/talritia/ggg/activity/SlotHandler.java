/*
 * Drives a slot spin from the server reply. Message 1 stores the reply's coin total and bonus,
 * gives each of the three wheels a new image adapter and scrolls it to the slot reported for it.
 * Message 2, sent once the wheels have stopped, announces the bonus and applies the stored coin
 * total.
 */
package com.talritia.ggg.activity;

import android.os.Handler;
import android.os.Message;

import com.google.ui.ToastUtil;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.lang.ref.WeakReference;

/**
 * 老虎机事件处理器：控轮定位滚动及结果提示
 */
public final class SlotHandler extends Handler {
    WeakReference<SlotActivity> activityRef;

    SlotHandler(SlotActivity activity) {
        this.activityRef = new WeakReference<SlotActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        SlotActivity activity = activityRef.get();
        if (activity == null) {
            super.handleMessage(msg);
            return;
        }
        switch (msg.what) {
            case 1: {// 老虎机停止
                Logger.error("停下", "老虎机停止");
                ISFSObject responseParams = (ISFSObject) msg.obj;
                // 1、保存UserCoin
                activity.lastTimestamp = responseParams.getLong("usercoin");
                // 2、累积领取欠款金币
                activity.pendingCount = responseParams.getInt("addcoin");

                // 3、控轮滚动
                activity.leftWheel.setAdapter(new AvatarImageAdapter(activity));
                activity.leftWheel.spin();
                // The distance is -350 minus (7 - slot), so slot 3 gives -354 and slot 7 gives
                // -350; the duration is 5000 plus 0 to 1999 ms, drawn separately for each wheel.
                activity.leftWheel.scrollWheel(-350 - (7 - responseParams.getInt("slot1")), GameUtils.random.nextInt(2000) + 5000);

                activity.middleWheel.setAdapter(new AvatarImageAdapter(activity));
                activity.middleWheel.spin();
                activity.middleWheel.scrollWheel(-350 - (7 - responseParams.getInt("slot2")), GameUtils.random.nextInt(2000) + 5000);

                activity.rightWheel.setAdapter(new AvatarImageAdapter(activity));
                activity.rightWheel.spin();
                activity.rightWheel.scrollWheel(-350 - (7 - responseParams.getInt("slot3")), GameUtils.random.nextInt(2000) + 5000);

                break;
            }
            case 2: {// 结果
                // With no bonus, the coin total kept in lastTimestamp is not applied, and both
                // fields keep their values.
                if (activity.pendingCount > 0) {
                    ToastUtil.show(activity, activity.getString(2131099835, activity.pendingCount));
                    // 同步金币
                    activity.dataManager.playerProfile.setCoins(activity.lastTimestamp);
                    activity.refreshCoins(false);
                    // 清空
                    activity.pendingCount = 0;
                    activity.lastTimestamp = 0L;
                } else {
                    ToastUtil.show(activity, activity.getString(2131099836));
                }
                break;
            }
        }

        super.handleMessage(msg);
    }
}
