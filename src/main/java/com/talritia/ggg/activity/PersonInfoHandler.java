/*
 * Applies results posted to the person info screen. Code 0 copies the edited nickname, description
 * and avatar index into the shared player profile and asks MainActivity's handler to refresh. Code
 * 1 shows the failure text, code 2 swaps the avatar badge and code 3 shows a bitmap.
 */
package com.talritia.ggg.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.ui.ToastUtil;
import com.google.app.GameConfig;
import com.google.app.Logger;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;

import java.lang.ref.WeakReference;

public final class PersonInfoHandler extends Handler {
    WeakReference<PersonInfoActivity> activityRef;

    PersonInfoHandler(PersonInfoActivity activity) {
        this.activityRef = new WeakReference<PersonInfoActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every case reads from the activity, so a message that arrives after it is gone is
        // dropped.
        PersonInfoActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 0:// 修改资料成功
                // 修改资料
                PlayerProfile profile = DataManager.getInstance().playerProfile;
                profile.setName(activity.nicknameEdit.getText().toString());
                // The avatar index is stored through setScore, and the same index decides the
                // gender below.
                profile.setScore(activity.avatarIndex);
                // Avatar indexes 1 to 4 set gender 0, while 0 and 5 or above set gender 1. The log
                // line below reports this value as the current gender.
                if (activity.avatarIndex > 0 && activity.avatarIndex < 5) {
                    profile.setGender(0);
                } else {
                    profile.setGender(1);
                }
                Logger.error(activity.logTag, "当前性别:" + profile.getGender());
                profile.setChannel(activity.descriptionEdit.getText().toString());
                DataManager.getInstance().playerProfile = profile;

                // Message 17 reaches MainActivity's handler 20 ms later; msg.obj is shown as text,
                // and a null obj prints as "null".
                MainActivity.instance.handler.sendEmptyMessageDelayed(17, 20);
                ToastUtil.show(activity.context, msg.obj + "");
                break;
            case 1:// 失败
                ToastUtil.show(activity.context, msg.obj + "");
                break;
            case 2:// 更换形象
                // The "face" extra replaces the index only while the current index is above 0, so
                // index 0 never changes here; the new index must lie within
                // GameConfig.badgeResIds.
                if (activity.avatarIndex > 0) {
                    activity.avatarIndex = msg.getData().getInt("face");
                    int avatarId = GameConfig.badgeResIds[activity.avatarIndex];
                    activity.avatarView.setBackgroundResource(avatarId);
                }
                Logger.error(activity.logTag, "更换头像" + activity.avatarIndex);
                break;
            case 3:
                // msg.obj must be a Bitmap, or the cast throws.
                activity.avatarView.setImageBitmap((Bitmap) msg.obj);
                break;
        }
    }
}
