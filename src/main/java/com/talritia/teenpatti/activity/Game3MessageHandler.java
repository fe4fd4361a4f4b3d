/*
 * Runs the table screen of a three-card game: each message number picks one step, such as dealing,
 * antes and bets, comparing hands, settling the pot, running the turn countdown, or showing chat,
 * gifts and floating text. Every case reads and writes the activity's shared state:
 * gameData.players, the seat and round fields of tableState, bitmapCache and the view arrays.
 * Server player ids become seat numbers through GameUtils.getPositionDistance, and the code treats
 * seat 0 as the local player's seat. Cases hand off to one another through activity.sendMessage;
 * for example, a compare result (17) becomes a player drop (8), which may advance the turn (7) and
 * redraw seats (9). The animation listener classes receive the handler, the activity and seat
 * indices, so the sequence continues when an animation ends.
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
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.ChatMessage;
import com.talritia.lottery.view.BezierAnimation;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;
import com.google.app.BitmapLoader;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.database.DbManager;
import com.google.game.CardSlot;
import com.google.helper.SoundManager;
import com.google.ui.FloatToast;
import com.google.ui.ToastUtil;

/**
 * Built with the implicit no-argument Handler constructor, so messages run on the looper of the
 * creating thread; all the view work below needs that thread to be the activity's UI thread.
 */
final class Game3MessageHandler extends Handler {
	/**
	 * Held weakly so that queued or delayed messages do not keep a finished activity alive; get()
	 * returns null once it is collected, and the first dereference then throws into the outer
	 * catch.
	 */
	WeakReference<Game3Activity> activityRef;

	Game3MessageHandler(Game3Activity act) {
		activityRef = new WeakReference(act);
	}

