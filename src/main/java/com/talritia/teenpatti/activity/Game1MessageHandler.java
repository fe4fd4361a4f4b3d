/*
 * Drives a five-seat card table on the UI thread: deals, bets, turn changes, folds, compares and
 * sideshows, countdown ticks, chest and gift rewards, chat and toasts. Server replies arrive as
 * SFSObject payloads in msg.obj, and GameUtils.getPositionDistance turns their pids into local
 * seat indexes against getMyPosition. Many cases post follow-ups through
 * activity.sendDelayedMessage, forming chains such as 11 to 8 to 7 to 9, 17 to 8 or 7, sub-type 8
 * to sub-type 10, and the self-reposting 12, 16, 21 and 22. All state lives in the activity,
 * dataManager.players and bettingState, which these cases read and write in turn.
 */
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

import com.talritia.ggg.data.ChatMessage;
import com.talritia.lottery.view.BezierAnimation;
import com.talritia.teenpatti.dialog.AssetSummaryDialog;
import com.talritia.teenpatti.dialog.StatsDialog;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;
import com.google.app.BitmapLoader;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.game.TileAnalyzer;
import com.google.helper.SoundManager;
import com.google.poker.SlideAnimator;
import com.google.ui.FloatToast;
import com.google.ui.ToastUtil;

/**
 * This handler runs table events on the UI thread, keyed by msg.what. Case 6 splits further on
 * arg1. postMessage arguments are what, obj, arg1, arg2 and a delay in ms, as the cases reading
 * them show. Index 0 is handled as this player's own seat throughout, and there are five seats,
 * 0..4.
 */
final class Game1MessageHandler extends Handler {
	/**
	 * The activity is held weakly, so delayed messages do not keep it alive.
	 */
	WeakReference<Game1Activity> activityRef;

	/**
	 * Only the weak reference is stored. The handler keeps no other pointer to the activity.
	 */
	Game1MessageHandler(Game1Activity activity) {
		this.activityRef = new WeakReference<Game1Activity>(activity);
	}

