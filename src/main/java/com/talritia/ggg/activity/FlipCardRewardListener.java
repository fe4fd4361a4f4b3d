/*
 * Grants the flip-card reward on click: plays the coin animation, posts a delayed handler message,
 * sends a TASKDONE request with task id 8 and the coin amount, reports flip number 5 and hides the
 * next button.
 */
package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.GGGApplication;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;
import com.google.app.GameRequests;
import com.google.app.GameUtils;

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
		activity.coinView.start();
		activity.handler.sendEmptyMessageDelayed(0, 5000);
		// 上报获得翻牌奖励
		ISFSObject finishedRequestData = new SFSObject();
		finishedRequestData.putInt("tid", 8);
		finishedRequestData.putInt("addcoin", coinAmount);
		// The signature is computed over the coin amount as decimal text, so a reward of 250 coins
		// is signed as "250" and the sign covers exactly the addcoin value.
		String sign = GameUtils.md5WithSignature(String.valueOf(coinAmount));
		finishedRequestData.putUtfString("sign", sign);
		GGGApplication.analyticsHelper.sendRequest(new ExtensionRequest("TASKDONE", finishedRequestData, (byte) 0), false);
		GameRequests.flipCard(5, rewardIndex);
		activity.nextButton.setVisibility(View.INVISIBLE);
	}
}