	/**
	 * Dispatches on msg.what; arg1, arg2 and obj carry payloads that differ by case. Codes with no
	 * case fall to default and do nothing.
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Wraps the whole dispatch, so a failing message (missing payload key, null activity, seat
		// out of range) is printed and dropped and the looper keeps running.
		try {
			Game3Activity activity = activityRef.get();
			switch (msg.what) {
			// Redraws all five seats from each player's stored height; empty seats are null in the
			// list and are skipped.
			case 1:
				for (int i = 0; i < 5; i++) {
					if (activity.gameData.players.get(i) != null) {
						activity.updatePlayerView(i, activity.gameData.players
								.get(i).getHeight());
					}
				}

				break;
			case 2:
				// Reports the room key before the per-round setup below.
				GameUtils.reportSituation(activity, activity.gameData.getRoom()
						.getRoomKey(), false);
				// 游戏开始时对各个参数进行初始化

				for (int i = 0; i < activity.gameData.players.size(); i++) {
					// Only active seats count. The local user's seat, matched by uid, shows
					// bottomImage, and the first active player with isVibrate() set decides the
					// dealer.
					if (activity.isPlayerActive(i)) {
						if (activity.gameData.players.get(i).getUid() == activity.gameData
								.getLocalUserId()) {
							activity.bottomImage.setVisibility(View.VISIBLE);
						}
						if (activity.gameData.players.get(i).isVibrate()) {
							// The dealer is the next active seat after that player and also acts
							// first: current seat equals dealer seat, the round resets to 1, and
							// the dealer gets height 4, the same value case 7 gives the seat whose
							// turn it is.
							int dealerSeat = GameUtils.findNextActiveSeat(i);
							activity.tableState.setDealerSeat(dealerSeat);
							activity.tableState.setCurrentSeat(dealerSeat);
							activity.tableState.setRound(1);
							activity.gameData.players.get(dealerSeat).setHeight(4);
							// A local dealer enables the local turn controls at once; any other
							// dealer is handed to gameHandler as message 30 carrying the dealer
							// seat, with a 300 delay.
							if (dealerSeat == 0) {
								activity.onTurnChanged(0);
								activity.updateButtonLabels();
							} else {
								activity.gameHandler.postDelayedMessage(
										30, dealerSeat, 0,
										0, 300);
							}
							activity.startTimer();
							// This break only leaves the seat loop, so a later isVibrate() seat
							// cannot overwrite the dealer; the case's own break follows.
							break;
						}
					}
				}
				break;
			case 4: {
				// arg1 is a server player id, converted to a seat relative to the local user.
				int pindex = msg.arg1;
				int index = GameUtils.getPositionDistance(pindex, activity.gameData.getLocalUserId());
				activity.gameData.players.get(index).setEnabled(true);
				// Remote seats that are not acting now get height 1 and a redraw; the acting seat
				// keeps its turn height.
				if (index != 0) {
					if (index != activity.tableState.getCurrentSeat()) {
						activity.gameData.players.get(index).setHeight(1);
						activity.updatePlayerView(index, 1);
					}
				}
				// For the local seat, the three card views are recycled and refilled with face
				// images looked up by each card's tile number in bitmapCache.cardSlots, and then
				// bottomImage is hidden.
				if (index == 0) {
					GameUtils.recycleView(activity.playerCardViews[index][0]);
					GameUtils.recycleView(activity.playerCardViews[index][1]);
					GameUtils.recycleView(activity.playerCardViews[index][2]);
					// A failure while reading the hand or tile is caught here, so bottomImage is
					// still hidden below.
					try {
						activity.playerCardViews[index][0]
								.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[index]
										.cards.get(0)).getTile().intValue()]);
						activity.playerCardViews[index][1]
								.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[index]
										.cards.get(1)).getTile().intValue()]);
						activity.playerCardViews[index][2]
								.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[index]
										.cards.get(2)).getTile().intValue()]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					activity.bottomImage.setVisibility(View.INVISIBLE);
				}
				break;
			}
			case 5: {
				// obj is the server payload and arg1 the new pot total, which is shown after the
				// string-resource label.
				SFSObject data = (SFSObject) msg.obj;
				int cs = msg.arg1;
				int index;

				// Coins are redrawn for pid if the payload has it, otherwise for winnerpid; with
				// neither key only the pot text and chip view change.
				if (data.containsKey("pid")) {
					index = GameUtils.getPositionDistance(data.getInt("pid"),
							activity.gameData.getLocalUserId());
					activity.updatePlayerCoins(index);
				} else if (data.containsKey("winnerpid")) {
					index = GameUtils.getPositionDistance(data.getInt("winnerpid"),
							activity.gameData.getLocalUserId());
					activity.updatePlayerCoins(index);
				}
				activity.potText.setText(activity.getString(2131099694) + ": "
						+ cs);
				// invalidate makes chipView redraw the pot chips on the next frame.
				activity.chipView.invalidate();
				break;
			}
			case 6: {
				// arg1 selects the animation. The checks below are separate ifs with distinct
				// values, so one block runs; obj is read only by motions 1, 2 and 7.
				int motion = msg.arg1;
				SFSObject sfs = (SFSObject) msg.obj;
				Bitmap chipImage;

				// Motion 5: the ante from every active seat flies to the pot; arg2 carries the
				// dealer seat for the listener that continues afterwards.
				if (motion == 5) {
					int dealer = msg.arg2;
					if (activity.avatarLocations[0][0] == 0) {
						// 座位坐标尚未就绪，稍后重发
						activity.sendMessage(6,
								null, 5, dealer, 100);
					} else {
						// A compare overlay that is still visible is cleared by posting message
						// 28, which calls hideTable.
						if (activity.overlayLayout.getVisibility() == View.VISIBLE)
							activity.sendMessage(28, null, 0, 0, 10);
						 
						TranslateAnimation tempAn=null;
						for (int i = 0; i < activity.gameData.players.size(); i++) {
							if (activity.isPlayerActive(i)) {

								chipImage = GameUtils.drawChipsOnBitmap(activity.gameData.getRoom().getTableWidth(), activity.bitmapCache.tableBuffers[i]);
								// Each seat is reset to height 0 and redrawn before its chips fly.
								activity.gameData.players.get(i).setHeight(0);
								activity.updatePlayerView(i,
										activity.gameData.players.get(i)
												.getHeight());
								// 底注飞起动画
								tempAn = new TranslateAnimation(activity.avatarLocations[i][0],
												(activity.gameData.getTableWidth() - chipImage.getWidth()) / 2,
												activity.avatarLocations[i][1],
												activity.potLocation[1]);
								// Chips end horizontally centred at (table width − chip width) /
								// 2, e.g. 720 and 80 give 320, and vertically at the pot's y; the
								// decelerate factor 4 makes the flight slow sharply near the end.
								tempAn.setInterpolator(new DecelerateInterpolator(4.0f));
								tempAn.setDuration(1000);
								activity.seatIcons[i].setVisibility(View.VISIBLE);
								activity.seatIcons[i].setAnimation(tempAn);
								GameUtils.recycleView(activity.seatIcons[i]);
								try {
									activity.seatIcons[i].setImageBitmap(chipImage);
								} catch (Exception e) {
									e.printStackTrace();
								}
								tempAn.start();
							}
						}
						// The listener goes on the last animation built, so it fires once for the
						// whole ante flight rather than once per seat.
						tempAn.setAnimationListener(new Game3ScoreAnimationListener(this,activity,dealer));
					}

				}
				// Motion 4: deals three cards to each active seat from the shuffle button, one
				// card per 250 ms of start offset, walking seats from tableState's deal index.
				if (motion == 4) {
					int playerCount = 0;
					for (int i = 0; i < 5; i++) {
						if (activity.isPlayerActive(i))
							playerCount += 1;
					}
					GameUtils.recycleView(activity.shuffleButton);
					try {
						activity.shuffleButton.setImageBitmap(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Dealing happens only when the deal index names a seat in 0..4 whose state is
					// not -1.
					if (activity.getSeatState(activity.tableState.getDealIndex()) != -1
							&& activity.tableState.getDealIndex() >= 0
							&& activity.tableState.getDealIndex() <= 4) {
						// topVal is the total card count and offset the card's slot in a hand;
						// offset steps whenever i reaches a multiple of playerCount. With 3
						// players, i = 0..8 gives offset 0 for 0–2, 1 for 3–5 and 2 for 6–8. With
						// no active players the loop does not run.
						int topVal = playerCount * 3;
						int offset = -1;
						AnimationSet sp = new AnimationSet(true);
						int cardIndex = -1;
						for (int i = 0; i < topVal; i++) {
							if (i % playerCount == 0) {
								offset++;
							}
							// The seat is captured before the deal index advances, so each
							// listener knows which seat its card lands on.
							cardIndex = activity.tableState.getDealIndex();
							Logger.error("cardindex~getDealindex()~offset",
									offset + "~" + cardIndex);
							Game3CardAnimationListener gcAnimationListener = new Game3CardAnimationListener(
									this, activity, cardIndex, offset);

							TranslateAnimation tempAn;
							// A card dealt to the local seat also scales 1→2 from its top-left
							// corner, so it arrives at double size; other seats only translate.
							if (activity.tableState.getDealIndex() == 0) {
								AnimationSet sp1 = new AnimationSet(true);
								ScaleAnimation scal = new ScaleAnimation(1, 2,
										1, 2, Animation.RELATIVE_TO_SELF, 0,
										Animation.RELATIVE_TO_SELF, 0);
								scal.setDuration(250);
								scal.setFillEnabled(true);
								scal.setFillAfter(false);
								tempAn = new TranslateAnimation(
										activity.bubbleX,
										activity.cardLocations[activity.tableState
												.getDealIndex()][offset][0],
										activity.bubbleY,
										activity.cardLocations[activity.tableState
												.getDealIndex()][offset][1]);
								tempAn.setDuration(250);
								tempAn.setFillEnabled(true);
								tempAn.setFillBefore(false);
								sp1.addAnimation(scal);
								sp1.addAnimation(tempAn);
								// The delay is set on the wrapping set rather than on tempAn, so
								// the scale and the move wait together.
								sp1.setStartOffset(i * 250);
								sp1.setAnimationListener(gcAnimationListener);
								sp.addAnimation(sp1);

							} else {
								tempAn = new TranslateAnimation(
										activity.bubbleX,
										activity.cardLocations[activity.tableState
												.getDealIndex()][offset][0],
										activity.bubbleY,
										activity.cardLocations[activity.tableState
												.getDealIndex()][offset][1]);
								tempAn.setDuration(250);
								tempAn.setStartOffset(i * 250);
								tempAn.setFillEnabled(true);
								tempAn.setFillBefore(false);
								tempAn.setAnimationListener(gcAnimationListener);
								sp.addAnimation(tempAn);
							}
							// Only the final card keeps its end position after it finishes.
							if (i == topVal - 1) {
								tempAn.setFillAfter(true);
							}
							// Moves the deal index to the next active seat, so consecutive cards
							// go to successive players.
							int di = GameUtils.findNextActiveSeat(
									activity.tableState.getDealIndex());
							activity.tableState.setDealIndex(di);
						}
						// Built with shareInterpolator true, so this interpolator replaces the
						// children's own.
						sp.setInterpolator(new DecelerateInterpolator(4.0f));

						activity.shuffleButton.startAnimation(sp);
					}

				}
				// Motion 1: one player's ante or bet. The pot total comes from potamount, and the
				// betting seat from requestpid when present, otherwise from pid.
				if (motion == 1) {
					int dealIndex = 0;
					activity.tableState.setPot((int) sfs.getInt("potamount"));
					if (sfs.containsKey("requestpid")) {

						dealIndex = GameUtils.getPositionDistance(
								sfs.getInt("requestpid"),
								activity.gameData.getLocalUserId());
					} else {
						dealIndex = GameUtils.getPositionDistance(sfs.getInt("pid"),
								activity.gameData.getLocalUserId());
					}
					chipImage = GameUtils.drawChipsOnBitmap(sfs.getInt("ante"),
							activity.bitmapCache.tableBuffers[dealIndex]);
					// 对玩家的金币进行降底注的操作
					int val = (int) (activity.gameData.players.get(dealIndex)
							.getCoin() - sfs.getInt("ante"));
					// A balance of zero or less becomes 20000 instead of going negative; e.g. 500
					// coins and an ante of 800 give -300, stored as 20000. The value is set on the
					// player and saved through DbManager for that seat.
					if (val <= 0)
						val = 20000;
					activity.gameData.players.get(dealIndex).setCoins(val);
					DbManager.getInstance().updateCoin(dealIndex, val);
					activity.updatePlayerCoins(dealIndex);
					// 底注飞起动画
					TranslateAnimation a = new TranslateAnimation(
							activity.avatarLocations[dealIndex][0],
							(activity.gameData.getTableWidth() - chipImage
									.getWidth()) / 2,
							activity.avatarLocations[dealIndex][1],
							activity.potLocation[1]);
					// Flies from the betting seat's avatar to the centred pot position in 400 ms,
					// shorter than motion 5's 1000.
					a.setDuration(400);
					a.setInterpolator(new DecelerateInterpolator(4.0f));
					GameUtils.recycleView(activity.shuffleButton);
					try {
						activity.shuffleButton.setImageBitmap(chipImage);
					} catch (Exception e) {
						e.printStackTrace();
					}
					activity.shuffleButton.setAnimation(a);
					activity.shuffleButton.setVisibility(View.VISIBLE);
					a.startNow();
					// The listener gets the same payload so it can carry on once the chips land.
					a.setAnimationListener(new Game3BetAnimationListener(this,
							activity, sfs));
				}

				// Motion 6: start of a compare. Shows the overlay, plays one of two sounds, and
				// flies two hands to the compare slots: the seat in arg2 to the left slots and the
				// previous active seat to the right slots.
				if (motion == 6) {
					
					activity.overlayLayout.setVisibility(View.VISIBLE);
					// (int)(random × 100) % 2 is 0 or 1, e.g. 0.37 → 37 → 1, so one of the two
					// sounds plays.
					int randomIndex = (int) (Math.random() * 100) % 2;
					if (randomIndex == 0) {
						SoundManager.getInstance().playSound(2131034135);
					} else if (randomIndex == 1) {
						SoundManager.getInstance().playSound(2131034136);
					}
					int index1 = msg.arg2;
					int index2 = GameUtils.findPrevActiveSeat(index1);
					Logger.error("比牌的坐标人的index", index1 + "~" + index2);
					AnimationSet asp = null;
					TranslateAnimation tempAn;
					ScaleAnimation scal;
					GameUtils.recycleView(activity.tipIcons[0]);
					GameUtils.recycleView(activity.tipIcons[1]);
					GameUtils.recycleView(activity.tipIcons[2]);
					try {
						// The local seat's cards use cardBack; other seats use cardBackShadow and
						// also get the 1→2 scale in the loops below.
						if (index1 == 0) {
							activity.tipIcons[0]
									.setImageBitmap(activity.bitmapCache.cardBack);
							activity.tipIcons[1]
									.setImageBitmap(activity.bitmapCache.cardBack);
							activity.tipIcons[2]
									.setImageBitmap(activity.bitmapCache.cardBack);
						} else {
							activity.tipIcons[0]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
							activity.tipIcons[1]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
							activity.tipIcons[2]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					GameUtils.recycleView(activity.tipArrows[0]);
					GameUtils.recycleView(activity.tipArrows[1]);
					GameUtils.recycleView(activity.tipArrows[2]);
					try {
						if (index2 == 0) {
							activity.tipArrows[0]
									.setImageBitmap(activity.bitmapCache.cardBack);
							activity.tipArrows[1]
									.setImageBitmap(activity.bitmapCache.cardBack);
							activity.tipArrows[2]
									.setImageBitmap(activity.bitmapCache.cardBack);
						} else {
							activity.tipArrows[0]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
							activity.tipArrows[1]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
							activity.tipArrows[2]
									.setImageBitmap(activity.bitmapCache.cardBackShadow);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					// tipIcons carry the first player's three cards to leftCardLocations; each
					// view gets its own new set.
					for (int i = 0; i < 3; i++) {
						asp = new AnimationSet(true);
						if(index1!=0)
						{
							scal = new ScaleAnimation(1, 2, 1, 2,
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0);
							scal.setDuration(1000);
							asp.addAnimation(scal);
						}
					
						tempAn = new TranslateAnimation(
								activity.cardLocations[index1][i][0],
								activity.leftCardLocations[i][0],
								activity.cardLocations[index1][i][1],
								activity.leftCardLocations[i][1]);
						tempAn.setDuration(1000);
						tempAn.setInterpolator(new AccelerateInterpolator(6.0f));
						asp.addAnimation(tempAn);
						activity.tipIcons[i].setVisibility(View.VISIBLE);
						activity.tipIcons[i].setAnimation(asp);
					}
					// tipArrows do the same for the second player toward rightCardLocations.
					for (int i = 0; i < 3; i++) {
						asp = new AnimationSet(true);
						if(index2!=0)
						{
							scal = new ScaleAnimation(1, 2, 1, 2,
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0);
							scal.setDuration(1000);
							asp.addAnimation(scal);
						}
						tempAn = new TranslateAnimation(
								activity.cardLocations[index2][i][0],
								activity.rightCardLocations[i][0],
								activity.cardLocations[index2][i][1],
								activity.rightCardLocations[i][1]);
						tempAn.setDuration(1000);
						tempAn.setInterpolator(new AccelerateInterpolator(6.0f));
						asp.addAnimation(tempAn);
						activity.tipArrows[i].setVisibility(View.VISIBLE);
						activity.tipArrows[i].setAnimation(asp);
					}
					// Only the last set is started explicitly, and it carries
					// Game3DealAnimationListener with both seats.
					asp.startNow();
					asp.setAnimationListener(new Game3DealAnimationListener(
							this, activity, index1, index2));
				}
				// Motion 7: compare result. data3 and sfs are the same payload object, read under
				// two names.
				if (motion == 7) {
					SFSObject data3 = (SFSObject) msg.obj;
					
					ScaleAnimation scal = new ScaleAnimation(1, 2, 1, 2,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0);
					scal.setDuration(1000);

					// This 1→0.5 scale is the one actually added below, shrinking remote cards as
					// they go back to their seats; one instance is shared by several sets.
					scal = new ScaleAnimation(1, 0.5f, 1, 0.5f,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0);

					// The result is animated only while the compare overlay is up; otherwise the
					// payload goes straight to message 17, which applies it without animation.
					if (activity.overlayLayout.getVisibility() == View.VISIBLE) {
						scal.setDuration(1000);
						AnimationSet asp = null;
						TranslateAnimation tempAn = null;
						// ifaccept true means a decided compare. nindex is whichever of requestpid
						// and targetpid is not winnerpid.
						if (sfs.getBool("ifaccept")) {
							
							int nindex = 0;
							if (data3.getInt("requestpid").equals(data3
									.getInt("winnerpid")))
								nindex = data3.getInt("targetpid");
							else
								nindex = data3.getInt("requestpid");
							// A local winner hears one sound and a local loser another; a local
							// player outside the compare hears neither.
							if (data3.getInt("winnerpid").intValue() == activity.gameData
									.getLocalUserId()) {
								
								SoundManager.getInstance().playSound(2131034139);
							} else {
								if (nindex == activity.gameData
										.getLocalUserId()) {
									
									SoundManager.getInstance().playSound(2131034137);

								} 
							}
							
							// Requester won: its left-slot cards go back to its seat, and the
							// target's right-slot cards move to y = -300.
							// Game3CardsHideAnimationListener on the last of those moves gets the
							// winner seat.
							if (sfs.getInt("winnerpid").equals(sfs
									.getInt("requestpid"))) {
								int winnerindex = GameUtils.getPositionDistance(
										sfs.getInt("requestpid"),
										activity.gameData.getLocalUserId());

								for (int i = 0; i < 3; i++) {
									asp = new AnimationSet(true);
									if (winnerindex != 0) {
										asp.addAnimation(scal);
									}
									tempAn = new TranslateAnimation(
											activity.leftCardLocations[i][0],
											activity.cardLocations[winnerindex][i][0],
											activity.leftCardLocations[i][1],
											activity.cardLocations[winnerindex][i][1]);
									tempAn.setDuration(1000);
									asp.addAnimation(tempAn);
									activity.tipIcons[i]
											.setVisibility(View.VISIBLE);
									activity.tipIcons[i]
											.setAnimation(asp);
								}
								asp.start();
								for (int i = 0; i < 3; i++) {
									tempAn = new TranslateAnimation(
											activity.rightCardLocations[i][0],
											activity.rightCardLocations[i][0],
											activity.rightCardLocations[i][1], -300);
									tempAn.setDuration(1000);
									activity.tipArrows[i]
											.setAnimation(tempAn);
								}
								tempAn.start();
								tempAn.setAnimationListener(new Game3CardsHideAnimationListener(
										this, activity, winnerindex, data3));

							} else {
								// Requester lost: the left-slot cards move to y = -300 and the
								// right-slot cards return to the target's seat (the looser
								// variable), whose seat goes to Game3CardsFadeAnimationListener.
								// The scale here depends on the requester's seat.
								int winnerindex = GameUtils.getPositionDistance(
										sfs.getInt("requestpid"),
										activity.gameData.getLocalUserId());
								for (int i = 0; i < 3; i++) {
									tempAn = new TranslateAnimation(
											activity.leftCardLocations[i][0],
											activity.leftCardLocations[i][0],
											activity.leftCardLocations[i][1], -300);
									tempAn.setDuration(1000);
									activity.tipIcons[i]
											.setVisibility(View.VISIBLE);
									activity.tipIcons[i]
											.setAnimation(tempAn);
								}
								tempAn.start();
								int looser = GameUtils.getPositionDistance(sfs.getInt("targetpid"),
										activity.gameData.getLocalUserId());
								for (int i = 0; i < 3; i++) {
									asp = new AnimationSet(true);
									if (winnerindex != 0) {
										asp.addAnimation(scal);
									}
									tempAn = new TranslateAnimation(
											activity.rightCardLocations[i][0],
											activity.cardLocations[looser][i][0],
											activity.rightCardLocations[i][1],
											activity.cardLocations[looser][i][1]);
									tempAn.setDuration(1000);
									asp.addAnimation(tempAn);
									activity.tipArrows[i]
											.setVisibility(View.VISIBLE);
									activity.tipArrows[i]
											.setAnimation(asp);
								}
								asp.start();

								asp.setAnimationListener(new Game3CardsFadeAnimationListener(
										this, activity, looser, data3));

							}
						} else {

							// ifaccept false: both hands are shown with cardBack and sent back,
							// left to the requester's seat and right to the target's, and
							// Game3DoubleCardsAnimationListener gets both seats.
							int winnerindex = GameUtils.getPositionDistance(
									sfs.getInt("requestpid"),
									activity.gameData.getLocalUserId());
							int looser = GameUtils.getPositionDistance(sfs.getInt("targetpid"),
									activity.gameData.getLocalUserId());
							Logger.error("比牌的坐标人的index", winnerindex + "~"
									+ looser);
							GameUtils.recycleView(activity.tipIcons[0]);
							GameUtils.recycleView(activity.tipIcons[1]);
							GameUtils.recycleView(activity.tipIcons[2]);
							GameUtils.recycleView(activity.tipArrows[0]);
							GameUtils.recycleView(activity.tipArrows[1]);
							GameUtils.recycleView(activity.tipArrows[2]);
							try {
								activity.tipIcons[0]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.tipIcons[1]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.tipIcons[2]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.tipArrows[0]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.tipArrows[1]
										.setImageBitmap(activity.bitmapCache.cardBack);
								activity.tipArrows[2]
										.setImageBitmap(activity.bitmapCache.cardBack);
							} catch (Exception e) {
								e.printStackTrace();
							}

							for (int i = 0; i < 3; i++) {
								asp = new AnimationSet(true);
								if (winnerindex != 0) {
									asp.addAnimation(scal);
								}
								tempAn = new TranslateAnimation(
										activity.leftCardLocations[i][0],
										activity.cardLocations[winnerindex][i][0],
										activity.leftCardLocations[i][1],
										activity.cardLocations[winnerindex][i][1]);
								tempAn.setDuration(1000);
								asp.addAnimation(tempAn);
								activity.tipIcons[i]
										.setVisibility(View.VISIBLE);
								activity.tipIcons[i].setAnimation(asp);
							}
							asp.start();

							
							for (int i = 0; i < 3; i++) {
								asp = new AnimationSet(true);
								if (looser != 0) {
									asp.addAnimation(scal);
								}
								tempAn = new TranslateAnimation(
										activity.rightCardLocations[i][0],
										activity.cardLocations[looser][i][0],
										activity.rightCardLocations[i][1],
										activity.cardLocations[looser][i][1]);
								tempAn.setDuration(1000);
								asp.addAnimation(tempAn);
								activity.tipArrows[i]
										.setVisibility(View.VISIBLE);
								activity.tipArrows[i].setAnimation(asp);
							}
							asp.start();
			
							asp.setAnimationListener(new Game3DoubleCardsAnimationListener(
									this, activity, winnerindex, looser,
									data3));

						}
					} else {
						activity.sendMessage(17, data3, 0, 0, 10);
					}

				}
				// Motion 2: settles the round for winnerpid's seat. It plays one of three sounds
				// ((int)(random × 100) % 3 is 0, 1 or 2), hides the controls, pays the pot,
				// reveals cards, and then flies the pot chips and the winner's cards.
				if (motion == 2) {
					int randomIndex = (int) (Math.random() * 100) % 3;

					if (randomIndex == 0) {
						SoundManager.getInstance().playSound(2131034120);
					} else if (randomIndex == 1) {
						SoundManager.getInstance().playSound(2131034121);
					}else if (randomIndex == 2) {
						SoundManager.getInstance().playSound(2131034122);
					}
					
					activity.actionLayout.setVisibility(View.INVISIBLE);
					// Clears all five seat icons and timer views before the payout.
					for (int i = 0; i < 5; i++) {
						activity.seatIcons[i].setImageResource(0);
						activity.seatIcons[i].setVisibility(View.INVISIBLE);

						activity.timerViews[i].setVisibility(View.INVISIBLE);
					}
					activity.bottomImage.setVisibility(View.INVISIBLE);
					int walletIndex = GameUtils.getPositionDistance(sfs.getInt("winnerpid"),
							activity.gameData.getLocalUserId());
					activity.updateExperience(walletIndex);
					{
						// The payout uses the pot and the winner's coins before resetRound runs;
						// e.g. 3000 coins plus a 900 pot saves 3900 for that seat through
						// DbManager.
						long pot = activity.tableState.getPot();
						int val = (int) (activity.gameData.players
								.get(walletIndex).getCoin() + pot);

						DbManager.getInstance().updateCoin(walletIndex, val);
						activity.resetRound();
						// If the local player is still in the hand and someone else won, the
						// winner's three cards are shown face up from their tiles.
						if (activity.isPlayerActive(0) && walletIndex!=0) {
							Logger.error("赢的人是",walletIndex+"~");
							GameUtils
									.recycleView(activity.playerCardViews[walletIndex][0]);
							GameUtils
									.recycleView(activity.playerCardViews[walletIndex][1]);
							GameUtils
									.recycleView(activity.playerCardViews[walletIndex][2]);

							try {
								activity.playerCardViews[walletIndex][0]
										.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[walletIndex]
												.cards.get(0)).getTile().intValue()]);
								activity.playerCardViews[walletIndex][1]
										.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[walletIndex]
												.cards.get(1)).getTile().intValue()]);
								activity.playerCardViews[walletIndex][2]
										.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[walletIndex]
												.cards.get(2)).getTile().intValue()]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// If the local seat won while not enabled, its own cards are redrawn
							// face up.
							if (activity.isPlayerActive(0) && walletIndex == 0 && !activity.gameData.players.get(0).isEnabled()) {
								
								GameUtils.recycleView(activity.playerCardViews[0][0]);
								GameUtils.recycleView(activity.playerCardViews[0][1]);
								GameUtils.recycleView(activity.playerCardViews[0][2]);
								try {
									activity.playerCardViews[0][0]
											.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[0]
													.cards.get(0)).getTile().intValue()]);
									activity.playerCardViews[0][1]
											.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[0]
													.cards.get(1)).getTile().intValue()]);
									activity.playerCardViews[0][2]
											.setImageBitmap(activity.bitmapCache.cardSlots[((CardSlot) activity.gameState.hands[0]
													.cards.get(2)).getTile().intValue()]);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
						}
						TranslateAnimation tempAn1;
						walletIndex = GameUtils.getPositionDistance(sfs.getInt("winnerpid"),
								activity.gameData.getLocalUserId());
						// Pot chips start 50 right of the pot's x and travel to the winner's
						// avatar. Their image is drawn from potamount before tableState's pot is
						// zeroed and the chip view redrawn.
						tempAn1 = new TranslateAnimation(
								activity.potLocation[0] + 50,
								activity.avatarLocations[walletIndex][0],
								activity.potLocation[1],
								activity.avatarLocations[walletIndex][1]);
						tempAn1.setDuration(1000);
						tempAn1.setInterpolator(new DecelerateInterpolator(4.0f));
						Bitmap image = GameUtils
								.drawChipsOnBitmap(sfs.getInt("potamount"),
										activity.bitmapCache.tableBuffers[0]);
						GameUtils.recycleView(activity.shuffleButton);
						try {
							activity.shuffleButton.setImageBitmap(image);
						} catch (Exception e) {
							e.printStackTrace();
						}
						activity.shuffleButton.setVisibility(View.VISIBLE);
						activity.shuffleButton.setAnimation(tempAn1);
						activity.tableState.setPot(0);
						activity.chipView.invalidate();
						tempAn1.startNow();
						// Game3TurnAnimationListener continues after the chip flight; the overlay
						// is then shown for the winner's cards.
						tempAn1.setAnimationListener(new Game3TurnAnimationListener(this, activity));
						activity.overlayLayout.setVisibility(View.VISIBLE);
						ScaleAnimation scal1;
						AnimationSet asp = null;
						TranslateAnimation tempAn;
						// The winner's cards move from the seat to the centre slots over 2000 ms,
						// while the seat's card views and the left slots are hidden; remote
						// winners also scale 1→2.
						for(int i=0;i<3;i++)
						{
							asp=new AnimationSet(true);
							GameUtils.recycleView(activity.tipArrows[i]);
							try
							{
								if(walletIndex==0)
									activity.tipArrows[i].setImageBitmap(activity.bitmapCache.cardBack);
								else
									activity.tipArrows[i].setImageBitmap(activity.bitmapCache.cardBackShadow);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(walletIndex!=0)
							{
								scal1 = new ScaleAnimation(1, 2, 1, 2,
										Animation.RELATIVE_TO_SELF, 0,
										Animation.RELATIVE_TO_SELF, 0);
								scal1.setDuration(2000);
								asp.addAnimation(scal1);
							}
							activity.playerCardViews[walletIndex][i].setVisibility(View.INVISIBLE);
							tempAn = new TranslateAnimation(activity.cardLocations[walletIndex][i][0],
									activity.centerCardLocations[i][0],activity.cardLocations[walletIndex][i][1],
									activity.centerCardLocations[i][1]);
							tempAn.setDuration(2000);
							Logger.error("winnerindex", walletIndex+"~");
							Logger.error("XtoX,YtoY", activity.cardLocations[walletIndex][i][0]
									+"!"+activity.centerCardLocations[i][0]
											+"!"+activity.cardLocations[walletIndex][i][1]
													+"!"+activity.centerCardLocations[i][1]);
							
							asp.addAnimation(tempAn);
							activity.tipArrows[i].setVisibility(View.VISIBLE);
							activity.tipIcons[i].setVisibility(View.INVISIBLE);
							activity.tipArrows[i].setAnimation(asp);
						}
						asp.start();
						// The listener on the last set gets the winner seat and the payload to
						// finish the round.
						asp.setAnimationListener(new Game3WinnerAnimationListener(this,activity,walletIndex,sfs));
					}

				}

				// Motion 3: toggles the chat panel. When it is gone, it is shown and slides in
				// from 0.8 of its own width with the activity as listener; when it is visible,
				// playSlideAnimation runs.
				if (motion == 3) {
					activity.resetChat();
					if (activity.chatLayout.getVisibility() == View.GONE) {
						activity.chatLayout.setVisibility(View.VISIBLE);
						TranslateAnimation ta = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0f,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0);
						ta.setDuration(500);
						activity.prepareChat();
						activity.chatLayout.setAnimation(ta);
						activity.chatLayout.startAnimation(ta);

						ta.setAnimationListener(activity);
					} else if (activity.chatLayout.getVisibility() == View.VISIBLE) {
						activity.playSlideAnimation();
					}
				}
				if (motion == 9) {// 表情功能
					// arg2 is the target seat. The flash view flies from chipLocation to that
					// seat's avatar in 1000 ms, and Game3FlashAnimationListener takes over
					// afterwards.
					int receiverIndex = msg.arg2;
					TranslateAnimation a = new TranslateAnimation(
							activity.chipLocation[0],
							activity.avatarLocations[receiverIndex][0],
							activity.chipLocation[1],
							activity.avatarLocations[receiverIndex][1]);
					a.setDuration(1000);
					activity.flashView.setAnimation(a);
					a.start();
					a.setAnimationListener(new Game3FlashAnimationListener(this, activity));
				}
				break;
			}
			// Case 7: advances the turn after an action, unless the payload's over flag is true.
			case 7: {
				SFSObject data2 = (SFSObject) msg.obj;
				if (!data2.getBool("over")) {
					int requestIndex = 0;
					int a;
					a = 0;
					// Counts non-null seats with isAutoPlay() set; when exactly one remains, no
					// turn is handed out and onTurnChanged(4) is called.
					for (int i = 0; i < 5; i++)

					{
						if (activity.gameData.players.get(i) != null
								&& activity.gameData.players.get(i).isAutoPlay()) {
							a += 1;
						}
					}
					if (a == 1) {
						activity.onTurnChanged(4);
					} else {
						int dist = 0;
						int targetIndex = 0;
						
						dist = data2.getInt("nextplayer");// 获取下位人的pid
						targetIndex = GameUtils
								.getPositionDistance(dist, activity.gameData
										.getLocalUserId());// 将pid转为座位号
						if (data2.containsKey("requestpid")) {
							requestIndex = GameUtils.getPositionDistance(
									data2.getInt("requestpid"),
									activity.gameData
											.getLocalUserId());
						} else {
							requestIndex = GameUtils.getPositionDistance(
									data2.getInt("pid"),
									activity.gameData
											.getLocalUserId());
						}

						// The seat that acted gets height 1 if still enabled and 0 if not; both
						// need isAutoPlay(), so any other seat keeps its height. The next seat
						// gets 4 when enabled, else 0.
						if (activity.gameData.players.get(requestIndex)
								.isEnabled()
								&& activity.gameData.players
										.get(requestIndex)
										.isAutoPlay()) {
							activity.gameData.players.get(requestIndex)
									.setHeight(1);

						} else if (!activity.gameData.players
								.get(requestIndex).isEnabled()
								&& activity.gameData.players
										.get(requestIndex)
										.isAutoPlay()) {
							activity.gameData.players.get(requestIndex)
									.setHeight(0);
						}
						if (activity.gameData.players.get(targetIndex)
								.isEnabled()) {
							activity.gameData.players.get(targetIndex)
									.setHeight(4);
						} else {
							activity.gameData.players.get(targetIndex)
									.setHeight(0);
						}

						// Both seats are redrawn through message 9, which reads the heights just
						// set.
						activity.sendMessage(9, null, requestIndex, 0, 10);
						activity.sendMessage(9, null, targetIndex, 0, 10);
						activity.tableState.setCurrentSeat(targetIndex);// 设当前座位为下轮行动玩家
						// The turn reaching the dealer's seat starts a new round; e.g. with dealer
						// 2 in round 1, a nextplayer that maps to seat 2 makes it round 2.
						if (targetIndex == activity.tableState.getDealerSeat()) {
							activity.tableState.setRound(activity.tableState
									.getRound() + 1);// 如果下轮行动的用户为庄，则轮次加1

						}
						if (activity.isPlayerActive(targetIndex)) {
							activity.tableState
									.setCurrentSeat(targetIndex);
							activity.updatePlayerView(targetIndex,
									4);
							// A local turn enables the controls. A remote turn disables them and,
							// only while resumed, records pendingSeat and posts message 29 for
							// that seat to gameHandler after 300.
							if (targetIndex == 0) {
								activity.onTurnChanged(0);
								activity.updateButtonLabels();// 更新操作面板的状态
							} else {

								activity.onTurnChanged(4);
								if(activity.resumed) {
									activity.pendingSeat = targetIndex;
									if (activity.gameHandler != null) {
										activity.gameHandler
												.postDelayedMessage(29,
														targetIndex, 0, 0,
														300);
										
									}
								}
							}
							// The countdown is started only while the activity is resumed.
							if(activity.resumed)
								// 计时器启动
								activity.startTimer();
						}
					}
				}
				break;
			}
			// Case 8: a player leaves the hand; arg1 is the height to store, 2 when sent by case
			// 11 and 3 by case 17. The seat's cards are updated, isAutoPlay is cleared, and the
			// turn advances through case 7 only if more than one such seat remains.
			case 8: {
				SoundManager.getInstance().playSound(2131034137);
				SFSObject playerObj = (SFSObject) msg.obj;

				final int playerIndex = GameUtils.getPositionDistance(
						playerObj.getInt("pid"), activity.gameData.getLocalUserId());
				activity.updatePlayerCards(playerIndex);
				activity.gameData.players.get(playerIndex).setAutoPlay(false);
				int aa2 = 0;
				for (int i = 0; i < 5; i++) {
					if (activity.gameData.players.get(i) != null
							&& activity.gameData.players.get(i).isAutoPlay()) {
						aa2 += 1;
					}
				}
				if (aa2 > 1)
					activity.sendMessage(7, msg.obj, 0, 0, 10);

				activity.gameData.players.get(playerIndex).setHeight(msg.arg1);						
				activity.sendMessage(9, null, playerIndex, 0, 10);
				activity.updatePlayerStyle(playerIndex);
				// 将本轮庄的座位更换为下家
				if (playerIndex == activity.tableState.getDealerSeat()) {
					activity.tableState.setDealerSeat(GameUtils
							.findNextActiveSeat(activity.tableState.getDealerSeat()));
				}
				break;
			}
			case 9: {// 更新头像状态
				// arg1 is the seat; the player's stored height selects how it is drawn.
				int index = msg.arg1;
				activity.updatePlayerView(index,
						activity.gameData.players.get(index).getHeight());
				break;
			}
			case 10:// toast消息提示
				ToastUtil.show(activity, (String) msg.obj);
				break;
			case 11: {

				// Case 11: a player gives up. For the local seat the controls are disabled first,
				// and then case 8 removes the player with height 2.
				int requestIndex = GameUtils
						.getPositionDistance(((SFSObject) msg.obj)
								.getInt("pid"),
								activity.gameData
										.getLocalUserId());
				if (requestIndex==0)
					activity.onTurnChanged(4);
				activity.sendMessage(8, msg.obj, 2, 0, 10);
				break;
			}
			case 12:// countdown
				// Removes any queued tick before handling this one, so a restarted countdown
				// cannot run two 50 ms chains at once.
				if (activity.uiHandler != null)
					activity.uiHandler.removeMessages(12);
				// tickCount counts 50 ms ticks, and 20 of them make one second, after which
				// timerSeconds drops and tickTimer runs. In the last three seconds of the local
				// turn a warning sound plays.
				if (activity.timerSeconds > 0) {
					if (activity.tickCount >= 20) {
						activity.timerSeconds--;
						activity.tickTimer();

						if (activity.tableState.getCurrentSeat() == 0
								&& activity.timerSeconds <= 3) {
							SoundManager.getInstance().playSound(2131034116);
						}

					} else {
						// 闪烁并按 50ms 刻度推进进度
						if ((activity.tickCount % 6) < 3) {
							// tickCount % 6 below 3 lights the acting seat's timer for three ticks
							// (150 ms), then leaves it off for three.
							activity.timerViews[activity.tableState
									.getCurrentSeat()].isHighlighted = true;
						} else
							activity.timerViews[activity.tableState
									.getCurrentSeat()].isHighlighted = false;
						// Progress is timerSeconds × 10 minus half of tickCount in integer
						// division; e.g. 15 seconds at tick 10 gives 150 − 5 = 145.
						activity.timerViews[activity.tableState
								.getCurrentSeat()]
								.setProgress(activity.timerSeconds * 10
										- activity.tickCount * 10 / 20);
						activity.tickCount++;
					}
					// The next tick is posted only while resumed, so a paused activity stops
					// counting.
					if (activity.resumed && activity.uiHandler != null)
						activity.uiHandler.sendEmptyMessageDelayed(12, 50);
				} else {
					// At zero on the local turn, pendingAmount counts expiries: while it is 3 or
					// less, message 11 goes to gameHandler; above 3 the table is left through
					// exitToMain when the main activity instance exists, otherwise through finish.
					if (activity.tableState.getCurrentSeat() == 0) {

						activity.pendingAmount++;
						if (activity.pendingAmount > 3) {
							if (MainActivity.getInstance() != null)
								activity.exitToMain();
							else
								activity.finish();
						} else {
							if (activity.gameHandler != null) {
								
								activity.gameHandler
										.sendEmptyMessage(11);
							}
						}
						SoundManager.getInstance().playSound(2131034142);
					}
				}
				break;
			case 13:
				// Case 13 stops the countdown and shows slideLayout.
				activity.stopTimer();

				activity.slideLayout.setVisibility(View.VISIBLE);
				break;
			case 16:// 加时
				// Same tick scheme as case 12, driven by timerValue and message 16; at expiry on
				// the local turn it only clears pending 16 messages, with no give-up or exit.
				if (activity.uiHandler != null)
					activity.uiHandler.removeMessages(16);
				if (activity.timerValue > 0) {
					if (activity.tickCount >= 20) {
						activity.timerValue--;
						activity.tickTimer();

						if (activity.tableState.getCurrentSeat() == 0
								&& activity.timerValue <= 3) {
							SoundManager.getInstance().playSound(2131034116);
						}
					} else {
						if ((activity.tickCount % 6) < 3) {
							activity.timerViews[activity.tableState
									.getCurrentSeat()].isHighlighted = true;
						} else
							activity.timerViews[activity.tableState
									.getCurrentSeat()].isHighlighted = false;
						activity.timerViews[activity.tableState
								.getCurrentSeat()]
								.setProgress(activity.timerValue * 10
										- activity.tickCount * 10 / 20);
						activity.tickCount++;
					}
					if (activity.resumed && activity.uiHandler != null)
						activity.uiHandler.sendEmptyMessageDelayed(16, 50);
				} else {
					if (activity.tableState.getCurrentSeat() == 0) {
						
						if (activity.uiHandler!=null)
							activity.uiHandler.removeMessages(16);
					}
				}
				break;
			case 17: {
				// Case 17 applies a compare without animation. An accepted compare rewrites pid in
				// the shared payload to the losing id and sends it to case 8 with height 3; a
				// refused one goes to case 7 to move the turn.
				SFSObject object = (SFSObject) msg.obj;
				if (object.getBool("ifaccept")) {
					
					if (object.getInt("requestpid").equals(object
							.getInt("winnerpid")))
						object.putInt("pid",object.getInt("targetpid"));
					else
						object.putInt("pid",object.getInt("requestpid"));
					activity.sendMessage(8, object, 3, 0, 10);

				} else
					activity.sendMessage(7, object, 0, 0, 10);
				break;
			}
			case 18: {
				// Case 18: the match button's frame animation is stopped first so that start()
				// replays it from the first frame. After 1800, motion 9 of case 6 runs toward the
				// sender's seat, which is held in receiverid.
				SoundManager.getInstance().playSound(2131034134);
				AnimationDrawable ad = (AnimationDrawable) activity.matchButton
						.getDrawable();
				ad.stop();
				ad.start();
				int receiverid = ((SFSObject) msg.obj)
						.getInt("senderid");
				receiverid = GameUtils.getPositionDistance(receiverid,
						activity.gameData.getLocalUserId());
				activity.sendMessage(6, null, 9, 
						receiverid, 1800);

				break;
			}
			case 19: { // 展示表情或者飘字
				// obj is the text and arg1 the seat it floats over.
				String warning = (String) msg.obj;
				int warningTarget = msg.arg1;
				Bitmap ifImg = null;
				// With a bracket pair, only the text between the first '[' and the next ']' is
				// used; e.g. 'ok [abcde7]' gives 'abcde7'. Content longer than 2 drops its first
				// five characters and parses the rest, so 'abcde7' gives 7 and drawable expr_7;
				// values of 0 or below become 1.
				if (warning.contains("[") && warning.contains("]")) {
					String warningParse = warning.split("\\[")[1].split("\\]")[0];
					if (warningParse.length()>2) {
						String faceIndex = warningParse.substring(5);
						// A substring that is too short or a tail that is not a number throws, is
						// caught here, and leaves ifImg null, so the bracket text is shown alone.
						try {
						int resId = Integer.parseInt(faceIndex);
						Logger.error("faceindex", String.valueOf(resId));
						if (resId<=0) resId = 1;
						ifImg = BitmapLoader.loadBitmap(
								activity,
								activity.getResources().getIdentifier("expr_" + resId, "drawable", activity.getPackageName())); 
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
					// The fifth argument is 1 for text alone and 2 when an image loaded.
					if (ifImg == null) {
					new FloatToast(activity).show(warningParse, 
							warningTarget,
							activity.positionCache.positions[warningTarget][0],
							activity.positionCache.positions[warningTarget][1],
							1,
							ifImg); 
					} else {
					new FloatToast(activity).show(warningParse, 
							warningTarget,
							activity.positionCache.positions[warningTarget][0],
							activity.positionCache.positions[warningTarget][1],
							2,
							ifImg);
					}
				} else {
					// Text without a bracket pair is floated whole.
					new FloatToast(activity).show(warning, 
					warningTarget,
					activity.positionCache.positions[warningTarget][0],
					activity.positionCache.positions[warningTarget][1],
					1,
					null);
				}
				break;
			}
			case 23:// 隐藏信息面板
				// Hides the chat only when it is showing, clearing it first.
				if (activity.chatLayout.getVisibility() == View.VISIBLE) {
					activity.resetChat();
					activity.playSlideAnimation();
				}
				break;
			case 24: {
				// Case 24: a gift from senderid to receiverid. Seats come from findSeatRankById
				// rather than getPositionDistance. The sender's coins are set from usercoin and
				// redrawn, and drawable gift_<gid> flies from the sender's avatar to the
				// receiver's fold location.
				SoundManager.getInstance().playSound(2131034133);
				final SFSObject gift = (SFSObject) msg.obj;
				final int sindex=GameUtils.findSeatRankById((int)gift.getInt("senderid"));
				final int pindex=GameUtils.findSeatRankById((int)gift.getInt("receiverid"));
				activity.gameData.players.get(sindex).setCoins((gift.getLong(	"usercoin")));				
				activity.updatePlayerView(sindex, activity.gameData.players.get(sindex).getHeight());
				
				Logger.error("送礼与收礼的人的index", sindex+"~~"+pindex);
				int d = gift.getInt( "gid");
				int resId = activity.getResources().getIdentifier("gift_"+d, "drawable", activity.getPackageName());
				GameUtils.recycleView(activity.seatCardIcons[pindex]);
				try {
					activity.seatCardIcons[pindex].setImageResource(resId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// sdkVersion 14 or above uses the ObjectAnimator parabola; below that, a
				// BezierAnimation runs for 1500 ms. Each path has its own listener carrying the
				// receiver seat and the gift.
				if(activity.sdkVersion>=14){
					activity.seatCardIcons[pindex].setVisibility(View.VISIBLE);
					ObjectAnimator animator =activity.animationBuilder.createParabolaAnimator(activity.seatCardIcons[pindex],
					activity.avatarLocations[sindex][0], activity.foldLocations[pindex][0],
					activity.avatarLocations[sindex][1], activity.foldLocations[pindex][1]);
					animator.start();
					
					animator.addListener(new Game3GiftAnimatorListener(this,activity,pindex,gift));
			
				}else{
					BezierAnimation a = new BezierAnimation(activity.avatarLocations[sindex][0],
							activity.foldLocations[pindex][0], 
							activity.avatarLocations[sindex][1],
							activity.foldLocations[pindex][1],true);
					a.setDuration(1500);
					a.setInterpolator(new AccelerateInterpolator());
					activity.seatCardIcons[pindex].setVisibility(View.VISIBLE);
					activity.seatCardIcons[pindex].setAnimation(a);
					a.start();
					a.setAnimationListener(new Game3GiftAnimationListener(this,activity,pindex,gift));
				
				}
			
				break;
			}
			case 26: {
				// Case 26: builds a ChatMessage for the scrolling ticker. The entities inserted
				// contain no angle brackets, so replacing '>' before '<' gives the same result
				// either way; e.g. '<b>' becomes '&lt;b&gt;'.
				SFSObject chat = ((SFSObject) msg.obj);
			
				
					ChatMessage ch = new ChatMessage();
					ch.setSenderUid(chat.getInt("senderuid"));
					ch.setSenderName(""
							+ chat.getUtfString("sendername").replaceAll(
									">", "&gt;").replaceAll("<", "&lt;")); // 屏蔽html标签
					ch.setReceiverUid(chat.getInt("receiveruid"));
					ch.setReceiverName(""
							+ chat.getUtfString("receivername").replaceAll(
									">", "&gt;").replaceAll("<", "&lt;"));
					ch.setContent(""
							+ chat.getUtfString("content").replaceAll(">",
									"&gt;").replaceAll("<", "&lt;"));
					activity.scrollText.addMessage(ch);
					// Scrolling is started only when the ticker holds messages and is not already
					// scrolling.
					if (activity.scrollText.getMessageCount() > 0
							&& activity.scrollText.scrolling == false) {
						activity.scrollText.prepareScroll(activity
								.getWindowManager());
						activity.scrollText.startScroll();
					}
				
			

				break;
			}
			case 28:
				// Case 28 calls hideTable; motion 5 posts it when the compare overlay is still
				// visible.
				activity.hideTable();
				break;
			default:
				break;
			
			}
			
			// Handler's own handleMessage does nothing, so this call adds no behaviour to the
			// dispatch above.
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
