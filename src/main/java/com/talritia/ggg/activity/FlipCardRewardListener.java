package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.GGGApplication;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;

final class FlipCardRewardListener implements View.OnClickListener {

	final FlipCardActivity activity;

	final int coinAmount;

	final int rewardIndex;

	FlipCardRewardListener(FlipCardActivity activity, int coinAmount, int rewardIndex) {
		this.activity = activity;
		this.coinAmount = coinAmount;
		this.rewardIndex = rewardIndex;
	}

	@Override
	public void onClick(View v) {
		activity.coinView.setVisibility(View.VISIBLE);
		activity.coinView.play();
		activity.handler.sendEmptyMessageDelayed(0, 5000);
		// 上报获得翻牌奖励
		ISFSObject finishedRequestData = new SFSObject();
		finishedRequestData.a("tid", 8);
		finishedRequestData.a("addcoin", coinAmount);
		String sign = com.google.u.s.b(String.valueOf(coinAmount));
		finishedRequestData.a("sign", sign);
		GGGApplication.analyticsHelper.sendRequest(new ExtensionRequest("TASKDONE", finishedRequestData, (byte) 0), false);
		com.google.u.r.a(5, rewardIndex);
		activity.nextButton.setVisibility(View.INVISIBLE);
	}
}
