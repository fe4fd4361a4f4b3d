package com.talritia.teenpatti.activity;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.talritia.ggg.data.Message2;
import com.talritia.lottery.view.BezierAnimation;
import com.talritia.teenpatti.dialog.AssetSummaryDialog;
import com.talritia.teenpatti.dialog.StatsDialog;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;

/**
 * This handler runs table events on the UI thread, keyed by msg.what. Case 6 splits further on
 * arg1. postMessage arguments are what, obj, arg1, arg2 and a delay in ms, as the cases reading
 * them show. Index 0 is handled as this player's own seat throughout, and there are five seats,
 * 0..4.
 */
final class GameMessageHandler2 extends Handler {
	/**
	 * The activity is held weakly, so delayed messages do not keep it alive.
	 */
	WeakReference<Game1Activity> activityRef;

	GameMessageHandler2(Game1Activity activity) {
		this.activityRef = new WeakReference<Game1Activity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			// Once the activity has been collected, get() returns null and the first use throws.
			// The outer catch then drops the message.
			Game1Activity activity = activityRef.get();

			switch (msg.what) {
			case 1:
				// 刷新所有在座玩家的状态
				for (int i = 0; i < 5; i++) {
					if (activity.isSeatActive(i)) {
						// A failure on one seat is caught here, so the other seats are still
						// refreshed.
						try {
							activity.setSeatState(i, activity.gameModel.players.get(i).getState());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 2:
				com.google.u.s.a(activity, activity.gameModel.getRoomInfo().getRoomStyle(), false);

				for (int i = 0; i < 5; i++) {
					if (activity.isSeatOccupied(i)) {
						// 洗牌
						for (int ix = 0; ix < 3; ix++) {
							activity.seatCards[i][ix].setVisibility(View.VISIBLE);

							com.google.u.s.a(activity.seatCards[i][ix]);

							try {
								if (i == 0) {
									// 判断是否为赖子牌
									if (activity.gameMode == 7 && ix == 0 && activity.handManager.hands[0].cards.get(0).getId() == 54) {
										activity.seatCards[0][0].setVisibility(View.VISIBLE);
										activity.seatCards[0][0].setImageBitmap(activity.cardImages.cardFaces[54]);
									}else{
										activity.seatCards[i][ix].setImageBitmap(activity.cardImages.cardBack);
									}
								} else {
									activity.seatCards[i][ix].setImageBitmap(activity.cardImages.cardBackAlt);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				// Only the first dealer found counts. The inner break leaves just this loop.
				for (int i = 0; i < 5; i++) {
					if (activity.isSeatOccupied(i)) {
						if (activity.gameModel.players.get(i).getSeatIndex() == activity.gameModel
								.getMySeat()) {
							activity.turnIndicator.setVisibility(View.VISIBLE);
						}

						if (activity.gameModel.players.get(i).isDealer()) {
							// The seat after the dealer becomes both the dealer mark and the first
							// to act, at round 1.
							int nextActiveSeat = com.google.u.s
									.d(i);
							// 设置dealer的位置
							activity.roundState.setDealer(nextActiveSeat);
							com.google.u.o.b("回合数~开始人的位置", nextActiveSeat + "~");
							// 设置当前行动人
							activity.roundState.setCurrentSeat(nextActiveSeat);
							activity.roundState.setRound(1);

							// State 4 marks the seat whose turn it is, as case 7 also does.
							activity.gameModel.players.get(nextActiveSeat).setState(4);

							if (nextActiveSeat == 0) {
								activity.setPhase(0);
								activity.startTurn();
							}

							activity.refreshTable();
							break;
						}
					}
				}
				break;

			case 3:
				int position = com.google.u.s.a(msg.arg1,
						activity.gameModel.getMySeat());
				if (activity.isSeatActive(position)) {
					// Other seats get a 1000 ms chip flight. One's own seat only has its state
					// redrawn.
					if (position != 0) {
						final TranslateAnimation anim = new TranslateAnimation(
								activity.startPos[position][0],
								activity.seatPos[position][0],
								activity.startPos[position][1],
								activity.seatPos[position][1]);
						anim.setDuration(1000);

						activity.chipViews[position]
								.setVisibility(View.VISIBLE);
						activity.chipViews[position]
								.setLayoutParams(activity.chipLayoutParams);
						activity.chipViews[position].setAnimation(anim);

						anim.start();
						// The listener is attached after start() but still before the first frame.
						// Frames are drawn only after this message returns, so no callback is
						// missed.
						anim.setAnimationListener(new SeatCardAnimationListener(this, activity, position));
					} else if (activity.isSeatActive(0)) {
						activity.setSeatState(0, activity.gameModel.players.get(0).getState());
					}
				}

				// 玩家状态显示
				if (activity.isSeatOccupied(position)
						&& activity.gameModel.getLoginInfo().getLoginType()
								.equals("facebook")) {
					activity.seatBadges[position].setVisibility(View.INVISIBLE);
				}
				break;
			case 4:
				// 看牌
				int index4 = com.google.u.s.a(msg.arg1,
						activity.gameModel.getMySeat());
				com.google.u.o.b("有人看牌", "看牌的人index为" + index4);
				// The hand at index 0 must hold three cards here, or the log throws and the outer
				// catch skips the rest of this case.
				if (index4 == 0 && (activity.gameMode == 7 || activity.gameMode == 8)) {
					com.google.u.o.b("赖子玩法看牌", "赖子玩法看牌");
					com.google.an.d.a(activity.handManager.hands[index4].cards, index4,
							activity.handManager);
					com.google.u.o
					.b(
							"赖子玩法，赖子变身",
							"变身后id:" + activity.handManager.hands[index4].cards.get(0).getId() + "~"
									+ activity.handManager.hands[index4].cards.get(1).getId() + "~"
									+ activity.handManager.hands[index4].cards.get(2).getId());
				}
				
				if (activity.isSeatActive(index4)) {
					activity.gameModel.players.get(index4).setSeen(true);
				}

				// A player who looked while not on turn gets state 1. The player on turn keeps
				// their turn state.
				if (index4 != 0 && index4 != activity.roundState.getCurrentSeat()
						&& activity.isSeatActive(index4)) {
					activity.gameModel.players.get(index4).setState(1);
					activity.setSeatAction(index4, 1);
				}
				
				if (index4 == 0 && activity.isSeatActive(index4)) {
					// 清空扑克牌
					com.google.u.s.a(activity.seatCards[index4][0]);
					com.google.u.s.a(activity.seatCards[index4][1]);
					com.google.u.s.a(activity.seatCards[index4][2]);
					// 自己显示牌面
					try {

						for (int i = 0; i < 3; i++) {
							activity.dealCard(activity.seatCards[0][i], i);
						}
						//找到赖子牌
						if (activity.gameMode == 7 || activity.gameMode == 8) {
							for (int i = 0; i < 3; i++) {
								if (activity.handManager.hands[index4].cards.get(i).isWild()) {
									activity.blindIcons[i].setVisibility(View.VISIBLE);
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// 关闭自己的转盘
					activity.turnIndicator.setVisibility(View.INVISIBLE);
				}

				break;
			case 5:
				// 倒计时刷新
				SFSObject resObj_5 = (SFSObject) msg.obj;
				int index_5;
				// "pid" takes priority over "winnerpid" for whose timer is shown.
				if (resObj_5.b_2("pid")) {
					index_5 = com.google.u.s.a(
							resObj_5.a_6("pid"),
							activity.gameModel.getMySeat());
					activity.showSeatTimer(index_5);
				} else if (resObj_5.b_2("winnerpid")) {
					index_5 = com.google.u.s.a(
							resObj_5.a_6("winnerpid"),
							activity.gameModel.getMySeat());
					activity.showSeatTimer(index_5);
				}
				// 刷新时间
				activity.timerText.setText(activity.getString(2131099694)
						+ ": " + msg.arg1);

				activity.timerBar.setProgress(com.google.u.s.b(
						activity.maxTime, msg.arg1));
				activity.timerBar.postInvalidate();
				activity.potView.invalidate();
				break;
			case 6:
				// 各种动画合集
				int sendMsgType = msg.arg1;

				SFSObject resObj = (SFSObject) msg.obj;

				if (sendMsgType == 5) {
					// 5 把所有人的筹码移到桌中
					int winnerIndex = msg.arg2;
					activity.timerText.setText(activity.getString(2131099694));
					activity.timerBar.setProgress(0);
					activity.timerBar.postInvalidate();

					// While seat 0 still has an x position of 0, the same message is re-posted
					// every 100 ms with the winner kept in arg2. The break leaves the whole
					// switch, so no other sub-type in case 6 runs.
					if (activity.seatPos[0][0] == 0) {
						activity.postMessage(6, null, 5, winnerIndex,
								100);
						break;
					}

					if (activity.actionPanel.getVisibility() == View.VISIBLE) {
						activity.postMessage(28, null, 0, 0, 10);
					}

					TranslateAnimation animation_c = null;

					for (int i = 0; i < 5; i++) {
						if (activity.isSeatOccupied(i)) {
							// 生成chip图形
							Bitmap chip = com.google.u.s.a(
									activity.potValue,
									activity.cardImages.chipImages[i]);

							if (activity.isSeatActive(i)) {
								activity.gameModel.players.get(i).setState(0);
								activity.setSeatState(i, activity.gameModel.players.get(i).getState());
							}
							
							animation_c = new TranslateAnimation(
									activity.seatPos[i][0],
									(activity.gameModel.getScreenWidth() - chip.getWidth()) / 2,
									activity.seatPos[i][1], activity.dealerPos[1]);
							animation_c
									.setInterpolator(new DecelerateInterpolator(
											4));
							animation_c.setDuration(350);

							// 设置图片
							activity.chipViews[i]
									.setLayoutParams(activity.zeroLayoutParams);
							activity.chipViews[i].setVisibility(View.VISIBLE);
							com.google.u.s.a(activity.chipViews[i]);

							try {
								activity.chipViews[i].setImageBitmap(chip);
								activity.chipViews[i].setAnimation(animation_c);
								animation_c.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// The listener goes only on the last occupied seat's animation. All sweeps
					// start together and last 350 ms, so it fires when the whole sweep ends. At
					// least one seat must be occupied, or animation_c is still null here.
					animation_c
							.setAnimationListener(new RoundResultAnimListener(
									this, activity, winnerIndex));
				}

				if (sendMsgType == 4) {
					com.google.u.s.a(activity.potChipView);
					
					try {
						activity.potChipView.setImageBitmap(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					int lastActingSeat = activity.findPrevActiveSeat(activity
							.roundState.getActingSeat());

					// Only the starting acting seat is range-checked here against 0..4. The seats
					// reached while advancing are not checked again.
					if (lastActingSeat == -1 || activity.roundState.getActingSeat() < 0 || activity.roundState.getActingSeat() > 4) {
						break;
					}
					// There are three stacks of chipsPerStack chips. round goes up at every
					// multiple of chipsPerStack, so it only takes 0, 1 or 2 as the middle index of
					// chipPos. For example, chipsPerStack 4 gives 12 chips: i 0..3 use stack 0,
					// 4..7 stack 1 and 8..11 stack 2.
					int chipCount = (activity.chipsPerStack * 3);

					AnimationSet animSet = new AnimationSet(true);
					TranslateAnimation anim = null;
					int round = -1;
					
					// The acting seat is replaced by com.google.u.s.d of itself after every chip
					// (line 374), so each chip's target seat, its listener's seat and the own-seat
					// branch all follow the advancing seat. The round state is left advanced
					// chipCount times.
					for (int i = 0; i < chipCount; i++) {
						if (i % activity.chipsPerStack == 0) {
							round++;
						}
						
						int temp_round = round;
						CardDealAnimListener listener = new CardDealAnimListener(this, activity, activity.roundState.getActingSeat(), temp_round);
						
						if (activity.roundState.getActingSeat() == 0) {
							AnimationSet animSet2 = new AnimationSet(true);
							
							ScaleAnimation anim_1 = null;
							anim_1 = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
							anim_1.setDuration(250);
							anim_1.setFillEnabled(true);
							anim_1.setFillAfter(false);
							
							
							
							anim = null;
							anim = new TranslateAnimation(
									activity.tableCenterX,
									activity.chipPos[activity.roundState
											.getActingSeat()][round][0],
									activity.tableCenterY,
									activity.chipPos[activity.roundState
											.getActingSeat()][round][1]);
							anim
									.setDuration(250);
							anim.setFillEnabled(true);
							anim.setFillBefore(false);
							animSet2.addAnimation(anim_1);
							animSet2.addAnimation(anim);
							
							// Chip i starts 250*i ms after the set begins, so the chips fly one
							// after another. With 12 chips the last one starts at 2750 ms and
							// lands at 3000 ms.
							animSet2.setStartOffset(250 * i);
							
							animSet2.setAnimationListener(listener);
							
							animSet.addAnimation(animSet2);
						}else{
							anim = null;
							anim = new TranslateAnimation(
									activity.tableCenterX,
									activity.chipPos[activity.roundState
											.getActingSeat()][round][0],
									activity.tableCenterY,
									activity.chipPos[activity.roundState
											.getActingSeat()][round][1]);
							anim
									.setDuration(250);
							anim.setStartOffset(250 * i);
							anim.setFillEnabled(true);
							anim.setFillBefore(false);
							
							anim.setAnimationListener(listener);
							
							animSet.addAnimation(anim);
						}

						
						if (i == chipCount - 1) {
							anim.setFillAfter(true);
						}
						int nextSeat = com.google.u.s
								.d(activity.roundState
										.getActingSeat());
						activity.roundState.setActingSeat(nextSeat);
					}

					// 启动动画前设置好
					animSet.setInterpolator(new DecelerateInterpolator(4));

					activity.potChipView.startAnimation(animSet);
					
				}

				if (sendMsgType == 1) {
					// The pot is set from the server total, not added up locally.
					activity.roundState.setPot(resObj.a_6("potamount"));

					int action_index;

					// "requestpid" takes priority over "pid" for who placed the bet.
					if (resObj.b_2("requestpid")) {
						action_index = com.google.u.s.a(
								resObj.a_6("requestpid"),
								activity.gameModel.getMySeat());
					} else {
						action_index = com.google.u.s.a(
								resObj.a_6("pid"),
								activity.gameModel.getMySeat());
					}

					// The warning icon switches both ways around the coin warning line, and only
					// for one's own seat. It turns on at coins at or below the line (state 1 to 2)
					// and back off above it (2 to 1). For example, with a line of 1000, 1000 coins
					// warn and 1001 restore.
					if (activity.coinState == 1 && action_index == 0
							&& resObj.a_7("coin") <= activity.gameModel.getRoomInfo().getCoinWarningLine()) {
						com.google.u.s.a(activity.coinIcon);
						
						try {
							activity.coinIcon
									.setImageResource(2130838241);
							AnimationDrawable tweenAnim = (AnimationDrawable) activity.coinIcon
									.getDrawable();
							tweenAnim.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						activity.coinState = 2;
						activity.postMessage(10,
								activity.getString(2131099788), 0,
								0, 0);
					} else if (activity.coinState == 2
							&& action_index == 0
							&& resObj.a_7("coin") > activity.gameModel.getRoomInfo()
									.getCoinWarningLine()) {
						com.google.u.s.a(activity.coinIcon);
						
						try {
							activity.coinIcon
									.setImageResource(2130838240);
							AnimationDrawable tweenAnim = (AnimationDrawable) activity.coinIcon
									.getDrawable();
							tweenAnim.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						activity.coinState = 1;
					}

					Bitmap chip = com.google.u.s.a(
							resObj.a_6("ante"),
							activity.cardImages.chipImages[action_index]);

					TranslateAnimation animation_c = new TranslateAnimation(
							activity.seatPos[action_index][0],
							(activity.gameModel.getScreenWidth() - chip.getWidth()) / 2,
							activity.seatPos[action_index][1],
							activity.dealerPos[1]);

					animation_c.setDuration(400);
					animation_c.setInterpolator(new DecelerateInterpolator(4));

					com.google.u.s.a(activity.potChipView);
					
					try {
						activity.potChipView.setImageBitmap(chip);
						activity.potChipView.setAnimation(animation_c);
						activity.potChipView.setVisibility(View.VISIBLE);
						animation_c.startNow();
					} catch (Exception e) {
						e.printStackTrace();
					}

					animation_c
							.setAnimationListener(new AnteDisplayAnimListener(
									this, activity, resObj));

				}

				// 开启比牌
				if (sendMsgType == 6) {
					activity.actionPanel.setVisibility(View.VISIBLE);
					// 播放比牌音效的随机
					int random_1 = (int) ((Math.random() * 100) % 2);
					// (Math.random()*100) % 2 truncated to int is only ever 0 or 1, so each of the
					// two sounds plays about half the time.
					if (random_1 == 0) {
						com.google.p.f.a().b(2131034135);
					} else if (random_1 == 1) {
						com.google.p.f.a().b(2131034136);
					}

					// 取得当前行动人的index
					int activeIndex = msg.arg2;

					// 当前行动人的对面是比牌对象
					int targetIndex = com.google.u.s.a(activeIndex);
					com.google.u.o.b("比牌的坐标人的index", "" + activeIndex + "~"
							+ targetIndex);

					TranslateAnimation translate = null;
					AnimationSet set = null;

					com.google.u.s.a(activity.firstCardViews[0]);
					com.google.u.s.a(activity.firstCardViews[1]);
					com.google.u.s.a(activity.firstCardViews[2]);

					try {
			
						if (activeIndex == 0) {
							activity.firstCardViews[0]
									.setImageBitmap(activity.cardImages.cardBack);
							activity.firstCardViews[1]
									.setImageBitmap(activity.cardImages.cardBack);
							activity.firstCardViews[2]
									.setImageBitmap(activity.cardImages.cardBack);
						} else {
							activity.firstCardViews[0]
									.setImageBitmap(activity.cardImages.cardBackAlt);
							activity.firstCardViews[1]
									.setImageBitmap(activity.cardImages.cardBackAlt);
							activity.firstCardViews[2]
									.setImageBitmap(activity.cardImages.cardBackAlt);
						}

						if (targetIndex == 0) {
							activity.secondCardViews[0]
									.setImageBitmap(activity.cardImages.cardBack);
							activity.secondCardViews[1]
									.setImageBitmap(activity.cardImages.cardBack);
							activity.secondCardViews[2]
									.setImageBitmap(activity.cardImages.cardBack);
						} else {
							activity.secondCardViews[0]
									.setImageBitmap(activity.cardImages.cardBackAlt);
							activity.secondCardViews[1]
									.setImageBitmap(activity.cardImages.cardBackAlt);
							activity.secondCardViews[2]
									.setImageBitmap(activity.cardImages.cardBackAlt);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					for (int i = 0; i < 3; i++) {
						set = new AnimationSet(true);

						// Cards coming from another seat's spot also grow from 1x to 2x as they
						// fly. Cards from seat 0 are only moved.
						if (activeIndex != 0) {
							ScaleAnimation anim_1 = new ScaleAnimation(1.0f,
									2.0f, 1.0f, 2.0f,
									Animation.RELATIVE_TO_SELF, 0.0f,
									Animation.RELATIVE_TO_SELF, 0.0f);
							anim_1.setDuration(1000);
							set.addAnimation(anim_1);
						}

						translate = new TranslateAnimation(
								activity.chipPos[activeIndex][i][0],
								activity.firstCardPos[i][0],
								activity.chipPos[activeIndex][i][1],
								activity.firstCardPos[i][1]);
						translate.setDuration(1000);
						translate
								.setInterpolator(new AccelerateInterpolator(6));
						set.addAnimation(translate);

						activity.firstCardViews[i]
								.setVisibility(View.VISIBLE);
						activity.firstCardViews[i].setAnimation(set);
					}

					for (int i = 0; i < 3; i++) {
						set = new AnimationSet(true);

						if (targetIndex != 0) {
							ScaleAnimation anim_1 = new ScaleAnimation(1.0f,
									2.0f, 1.0f, 2.0f,
									Animation.RELATIVE_TO_SELF, 0.0f,
									Animation.RELATIVE_TO_SELF, 0.0f);
							anim_1.setDuration(1000);
							set.addAnimation(anim_1);
						}

						translate = new TranslateAnimation(
								activity.chipPos[targetIndex][i][0],
								activity.secondCardPos[i][0],
								activity.chipPos[targetIndex][i][1],
								activity.secondCardPos[i][1]);
						translate.setDuration(1000);
						translate
								.setInterpolator(new AccelerateInterpolator(6));
						set.addAnimation(translate);

						activity.secondCardViews[i].setVisibility(View.VISIBLE);
						activity.secondCardViews[i].setAnimation(set);
					}

					// Only the last card's set is started and given the listener. All six cards
					// run 1000 ms from the same point, so it signals the end of the compare.
					set.startNow();

					set
							.setAnimationListener(new GameMessageAnimListener(
									this, activity, activeIndex, targetIndex));
				}

				// 开启SideShow
				if (sendMsgType == 7) {
					SFSObject resObj_7 = (SFSObject) msg.obj;

					ScaleAnimation anim_1 = new ScaleAnimation(1.0f, 2.0f,
							1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f);
					anim_1.setDuration(1000);

					ScaleAnimation anim_2 = new ScaleAnimation(1.0f, 0.5f,
							1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f,
							Animation.RELATIVE_TO_SELF, 0.0f);

					// When the action panel is hidden, the sideshow is resolved without animation
					// through case 17.
					if (activity.actionPanel.getVisibility() == View.VISIBLE) {
						anim_2.setDuration(1000);

						AnimationSet firstSet = null;

						if (resObj_7.a_4("ifaccept")) {
							// 表演胜利時的SideShow
							int secondIndex;
							int targetIndex;

							// targetIndex is the loser's raw pid, compared below with getMySeat to
							// choose the sound.
							if (resObj_7.a_6("requestpid") == resObj_7
									.a_6("winnerpid")) {
								targetIndex = resObj_7.a_6("targetpid");
							} else {
								targetIndex = resObj_7.a_6("requestpid");
							}

							// 播放聲音
							if (resObj_7.a_6("winnerpid") == activity.gameModel
									.getMySeat()) {
								com.google.p.f.a().b(
										2131034139);
							} else if (targetIndex == activity.gameModel
									.getMySeat()) {
								com.google.p.f.a().b(
										2131034137);
							}

							// When the requester wins, the requester's cards return and shrink to
							// their seat while the target's cards fly off upward to y -300. The
							// else branch does the reverse.
							if (resObj_7
									.a_6("winnerpid") == resObj_7
											.a_6("requestpid")) {

								int position_7 = com.google.u.s
										.a(resObj_7
												.a_6("requestpid"), activity.gameModel
												.getMySeat());

								for (int i = 0; i < 3; i++) {
									firstSet = new AnimationSet(true);

									if (position_7 != 0) {
										firstSet.addAnimation(anim_2);
									}

									TranslateAnimation translate = new TranslateAnimation(
											activity.firstCardPos[i][0],
											activity.chipPos[position_7][i][0],
											activity.firstCardPos[i][1],
											activity.chipPos[position_7][i][1]);
									translate.setDuration(1000);
									firstSet.addAnimation(translate);

									activity.firstCardViews[i]
											.setVisibility(View.VISIBLE);
									activity.firstCardViews[i]
											.setAnimation(firstSet);
								}
								firstSet.start();

								TranslateAnimation trans = null;

								secondIndex = com.google.u.s.a(
										resObj_7.a_6("targetpid"),
										activity.gameModel.getMySeat());

								for (int i = 0; i < 3; i++) {
									trans = new TranslateAnimation(
											activity.secondCardPos[i][0],
											activity.secondCardPos[i][0],
											activity.secondCardPos[i][1], -300);
									trans.setDuration(1000);

									activity.secondCardViews[i]
											.setAnimation(trans);
								}

								trans.start();

								trans
										.setAnimationListener(new ShowdownCardRevealAnimListener(
												this, activity, position_7,
												resObj_7));
							} else {
								secondIndex = com.google.u.s.a(
										resObj_7.a_6("requestpid"),
										activity.gameModel.getMySeat());

								TranslateAnimation trans = null;

								for (int i = 0; i < 3; i++) {
									trans = new TranslateAnimation(
											activity.firstCardPos[i][0],
											activity.firstCardPos[i][0],
											activity.firstCardPos[i][1], -300);
									trans.setDuration(1000);

									activity.firstCardViews[i]
											.setVisibility(View.VISIBLE);
									activity.firstCardViews[i]
											.setAnimation(trans);
								}

								trans.start();

								int position_7 = com.google.u.s.a(
										resObj_7.a_6("targetpid"),
										activity.gameModel.getMySeat());

								for (int j = 0; j < 3; j++) {
									firstSet = new AnimationSet(true);
									if (secondIndex != 0) {
										firstSet.addAnimation(anim_2);
									}

									TranslateAnimation translate = new TranslateAnimation(
											activity.secondCardPos[j][0],
											activity.chipPos[position_7][j][0],
											activity.secondCardPos[j][1],
											activity.chipPos[position_7][j][1]);
									translate.setDuration(1000);
									firstSet.addAnimation(translate);

									activity.secondCardViews[j]
											.setVisibility(View.VISIBLE);
									activity.secondCardViews[j]
											.setAnimation(firstSet);
								}
								firstSet.start();

								firstSet
										.setAnimationListener(new WinningCardsAnimationListener(
												this, activity, position_7,
												resObj_7));
							}

						} else {

							// 暗牌輸牌時SideShow
							int firstIndex, secondIndex;

							// In this branch both hands return to their own seats with no loser
							// animation.
							firstIndex = com.google.u.s.a(resObj_7
									.a_6("requestpid"), activity.gameModel.getMySeat());
							secondIndex = com.google.u.s.a(resObj_7
									.a_6("targetpid"), activity.gameModel.getMySeat());

							com.google.u.o.b("比牌的坐标人的index", "" + firstIndex + "~"
									+ secondIndex);

							com.google.u.s.a(activity.firstCardViews[0]);
							com.google.u.s.a(activity.firstCardViews[1]);
							com.google.u.s.a(activity.firstCardViews[2]);

							com.google.u.s.a(activity.secondCardViews[0]);
							com.google.u.s.a(activity.secondCardViews[1]);
							com.google.u.s.a(activity.secondCardViews[2]);
							
							try {
								activity.firstCardViews[0]
										.setImageBitmap(activity.cardImages.cardBack);
								activity.firstCardViews[1]
										.setImageBitmap(activity.cardImages.cardBack);
								activity.firstCardViews[2]
										.setImageBitmap(activity.cardImages.cardBack);
								activity.secondCardViews[0]
										.setImageBitmap(activity.cardImages.cardBack);
								activity.secondCardViews[1]
										.setImageBitmap(activity.cardImages.cardBack);
								activity.secondCardViews[2]
										.setImageBitmap(activity.cardImages.cardBack);
							} catch (Exception e) {
								e.printStackTrace();
							}

							TranslateAnimation translate = null;
							AnimationSet set = null;

							for (int i = 0; i < 3; i++) {
								set = new AnimationSet(true);
								if (firstIndex != 0) {
									set.addAnimation(anim_2);
								}

								translate = new TranslateAnimation(
										activity.firstCardPos[i][0],
										activity.chipPos[firstIndex][i][0],
										activity.firstCardPos[i][1],
										activity.chipPos[firstIndex][i][1]);

								translate.setDuration(1000);

								set.addAnimation(translate);

								activity.firstCardViews[i]
										.setVisibility(View.VISIBLE);
								activity.firstCardViews[i].setAnimation(set);
							}

							set.start();

							translate = null;
							set = null;

							for (int i = 0; i < 3; i++) {
								set = new AnimationSet(true);

								if (secondIndex != 0) {
									set.addAnimation(anim_2);
								}

								translate = new TranslateAnimation(
										activity.secondCardPos[i][0],
										activity.chipPos[secondIndex][i][0],
										activity.secondCardPos[i][1],
										activity.chipPos[secondIndex][i][1]);

								translate.setDuration(1000);
								set.addAnimation(translate);

								activity.secondCardViews[i]
										.setVisibility(View.VISIBLE);
								activity.secondCardViews[i].setAnimation(set);
							}

							set.start();

							set
									.setAnimationListener(new CardRevealAnimListener(
											this, activity, firstIndex,
											secondIndex, resObj_7));
						}

					} else {
						// This goes through case 17 after 10 ms with the same object.
						activity.postMessage(17, resObj_7, 0, 0, 10);
					}
				}

				// 回合结束动画
				if (sendMsgType == 2) {
					// 隐藏所有计时器
					for (int j = 0; j < 5; j++) {
						activity.seatTimers[j].setVisibility(View.INVISIBLE);
					}

					// 播放胜利音效
					int random = com.google.u.s.a_8.nextInt(3);

					if (random == 0) {
						com.google.p.f.a()
								.b(2131034120);
					} else if (random == 1) {
						com.google.p.f.a()
								.b(2131034121);
					} else if (random == 2) {
						com.google.p.f.a()
								.b(2131034122);
					}

					activity.bannerView.setVisibility(View.INVISIBLE);

					// 设置动画时，把在座玩家头像都隐藏起来
					for (int i = 0; i < 5; i++) {
						activity.seatIcons[i].setImageResource(0);
						activity.seatIcons[i].setVisibility(View.INVISIBLE);
						activity.seatTimers[i].setVisibility(View.INVISIBLE);
					}
					activity.turnIndicator.setVisibility(View.INVISIBLE);

					// 获取赢钱人的位置index
					SFSObject resObj_cee = (SFSObject) msg.obj;
					int winnerIndex = com.google.u.s.a(resObj_cee
							.a_6("winnerpid"), activity.gameModel.getMySeat());

					// The own-seat win and the other-seat path call different helpers. Both then
					// call a_13(5, 1).
					if (winnerIndex == 0) {
						com.google.u.s.a_13(4, 1);
					} else {
						com.google.u.s.a_14();
					}

					com.google.u.s.a_13(5, 1);

					// 赖子玩法的，赖子变身
					if ((activity.gameMode == 7 || activity.gameMode == 8) && activity.isSeatActive(0) && winnerIndex == 0 && activity.gameModel.players.get(0).getState() == 0) {
						// The wild card is only transformed when seat 0 wins while its state is
						// still 0.
						com.google.an.d.a(activity.handManager.hands[0].cards, 0,
								activity.handManager);
						com.google.u.o
						.b(
								"我是bland赢的，所以要变赖子牌",
								"变身后id:" + activity.handManager.hands[0].cards.get(0).getId() + "~"
										+ activity.handManager.hands[0].cards.get(1).getId() + "~"
										+ activity.handManager.hands[0].cards.get(2).getId());
					}

					// A winner from another seat has their cards turned face up.
					if (winnerIndex != 0
							&& activity.isSeatActive(winnerIndex)) {
						
						com.google.u.o.b("赢的人是",winnerIndex + "~");
						
						com.google.u.s.a(activity.seatCards[winnerIndex][0]);
						com.google.u.s.a(activity.seatCards[winnerIndex][1]);
						com.google.u.s.a(activity.seatCards[winnerIndex][2]);
						// 将赢家的牌全部翻开
						try {
							activity.seatCards[winnerIndex][0]
									.setImageBitmap(activity.cardImages.cardFaces[activity.handManager.hands[winnerIndex].cards
											.get(0).getId()]);
							activity.seatCards[winnerIndex][1]
									.setImageBitmap(activity.cardImages.cardFaces[activity.handManager.hands[winnerIndex].cards
											.get(1).getId()]);
							activity.seatCards[winnerIndex][2]
									.setImageBitmap(activity.cardImages.cardFaces[activity.handManager.hands[winnerIndex].cards
											.get(2).getId()]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					//自己是弃牌，然后赢了结算
					if (activity.isSeatActive(0) && !activity.gameModel.players.get(0).isPlaying()) {
						// If this player is no longer playing, their own cards are still shown
						// face up at the end of the round.
						com.google.u.s.a(activity.seatCards[0][0]);
						com.google.u.s.a(activity.seatCards[0][1]);
						com.google.u.s.a(activity.seatCards[0][2]);
						try {
							activity.seatCards[0][0]
									.setImageBitmap(activity.cardImages.cardFaces[activity.handManager.hands[0].cards
											.get(0).getId()]);
							activity.seatCards[0][1]
									.setImageBitmap(activity.cardImages.cardFaces[activity.handManager.hands[0].cards
											.get(1).getId()]);
							activity.seatCards[0][2]
									.setImageBitmap(activity.cardImages.cardFaces[activity.handManager.hands[0].cards
											.get(2).getId()]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// 筹码堆动画
					int win_index = com.google.u.s.a(resObj_cee
							.a_6("winnerpid"), activity.gameModel.getMySeat());
					// The pot chip starts 50 px right of the dealer point and flies to the
					// winner's seat.
					TranslateAnimation anim_3 = new TranslateAnimation(
							activity.dealerPos[0] + 50,
							activity.seatPos[win_index][0],
							activity.dealerPos[1], activity.seatPos[win_index][1]);
					anim_3.setDuration(1000);
					anim_3.setInterpolator(new DecelerateInterpolator(4));

					// 生成Pot筹码
					Bitmap chip = com.google.u.s.a(resObj_cee
							.a_6("potamount"),
							activity.cardImages.chipImages[0]);

					com.google.u.s.a(activity.potChipView);
					
					try {
						activity.potChipView.setImageBitmap(chip);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					activity.potChipView.setVisibility(View.VISIBLE);

					activity.potChipView.setAnimation(anim_3);
					// The pot is cleared before the flight starts, so the pot view redraws as
					// empty right away.
					activity.roundState.setPot(0);
					activity.potView.invalidate();

					anim_3.startNow();

					AnimationSet set = null;

					anim_3
							.setAnimationListener(new Game1RoundAnimationListener(
									this, activity));

					activity.actionPanel.setVisibility(View.VISIBLE);

					for (int i = 0; i < 3; i++) {
						if (activity.blindIcons[i].getVisibility() == View.VISIBLE) {
							activity.blindIcons[i].setVisibility(View.INVISIBLE);
						}
					}
						
					for (int i = 0; i < 3; i++) {
						set = new AnimationSet(true);
						// 在第一张牌的位置
						com.google.u.s.a(activity.secondCardViews[i]);

						try {
							// Only a player who won and is still playing sees their faces. Wild
							// cards show getDisplayId, other cards getId. Any other case shows the
							// matching card back.
							if (win_index == 0 && activity.isSeatActive(0) && activity.gameModel.players.get(0).isPlaying()) {
								
								if (activity.handManager.hands[win_index].cards.get(i).isWild()) {
									activity.secondCardViews[i].setImageBitmap(activity.cardImages.cardFaces[activity.handManager.hands[win_index].cards
											.get(i).getDisplayId()]);
								}else{
									activity.secondCardViews[i].setImageBitmap(activity.cardImages.cardFaces[activity.handManager.hands[win_index].cards
											.get(i).getId()]);
								}
								
							} else if (win_index == 0) {
								activity.secondCardViews[i]
										.setImageBitmap(activity.cardImages.cardBack);
							} else {
								activity.secondCardViews[i]
										.setImageBitmap(activity.cardImages.cardBackAlt);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						// The winner's cards grow 1x to 2x only when they come from another seat.
						if (win_index != 0) {
							ScaleAnimation anim_1 = new ScaleAnimation(1.0f,
									2.0f, 1.0f, 2.0f,
									Animation.RELATIVE_TO_SELF, 0.0f,
									Animation.RELATIVE_TO_SELF, 0.0f);
							anim_1.setDuration(2000);
							set.addAnimation(anim_1);
						}

						activity.seatCards[win_index][i]
								.setVisibility(View.INVISIBLE);

						TranslateAnimation translate = new TranslateAnimation(
								activity.chipPos[win_index][i][0],
								activity.winnerPos[i][0],
								activity.chipPos[win_index][i][1],
								activity.winnerPos[i][1]);
						translate.setDuration(2000);

						com.google.u.o.b("winnerindex", win_index + "~");
						com.google.u.o.b(
								"XtoX,YtoY",
								activity.chipPos[win_index][i][0] + "!"
										+ activity.winnerPos[i][0] + "!"
										+ activity.chipPos[win_index][i][1]
										+ "!" + activity.winnerPos[i][1]);

						set.addAnimation(translate);

						activity.secondCardViews[i].setVisibility(View.VISIBLE);
						activity.firstCardViews[i].setVisibility(View.INVISIBLE);
						activity.secondCardViews[i].setAnimation(set);
					}

					// The listener is on the last card's set. All three run 2000 ms together.
					set.start();

					set
							.setAnimationListener(new GameWinAnimListener(this,
									resObj_cee, activity, win_index));
				}

				// 侧边板
				if (sendMsgType == 3) {
					// 打开侧边板
					Game1Activity.clearSidePanel(activity);
					// Only a GONE panel slides in from 80% of its width. A VISIBLE one is hidden.
					// An INVISIBLE one is only cleared.
					if (activity.sidePanel.getVisibility() == View.GONE) {
						activity.sidePanel.setVisibility(View.VISIBLE);
						TranslateAnimation ta = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.8f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
								0.0f);
						ta.setDuration(500);

						Game1Activity.refreshSidePanel(activity);

						activity.sidePanelContent.setAnimation(ta);
						activity.sidePanelContent.startAnimation(ta);

						ta.setAnimationListener(activity);
					} else if (activity.sidePanel.getVisibility() == View.VISIBLE) {
						activity.hidePanel();
					}
				}

				// 场景宝箱动画
				if (sendMsgType == 8) {
					// 抖动宝箱
					activity.treasureView
							.setImageResource(2130837665);
					AnimationDrawable tweenAnim = (AnimationDrawable) activity.treasureView
							.getDrawable();
					tweenAnim.start();

					// After a 2000 ms shake, the same object is passed on as sub-type 10, which
					// opens the chest.
					activity.postMessage(6, msg.obj, 10, 0, 2000);
				}

				if (sendMsgType == 10) {
					// 开宝箱
					activity.treasureView
							.setImageResource(2130837679);
					AnimationDrawable tweenAnim2 = (AnimationDrawable) activity.treasureView
							.getDrawable();
					tweenAnim2.start();

					int myDiamond = activity.rewardDiamonds[activity.rewardIndex];
					int myRuby = activity.rewardRuby[activity.rewardIndex];

					TranslateAnimation ta = new TranslateAnimation(
							activity.treasureStartPos[0],
							activity.seatPos[0][0], activity.treasureStartPos[1],
							activity.seatPos[0][1]);
					ta.setDuration(1000);

					activity.diamondView.setVisibility(View.VISIBLE);
					activity.diamondView.setText("");

					com.google.u.s.a(activity.diamondView);
					
					try {
						// The diamond background is picked by amount: 800 or more, 400 or more, or
						// below 400.
						if (myDiamond >= 800) {
							activity.diamondView.setBackgroundResource(2130838267);
						} else if (myDiamond >= 400) {
							activity.diamondView
									.setBackgroundResource(2130838266);
						} else {
							activity.diamondView
									.setBackgroundResource(2130838265);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					activity.diamondView.setAnimation(ta);
					ta.start();
					ta
							.setAnimationListener(new FloatingScoreAnimListener(
									this, activity, myDiamond));

					// Rubies only fly when there are some, landing 150 px right of the diamonds.
					if (myRuby > 0) {
						TranslateAnimation ta2 = new TranslateAnimation(
								activity.treasureStartPos[0],
								activity.seatPos[0][0] + 150,
								activity.treasureStartPos[1],
								activity.seatPos[0][1]);
						ta2.setDuration(1000);

						activity.rubyView.setVisibility(View.VISIBLE);
						activity.rubyView.setText("");

						com.google.u.s.a(activity.rubyView);
						activity.rubyView.setBackgroundResource(2130838300);
						activity.rubyView.setAnimation(ta2);
						ta2.start();
						ta2
								.setAnimationListener(new FloatingScoreOffsetAnimListener(
										this, activity, myRuby));
					}
				}

				if (sendMsgType == 9) {
					int targetIndex = msg.arg2;
					TranslateAnimation ta = new TranslateAnimation(
							activity.bonusStartPos[0],
							activity.seatPos[targetIndex][0],
							activity.bonusStartPos[1],
							activity.seatPos[targetIndex][1]);
					ta.setDuration(1000);
					activity.bonusView.setAnimation(ta);
					ta.start();
					ta.setAnimationListener(new AnimationDrawableToggleListener(this, activity));
				}

				if (sendMsgType == 11) {
					// This also starts the spinner through case 47.
					sendEmptyMessage(47);
					com.google.w.h.a(activity.leftBadgeView, 0, -com.google.u.s.a(activity, 3.0f), 0, -com.google.u.s.a(activity, 3.0f), 100, 30, 0);
					com.google.w.h.a(activity.rightBadgeView, 0, com.google.u.s.a(activity, 3.0f), 0, -com.google.u.s.a(activity, 3.0f), 100, 30, 0);
				}

				if (sendMsgType == 12) {
					int ruby = resObj.a_6("ruby");

					// The winner here goes through com.google.u.s.b instead of the two-argument
					// form used elsewhere.
					int index_12 = com.google.u.s.b(resObj
							.a_6("winner"));

					if (ruby > 0) {
						// 显示红宝石飞跃的情况
						activity.rubyView
								.setBackgroundResource(2130838300);
						activity.rubyView.setText(String.valueOf(ruby));
						com.google.w.h.a(activity.rubyView,
								activity.rubyStartPos[0],
								activity.seatPos[index_12][0],
								activity.rubyStartPos[1],
								activity.seatPos[index_12][1], 2000, 0, 4);
					}

					// Diamonds land 100 px right of the rubies, and both start from rubyStartPos.
					int diamond = resObj.a_6("diamond");
					if (diamond > 0) {
						// 显示钻石飞跃的情况
						activity.diamondView
								.setBackgroundResource(2130837765);
						activity.diamondView.setText(String.valueOf(diamond));
						com.google.w.h.a(activity.diamondView,
								activity.rubyStartPos[0],
								activity.seatPos[index_12][0] + 100,
								activity.rubyStartPos[1],
								activity.seatPos[index_12][1], 2000, 0, 4);
					}
				}
				break;
			case 7:
				// 每下一个人行动
				SFSObject resObj_7 = (SFSObject) msg.obj;
				int count = 0;

				for (int i = 0; i < 5; i++) {
					if (activity.isSeatOccupied(i)) {
						count++;
					}
				}

				// With only one occupied seat left there is no one to pass the turn to, so only
				// the phase is set.
				if (count == 1) {
					activity.setPhase(4);
					break;
				}

				int nextPlayerIndex = com.google.u.s.a(resObj_7
						.a_6("nextplayer"), activity.gameModel.getMySeat());

				// 关闭上一个人转盘指示
				int prevPlayerIndex;

				// "requestpid" takes priority over "pid" for who just acted.
				if (resObj_7.b_2("requestpid")) {
					prevPlayerIndex = com.google.u.s.a(resObj_7
							.a_6("requestpid"), activity.gameModel.getMySeat());
				} else {
					prevPlayerIndex = com.google.u.s.a(resObj_7
							.a_6("pid"), activity.gameModel.getMySeat());
				}

				if (activity.isSeatOccupied(prevPlayerIndex)) {
					if (activity.gameModel.players.get(prevPlayerIndex).isPlaying()) {
						activity.gameModel.players.get(prevPlayerIndex).setState(1);
					}else{
						activity.gameModel.players.get(prevPlayerIndex).setState(0);
					}
				}

				// 下一人状态还原
				if (activity.isSeatActive(nextPlayerIndex)) {
					if (activity.gameModel.players.get(nextPlayerIndex).isPlaying()) {
						activity.gameModel.players.get(nextPlayerIndex).setState(4);
					}else{
						activity.gameModel.players.get(nextPlayerIndex).setState(0);
					}
				}

				// 刷新两个人的状态
				activity.postMessage(9, null, prevPlayerIndex, 0, 10);
				// Both refreshes are queued 10 ms later through case 9. They run after this
				// message ends, so they see the states set just above.
				activity.postMessage(9, null, nextPlayerIndex, 0, 10);

				activity.roundState.setCurrentSeat(nextPlayerIndex);

				// There is about a 50% chance that the one who speaks is the next player instead
				// of the one who just acted.
				double random_arg1 = Math.random() * 100;
				if (random_arg1 < 50) {
					prevPlayerIndex = nextPlayerIndex;
				}

				if (activity.isSeatOccupied(prevPlayerIndex)
						&& activity.gameModel.players.get(prevPlayerIndex).canTalk()) {
					
					// A line is only spoken about 5% of the time.
					if (Math.random() * 100 <= 5) {
						String type_arg2 = null;
						int random_arg2 = 0;
						// About 80% of the time a plain text line is chosen. Otherwise a bracketed
						// token is built, which case 19 shows as an expression.
						if (Math.random() * 100 < 80) {
							// (Math.random()*1000) % length always falls in 0..length-1. For
							// example, with length 7 the value 0..999.99 maps to 0..6.
							random_arg2 = (int) ((Math.random() * 1000) % com.google.u.k.a_3.length);
							type_arg2 = activity.getString(com.google.u.k.a_3[random_arg2]);
						} else {
							random_arg2 = (int) ((Math.random() * 1000) % com.google.u.k.b_3.length);
							type_arg2 = "[" + com.google.u.k.b_3[random_arg2]	+ "]";
						}

						activity.postMessage(19, type_arg2,	prevPlayerIndex, 0, 0);
					}
				}

				// The round counter goes up each time the turn comes back to the dealer seat. Case
				// 8 moves the dealer on when that seat folds, so the counter keeps working.
				if (nextPlayerIndex == activity.roundState.getDealer()) {

					com.google.u.o.b("回合数+1", "下一个人是" + nextPlayerIndex + "~");
					activity
							.roundState
							.setRound(activity.roundState.getRound() + 1);
				}

				// 下一人开启转盘
				if (activity.isSeatOccupied(nextPlayerIndex)) {

					activity.roundState.setCurrentSeat(nextPlayerIndex);
					activity.setSeatAction(nextPlayerIndex, 4);

					if (nextPlayerIndex == 0) {
						activity.setPhase(0);
						activity.startTurn();
					} else {
						activity.setPhase(4);
					}
					activity.refreshTable();
				}

				break;
			case 8:
				// 有人弃牌
				com.google.p.f.a().b(2131034137);
				SFSObject resObj_8 = (SFSObject) msg.obj;

				int index_8 = com.google.u.s.a(resObj_8
						.a_6("pid"), activity.gameModel.getMySeat());

				// The seat is cleared before the occupied check below.
				activity.clearSeat(index_8);

				if (activity.isSeatOccupied(index_8)) {
					activity.gameModel.players.get(index_8).setActive(false);
				}

				if (index_8 == 0) {
					for (int i = 0; i < 3; i++) {
						activity.blindIcons[i].setVisibility(View.INVISIBLE);
					}
				}

				int count_8 = 0;

				for (int i = 0; i < 5; i++) {
					if (activity.isSeatOccupied(i)) {
						count_8++;
					}
				}

				// The turn only moves on through case 7, with the same object, when more than one
				// seat is still occupied.
				if (count_8 > 1) {
					activity.postMessage(7, msg.obj, 0, 0, 10);
				}

				// arg1 carries the fold state: case 11 passes 2 and case 17 passes 3.
				if (activity.isSeatActive(index_8)) {
					activity.gameModel.players.get(index_8).setState(msg.arg1);
				}

				activity.postMessage(9, null, index_8, 0, 10);

				activity.refreshSeat(index_8);

				// 这个人是当前庄家，回合结束后改变下一轮庄家
				if (index_8 == activity.roundState.getDealer()) {
					// If the dealer folds, the dealer seat moves on, so the round counter in case
					// 7 still has a seat to land on.
					com.google.u.o.b("回合数~开始人跑了，换一个开始人", com.google.u.s
							.d(activity.roundState.getDealer())
							+ "~");
					activity.roundState.setDealer(com.google.u.s
							.d(activity.roundState.getDealer()));
				}

				break;
			case 9:
				// 某个座位的状态刷新
				int lastPosition = msg.arg1;
				if (activity.isSeatActive(lastPosition)) {
					activity.setSeatState(lastPosition,
							activity.gameModel.players.get(lastPosition).getState());
				}
				break;

			case 10:
				if (msg.arg1 == 0) {
					com.google.r.b.a(activity, (String) msg.obj);
				} else {
					com.google.r.b.a(activity, (String) msg.obj, msg.arg1,
							msg.arg2);
				}
				break;
			case 11:
				// 玩家弃牌动画
				SFSObject resObj_11 = (SFSObject) msg.obj;
				int index_11 = com.google.u.s.a(resObj_11
						.a_6("pid"), activity.gameModel.getMySeat());

				if (index_11 == 0) {
					activity.setPhase(4);
				}

				activity.postMessage(8, msg.obj, 2, 0, 10);

				break;
			case 12:
				// 状态保护
				if (activity.handler != null) {
					// Pending copies are removed first, so only one 50 ms tick chain runs even if
					// this message is posted again.
					activity.handler.removeMessages(12);
				}

				// 计时器的代码
				if (activity.countdownSeconds > 0) {
					// Ticks are 50 ms apart, so 20 ticks span one second of countdownSeconds.
					if (activity.tickCount >= 20) {
						activity.countdownSeconds--;
						Game1Activity.tickCountdown(activity);
						if (activity.roundState.getCurrentSeat() == 0 && activity.countdownSeconds <= 3) {
							com.google.p.f.a().b(2131034116);
						}
					} else {
						// 当前btn同步变化
						if (activity.tickCount % 6 < 3) {
							// tickCount % 6 turns the blink on for 3 ticks and off for 3, which is
							// 150 ms each way.
							activity.seatTimers[activity.roundState
									.getCurrentSeat()].blinking = true;
						} else {
							activity.seatTimers[activity.roundState
									.getCurrentSeat()].blinking = false;
						}

						// Progress is counted in tenths of a second: countdown*10 minus
						// tickCount/2 (integer division). For example, 5 s left at tick 10 gives
						// 50 - 5 = 45.
						activity.seatTimers[activity.roundState
								.getCurrentSeat()].setProgress((activity.countdownSeconds * 10)
								- (activity.tickCount * 10) / 20);

						activity.tickCount++;
						
						// On one's own turn the banner is hidden 750 ms into the last second, at
						// tick 15 of 20.
						if (activity.countdownSeconds == 1 && activity.tickCount >= 15) {
							if (activity.roundState.getCurrentSeat() == 0) {
								activity.bannerView.setVisibility(View.INVISIBLE);
							}
						}
					}

					// The chain stops on its own once the activity is no longer running or the
					// handler is gone.
					if (activity.isRunning && activity.handler != null) {
						activity.handler.sendEmptyMessageDelayed(12, 50);
					}
				} else {
					// 自己超时
					if (activity.roundState.getCurrentSeat() == 0 && activity.seatTimers[0].getVisibility() == View.VISIBLE) {
						// This only runs when the countdown is at 0 on one's own turn while seat
						// 0's timer is still visible.
						activity.gameRequests.c();
						
						com.google.p.f.a().b(2131034142);
					}
				}
				break;

			case 13:
				activity.hideBoard();
				activity.resultView.setVisibility(View.VISIBLE);
				// 播放显示输赢结果的音效
				com.google.p.f.a().b(2131034138);
				break;

			case 14:
				// 用户离开房间
				activity.clearSeat(msg.arg1);
				
				com.google.u.o.b("用户离开房间", "index:" + msg.arg1);
				
				// If this player leaves, the whole room state is switched off. Other seats are
				// removed one at a time.
				if (msg.arg1 == 0) {
					activity.setRoomState(false);
				} else {
					activity.removeSeat(msg.arg1);
					if (activity.roundState.getCurrentSeat() == msg.arg1) {
						// If the leaver was on turn, a message with the keys case 7 reads is
						// built, so the turn moves on without waiting for the server.
						SFSObject oj = new SFSObject();
						oj.a("nextplayer", com.google.u.s
								.c(com.google.u.s
										.d(msg.arg1)));
						oj.a("pid", com.google.u.s.c(msg.arg1));
						activity.postMessage(7, oj,	0, 0, 10);
					}
					
					// Under a facebook login, an emptied seat gets its badge back except in room
					// type 4. Case 3 hides it when the seat fills.
					if (activity.gameModel.players.get(msg.arg1) == null && activity.gameModel.getLoginInfo().getLoginType().equals("facebook")	&& activity.gameModel.getRoomInfo().getRoomType() != 4) {
						activity.seatBadges[msg.arg1].setVisibility(View.VISIBLE);
					}
				}
				break;
			case 15:
				if (activity.resultView.getVisibility() == View.VISIBLE) {
					activity.resultView.setVisibility(View.GONE);
					// 回复挂起的请求
					activity.gameRequests.a(activity.pendingRequest);
				}
				break;
			case 16:
				// 状态保护
				if (activity.handler != null) {
					activity.handler.removeMessages(16);
				}

				// 计时器
				if (activity.secondaryCountdown > 0) {
					// This works like case 12, but on secondaryCountdown.
					if (activity.tickCount >= 20) {
						activity.secondaryCountdown--;
						Game1Activity.tickCountdown(activity);

						if (activity.roundState.getCurrentSeat() == 0 && activity.secondaryCountdown <= 3) {
							com.google.p.f.a().b(2131034116);
						}

					} else {
						// 当前btn同步变化
						if (activity.tickCount % 6 < 3) {
							activity.seatTimers[activity.roundState
									.getCurrentSeat()].blinking = true;
						} else {
							activity.seatTimers[activity.roundState
									.getCurrentSeat()].blinking = false;
						}

						activity.seatTimers[activity.roundState
								.getCurrentSeat()]
								.setProgress((activity.secondaryCountdown * 10)
										- (activity.tickCount * 10) / 20);
						activity.tickCount++;

					}

					if (activity.isRunning && activity.handler != null) {
						activity.handler.sendEmptyMessageDelayed(16, 50);
					}
				} else {
					// When the countdown runs out on one's own turn, the ticks stop and the
					// pending request, if there is one, is sent again.
					if (activity.roundState.getCurrentSeat() == 0) {
						if (activity.handler != null) {
							activity.handler.removeMessages(16);
						}
						if (activity.pendingRequest != null) {
							activity.gameRequests
									.a(activity.pendingRequest);
						}
					}
				}
				break;

			case 17:
				SFSObject resOb_j17 = (SFSObject) msg.obj;
				if (resOb_j17.a_4("ifaccept")) {

					int nextPid = 0;

					// The raw pids are compared. When the requester won, the target is the loser;
					// otherwise the requester is.
					if (resOb_j17.a_6("requestpid") == resOb_j17.a_6("winnerpid")) {
						nextPid = resOb_j17.a_6("targetpid");
					} else {
						nextPid = resOb_j17.a_6("requestpid");
					}

					// This writes the loser's pid back into the same object under "pid". Case 8
					// and then case 7 read "pid" from it, so the loser is the one folded.
					resOb_j17.a("pid", nextPid);

					activity.postMessage(8, resOb_j17, 3, 0, 10);
				} else {
					activity.postMessage(7, resOb_j17, 0, 0, 10);
				}
				break;

			case 18:
				// Stopping and then starting the spark animation restarts it from its first frame.
				// The empty catch skips it when the drawable is not an AnimationDrawable.
				com.google.p.f.a().b(2131034134);

				// 显示闪光动画
				try {
					((AnimationDrawable) activity.sparkView.getDrawable())
							.stop();
					((AnimationDrawable) activity.sparkView.getDrawable())
							.start();
				} catch (Exception e) {
				}

				SFSObject resObj_18 = (SFSObject) msg.obj;

				int senderIndex_18 = com.google.u.s.a(resObj_18
						.a_6("senderid"), activity.gameModel.getMySeat());

				// The bonus flies to the sender's seat after 1800 ms through sub-type 9.
				activity.postMessage(6, null, 9, senderIndex_18, 1800);

				if (activity.isSeatActive(senderIndex_18)) {
					activity.gameModel.players.get(senderIndex_18).setCoins(
							resObj_18.a_7("usercoin"));
					activity.setSeatState(senderIndex_18,
							activity.gameModel.players.get(senderIndex_18).getState());
				}

				break;

			case 19:
				// 刷新骂文显示
				String content = (String) msg.obj;
				int seatIndex = msg.arg1;

				com.google.u.o.b("Expression player index", String.valueOf(seatIndex));

				if (content.contains("[") && content.contains("]")) {

					// Only the text inside the first [...] pair is used.
					String decResString = content.split("\\[")[1].split("\\]")[0];

					Bitmap bmp = null;
					// Tokens longer than 2 characters are read as "expr" plus a number. For
					// example, "[expr12]" gives "12" and the drawable expr_12. Tokens of 3 to 5
					// characters throw in substring and are caught, so they show as text.
					if (decResString.length() > 2) // 如果是"exprxx"格式表情的话
					{
						String indexStr = decResString.substring(5);

						try {
							int index19 = Integer.parseInt(indexStr);

							com.google.u.o.b("faceindex", String.valueOf(index19));
							
							// Indexes of 0 or below are raised to 1.
							if (index19 <= 0) {
								index19 = 1;
							}

							int resId = activity.getResources().getIdentifier("expr_" + index19, "drawable", activity.getPackageName());

							bmp = com.google.u.l.a(activity, resId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Style 2 shows the picture. When no bitmap came out, the token is shown as
					// text in style 1.
					if (bmp != null) {
						com.google.r.c toast = new com.google.r.c(activity);
						toast.a(decResString, seatIndex,
								activity.expressionHolder.positions[seatIndex][0],
								activity.expressionHolder.positions[seatIndex][1], 2, bmp);
					} else {
						com.google.r.c toast = new com.google.r.c(activity);
						toast.a(decResString, seatIndex,
								activity.expressionHolder.positions[seatIndex][0],
								activity.expressionHolder.positions[seatIndex][1], 1, bmp);
					}
				} else {
					com.google.r.c toast = new com.google.r.c(activity);
					toast.a(content, seatIndex,
							activity.expressionHolder.positions[seatIndex][0],
							activity.expressionHolder.positions[seatIndex][1], 1, null);
				}
				
				break;

			case 21:
				com.google.u.o.b("发送请求发牌指令", "发送请求发牌指令");

				activity.hintView.setVisibility(View.INVISIBLE);
				activity.potChipView.setVisibility(View.INVISIBLE);
				activity.waitingView.setVisibility(View.GONE);
				
				// Until the round starts, all seats are cleared and the deal request is sent again
				// every 5 s. Pending copies are removed first, so only one retry is queued.
				if (!activity.roundStarted) {
					for (int i = 0; i < 5; i++) {
						activity.clearSeat(i);
					}
					activity.gameRequests.a_2();
					if(activity.handler != null){
						activity.handler.removeMessages(21);
					}
					activity.postMessage(21, null, 0, 0,
							5000);
				}
				break;

			case 22:
				// 发送gamestart指令
				activity.gameStartSent = true;

				// gameStartSent is set even when nothing is sent. The start request repeats every
				// 5 s while the game is not running.
				if (!activity.isRunning) {
					com.google.u.o.b("发送gamestart", "发送gamestart");

					activity.gameRequests.b();
					activity.handler.removeMessages(22);
					activity
							.postMessage(22, null, 0, 0,
									5000);
				}
				break;

			case 23:
				if (activity.sidePanel.getVisibility() == View.VISIBLE) {
					Game1Activity.clearSidePanel(activity);
					activity.hidePanel();
				}

				break;
			case 24:
				com.google.p.f.a().b(2131034133);
				SFSObject resObj_24 = (SFSObject) msg.obj;

				int senderId = com.google.u.s.b(resObj_24
						.a_6("senderid"));
				int receiverId = com.google.u.s.b(resObj_24
						.a_6("receiverid"));

				if (activity.isSeatActive(senderId)) {
					// 更新送礼人的金币
					activity.gameModel.players.get(senderId).setCoins(
							resObj_24.a_7("usercoin"));
					activity.setSeatState(senderId, activity.gameModel.players
							.get(senderId).getState());
				}

				com.google.u.o.b("送礼与收礼的人的index", senderId + "~~" + receiverId);

				int giftId = resObj_24.a_6("gid");

				// The drawable is looked up by name as "gift_" plus the gid.
				int giftResId = activity.getResources().getIdentifier(
						"gift_" + giftId, "drawable", activity.getPackageName());

				com.google.u.s.a(activity.giftViews[receiverId]);
				
				try {
					activity.giftViews[receiverId].setImageResource(giftResId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A performance level of 14 or more uses a property animator. Lower levels use a
				// 1500 ms Bezier view animation.
				if (activity.performanceLevel >= 14) {
					// 礼物动画
					activity.giftViews[receiverId].setVisibility(View.VISIBLE);
					ObjectAnimator animator = activity.giftAnimFactory.create(activity.giftViews[receiverId],
							activity.seatPos[senderId][0],
							activity.giftEndPos[receiverId][0],
							activity.seatPos[senderId][1],
							activity.giftEndPos[receiverId][1]);

					animator.start();
					animator
							.addListener(new GiftImageRevealAnimatorListener(this, activity, receiverId, resObj_24));
				} else {
					// 礼物动画
					BezierAnimation bezAnimation = new BezierAnimation(
							activity.seatPos[senderId][0],
							activity.giftEndPos[receiverId][0],
							activity.seatPos[senderId][1],
							activity.giftEndPos[receiverId][1], true);
					bezAnimation.setDuration(1500);
					bezAnimation.setInterpolator(new AccelerateInterpolator());
					activity.giftViews[receiverId].setVisibility(View.VISIBLE);
					activity.giftViews[receiverId].setAnimation(bezAnimation);
					bezAnimation.start();

					bezAnimation
							.setAnimationListener(new GiftImageRevealAnimListener(this, activity, receiverId, resObj_24));
				}
				break;

			case 26:
				// 聊天消息
				SFSObject resObj_26 = (SFSObject) msg.obj;

				Message2 chatMessage = new Message2();
				chatMessage.setSenderUid(resObj_26.a_6("senderuid"));
				// Angle brackets in names and text become &gt; and &lt; so they cannot form tags.
				chatMessage.setSenderName("" + resObj_26.a_11("sendername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
				chatMessage.setReceiverUid(resObj_26.a_6("receiveruid"));
				chatMessage.setReceiverName("" + resObj_26.a_11("receivername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));

				String content_26 = "" + resObj_26.a_11("content").replaceAll(">", "&gt;").replaceAll("<", "&lt;");
				
				chatMessage.setContent(content_26);
				activity.chatBoard.add(chatMessage);
				
				if (activity.chatBoard.size() > 0) {
					// The board is attached and shown only once, while chatShown is false.
					if (!activity.chatBoard.chatShown) {
						activity.chatBoard.attach(activity.getWindowManager());
						activity.chatBoard.show();
					}
				}
				
				break;

			case 28:
				activity.hideHint();
				break;

			case 40:
				activity.showSeatTimer(0);
				break;

			case 41:
				Game1Activity.handleRoundEnd(activity, activity);
				break;

			case 42:
				com.google.u.o.b("抖动宝箱的handler", "抖动宝箱的handler");
				
				com.google.u.s.a(activity.treasureView);
				
				try {
					activity.treasureView.setImageResource(2130837678);
					AnimationDrawable tweenAnim = (AnimationDrawable) activity.treasureView.getDrawable();
					tweenAnim.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 43:
				if (StatsDialog.getInstance() != null) {
					StatsDialog.getInstance().dismiss();
				}

				break;

			case 44:
				activity.sidePanel.setVisibility(View.VISIBLE);
				// The stats dialog is dismissed after 3 s by case 43, and the side panel closes
				// after 4 s by case 23.
				activity.postMessage(23, null, 0, 0, 4000);
				new StatsDialog(activity).show();
				activity.postMessage(43, 0, 0, 0, 3000);
				break;

			case 45:
				activity.setRoomState(false);
				break;

			case 46:
				activity.statusView.setVisibility(View.INVISIBLE);
				break;

			case 47:
				if (activity.spinnerView.getVisibility() == View.INVISIBLE) {
					activity.spinnerView.setVisibility(View.VISIBLE);
					activity.spinnerGlow.setVisibility(View.VISIBLE);
				}

				RotateAnimation anim = new RotateAnimation(0f, 360f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// One full turn around the centre takes 180000 ms, which is 3 minutes.
				anim.setDuration(180000);
				anim.setFillAfter(false);
				activity.spinnerView.startAnimation(anim);

				break;
			case 48:
				//把資產摘要新增到dialog
				SFSObject resObj_48 = (SFSObject) msg.obj;
				new AssetSummaryDialog(activity,resObj_48).show();
				break;
			}
			super.handleMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