	/**
	 * Runs one message: it reads the activity, switches on what, then calls super. A missing key,
	 * a null seat or a bad index throws into the outer catch, which abandons the rest of that
	 * case.
	 */
	@Override
	public final void handleMessage(Message msg) {
		try {
			// Once the activity has been collected, get() returns null and the first use throws.
			// The outer catch then drops the message.
			Game1Activity activity = activityRef.get();

			// A what value with no case falls through untouched and only reaches
			// super.handleMessage.
			switch (msg.what) {
			// Redraws every active seat with its stored height state. Inactive seats keep whatever
			// they last showed.
			case 1:
				// 刷新所有在座玩家的状态
				for (int i = 0; i < 5; i++) {
					if (activity.isSeatActive(i)) {
						// A failure on one seat is caught here, so the other seats are still
						// refreshed.
						try {
							activity.updateSeat(i, activity.dataManager.players.get(i).getHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			// Starts a round in three steps. It reports the situation, turns every occupied seat's
			// three cards face down, then finds the isVibrate seat and hands the first turn to the
			// seat after it.
			case 2:
				GameUtils.reportSituation(activity, activity.dataManager.getRoom().getRoomKey(), false);

				for (int i = 0; i < 5; i++) {
					if (activity.isSeatOccupied(i)) {
						// 洗牌
						for (int ix = 0; ix < 3; ix++) {
							activity.cardImages[i][ix].setVisibility(View.VISIBLE);

							// recycleView is called before each new bitmap, the same order used
							// for every image swap in this handler.
							GameUtils.recycleView(activity.cardImages[i][ix]);

							try {
								// One's own seat shows the plain back, except in ground 7 where a
								// first card of tile 54 is shown from cardSlots. Other seats show
								// the shadowed back.
								if (i == 0) {
									// 判断是否为赖子牌
									if (activity.groundId == 7 && ix == 0 && activity.gameState.hands[0].cards.get(0).getTile() == 54) {
										activity.cardImages[0][0].setVisibility(View.VISIBLE);
										activity.cardImages[0][0].setImageBitmap(activity.bitmapCache.cardSlots[54]);
									}else{
										activity.cardImages[i][ix].setImageBitmap(activity.bitmapCache.cardBack);
									}
								} else {
									activity.cardImages[i][ix].setImageBitmap(activity.bitmapCache.cardBackShadow);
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
						// The see-card button is shown for an occupied seat whose pid equals
						// getMyPosition. This check runs for each occupied seat up to the
						// isVibrate seat, where the loop stops.
						if (activity.dataManager.players.get(i).getPid() == activity.dataManager
								.getMyPosition()) {
							activity.seeCardButton.setVisibility(View.VISIBLE);
						}

						if (activity.dataManager.players.get(i).isVibrate()) {
							// The seat after the dealer becomes both the dealer mark and the first
							// to act, at round 1.
							int nextActiveSeat = GameUtils
									.findNextActiveSeat(i);
							// 设置dealer的位置
							activity.bettingState.setDealerSeat(nextActiveSeat);
							Logger.error("回合数~开始人的位置", nextActiveSeat + "~");
							// 设置当前行动人
							activity.bettingState.setCurrentSeat(nextActiveSeat);
							activity.bettingState.setRound(1);

							// State 4 marks the seat whose turn it is, as case 7 also does.
							activity.dataManager.players.get(nextActiveSeat).setHeight(4);

							// Only when the first turn is one's own are the action buttons set to
							// phase 0 and the bet buttons refreshed. Other seats only start the
							// shared countdown.
							if (nextActiveSeat == 0) {
								activity.updateActionButtons(0);
								activity.updateBetButtons();
							}

							activity.startCountdown();
							break;
						}
					}
				}
				break;

			// A player joined or was placed: arg1 is a raw pid, converted here to a local seat
			// index.
			case 3:
				int position = GameUtils.getPositionDistance(msg.arg1,
						activity.dataManager.getMyPosition());
				if (activity.isSeatActive(position)) {
					// Other seats get a 1000 ms chip flight. One's own seat only has its state
					// redrawn.
					if (position != 0) {
						// The frame image flies from the seat's offset point to its final seat
						// point. SeatCardAnimationListener receives the seat index to finish that
						// seat once the image lands.
						final TranslateAnimation anim = new TranslateAnimation(
								activity.seatOffsets[position][0],
								activity.seatLocations[position][0],
								activity.seatOffsets[position][1],
								activity.seatLocations[position][1]);
						anim.setDuration(1000);

						activity.frameImages[position]
								.setVisibility(View.VISIBLE);
						activity.frameImages[position]
								.setLayoutParams(activity.iconParams);
						activity.frameImages[position].setAnimation(anim);

						anim.start();
						// The listener is attached after start() but still before the first frame.
						// Frames are drawn only after this message returns, so no callback is
						// missed.
						anim.setAnimationListener(new SeatCardAnimationListener(this, activity, position));
					} else if (activity.isSeatActive(0)) {
						activity.updateSeat(0, activity.dataManager.players.get(0).getHeight());
					}
				}

				// 玩家状态显示
				if (activity.isSeatOccupied(position)
						&& activity.dataManager.playerProfile.getTitle()
								.equals("facebook")) {
					// This runs whether or not the flight above ran, so an occupied seat loses its
					// badge even when it is not active yet.
					activity.seatActionButtons[position].setVisibility(View.INVISIBLE);
				}
				break;
			// A player looked at their cards. arg1 is that player's pid.
			case 4:
				// 看牌
				int index4 = GameUtils.getPositionDistance(msg.arg1,
						activity.dataManager.getMyPosition());
				Logger.error("有人看牌", "看牌的人index为" + index4);
				// The hand at index 0 must hold three cards here, or the log throws and the outer
				// catch skips the rest of this case.
				if (index4 == 0 && (activity.groundId == 7 || activity.groundId == 8)) {
					Logger.error("赖子玩法看牌", "赖子玩法看牌");
					// In grounds 7 and 8, one's own hand is passed to TileAnalyzer.arrangeHand
					// before the faces are drawn below. The log and the faces therefore show the
					// hand as arranged.
					TileAnalyzer.arrangeHand(activity.gameState.hands[index4].cards, index4,
							activity.gameState);
					Logger
					.error(
							"赖子玩法，赖子变身",
							"变身后id:" + activity.gameState.hands[index4].cards.get(0).getTile() + "~"
									+ activity.gameState.hands[index4].cards.get(1).getTile() + "~"
									+ activity.gameState.hands[index4].cards.get(2).getTile());
				}
				
				if (activity.isSeatActive(index4)) {
					// The enabled flag records the look. Case 7 later uses it to give a seat state
					// 1 or 4 instead of 0, and the round end uses it to choose which of one's own
					// cards to show.
					activity.dataManager.players.get(index4).setEnabled(true);
				}

				// A player who looked while not on turn gets state 1. The player on turn keeps
				// their turn state.
				if (index4 != 0 && index4 != activity.bettingState.getCurrentSeat()
						&& activity.isSeatActive(index4)) {
					activity.dataManager.players.get(index4).setHeight(1);
					activity.setSeatActionLabel(index4, 1);
				}
				
				// Only one's own seat turns its cards face up. Other seats only change state and
				// label above.
				if (index4 == 0 && activity.isSeatActive(index4)) {
					// 清空扑克牌
					GameUtils.recycleView(activity.cardImages[index4][0]);
					GameUtils.recycleView(activity.cardImages[index4][1]);
					GameUtils.recycleView(activity.cardImages[index4][2]);
					// 自己显示牌面
					try {

						for (int i = 0; i < 3; i++) {
							activity.showCardFace(activity.cardImages[0][i], i);
						}
						//找到赖子牌
						if (activity.groundId == 7 || activity.groundId == 8) {
							for (int i = 0; i < 3; i++) {
								// Wild-card marker i is lit for each wild card at the same
								// position i in one's own hand.
								if (activity.gameState.hands[index4].cards.get(i).isWild()) {
									activity.communityCards[i].setVisibility(View.VISIBLE);
								}
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// 关闭自己的转盘
					activity.seeCardButton.setVisibility(View.INVISIBLE);
				}

				break;
			// Countdown refresh: arg1 holds the seconds left, and msg.obj names the seat whose
			// chips are redrawn.
			case 5:
				// 倒计时刷新
				SFSObject resObj_5 = (SFSObject) msg.obj;
				int index_5;
				// "pid" takes priority over "winnerpid" for whose timer is shown.
				if (resObj_5.containsKey("pid")) {
					index_5 = GameUtils.getPositionDistance(
							resObj_5.getInt("pid"),
							activity.dataManager.getMyPosition());
					// When neither key is present no seat is redrawn, but the text and bar below
					// still update.
					activity.updateSeatChips(index_5);
				} else if (resObj_5.containsKey("winnerpid")) {
					index_5 = GameUtils.getPositionDistance(
							resObj_5.getInt("winnerpid"),
							activity.dataManager.getMyPosition());
					activity.updateSeatChips(index_5);
				}
				// 刷新时间
				activity.potText.setText(activity.getString(2131099694)
						+ ": " + msg.arg1);

				activity.progressBar.setProgress(GameUtils.getPercent(
						activity.tableMax, msg.arg1));
				activity.progressBar.postInvalidate();
				activity.chipView.invalidate();
				break;
			// arg1 picks the animation sub-type. Each sub-type is a separate if on the same value,
			// and a break inside one leaves the whole switch.
			case 6:
				// 各种动画合集
				int sendMsgType = msg.arg1;

				// msg.obj is null for sub-types 5 and 9, as they are posted. The cast allows null,
				// and only the sub-types that read resObj need it set.
				SFSObject resObj = (SFSObject) msg.obj;

				// Sweeps every occupied seat's boot chip into the middle before the round result
				// is shown. arg2 carries the winner for RoundResultAnimListener.
				if (sendMsgType == 5) {
					// 5 把所有人的筹码移到桌中
					int winnerIndex = msg.arg2;
					activity.potText.setText(activity.getString(2131099694));
					activity.progressBar.setProgress(0);
					activity.progressBar.postInvalidate();

					// While seat 0 still has an x position of 0, the same message is re-posted
					// every 100 ms with the winner kept in arg2. The break leaves the whole
					// switch, so no other sub-type in case 6 runs.
					if (activity.seatLocations[0][0] == 0) {
						activity.sendDelayedMessage(6, null, 5, winnerIndex,
								100);
						break;
					}

					// If the compare panel is still up, case 28 calls hideTable 10 ms later.
					if (activity.popupPanel.getVisibility() == View.VISIBLE) {
						activity.sendDelayedMessage(28, null, 0, 0, 10);
					}

					TranslateAnimation animation_c = null;

					for (int i = 0; i < 5; i++) {
						if (activity.isSeatOccupied(i)) {
							// 生成chip图形
							Bitmap chip = GameUtils.drawChipsOnBitmap(
									activity.bootAmount,
									activity.bitmapCache.tableBuffers[i]);

							if (activity.isSeatActive(i)) {
								// Active seats are reset to state 0 and redrawn before their chips
								// leave.
								activity.dataManager.players.get(i).setHeight(0);
								activity.updateSeat(i, activity.dataManager.players.get(i).getHeight());
							}
							
							// The target x, (screen width - chip width) / 2, centres the chip. For
							// example, a 1080 px screen and a 120 px chip give x 480. The target y
							// is the pot text's y.
							animation_c = new TranslateAnimation(
									activity.seatLocations[i][0],
									(activity.dataManager.getScreenWidth() - chip.getWidth()) / 2,
									activity.seatLocations[i][1], activity.potTextLocation[1]);
							animation_c
									.setInterpolator(new DecelerateInterpolator(
											4));
							animation_c.setDuration(350);

							// 设置图片
							activity.frameImages[i]
									.setLayoutParams(activity.wrapParams);
							activity.frameImages[i].setVisibility(View.VISIBLE);
							GameUtils.recycleView(activity.frameImages[i]);

							try {
								activity.frameImages[i].setImageBitmap(chip);
								activity.frameImages[i].setAnimation(animation_c);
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

				// Deals the cards. Each flight starts at the match button and ends at a seat's
				// card slot, one after another, starting from bettingState's deal index.
				if (sendMsgType == 4) {
					GameUtils.recycleView(activity.extraImageA);
					
					try {
						activity.extraImageA.setImageBitmap(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					int lastActingSeat = activity.getFirstHiddenCard(activity
							.bettingState.getDealIndex());

					// Only the starting acting seat is range-checked here against 0..4. The seats
					// reached while advancing are not checked again.
					if (lastActingSeat == -1 || activity.bettingState.getDealIndex() < 0 || activity.bettingState.getDealIndex() > 4) {
						break;
					}
					// There are three stacks of chipsPerStack chips. round goes up at every
					// multiple of chipsPerStack, so it only takes 0, 1 or 2 as the middle index of
					// chipPos. For example, chipsPerStack 4 gives 12 chips: i 0..3 use stack 0,
					// 4..7 stack 1 and 8..11 stack 2.
					int chipCount = (activity.playerCount * 3);

					// All flights are children of this one set on extraImageA. The view has no
					// animation of its own per seat.
					AnimationSet animSet = new AnimationSet(true);
					TranslateAnimation anim = null;
					// round starts at -1, so the first increment at i 0 makes it 0, the first card
					// slot.
					int round = -1;
					
					// The acting seat is replaced by GameUtils.d of itself after every chip
					// (line 374), so each chip's target seat, its listener's seat and the own-seat
					// branch all follow the advancing seat. The round state is left advanced
					// chipCount times.
					for (int i = 0; i < chipCount; i++) {
						if (i % activity.playerCount == 0) {
							round++;
						}
						
						// The listener gets the seat and slot as they are now, before the deal
						// index advances at the end of this pass.
						int temp_round = round;
						CardDealAnimListener listener = new CardDealAnimListener(this, activity, activity.bettingState.getDealIndex(), temp_round);
						
						if (activity.bettingState.getDealIndex() == 0) {
							AnimationSet animSet2 = new AnimationSet(true);
							
							ScaleAnimation anim_1 = null;
							// For one's own seat the card also grows from 1x to 2x, pivoting at
							// its top-left corner. The grow and the move both last 250 ms inside
							// animSet2, so the card grows while it flies.
							anim_1 = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
							anim_1.setDuration(250);
							anim_1.setFillEnabled(true);
							anim_1.setFillAfter(false);
							
							
							
							anim = null;
							anim = new TranslateAnimation(
									activity.matchButtonCenterX,
									activity.cardLocations[activity.bettingState
											.getDealIndex()][round][0],
									activity.matchButtonBottomY,
									activity.cardLocations[activity.bettingState
											.getDealIndex()][round][1]);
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
									activity.matchButtonCenterX,
									activity.cardLocations[activity.bettingState
											.getDealIndex()][round][0],
									activity.matchButtonBottomY,
									activity.cardLocations[activity.bettingState
											.getDealIndex()][round][1]);
							anim
									.setDuration(250);
							// Other seats only move. The 250*i offset goes straight on the
							// translate, which staggers the flights the same way as animSet2 does.
							anim.setStartOffset(250 * i);
							anim.setFillEnabled(true);
							anim.setFillBefore(false);
							
							anim.setAnimationListener(listener);
							
							animSet.addAnimation(anim);
						}

						
						// Only the last flight keeps its end position when it finishes. For one's
						// own seat this is the translate inside animSet2.
						if (i == chipCount - 1) {
							anim.setFillAfter(true);
						}
						// The deal index moves to the next active seat after each flight, so the
						// next card goes to the next player.
						int nextSeat = GameUtils
								.findNextActiveSeat(activity.bettingState
										.getDealIndex());
						activity.bettingState.setDealIndex(nextSeat);
					}

					// 启动动画前设置好
					animSet.setInterpolator(new DecelerateInterpolator(4));

					activity.extraImageA.startAnimation(animSet);
					
				}

				// A player bet. The chip for ante flies from that seat to the pot over 400 ms, and
				// AnteDisplayAnimListener takes over with the same object.
				if (sendMsgType == 1) {
					// The pot is set from the server total, not added up locally.
					activity.bettingState.setPot(resObj.getInt("potamount"));

					int action_index;

					// "requestpid" takes priority over "pid" for who placed the bet.
					if (resObj.containsKey("requestpid")) {
						action_index = GameUtils.getPositionDistance(
								resObj.getInt("requestpid"),
								activity.dataManager.getMyPosition());
					} else {
						action_index = GameUtils.getPositionDistance(
								resObj.getInt("pid"),
								activity.dataManager.getMyPosition());
					}

					// The warning icon switches both ways around the coin warning line, and only
					// for one's own seat. It turns on at coins at or below the line (state 1 to 2)
					// and back off above it (2 to 1). For example, with a line of 1000, 1000 coins
					// warn and 1001 restore.
					if (activity.initState == 1 && action_index == 0
							&& resObj.getLong("coin") <= activity.dataManager.getRoom().getMinCoins()) {
						GameUtils.recycleView(activity.quickBuyButton);
						
						try {
							activity.quickBuyButton
									.setImageResource(2130838241);
							AnimationDrawable tweenAnim = (AnimationDrawable) activity.quickBuyButton
									.getDrawable();
							tweenAnim.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Moving to state 2 stops the warning from firing again on the next bet at
						// or below the line. Case 10 then shows the warning text as a plain toast.
						activity.initState = 2;
						activity.sendDelayedMessage(10,
								activity.getString(2131099788), 0,
								0, 0);
					} else if (activity.initState == 2
							&& action_index == 0
							&& resObj.getLong("coin") > activity.dataManager.getRoom()
									.getMinCoins()) {
						GameUtils.recycleView(activity.quickBuyButton);
						
						try {
							activity.quickBuyButton
									.setImageResource(2130838240);
							AnimationDrawable tweenAnim = (AnimationDrawable) activity.quickBuyButton
									.getDrawable();
							tweenAnim.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						activity.initState = 1;
					}

					Bitmap chip = GameUtils.drawChipsOnBitmap(
							resObj.getInt("ante"),
							activity.bitmapCache.tableBuffers[action_index]);

					TranslateAnimation animation_c = new TranslateAnimation(
							activity.seatLocations[action_index][0],
							(activity.dataManager.getScreenWidth() - chip.getWidth()) / 2,
							activity.seatLocations[action_index][1],
							activity.potTextLocation[1]);

					animation_c.setDuration(400);
					animation_c.setInterpolator(new DecelerateInterpolator(4));

					GameUtils.recycleView(activity.extraImageA);
					
					try {
						activity.extraImageA.setImageBitmap(chip);
						activity.extraImageA.setAnimation(animation_c);
						activity.extraImageA.setVisibility(View.VISIBLE);
						// startNow begins the animation at once, instead of at the next frame.
						animation_c.startNow();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// As in case 3, the listener is attached right after start, before any frame
					// is drawn.
					animation_c
							.setAnimationListener(new AnteDisplayAnimListener(
									this, activity, resObj));

				}

				// 开启比牌
				if (sendMsgType == 6) {
					// Starts a compare: both hands fly into the middle, where SideShowAnimListener
					// takes over.
					activity.popupPanel.setVisibility(View.VISIBLE);
					// 播放比牌音效的随机
					int random_1 = (int) ((Math.random() * 100) % 2);
					// (Math.random()*100) % 2 truncated to int is only ever 0 or 1, so each of the
					// two sounds plays about half the time.
					if (random_1 == 0) {
						SoundManager.getInstance().playSound(2131034135);
					} else if (random_1 == 1) {
						SoundManager.getInstance().playSound(2131034136);
					}

					// 取得当前行动人的index
					int activeIndex = msg.arg2;

					// 当前行动人的对面是比牌对象
					int targetIndex = GameUtils.findPrevActiveSeat(activeIndex);
					Logger.error("比牌的坐标人的index", "" + activeIndex + "~"
							+ targetIndex);

					TranslateAnimation translate = null;
					AnimationSet set = null;

					GameUtils.recycleView(activity.cardGroupA[0]);
					GameUtils.recycleView(activity.cardGroupA[1]);
					GameUtils.recycleView(activity.cardGroupA[2]);

					try {
			
						// Each hand shows the plain back when it belongs to one's own seat, and
						// the shadowed back otherwise.
						if (activeIndex == 0) {
							activity.cardGroupA[0]
									.setImageBitmap(activity.bitmapCache.cardBack);
							activity.cardGroupA[1]
									.setImageBitmap(activity.bitmapCache.cardBack);
							activity.cardGroupA[2]
									.setImageBitmap(activity.bitmapCache.cardBack);
						} else {
							activity.cardGroupA[0]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
							activity.cardGroupA[1]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
							activity.cardGroupA[2]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
						}

						if (targetIndex == 0) {
							activity.cardGroupB[0]
									.setImageBitmap(activity.bitmapCache.cardBack);
							activity.cardGroupB[1]
									.setImageBitmap(activity.bitmapCache.cardBack);
							activity.cardGroupB[2]
									.setImageBitmap(activity.bitmapCache.cardBack);
						} else {
							activity.cardGroupB[0]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
							activity.cardGroupB[1]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
							activity.cardGroupB[2]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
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

						// Group A cards fly from the active seat's card slots to
						// cardGroupCLocations over 1000 ms, speeding up with factor 6. Group B
						// does the same for the target seat toward cardGroupDLocations.
						translate = new TranslateAnimation(
								activity.cardLocations[activeIndex][i][0],
								activity.cardGroupCLocations[i][0],
								activity.cardLocations[activeIndex][i][1],
								activity.cardGroupCLocations[i][1]);
						translate.setDuration(1000);
						translate
								.setInterpolator(new AccelerateInterpolator(6));
						set.addAnimation(translate);

						activity.cardGroupA[i]
								.setVisibility(View.VISIBLE);
						activity.cardGroupA[i].setAnimation(set);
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
								activity.cardLocations[targetIndex][i][0],
								activity.cardGroupDLocations[i][0],
								activity.cardLocations[targetIndex][i][1],
								activity.cardGroupDLocations[i][1]);
						translate.setDuration(1000);
						translate
								.setInterpolator(new AccelerateInterpolator(6));
						set.addAnimation(translate);

						activity.cardGroupB[i].setVisibility(View.VISIBLE);
						activity.cardGroupB[i].setAnimation(set);
					}

					// Only the last card's set is started and given the listener. All six cards
					// run 1000 ms from the same point, so it signals the end of the compare.
					set.startNow();

					set
							.setAnimationListener(new SideShowAnimListener(
									this, activity, activeIndex, targetIndex));
				}

				// 开启SideShow
				if (sendMsgType == 7) {
					// A sideshow result. ifaccept picks between a winner-and-loser animation and a
					// plain return of both hands.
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
					if (activity.popupPanel.getVisibility() == View.VISIBLE) {
						anim_2.setDuration(1000);

						AnimationSet firstSet = null;

						if (resObj_7.getBool("ifaccept")) {
							// 表演胜利時的SideShow
							int secondIndex;
							int targetIndex;

							// targetIndex is the loser's raw pid, compared below with getMySeat to
							// choose the sound.
							if (resObj_7.getInt("requestpid").equals(resObj_7
									.getInt("winnerpid"))) {
								targetIndex = resObj_7.getInt("targetpid");
							} else {
								targetIndex = resObj_7.getInt("requestpid");
							}

							// 播放聲音
							if (resObj_7.getInt("winnerpid") == activity.dataManager
									.getMyPosition()) {
								SoundManager.getInstance().playSound(
										2131034139);
							} else if (targetIndex == activity.dataManager
									.getMyPosition()) {
								SoundManager.getInstance().playSound(
										2131034137);
							}

							// When the requester wins, the requester's cards return and shrink to
							// their seat while the target's cards fly off upward to y -300. The
							// else branch does the reverse.
							if (resObj_7
									.getInt("winnerpid").equals(resObj_7
											.getInt("requestpid"))) {

								int position_7 = GameUtils
										.getPositionDistance(resObj_7
												.getInt("requestpid"), activity.dataManager
												.getMyPosition());

								for (int i = 0; i < 3; i++) {
									firstSet = new AnimationSet(true);

									// Only cards going back to another seat add the half-size
									// shrink. Cards going to one's own seat only move.
									if (position_7 != 0) {
										firstSet.addAnimation(anim_2);
									}

									TranslateAnimation translate = new TranslateAnimation(
											activity.cardGroupCLocations[i][0],
											activity.cardLocations[position_7][i][0],
											activity.cardGroupCLocations[i][1],
											activity.cardLocations[position_7][i][1]);
									translate.setDuration(1000);
									firstSet.addAnimation(translate);

									activity.cardGroupA[i]
											.setVisibility(View.VISIBLE);
									activity.cardGroupA[i]
											.setAnimation(firstSet);
								}
								firstSet.start();

								TranslateAnimation trans = null;

								secondIndex = GameUtils.getPositionDistance(
										resObj_7.getInt("targetpid"),
										activity.dataManager.getMyPosition());

								for (int i = 0; i < 3; i++) {
									// The x stays the same, so the loser's cards only rise to y
									// -300.
									trans = new TranslateAnimation(
											activity.cardGroupDLocations[i][0],
											activity.cardGroupDLocations[i][0],
											activity.cardGroupDLocations[i][1], -300);
									trans.setDuration(1000);

									activity.cardGroupB[i]
											.setAnimation(trans);
								}

								trans.start();

								// ShowdownCardRevealAnimListener gets the winner's seat and the
								// reply once the loser's cards have flown off.
								trans
										.setAnimationListener(new ShowdownCardRevealAnimListener(
												this, activity, position_7,
												resObj_7));
							} else {
								// In this branch the target won. The requester's group A cards fly
								// up, and the target's group B cards return to the target seat.
								secondIndex = GameUtils.getPositionDistance(
										resObj_7.getInt("requestpid"),
										activity.dataManager.getMyPosition());

								TranslateAnimation trans = null;

								for (int i = 0; i < 3; i++) {
									trans = new TranslateAnimation(
											activity.cardGroupCLocations[i][0],
											activity.cardGroupCLocations[i][0],
											activity.cardGroupCLocations[i][1], -300);
									trans.setDuration(1000);

									activity.cardGroupA[i]
											.setVisibility(View.VISIBLE);
									activity.cardGroupA[i]
											.setAnimation(trans);
								}

								trans.start();

								int position_7 = GameUtils.getPositionDistance(
										resObj_7.getInt("targetpid"),
										activity.dataManager.getMyPosition());

								for (int j = 0; j < 3; j++) {
									firstSet = new AnimationSet(true);
									if (secondIndex != 0) {
										firstSet.addAnimation(anim_2);
									}

									TranslateAnimation translate = new TranslateAnimation(
											activity.cardGroupDLocations[j][0],
											activity.cardLocations[position_7][j][0],
											activity.cardGroupDLocations[j][1],
											activity.cardLocations[position_7][j][1]);
									translate.setDuration(1000);
									firstSet.addAnimation(translate);

									activity.cardGroupB[j]
											.setVisibility(View.VISIBLE);
									activity.cardGroupB[j]
											.setAnimation(firstSet);
								}
								firstSet.start();

								// CardRevealAnimListener gets the target's seat and the reply
								// after group B lands.
								firstSet
										.setAnimationListener(new CardRevealAnimListener(
												this, activity, position_7,
												resObj_7));
							}

						} else {

							// 暗牌輸牌時SideShow
							int firstIndex, secondIndex;

							// In this branch both hands return to their own seats with no loser
							// animation.
							firstIndex = GameUtils.getPositionDistance(resObj_7
									.getInt("requestpid"), activity.dataManager.getMyPosition());
							secondIndex = GameUtils.getPositionDistance(resObj_7
									.getInt("targetpid"), activity.dataManager.getMyPosition());

							Logger.error("比牌的坐标人的index", "" + firstIndex + "~"
									+ secondIndex);

							// Both hands are reset to plain backs before they return to their
							// seats.
							GameUtils.recycleView(activity.cardGroupA[0]);
							GameUtils.recycleView(activity.cardGroupA[1]);
							GameUtils.recycleView(activity.cardGroupA[2]);

							GameUtils.recycleView(activity.cardGroupB[0]);
							GameUtils.recycleView(activity.cardGroupB[1]);
							GameUtils.recycleView(activity.cardGroupB[2]);
							
							try {
								activity.cardGroupA[0]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.cardGroupA[1]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.cardGroupA[2]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.cardGroupB[0]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.cardGroupB[1]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.cardGroupB[2]
										.setImageBitmap(activity.bitmapCache.cardBack);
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
										activity.cardGroupCLocations[i][0],
										activity.cardLocations[firstIndex][i][0],
										activity.cardGroupCLocations[i][1],
										activity.cardLocations[firstIndex][i][1]);

								translate.setDuration(1000);

								set.addAnimation(translate);

								activity.cardGroupA[i]
										.setVisibility(View.VISIBLE);
								activity.cardGroupA[i].setAnimation(set);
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
										activity.cardGroupDLocations[i][0],
										activity.cardLocations[secondIndex][i][0],
										activity.cardGroupDLocations[i][1],
										activity.cardLocations[secondIndex][i][1]);

								translate.setDuration(1000);
								set.addAnimation(translate);

								activity.cardGroupB[i]
										.setVisibility(View.VISIBLE);
								activity.cardGroupB[i].setAnimation(set);
							}

							set.start();

							// DualSeatCardRevealAnimListener gets both seats and the reply once
							// group B has landed.
							set
									.setAnimationListener(new DualSeatCardRevealAnimListener(
											this, activity, firstIndex,
											secondIndex, resObj_7));
						}

					} else {
						// This goes through case 17 after 10 ms with the same object.
						activity.sendDelayedMessage(17, resObj_7, 0, 0, 10);
					}
				}

				// 回合结束动画
				if (sendMsgType == 2) {
					// 隐藏所有计时器
					for (int j = 0; j < 5; j++) {
						activity.timerRings[j].setVisibility(View.INVISIBLE);
					}

					// 播放胜利音效
					int random = GameUtils.random.nextInt(3);

					if (random == 0) {
						SoundManager.getInstance()
								.playSound(2131034120);
					} else if (random == 1) {
						SoundManager.getInstance()
								.playSound(2131034121);
					} else if (random == 2) {
						SoundManager.getInstance()
								.playSound(2131034122);
					}

					activity.actionBar.setVisibility(View.INVISIBLE);

					// 设置动画时，把在座玩家头像都隐藏起来
					for (int i = 0; i < 5; i++) {
						// Clearing the image resource and hiding each frame also removes any chip
						// left from earlier flights.
						activity.frameImages[i].setImageResource(0);
						activity.frameImages[i].setVisibility(View.INVISIBLE);
						activity.timerRings[i].setVisibility(View.INVISIBLE);
					}
					activity.seeCardButton.setVisibility(View.INVISIBLE);

					// 获取赢钱人的位置index
					SFSObject resObj_cee = (SFSObject) msg.obj;
					int winnerIndex = GameUtils.getPositionDistance(resObj_cee
							.getInt("winnerpid"), activity.dataManager.getMyPosition());

					// The own-seat win and the other-seat path call different helpers. Both then
					// call updateTaskProgress(5, 1).
					if (winnerIndex == 0) {
						GameUtils.updateTaskProgress(4, 1);
					} else {
						GameUtils.resetDailyTask4();
					}

					GameUtils.updateTaskProgress(5, 1);

					// 赖子玩法的，赖子变身
					if ((activity.groundId == 7 || activity.groundId == 8) && activity.isSeatActive(0) && winnerIndex == 0 && activity.dataManager.players.get(0).getHeight() == 0) {
						// The wild card is only transformed when seat 0 wins while its state is
						// still 0.
						TileAnalyzer.arrangeHand(activity.gameState.hands[0].cards, 0,
								activity.gameState);
						Logger
						.error(
								"我是bland赢的，所以要变赖子牌",
								"变身后id:" + activity.gameState.hands[0].cards.get(0).getTile() + "~"
										+ activity.gameState.hands[0].cards.get(1).getTile() + "~"
										+ activity.gameState.hands[0].cards.get(2).getTile());
					}

					// A winner from another seat has their cards turned face up.
					if (winnerIndex != 0
							&& activity.isSeatActive(winnerIndex)) {
						
						Logger.error("赢的人是",winnerIndex + "~");
						
						// The winner's three cards are drawn from cardSlots by each card's tile.
						GameUtils.recycleView(activity.cardImages[winnerIndex][0]);
						GameUtils.recycleView(activity.cardImages[winnerIndex][1]);
						GameUtils.recycleView(activity.cardImages[winnerIndex][2]);
						// 将赢家的牌全部翻开
						try {
							activity.cardImages[winnerIndex][0]
									.setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[winnerIndex].cards
											.get(0).getTile()]);
							activity.cardImages[winnerIndex][1]
									.setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[winnerIndex].cards
											.get(1).getTile()]);
							activity.cardImages[winnerIndex][2]
									.setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[winnerIndex].cards
											.get(2).getTile()]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					//自己是弃牌，然后赢了结算
					if (activity.isSeatActive(0) && !activity.dataManager.players.get(0).isEnabled()) {
						// If this player is still in the round without having seen the cards, their
						// own cards are shown face up at the end of the round.
						GameUtils.recycleView(activity.cardImages[0][0]);
						GameUtils.recycleView(activity.cardImages[0][1]);
						GameUtils.recycleView(activity.cardImages[0][2]);
						try {
							activity.cardImages[0][0]
									.setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[0].cards
											.get(0).getTile()]);
							activity.cardImages[0][1]
									.setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[0].cards
											.get(1).getTile()]);
							activity.cardImages[0][2]
									.setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[0].cards
											.get(2).getTile()]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// 筹码堆动画
					int win_index = GameUtils.getPositionDistance(resObj_cee
							.getInt("winnerpid"), activity.dataManager.getMyPosition());
					// The pot chip starts 50 px right of the dealer point and flies to the
					// winner's seat.
					TranslateAnimation anim_3 = new TranslateAnimation(
							activity.potTextLocation[0] + 50,
							activity.seatLocations[win_index][0],
							activity.potTextLocation[1], activity.seatLocations[win_index][1]);
					anim_3.setDuration(1000);
					anim_3.setInterpolator(new DecelerateInterpolator(4));

					// 生成Pot筹码
					Bitmap chip = GameUtils.drawChipsOnBitmap(resObj_cee
							.getInt("potamount"),
							activity.bitmapCache.tableBuffers[0]);

					GameUtils.recycleView(activity.extraImageA);
					
					try {
						activity.extraImageA.setImageBitmap(chip);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					activity.extraImageA.setVisibility(View.VISIBLE);

					activity.extraImageA.setAnimation(anim_3);
					// The pot is cleared before the flight starts, so the pot view redraws as
					// empty right away.
					activity.bettingState.setPot(0);
					activity.chipView.invalidate();

					anim_3.startNow();

					AnimationSet set = null;

					// Game1RoundAnimationListener runs when the pot chip lands.
					anim_3
							.setAnimationListener(new Game1RoundAnimationListener(
									this, activity));

					activity.popupPanel.setVisibility(View.VISIBLE);

					for (int i = 0; i < 3; i++) {
						// The wild-card markers are hidden before the winner's hand is shown.
						if (activity.communityCards[i].getVisibility() == View.VISIBLE) {
							activity.communityCards[i].setVisibility(View.INVISIBLE);
						}
					}
						
					for (int i = 0; i < 3; i++) {
						set = new AnimationSet(true);
						// 在第一张牌的位置
						GameUtils.recycleView(activity.cardGroupB[i]);

						try {
							// Only a player who won and has seen the cards sees their faces. Wild
							// cards show getDisplayId, other cards getId. Any other case shows the
							// matching card back.
							if (win_index == 0 && activity.isSeatActive(0) && activity.dataManager.players.get(0).isEnabled()) {
								
								// A wild card is drawn from getOrigTile and any other card from
								// getTile.
								if (activity.gameState.hands[win_index].cards.get(i).isWild()) {
									activity.cardGroupB[i].setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[win_index].cards
											.get(i).getOrigTile()]);
								}else{
									activity.cardGroupB[i].setImageBitmap(activity.bitmapCache.cardSlots[activity.gameState.hands[win_index].cards
											.get(i).getTile()]);
								}
								
							} else if (win_index == 0) {
								activity.cardGroupB[i]
										.setImageBitmap(activity.bitmapCache.cardBack);
							} else {
								activity.cardGroupB[i]
										.setImageBitmap(activity.bitmapCache.cardBackShadow);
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

						// The winner's seat cards are hidden while group B copies of them fly to
						// cardGroupELocations over 2000 ms.
						activity.cardImages[win_index][i]
								.setVisibility(View.INVISIBLE);

						TranslateAnimation translate = new TranslateAnimation(
								activity.cardLocations[win_index][i][0],
								activity.cardGroupELocations[i][0],
								activity.cardLocations[win_index][i][1],
								activity.cardGroupELocations[i][1]);
						translate.setDuration(2000);

						Logger.error("winnerindex", win_index + "~");
						Logger.error(
								"XtoX,YtoY",
								activity.cardLocations[win_index][i][0] + "!"
										+ activity.cardGroupELocations[i][0] + "!"
										+ activity.cardLocations[win_index][i][1]
										+ "!" + activity.cardGroupELocations[i][1]);

						set.addAnimation(translate);

						activity.cardGroupB[i].setVisibility(View.VISIBLE);
						// Group A is hidden, so only the winner's hand stays in the middle.
						activity.cardGroupA[i].setVisibility(View.INVISIBLE);
						activity.cardGroupB[i].setAnimation(set);
					}

					// The listener is on the last card's set. All three run 2000 ms together.
					set.start();

					// WinningCardsAnimationListener gets the reply and the winner's seat after the
					// 2000 ms move.
					set
							.setAnimationListener(new WinningCardsAnimationListener(this,
									resObj_cee, activity, win_index));
				}

				// 侧边板
				if (sendMsgType == 3) {
					// 打开侧边板
					Game1Activity.clearSidePanel(activity);
					// Only a GONE panel slides in from 80% of its width. A VISIBLE one is hidden.
					// An INVISIBLE one is only cleared.
					if (activity.infoPanel.getVisibility() == View.GONE) {
						activity.infoPanel.setVisibility(View.VISIBLE);
						TranslateAnimation ta = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.8f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
								0.0f);
						ta.setDuration(500);

						// The panel is refreshed before the slide starts, so it slides in already
						// filled.
						Game1Activity.refreshSidePanel(activity);

						activity.slidePanel.setAnimation(ta);
						activity.slidePanel.startAnimation(ta);

						// The activity itself listens for the end of the slide.
						ta.setAnimationListener(activity);
					} else if (activity.infoPanel.getVisibility() == View.VISIBLE) {
						activity.animateSlideOut();
					}
				}

				// 场景宝箱动画
				if (sendMsgType == 8) {
					// 抖动宝箱
					activity.chestImage
							.setImageResource(2130837665);
					AnimationDrawable tweenAnim = (AnimationDrawable) activity.chestImage
							.getDrawable();
					tweenAnim.start();

					// After a 2000 ms shake, the same object is passed on as sub-type 10, which
					// opens the chest.
					activity.sendDelayedMessage(6, msg.obj, 10, 0, 2000);
				}

				if (sendMsgType == 10) {
					// 开宝箱
					activity.chestImage
							.setImageResource(2130837679);
					AnimationDrawable tweenAnim2 = (AnimationDrawable) activity.chestImage
							.getDrawable();
					tweenAnim2.start();

					// myDiamond comes from chestCoins and myRuby from chestRubies, both at
					// chestIndex.
					int myDiamond = activity.chestCoins[activity.chestIndex];
					int myRuby = activity.chestRubies[activity.chestIndex];

					TranslateAnimation ta = new TranslateAnimation(
							activity.chestLocation[0],
							activity.seatLocations[0][0], activity.chestLocation[1],
							activity.seatLocations[0][1]);
					ta.setDuration(1000);

					activity.extraTextA.setVisibility(View.VISIBLE);
					// The text is emptied before the flight. FloatingScoreAnimListener receives
					// the amount for when the flight lands.
					activity.extraTextA.setText("");

					GameUtils.recycleView(activity.extraTextA);
					
					try {
						// The diamond background is picked by amount: 800 or more, 400 or more, or
						// below 400.
						if (myDiamond >= 800) {
							activity.extraTextA.setBackgroundResource(2130838267);
						} else if (myDiamond >= 400) {
							activity.extraTextA
									.setBackgroundResource(2130838266);
						} else {
							activity.extraTextA
									.setBackgroundResource(2130838265);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					activity.extraTextA.setAnimation(ta);
					ta.start();
					ta
							.setAnimationListener(new FloatingScoreAnimListener(
									this, activity, myDiamond));

					// Rubies only fly when there are some, landing 150 px right of the diamonds.
					if (myRuby > 0) {
						TranslateAnimation ta2 = new TranslateAnimation(
								activity.chestLocation[0],
								activity.seatLocations[0][0] + 150,
								activity.chestLocation[1],
								activity.seatLocations[0][1]);
						ta2.setDuration(1000);

						activity.extraTextB.setVisibility(View.VISIBLE);
						activity.extraTextB.setText("");

						GameUtils.recycleView(activity.extraTextB);
						activity.extraTextB.setBackgroundResource(2130838300);
						activity.extraTextB.setAnimation(ta2);
						ta2.start();
						ta2
								.setAnimationListener(new FloatingScoreOffsetAnimListener(
										this, activity, myRuby));
					}
				}

				// The info image flies from the match button to the seat given in arg2.
				// AnimationDrawableToggleListener takes over when it lands.
				if (sendMsgType == 9) {
					int targetIndex = msg.arg2;
					TranslateAnimation ta = new TranslateAnimation(
							activity.matchButtonLocation[0],
							activity.seatLocations[targetIndex][0],
							activity.matchButtonLocation[1],
							activity.seatLocations[targetIndex][1]);
					ta.setDuration(1000);
					activity.infoImage.setAnimation(ta);
					ta.start();
					ta.setAnimationListener(new AnimationDrawableToggleListener(this, activity));
				}

				if (sendMsgType == 11) {
					// This also starts the spinner through case 47.
					sendEmptyMessage(47);
					// The two slideView calls differ only in the sign of the third argument, so
					// decorC and decorD move in mirrored directions.
					SlideAnimator.slideView(activity.decorC, 0, -GameUtils.dpToPx(activity, 3.0f), 0, -GameUtils.dpToPx(activity, 3.0f), 100, 30, 0);
					SlideAnimator.slideView(activity.decorD, 0, GameUtils.dpToPx(activity, 3.0f), 0, -GameUtils.dpToPx(activity, 3.0f), 100, 30, 0);
				}

				// Rubies and diamonds won by the winner key fly to that seat over 2000 ms, each
				// shown as its count in text.
				if (sendMsgType == 12) {
					int ruby = resObj.getInt("ruby");

					// The winner here goes through GameUtils.b instead of the two-argument
					// form used elsewhere.
					int index_12 = GameUtils.findSeatRankById(resObj
							.getInt("winner"));

					if (ruby > 0) {
						// 显示红宝石飞跃的情况
						activity.extraTextB
								.setBackgroundResource(2130838300);
						activity.extraTextB.setText(String.valueOf(ruby));
						SlideAnimator.slideView(activity.extraTextB,
								activity.decorALocation[0],
								activity.seatLocations[index_12][0],
								activity.decorALocation[1],
								activity.seatLocations[index_12][1], 2000, 0, 4);
					}

					// Diamonds land 100 px right of the rubies, and both start from rubyStartPos.
					int diamond = resObj.getInt("diamond");
					if (diamond > 0) {
						// 显示钻石飞跃的情况
						activity.extraTextA
								.setBackgroundResource(2130837765);
						activity.extraTextA.setText(String.valueOf(diamond));
						SlideAnimator.slideView(activity.extraTextA,
								activity.decorALocation[0],
								activity.seatLocations[index_12][0] + 100,
								activity.decorALocation[1],
								activity.seatLocations[index_12][1], 2000, 0, 4);
					}
				}
				break;
			case 7:
				// 每下一个人行动
				SFSObject resObj_7 = (SFSObject) msg.obj;
				// Turn change: count the occupied seats, set the states of the seat that acted and
				// the seat to act next, then hand the turn on.
				int count = 0;

				for (int i = 0; i < 5; i++) {
					if (activity.isSeatOccupied(i)) {
						count++;
					}
				}

				// With only one occupied seat left there is no one to pass the turn to, so only
				// the phase is set.
				if (count == 1) {
					activity.updateActionButtons(4);
					break;
				}

				// nextplayer is a pid from the server or from case 14. It is turned into a local
				// seat here.
				int nextPlayerIndex = GameUtils.getPositionDistance(resObj_7
						.getInt("nextplayer"), activity.dataManager.getMyPosition());

				// 关闭上一个人转盘指示
				int prevPlayerIndex;

				// "requestpid" takes priority over "pid" for who just acted.
				if (resObj_7.containsKey("requestpid")) {
					prevPlayerIndex = GameUtils.getPositionDistance(resObj_7
							.getInt("requestpid"), activity.dataManager.getMyPosition());
				} else {
					prevPlayerIndex = GameUtils.getPositionDistance(resObj_7
							.getInt("pid"), activity.dataManager.getMyPosition());
				}

				// The seat that just acted drops to 1 if it has seen its cards, and to 0
				// otherwise. The next seat gets 4 if it has seen its cards, and 0 otherwise.
				if (activity.isSeatOccupied(prevPlayerIndex)) {
					if (activity.dataManager.players.get(prevPlayerIndex).isEnabled()) {
						activity.dataManager.players.get(prevPlayerIndex).setHeight(1);
					}else{
						activity.dataManager.players.get(prevPlayerIndex).setHeight(0);
					}
				}

				// 下一人状态还原
				if (activity.isSeatActive(nextPlayerIndex)) {
					if (activity.dataManager.players.get(nextPlayerIndex).isEnabled()) {
						activity.dataManager.players.get(nextPlayerIndex).setHeight(4);
					}else{
						activity.dataManager.players.get(nextPlayerIndex).setHeight(0);
					}
				}

				// 刷新两个人的状态
				activity.sendDelayedMessage(9, null, prevPlayerIndex, 0, 10);
				// Both refreshes are queued 10 ms later through case 9. They run after this
				// message ends, so they see the states set just above.
				activity.sendDelayedMessage(9, null, nextPlayerIndex, 0, 10);

				activity.bettingState.setCurrentSeat(nextPlayerIndex);

				// There is about a 50% chance that the one who speaks is the next player instead
				// of the one who just acted.
				double random_arg1 = Math.random() * 100;
				if (random_arg1 < 50) {
					prevPlayerIndex = nextPlayerIndex;
				}

				// Only a seat whose player reports isDebug can say something. The speaker is
				// chosen by the coin toss just above.
				if (activity.isSeatOccupied(prevPlayerIndex)
						&& activity.dataManager.players.get(prevPlayerIndex).isDebug()) {
					
					// A line is only spoken about 5% of the time.
					if (Math.random() * 100 <= 5) {
						String type_arg2 = null;
						int random_arg2 = 0;
						// About 80% of the time a plain text line is chosen. Otherwise a bracketed
						// token is built, which case 19 shows as an expression.
						if (Math.random() * 100 < 80) {
							// (Math.random()*1000) % length always falls in 0..length-1. For
							// example, with length 7 the value 0..999.99 maps to 0..6.
							random_arg2 = (int) ((Math.random() * 1000) % GameConfig.labelResIds.length);
							type_arg2 = activity.getString(GameConfig.labelResIds[random_arg2]);
						} else {
							random_arg2 = (int) ((Math.random() * 1000) % GameConfig.exprNames.length);
							type_arg2 = "[" + GameConfig.exprNames[random_arg2]	+ "]";
						}

						// Case 19 shows the line at the speaker's seat, which is passed as arg1.
						activity.sendDelayedMessage(19, type_arg2,	prevPlayerIndex, 0, 0);
					}
				}

				// The round counter goes up each time the turn comes back to the dealer seat. Case
				// 8 moves the dealer on when that seat folds, so the counter keeps working.
				if (nextPlayerIndex == activity.bettingState.getDealerSeat()) {

					Logger.error("回合数+1", "下一个人是" + nextPlayerIndex + "~");
					activity
							.bettingState
							.setRound(activity.bettingState.getRound() + 1);
				}

				// 下一人开启转盘
				if (activity.isSeatOccupied(nextPlayerIndex)) {

					activity.bettingState.setCurrentSeat(nextPlayerIndex);
					activity.setSeatActionLabel(nextPlayerIndex, 4);

					// Phase 0 with the bet buttons is for one's own turn. Phase 4 is used while
					// others act.
					if (nextPlayerIndex == 0) {
						activity.updateActionButtons(0);
						activity.updateBetButtons();
					} else {
						activity.updateActionButtons(4);
					}
					activity.startCountdown();
				}

				break;
			// A fold. arg1 is the state to store for the folding seat, and msg.obj holds its pid.
			case 8:
				// 有人弃牌
				SoundManager.getInstance().playSound(2131034137);
				SFSObject resObj_8 = (SFSObject) msg.obj;

				int index_8 = GameUtils.getPositionDistance(resObj_8
						.getInt("pid"), activity.dataManager.getMyPosition());

				// The seat is cleared before the occupied check below.
				activity.resetSeatCards(index_8);

				if (activity.isSeatOccupied(index_8)) {
					activity.dataManager.players.get(index_8).setAutoPlay(false);
				}

				// When one's own seat folds, the wild-card markers are hidden.
				if (index_8 == 0) {
					for (int i = 0; i < 3; i++) {
						activity.communityCards[i].setVisibility(View.INVISIBLE);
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
					activity.sendDelayedMessage(7, msg.obj, 0, 0, 10);
				}

				// arg1 carries the fold state: case 11 passes 2 and case 17 passes 3.
				if (activity.isSeatActive(index_8)) {
					activity.dataManager.players.get(index_8).setHeight(msg.arg1);
				}

				// The seat is redrawn 10 ms later through case 9, after the state above is set.
				activity.sendDelayedMessage(9, null, index_8, 0, 10);

				activity.updateSeatStyle(index_8);

				// 这个人是当前庄家，回合结束后改变下一轮庄家
				if (index_8 == activity.bettingState.getDealerSeat()) {
					// If the dealer folds, the dealer seat moves on, so the round counter in case
					// 7 still has a seat to land on.
					Logger.error("回合数~开始人跑了，换一个开始人", GameUtils
							.findNextActiveSeat(activity.bettingState.getDealerSeat())
							+ "~");
					activity.bettingState.setDealerSeat(GameUtils
							.findNextActiveSeat(activity.bettingState.getDealerSeat()));
				}

				break;
			// arg1 here is already a local seat index, not a pid.
			case 9:
				// 某个座位的状态刷新
				int lastPosition = msg.arg1;
				if (activity.isSeatActive(lastPosition)) {
					activity.updateSeat(lastPosition,
							activity.dataManager.players.get(lastPosition).getHeight());
				}
				break;

			case 10:
				// arg1 0 shows a plain toast. Any other value is passed with arg2 as the toast
				// position.
				if (msg.arg1 == 0) {
					ToastUtil.show(activity, (String) msg.obj);
				} else {
					ToastUtil.showAtPosition(activity, (String) msg.obj, msg.arg1,
							msg.arg2);
				}
				break;
			// Own fold: the action buttons go to phase 4 at once, then case 8 folds the seat 10 ms
			// later with state 2.
			case 11:
				// 玩家弃牌动画
				SFSObject resObj_11 = (SFSObject) msg.obj;
				int index_11 = GameUtils.getPositionDistance(resObj_11
						.getInt("pid"), activity.dataManager.getMyPosition());

				if (index_11 == 0) {
					activity.updateActionButtons(4);
				}

				activity.sendDelayedMessage(8, msg.obj, 2, 0, 10);

				break;
			case 12:
				// 状态保护
				if (activity.handler != null) {
					// Pending copies are removed first, so only one 50 ms tick chain runs even if
					// this message is posted again.
					activity.handler.removeMessages(12);
				}

				// 计时器的代码
				if (activity.progressTicks > 0) {
					// Ticks are 50 ms apart, so 20 ticks span one second of countdownSeconds.
					if (activity.beginTickCounter >= 20) {
						// Every 20th tick takes one second off progressTicks and calls
						// tickCountdown, in place of a blink tick.
						activity.progressTicks--;
						Game1Activity.tickCountdown(activity);
						// On one's own turn, a warning sound plays at each of the last three
						// seconds.
						if (activity.bettingState.getCurrentSeat() == 0 && activity.progressTicks <= 3) {
							SoundManager.getInstance().playSound(2131034116);
						}
					} else {
						// 当前btn同步变化
						if (activity.beginTickCounter % 6 < 3) {
							// tickCount % 6 turns the blink on for 3 ticks and off for 3, which is
							// 150 ms each way.
							activity.timerRings[activity.bettingState
									.getCurrentSeat()].isHighlighted = true;
						} else {
							activity.timerRings[activity.bettingState
									.getCurrentSeat()].isHighlighted = false;
						}

						// Progress is counted in tenths of a second: countdown*10 minus
						// tickCount/2 (integer division). For example, 5 s left at tick 10 gives
						// 50 - 5 = 45.
						activity.timerRings[activity.bettingState
								.getCurrentSeat()].setProgress((activity.progressTicks * 10)
								- (activity.beginTickCounter * 10) / 20);

						activity.beginTickCounter++;
						
						// On one's own turn the banner is hidden 750 ms into the last second, at
						// tick 15 of 20.
						if (activity.progressTicks == 1 && activity.beginTickCounter >= 15) {
							if (activity.bettingState.getCurrentSeat() == 0) {
								activity.actionBar.setVisibility(View.INVISIBLE);
							}
						}
					}

					// The chain stops on its own once the activity is no longer running or the
					// handler is gone.
					if (activity.gameStarted && activity.handler != null) {
						activity.handler.sendEmptyMessageDelayed(12, 50);
					}
				} else {
					// 自己超时
					if (activity.bettingState.getCurrentSeat() == 0 && activity.timerRings[0].getVisibility() == View.VISIBLE) {
						// This only runs when the countdown is at 0 on one's own turn while seat
						// 0's timer is still visible.
						activity.gameRequests.timeout();
						
						SoundManager.getInstance().playSound(2131034142);
					}
				}
				break;

			// Starts the countdown with a timeout, shows the sideshow panel and plays the result
			// sound.
			case 13:
				activity.startCountdownWithTimeout();
				activity.sideShowPanel.setVisibility(View.VISIBLE);
				// 播放显示输赢结果的音效
				SoundManager.getInstance().playSound(2131034138);
				break;

			case 14:
				// 用户离开房间
				activity.resetSeatCards(msg.arg1);
				
				Logger.error("用户离开房间", "index:" + msg.arg1);
				
				// If this player leaves, the whole room state is switched off. Other seats are
				// removed one at a time.
				if (msg.arg1 == 0) {
					activity.exitGame(false);
				} else {
					activity.clearSeat(msg.arg1);
					if (activity.bettingState.getCurrentSeat() == msg.arg1) {
						// If the leaver was on turn, a message with the keys case 7 reads is
						// built, so the turn moves on without waiting for the server.
						SFSObject oj = new SFSObject();
						// The pids go through GameUtils.getSeatAfterOffset because case 7 runs
						// getPositionDistance on them again.
						oj.putInt("nextplayer", GameUtils
								.getSeatAfterOffset(GameUtils
										.findNextActiveSeat(msg.arg1)));
						oj.putInt("pid", GameUtils.getSeatAfterOffset(msg.arg1));
						activity.sendDelayedMessage(7, oj,	0, 0, 10);
					}
					
					// Under a facebook login, an emptied seat gets its badge back except in room
					// type 4. Case 3 hides it when the seat fills.
					if (activity.dataManager.players.get(msg.arg1) == null && activity.dataManager.playerProfile.getTitle().equals("facebook")	&& activity.dataManager.getRoom().getMode() != 4) {
						activity.seatActionButtons[msg.arg1].setVisibility(View.VISIBLE);
					}
				}
				break;
			// The reply is sent only while the panel is visible, so a second message does nothing
			// after the panel has been hidden.
			case 15:
				if (activity.sideShowPanel.getVisibility() == View.VISIBLE) {
					activity.sideShowPanel.setVisibility(View.GONE);
					// 回复挂起的请求
					activity.gameRequests.sideShowResponse(activity.pendingSideShow);
				}
				break;
			case 16:
				// 状态保护
				if (activity.handler != null) {
					activity.handler.removeMessages(16);
				}

				// 计时器
				if (activity.currentTimeout > 0) {
					// This works like case 12, but on secondaryCountdown.
					if (activity.beginTickCounter >= 20) {
						// This mirrors case 12, but counts currentTimeout down and reposts what
						// 16.
						activity.currentTimeout--;
						Game1Activity.tickCountdown(activity);

						if (activity.bettingState.getCurrentSeat() == 0 && activity.currentTimeout <= 3) {
							SoundManager.getInstance().playSound(2131034116);
						}

					} else {
						// 当前btn同步变化
						if (activity.beginTickCounter % 6 < 3) {
							activity.timerRings[activity.bettingState
									.getCurrentSeat()].isHighlighted = true;
						} else {
							activity.timerRings[activity.bettingState
									.getCurrentSeat()].isHighlighted = false;
						}

						activity.timerRings[activity.bettingState
								.getCurrentSeat()]
								.setProgress((activity.currentTimeout * 10)
										- (activity.beginTickCounter * 10) / 20);
						activity.beginTickCounter++;

					}

					if (activity.gameStarted && activity.handler != null) {
						activity.handler.sendEmptyMessageDelayed(16, 50);
					}
				} else {
					// When the countdown runs out on one's own turn, the ticks stop and the
					// pending request, if there is one, is sent again.
					if (activity.bettingState.getCurrentSeat() == 0) {
						if (activity.handler != null) {
							activity.handler.removeMessages(16);
						}
						if (activity.pendingSideShow != null) {
							activity.gameRequests
									.sideShowResponse(activity.pendingSideShow);
						}
					}
				}
				break;

			case 17:
				SFSObject resOb_j17 = (SFSObject) msg.obj;
				if (resOb_j17.getBool("ifaccept")) {

					int nextPid = 0;

					// The raw pids are compared. When the requester won, the target is the loser;
					// otherwise the requester is.
					if (resOb_j17.getInt("requestpid") == resOb_j17.getInt("winnerpid")) {
						nextPid = resOb_j17.getInt("targetpid");
					} else {
						nextPid = resOb_j17.getInt("requestpid");
					}

					// This writes the loser's pid back into the same object under "pid". Case 8
					// and then case 7 read "pid" from it, so the loser is the one folded.
					resOb_j17.putInt("pid", nextPid);

					activity.sendDelayedMessage(8, resOb_j17, 3, 0, 10);
				} else {
					// A refused sideshow only passes the turn through case 7, with the same
					// object.
					activity.sendDelayedMessage(7, resOb_j17, 0, 0, 10);
				}
				break;

			case 18:
				// Stopping and then starting the spark animation restarts it from its first frame.
				// The empty catch skips it when the drawable is not an AnimationDrawable.
				SoundManager.getInstance().playSound(2131034134);

				// 显示闪光动画
				try {
					((AnimationDrawable) activity.matchButton.getDrawable())
							.stop();
					((AnimationDrawable) activity.matchButton.getDrawable())
							.start();
				} catch (Exception e) {
				}

				// A bonus was sent. The match button's spark plays, and the sender's coins are set
				// to usercoin.
				SFSObject resObj_18 = (SFSObject) msg.obj;

				int senderIndex_18 = GameUtils.getPositionDistance(resObj_18
						.getInt("senderid"), activity.dataManager.getMyPosition());

				// The bonus flies to the sender's seat after 1800 ms through sub-type 9.
				activity.sendDelayedMessage(6, null, 9, senderIndex_18, 1800);

				if (activity.isSeatActive(senderIndex_18)) {
					activity.dataManager.players.get(senderIndex_18).setCoins(
							resObj_18.getLong("usercoin"));
					activity.updateSeat(senderIndex_18,
							activity.dataManager.players.get(senderIndex_18).getHeight());
				}

				break;

			case 19:
				// 刷新骂文显示
				String content = (String) msg.obj;
				int seatIndex = msg.arg1;

				Logger.error("Expression player index", String.valueOf(seatIndex));

				// Text holding both brackets is treated as an expression token. Anything else is
				// shown as plain text in style 1.
				if (content.contains("[") && content.contains("]")) {

					// Only the text inside the first [...] pair is used.
					String decResString = content.split("\\[")[1].split("\\]")[0];

					Bitmap bmp = null;
					// Tokens longer than 2 characters are read as "expr_" plus a number, the form
					// of GameConfig.exprNames. For example, "[expr_12]" gives "12" and the drawable
					// expr_12. Tokens of 3 to 5 characters throw and are caught, so they show as text.
					if (decResString.length() > 2) // 如果是"exprxx"格式表情的话
					{
						String indexStr = decResString.substring(5);

						try {
							int index19 = Integer.parseInt(indexStr);

							Logger.error("faceindex", String.valueOf(index19));
							
							// Indexes of 0 or below are raised to 1.
							if (index19 <= 0) {
								index19 = 1;
							}

							// getIdentifier returns 0 when no drawable has that name.
							int resId = activity.getResources().getIdentifier("expr_" + index19, "drawable", activity.getPackageName());

							bmp = BitmapLoader.loadBitmap(activity, resId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Style 2 shows the picture. When no bitmap came out, the token is shown as
					// text in style 1.
					if (bmp != null) {
						FloatToast toast = new FloatToast(activity);
						// The toast is placed at the seat's point from positionCache.
						toast.show(decResString, seatIndex,
								activity.positionCache.positions[seatIndex][0],
								activity.positionCache.positions[seatIndex][1], 2, bmp);
					} else {
						FloatToast toast = new FloatToast(activity);
						toast.show(decResString, seatIndex,
								activity.positionCache.positions[seatIndex][0],
								activity.positionCache.positions[seatIndex][1], 1, bmp);
					}
				} else {
					FloatToast toast = new FloatToast(activity);
					toast.show(content, seatIndex,
							activity.positionCache.positions[seatIndex][0],
							activity.positionCache.positions[seatIndex][1], 1, null);
				}
				
				break;

			case 21:
				Logger.error("发送请求发牌指令", "发送请求发牌指令");

				// The hint, the chip image and the countdown text are hidden each time this runs,
				// even once the cards are dealt.
				activity.hintImage.setVisibility(View.INVISIBLE);
				activity.extraImageA.setVisibility(View.INVISIBLE);
				activity.countdownText.setVisibility(View.GONE);
				
				// Until the round starts, all seats are cleared and the deal request is sent again
				// every 5 s. Pending copies are removed first, so only one retry is queued.
				if (!activity.dealt) {
					for (int i = 0; i < 5; i++) {
						activity.resetSeatCards(i);
					}
					activity.gameRequests.initDeal();
					if(activity.handler != null){
						activity.handler.removeMessages(21);
					}
					activity.sendDelayedMessage(21, null, 0, 0,
							5000);
				}
				break;

			case 22:
				// 发送gamestart指令
				activity.gameStartSent = true;

				// gameStartSent is set even when nothing is sent. The start request repeats every
				// 5 s while the game is not running.
				if (!activity.gameStarted) {
					Logger.error("发送gamestart", "发送gamestart");

					activity.gameRequests.startGame();
					activity.handler.removeMessages(22);
					activity
							.sendDelayedMessage(22, null, 0, 0,
									5000);
				}
				break;

			case 23:
				if (activity.infoPanel.getVisibility() == View.VISIBLE) {
					Game1Activity.clearSidePanel(activity);
					activity.animateSlideOut();
				}

				break;
			// A gift: the sender's coins are updated, and the gift image flies from the sender's
			// seat to the receiver's slot.
			case 24:
				SoundManager.getInstance().playSound(2131034133);
				SFSObject resObj_24 = (SFSObject) msg.obj;

				// Both seats come from the one-argument findSeatRankById, as in sub-type 12, and
				// not from getPositionDistance.
				int senderId = GameUtils.findSeatRankById(resObj_24
						.getInt("senderid"));
				int receiverId = GameUtils.findSeatRankById(resObj_24
						.getInt("receiverid"));

				if (activity.isSeatActive(senderId)) {
					// 更新送礼人的金币
					activity.dataManager.players.get(senderId).setCoins(
							resObj_24.getLong("usercoin"));
					activity.updateSeat(senderId, activity.dataManager.players
							.get(senderId).getHeight());
				}

				Logger.error("送礼与收礼的人的index", senderId + "~~" + receiverId);

				int giftId = resObj_24.getInt("gid");

				// The drawable is looked up by name as "gift_" plus the gid.
				int giftResId = activity.getResources().getIdentifier(
						"gift_" + giftId, "drawable", activity.getPackageName());

				// The gift is shown on the receiver's alternate frame image, which is both the
				// moving view and the one the listeners finish.
				GameUtils.recycleView(activity.frameImagesAlt[receiverId]);
				
				try {
					activity.frameImagesAlt[receiverId].setImageResource(giftResId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A performance level of 14 or more uses a property animator. Lower levels use a
				// 1500 ms Bezier view animation.
				if (activity.sdkVersionCode >= 14) {
					// 礼物动画
					activity.frameImagesAlt[receiverId].setVisibility(View.VISIBLE);
					// The property animator follows a parabola from the sender's seat point to the
					// receiver's slot point. GiftImageRevealAnimatorListener gets the receiver and
					// the reply.
					ObjectAnimator animator = activity.arcBuilder.createParabolaAnimator(activity.frameImagesAlt[receiverId],
							activity.seatLocations[senderId][0],
							activity.seatSlotLocations[receiverId][0],
							activity.seatLocations[senderId][1],
							activity.seatSlotLocations[receiverId][1]);

					animator.start();
					animator
							.addListener(new GiftImageRevealAnimatorListener(this, activity, receiverId, resObj_24));
				} else {
					// 礼物动画
					BezierAnimation bezAnimation = new BezierAnimation(
							activity.seatLocations[senderId][0],
							activity.seatSlotLocations[receiverId][0],
							activity.seatLocations[senderId][1],
							activity.seatSlotLocations[receiverId][1], true);
					// The fallback is a 1500 ms Bezier move that speeds up along the way.
					// GiftImageRevealAnimListener gets the same receiver and reply.
					bezAnimation.setDuration(1500);
					bezAnimation.setInterpolator(new AccelerateInterpolator());
					activity.frameImagesAlt[receiverId].setVisibility(View.VISIBLE);
					activity.frameImagesAlt[receiverId].setAnimation(bezAnimation);
					bezAnimation.start();

					bezAnimation
							.setAnimationListener(new GiftImageRevealAnimListener(this, activity, receiverId, resObj_24));
				}
				break;

			case 26:
				// 聊天消息
				SFSObject resObj_26 = (SFSObject) msg.obj;

				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setSenderUid(resObj_26.getInt("senderuid"));
				// Angle brackets in names and text become &gt; and &lt; so they cannot form tags.
				chatMessage.setSenderName("" + resObj_26.getUtfString("sendername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
				chatMessage.setReceiverUid(resObj_26.getInt("receiveruid"));
				chatMessage.setReceiverName("" + resObj_26.getUtfString("receivername").replaceAll(">", "&gt;").replaceAll("<", "&lt;"));

				// Each value is prefixed with "" before the replacements. A missing key still
				// throws and ends the case through the outer catch.
				String content_26 = "" + resObj_26.getUtfString("content").replaceAll(">", "&gt;").replaceAll("<", "&lt;");
				
				chatMessage.setContent(content_26);
				activity.scrollText.addMessage(chatMessage);
				
				if (activity.scrollText.getMessageCount() > 0) {
					// The board is attached and shown only once, while chatShown is false.
					if (!activity.scrollText.scrolling) {
						// scrolling false means the board is not running yet, so it is prepared
						// with the window manager and started. Later messages are only added to
						// it.
						activity.scrollText.prepareScroll(activity.getWindowManager());
						activity.scrollText.startScroll();
					}
				}
				
				break;

			case 28:
				activity.hideTable();
				break;

			// Redraws one's own seat chips only.
			case 40:
				activity.updateSeatChips(0);
				break;

			case 41:
				activity.startBeginCountdown(activity);
				break;

			// Plays the chest shake again on its own, without the opening that sub-type 8 chains
			// to.
			case 42:
				Logger.error("抖动宝箱的handler", "抖动宝箱的handler");
				
				GameUtils.recycleView(activity.chestImage);
				
				try {
					activity.chestImage.setImageResource(2130837678);
					AnimationDrawable tweenAnim = (AnimationDrawable) activity.chestImage.getDrawable();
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
				activity.infoPanel.setVisibility(View.VISIBLE);
				// The stats dialog is dismissed after 3 s by case 43, and the side panel closes
				// after 4 s by case 23.
				activity.sendDelayedMessage(23, null, 0, 0, 4000);
				new StatsDialog(activity).show();
				activity.sendDelayedMessage(43, 0, 0, 0, 3000);
				break;

			case 45:
				activity.exitGame(false);
				break;

			case 46:
				activity.chestBadge.setVisibility(View.INVISIBLE);
				break;

			// The two decor views are shown if hidden, then decorA alone turns once around its
			// centre.
			case 47:
				if (activity.decorA.getVisibility() == View.INVISIBLE) {
					activity.decorA.setVisibility(View.VISIBLE);
					activity.decorB.setVisibility(View.VISIBLE);
				}

				RotateAnimation anim = new RotateAnimation(0f, 360f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// One full turn around the centre takes 180000 ms, which is 3 minutes.
				anim.setDuration(180000);
				anim.setFillAfter(false);
				activity.decorA.startAnimation(anim);

				break;
			// The reply is handed as-is to a new AssetSummaryDialog, which is shown at once.
			case 48:
				//把資產摘要新增到dialog
				SFSObject resObj_48 = (SFSObject) msg.obj;
				new AssetSummaryDialog(activity,resObj_48).show();
				break;
			}
			// Handler's own handleMessage does nothing, so this call has no effect.
			super.handleMessage(msg);

		} catch (Exception e) {
			// Any exception ends the message here, including a null activity after collection. The
			// views stay in whatever state the case had reached.
			e.printStackTrace();
		}
	}
}
