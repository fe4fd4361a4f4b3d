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
import com.talritia.ggg.data.Message2;
import com.talritia.lottery.view.BezierAnimation;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;

final class Game3MessageHandler extends Handler {
	/**
	 * Held weakly so that pending delayed messages do not keep a finished activity in memory.
	 */
	WeakReference<Game3Activity> activityRef;

	Game3MessageHandler(Game3Activity act) {
		activityRef = new WeakReference(act);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every case runs inside this one try, so any exception, including the null activity left
		// once the weak reference is cleared, is only printed and the rest of that message is
		// dropped.
		try {
			Game3Activity activity = activityRef.get();
			switch (msg.what) {
			case 1:
				for (int i = 0; i < 5; i++) {
					// Empty seats are skipped; seats 0..4 are assumed to exist in the list.
					if (activity.gameData.players.get(i) != null) {
						activity.updatePlayerView(i, activity.gameData.players
								.get(i).getState());
					}
				}

				break;
			case 2:
				com.google.u.s.a(activity, activity.gameData.getRoom()
						.getRoomKey(), false);
				// 游戏开始时对各个参数进行初始化

				for (int i = 0; i < activity.gameData.players.size(); i++) {
					if (activity.isPlayerActive(i)) {
						if (activity.gameData.players.get(i).getUserId() == activity.gameData
								.getLocalUserId()) {
							activity.bottomImage.setVisibility(View.VISIBLE);
						}
						if (activity.gameData.players.get(i).isDone()) {
							int dealerSeat = com.google.u.s.d(i);
							activity.tableState.setDealerSeat(dealerSeat);
							activity.tableState.setCurrentSeat(dealerSeat);
							activity.tableState.setRound(1);
							activity.gameData.players.get(dealerSeat).setState(4);
							if (dealerSeat == 0) {
								activity.onTurnChanged(0);
								activity.updateButtonLabels();
							} else {
								// Other dealer seats are handled through message 30 after 300 ms
								// instead of updating the local controls.
								activity.gameHandler.sendDelayed(
										30, dealerSeat, 0,
										0, 300);
							}
							activity.startTimer();
							// This break leaves only the seat loop. Setup runs once, for the first
							// active seat whose isDone is true.
							break;
						}
					}
				}
				break;
			case 4: {
				int pindex = msg.arg1;
				int index = com.google.u.s.a(pindex, activity.gameData.getLocalUserId());
				activity.gameData.players.get(index).setReady(true);
				if (index != 0) {
					if (index != activity.tableState.getCurrentSeat()) {
						activity.gameData.players.get(index).setState(1);
						activity.updatePlayerStyle(index, 1);
					}
				}
				if (index == 0) {
					com.google.u.s.a(activity.playerCardViews[index][0]);
					com.google.u.s.a(activity.playerCardViews[index][1]);
					com.google.u.s.a(activity.playerCardViews[index][2]);
					try {
						activity.playerCardViews[index][0]
								.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[index]
										.getCards().get(0)).a().intValue()]);
						activity.playerCardViews[index][1]
								.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[index]
										.getCards().get(1)).a().intValue()]);
						activity.playerCardViews[index][2]
								.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[index]
										.getCards().get(2)).a().intValue()]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					activity.bottomImage.setVisibility(View.INVISIBLE);
				}
				break;
			}
			case 5: {
				SFSObject data = (SFSObject) msg.obj;
				int cs = msg.arg1;
				int index;

				if (data.b_2("pid")) {
					index = com.google.u.s.a(data.a_6("pid"),
							activity.gameData.getLocalUserId());
					activity.updatePlayerCoins(index);
				} else if (data.b_2("winnerpid")) {
					index = com.google.u.s.a(data.a_6("winnerpid"),
							activity.gameData.getLocalUserId());
					activity.updatePlayerCoins(index);
				}
				// msg.arg1 is the pot shown next to the label. The seat coins refresh uses pid, or
				// winnerpid when pid is absent.
				activity.potText.setText(activity.getString(2131099694) + ": "
						+ cs);
				activity.chipView.invalidate();
				break;
			}
			case 6: {
				int motion = msg.arg1;
				SFSObject sfs = (SFSObject) msg.obj;
				Bitmap chipImage;

				if (motion == 5) {
					int dealer = msg.arg2;
					// Seat coordinates are not measured yet, so the same dealer is retried after
					// 100 ms.
					if (activity.seatPositions[0][0] == 0) {
						// 座位坐标尚未就绪，稍后重发
						activity.sendMessage(6,
								null, 5, dealer, 100);
					} else {
						if (activity.turnPanel.getVisibility() == View.VISIBLE)
							activity.sendMessage(28, null, 0, 0, 10);
						 
						TranslateAnimation tempAn=null;
						for (int i = 0; i < activity.gameData.players.size(); i++) {
							if (activity.isPlayerActive(i)) {

								chipImage = com.google.u.s.a(activity.gameData.getRoom().getTableWidth(), activity.imageCache.chipImages[i]);
								activity.gameData.players.get(i).setState(0);
								activity.updatePlayerView(i,
										activity.gameData.players.get(i)
												.getState());
								// 底注飞起动画
								tempAn = new TranslateAnimation(activity.seatPositions[i][0],
												(activity.gameData.getTableWidth() - chipImage.getWidth()) / 2,
												activity.seatPositions[i][1],
												activity.tableCenter[1]);
								tempAn.setInterpolator(new DecelerateInterpolator(4.0f));
								tempAn.setDuration(1000);
								activity.dealImages[i].setVisibility(View.VISIBLE);
								activity.dealImages[i].setAnimation(tempAn);
								com.google.u.s.a(activity.dealImages[i]);
								try {
									activity.dealImages[i].setImageBitmap(chipImage);
								} catch (Exception e) {
									e.printStackTrace();
								}
								tempAn.start();
							}
						}
						// The listener goes on the animation of the last active seat. All of them
						// run 1000 ms and start together, so it fires when the chip flight ends.
						tempAn.setAnimationListener(new Game3ScoreAnimationListener(this,activity,dealer));
					}

				}
				if (motion == 4) {
					int playerCount = 0;
					for (int i = 0; i < 5; i++) {
						if (activity.isPlayerActive(i))
							playerCount += 1;
					}
					com.google.u.s.a(activity.potImage);
					try {
						activity.potImage.setImageBitmap(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Dealing happens only when the current deal index lies in 0..4 and its seat
					// state is not -1; otherwise only potImage is cleared.
					if (activity.getSeatState(activity.tableState.getDealIndex()) != -1
							&& activity.tableState.getDealIndex() >= 0
							&& activity.tableState.getDealIndex() <= 4) {
						// Three cards per active player. With 3 players, i runs 0..8 and offset is
						// 0 for i 0-2, 1 for 3-5 and 2 for 6-8, so offset is the card slot within
						// a seat.
						int topVal = playerCount * 3;
						int offset = -1;
						AnimationSet sp = new AnimationSet(true);
						int cardIndex = -1;
						for (int i = 0; i < topVal; i++) {
							if (i % playerCount == 0) {
								offset++;
							}
							// cardIndex is read before the deal index is updated at the end of
							// this pass, so each listener gets the seat this card is aimed at.
							cardIndex = activity.tableState.getDealIndex();
							com.google.u.o.b("cardindex~getDealindex()~offset",
									offset + "~" + cardIndex);
							Game3CardAnimationListener gcAnimationListener = new Game3CardAnimationListener(
									this, activity, cardIndex, offset);

							TranslateAnimation tempAn;
							if (activity.tableState.getDealIndex() == 0) {
								AnimationSet sp1 = new AnimationSet(true);
								ScaleAnimation scal = new ScaleAnimation(1, 2,
										1, 2, Animation.RELATIVE_TO_SELF, 0,
										Animation.RELATIVE_TO_SELF, 0);
								scal.setDuration(250);
								scal.setFillEnabled(true);
								scal.setFillAfter(false);
								tempAn = new TranslateAnimation(
										activity.dealStartX,
										activity.seatCardOffsets[activity.tableState
												.getDealIndex()][offset][0],
										activity.dealStartY,
										activity.seatCardOffsets[activity.tableState
												.getDealIndex()][offset][1]);
								tempAn.setDuration(250);
								tempAn.setFillEnabled(true);
								tempAn.setFillBefore(false);
								sp1.addAnimation(scal);
								sp1.addAnimation(tempAn);
								// Cards start 250 ms apart and each takes 250 ms, so dealing to 3
								// players lasts 9 * 250 = 2250 ms.
								sp1.setStartOffset(i * 250);
								sp1.setAnimationListener(gcAnimationListener);
								sp.addAnimation(sp1);

							} else {
								tempAn = new TranslateAnimation(
										activity.dealStartX,
										activity.seatCardOffsets[activity.tableState
												.getDealIndex()][offset][0],
										activity.dealStartY,
										activity.seatCardOffsets[activity.tableState
												.getDealIndex()][offset][1]);
								tempAn.setDuration(250);
								tempAn.setStartOffset(i * 250);
								tempAn.setFillEnabled(true);
								tempAn.setFillBefore(false);
								tempAn.setAnimationListener(gcAnimationListener);
								sp.addAnimation(tempAn);
							}
							// Only the last card keeps its final frame after the whole set ends.
							if (i == topVal - 1) {
								tempAn.setFillAfter(true);
							}
							int di = com.google.u.s.d(
									activity.tableState.getDealIndex());
							activity.tableState.setDealIndex(di);
						}
						sp.setInterpolator(new DecelerateInterpolator(4.0f));

						activity.potImage.startAnimation(sp);
					}

				}
				if (motion == 1) {
					int dealIndex = 0;
					activity.tableState.setPot((int) sfs.a_6("potamount"));
					// The betting seat comes from requestpid when present, otherwise from pid.
					if (sfs.b_2("requestpid")) {

						dealIndex = com.google.u.s.a(
								sfs.a_6("requestpid"),
								activity.gameData.getLocalUserId());
					} else {
						dealIndex = com.google.u.s.a(sfs.a_6("pid"),
								activity.gameData.getLocalUserId());
					}
					chipImage = com.google.u.s.a(sfs.a_6("ante"),
							activity.imageCache.chipImages[dealIndex]);
					// 对玩家的金币进行降底注的操作
					int val = (int) (activity.gameData.players.get(dealIndex)
							.getCoins() - sfs.a_6("ante"));
					// The ante is taken from the betting seat's coins and the new value is both
					// stored locally and passed on.
					if (val <= 0)
						val = 20000;
					activity.gameData.players.get(dealIndex).setCoins(val);
					com.google.q.b.a().b(dealIndex, val);
					activity.updatePlayerCoins(dealIndex);
					// 底注飞起动画
					TranslateAnimation a = new TranslateAnimation(
							activity.seatPositions[dealIndex][0],
							(activity.gameData.getTableWidth() - chipImage
									.getWidth()) / 2,
							activity.seatPositions[dealIndex][1],
							activity.tableCenter[1]);
					a.setDuration(400);
					a.setInterpolator(new DecelerateInterpolator(4.0f));
					com.google.u.s.a(activity.potImage);
					try {
						activity.potImage.setImageBitmap(chipImage);
					} catch (Exception e) {
						e.printStackTrace();
					}
					activity.potImage.setAnimation(a);
					activity.potImage.setVisibility(View.VISIBLE);
					a.startNow();
					a.setAnimationListener(new Game3BetAnimationListener(this,
							activity, sfs));
				}

				if (motion == 6) {
					
					activity.turnPanel.setVisibility(View.VISIBLE);
					// Picks one of two sounds, each about half the time.
					int randomIndex = (int) (Math.random() * 100) % 2;
					if (randomIndex == 0) {
						com.google.p.f.a().b(2131034135);
					} else if (randomIndex == 1) {
						com.google.p.f.a().b(2131034136);
					}
					int index1 = msg.arg2;
					// index2 is derived from index1 alone, so msg.arg2 must carry the left seat of
					// the comparison.
					int index2 = com.google.u.s.a(index1);
					com.google.u.o.b("比牌的坐标人的index", index1 + "~" + index2);
					AnimationSet asp = null;
					TranslateAnimation tempAn;
					ScaleAnimation scal;
					com.google.u.s.a(activity.leftCardViews[0]);
					com.google.u.s.a(activity.leftCardViews[1]);
					com.google.u.s.a(activity.leftCardViews[2]);
					try {
						// Seat 0 uses cardBack and every other seat uses altCardBack. The right
						// side below follows the same rule.
						if (index1 == 0) {
							activity.leftCardViews[0]
									.setImageBitmap(activity.imageCache.cardBack);
							activity.leftCardViews[1]
									.setImageBitmap(activity.imageCache.cardBack);
							activity.leftCardViews[2]
									.setImageBitmap(activity.imageCache.cardBack);
						} else {
							activity.leftCardViews[0]
									.setImageBitmap(activity.imageCache.altCardBack);
							activity.leftCardViews[1]
									.setImageBitmap(activity.imageCache.altCardBack);
							activity.leftCardViews[2]
									.setImageBitmap(activity.imageCache.altCardBack);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					com.google.u.s.a(activity.rightCardViews[0]);
					com.google.u.s.a(activity.rightCardViews[1]);
					com.google.u.s.a(activity.rightCardViews[2]);
					try {
						if (index2 == 0) {
							activity.rightCardViews[0]
									.setImageBitmap(activity.imageCache.cardBack);
							activity.rightCardViews[1]
									.setImageBitmap(activity.imageCache.cardBack);
							activity.rightCardViews[2]
									.setImageBitmap(activity.imageCache.cardBack);
						} else {
							activity.rightCardViews[0]
									.setImageBitmap(activity.imageCache.altCardBack);
							activity.rightCardViews[1]
									.setImageBitmap(activity.imageCache.altCardBack);
							activity.rightCardViews[2]
									.setImageBitmap(activity.imageCache.altCardBack);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (int i = 0; i < 3; i++) {
						asp = new AnimationSet(true);
						// Cards leaving a seat other than 0 also grow to double size while they
						// move to the compare panel.
						if(index1!=0)
						{
							scal = new ScaleAnimation(1, 2, 1, 2,
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0);
							scal.setDuration(1000);
							asp.addAnimation(scal);
						}
					
						tempAn = new TranslateAnimation(
								activity.seatCardOffsets[index1][i][0],
								activity.leftTargets[i][0],
								activity.seatCardOffsets[index1][i][1],
								activity.leftTargets[i][1]);
						tempAn.setDuration(1000);
						tempAn.setInterpolator(new AccelerateInterpolator(6.0f));
						asp.addAnimation(tempAn);
						activity.leftCardViews[i].setVisibility(View.VISIBLE);
						activity.leftCardViews[i].setAnimation(asp);
					}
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
								activity.seatCardOffsets[index2][i][0],
								activity.rightTargets[i][0],
								activity.seatCardOffsets[index2][i][1],
								activity.rightTargets[i][1]);
						tempAn.setDuration(1000);
						tempAn.setInterpolator(new AccelerateInterpolator(6.0f));
						asp.addAnimation(tempAn);
						activity.rightCardViews[i].setVisibility(View.VISIBLE);
						activity.rightCardViews[i].setAnimation(asp);
					}
					asp.startNow();
					// The listener goes on the last right card's set. All six sets last 1000 ms,
					// so it marks the end of the whole move.
					asp.setAnimationListener(new Game3CardsFadeAnimationListener(
							this, activity, index1, index2));
				}
				if (motion == 7) {
					// data3 and sfs are both msg.obj, so the same object is read under either
					// name.
					SFSObject data3 = (SFSObject) msg.obj;
					
					ScaleAnimation scal = new ScaleAnimation(1, 2, 1, 2,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0);
					scal.setDuration(1000);

					// This half-size scale is the one used below. Cards returning to a seat other
					// than 0 shrink back from the doubled size they got in motion 6.
					scal = new ScaleAnimation(1, 0.5f, 1, 0.5f,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0);

					if (activity.turnPanel.getVisibility() == View.VISIBLE) {
						scal.setDuration(1000);
						AnimationSet asp = null;
						TranslateAnimation tempAn = null;
						if (sfs.a_4("ifaccept")) {
							
							int nindex = 0;
							// nindex is the pid that did not win: the target when the requester
							// won, otherwise the requester.
							if (data3.a_6("requestpid") == data3
									.a_6("winnerpid"))
								nindex = data3.a_6("targetpid");
							else
								nindex = data3.a_6("requestpid");
							if (data3.a_6("winnerpid").intValue() == activity.gameData
									.getLocalUserId()) {
								
								com.google.p.f.a().b(2131034139);
							} else {
								if (nindex == activity.gameData
										.getLocalUserId()) {
									
									com.google.p.f.a().b(2131034137);

								} 
							}
							
							// Requester won: the left cards return to the requester's seat and the
							// right cards fly off the top to y -300.
							if (sfs.a_6("winnerpid") == sfs
									.a_6("requestpid")) {
								int winnerindex = com.google.u.s.a(
										sfs.a_6("requestpid"),
										activity.gameData.getLocalUserId());

								for (int i = 0; i < 3; i++) {
									asp = new AnimationSet(true);
									if (winnerindex != 0) {
										asp.addAnimation(scal);
									}
									tempAn = new TranslateAnimation(
											activity.leftTargets[i][0],
											activity.seatCardOffsets[winnerindex][i][0],
											activity.leftTargets[i][1],
											activity.seatCardOffsets[winnerindex][i][1]);
									tempAn.setDuration(1000);
									asp.addAnimation(tempAn);
									activity.leftCardViews[i]
											.setVisibility(View.VISIBLE);
									activity.leftCardViews[i]
											.setAnimation(asp);
								}
								asp.start();
								for (int i = 0; i < 3; i++) {
									tempAn = new TranslateAnimation(
											activity.rightTargets[i][0],
											activity.rightTargets[i][0],
											activity.rightTargets[i][1], -300);
									tempAn.setDuration(1000);
									activity.rightCardViews[i]
											.setAnimation(tempAn);
								}
								tempAn.start();
								tempAn.setAnimationListener(new Game3CardsHideAnimationListener(
										this, activity, winnerindex, data3));

							} else {
								int winnerindex = com.google.u.s.a(
										sfs.a_6("requestpid"),
										activity.gameData.getLocalUserId());
								for (int i = 0; i < 3; i++) {
									tempAn = new TranslateAnimation(
											activity.leftTargets[i][0],
											activity.leftTargets[i][0],
											activity.leftTargets[i][1], -300);
									tempAn.setDuration(1000);
									activity.leftCardViews[i]
											.setVisibility(View.VISIBLE);
									activity.leftCardViews[i]
											.setAnimation(tempAn);
								}
								tempAn.start();
								int looser = com.google.u.s.a(sfs.a_6("targetpid"),
										activity.gameData.getLocalUserId());
								for (int i = 0; i < 3; i++) {
									asp = new AnimationSet(true);
									if (winnerindex != 0) {
										asp.addAnimation(scal);
									}
									tempAn = new TranslateAnimation(
											activity.rightTargets[i][0],
											activity.seatCardOffsets[looser][i][0],
											activity.rightTargets[i][1],
											activity.seatCardOffsets[looser][i][1]);
									tempAn.setDuration(1000);
									asp.addAnimation(tempAn);
									activity.rightCardViews[i]
											.setVisibility(View.VISIBLE);
									activity.rightCardViews[i]
											.setAnimation(asp);
								}
								asp.start();

								asp.setAnimationListener(new Game3DoubleCardsAnimationListener(
										this, activity, looser, data3));

							}
						} else {

							int winnerindex = com.google.u.s.a(
									sfs.a_6("requestpid"),
									activity.gameData.getLocalUserId());
							int looser = com.google.u.s.a(sfs.a_6("targetpid"),
									activity.gameData.getLocalUserId());
							com.google.u.o.b("比牌的坐标人的index", winnerindex + "~"
									+ looser);
							com.google.u.s.a(activity.leftCardViews[0]);
							com.google.u.s.a(activity.leftCardViews[1]);
							com.google.u.s.a(activity.leftCardViews[2]);
							com.google.u.s.a(activity.rightCardViews[0]);
							com.google.u.s.a(activity.rightCardViews[1]);
							com.google.u.s.a(activity.rightCardViews[2]);
							try {
								activity.leftCardViews[0]
										.setImageBitmap(activity.imageCache.cardBack);
								activity.leftCardViews[1]
										.setImageBitmap(activity.imageCache.cardBack);
								activity.leftCardViews[2]
										.setImageBitmap(activity.imageCache.cardBack);
								activity.rightCardViews[0]
										.setImageBitmap(activity.imageCache.cardBack);
								activity.rightCardViews[1]
										.setImageBitmap(activity.imageCache.cardBack);
								activity.rightCardViews[2]
										.setImageBitmap(activity.imageCache.cardBack);
							} catch (Exception e) {
								e.printStackTrace();
							}

							for (int i = 0; i < 3; i++) {
								asp = new AnimationSet(true);
								if (winnerindex != 0) {
									asp.addAnimation(scal);
								}
								tempAn = new TranslateAnimation(
										activity.leftTargets[i][0],
										activity.seatCardOffsets[winnerindex][i][0],
										activity.leftTargets[i][1],
										activity.seatCardOffsets[winnerindex][i][1]);
								tempAn.setDuration(1000);
								asp.addAnimation(tempAn);
								activity.leftCardViews[i]
										.setVisibility(View.VISIBLE);
								activity.leftCardViews[i].setAnimation(asp);
							}
							asp.start();

							
							for (int i = 0; i < 3; i++) {
								asp = new AnimationSet(true);
								if (looser != 0) {
									asp.addAnimation(scal);
								}
								tempAn = new TranslateAnimation(
										activity.rightTargets[i][0],
										activity.seatCardOffsets[looser][i][0],
										activity.rightTargets[i][1],
										activity.seatCardOffsets[looser][i][1]);
								tempAn.setDuration(1000);
								asp.addAnimation(tempAn);
								activity.rightCardViews[i]
										.setVisibility(View.VISIBLE);
								activity.rightCardViews[i].setAnimation(asp);
							}
							asp.start();
			
							asp.setAnimationListener(new Game3CompareAnimationListener(
									this, activity, winnerindex, looser,
									data3));

						}
					} else {
						// The compare panel is not showing, so the result skips the animation and
						// goes through message 17 after 10 ms.
						activity.sendMessage(17, data3, 0, 0, 10);
					}

				}
				if (motion == 2) {
					// Picks one of three sounds; values 0, 1 and 2 come from (0..99) % 3.
					int randomIndex = (int) (Math.random() * 100) % 3;

					if (randomIndex == 0) {
						com.google.p.f.a().b(2131034120);
					} else if (randomIndex == 1) {
						com.google.p.f.a().b(2131034121);
					}else if (randomIndex == 2) {
						com.google.p.f.a().b(2131034122);
					}
					
					activity.tipView.setVisibility(View.INVISIBLE);
					for (int i = 0; i < 5; i++) {
						activity.resultIcons[i].setImageResource(0);
						activity.resultIcons[i].setVisibility(View.INVISIBLE);

						activity.timerViews[i].setVisibility(View.INVISIBLE);
					}
					activity.bottomImage.setVisibility(View.INVISIBLE);
					int walletIndex = com.google.u.s.a(sfs.a_6("winnerpid"),
							activity.gameData.getLocalUserId());
					activity.updateExperience(walletIndex);
					{
						// The pot is read before resetRound. The flying chip image uses potamount
						// from the message, not the table state.
						long pot = activity.tableState.getPot();
						int val = (int) (activity.gameData.players
								.get(walletIndex).getCoins() + pot);

						// The winner's new balance is coins plus pot. It is passed on here and is
						// not written back with setCoins.
						com.google.q.b.a().b(walletIndex, val);
						activity.resetRound();
						// The winner's face cards are shown only when seat 0 is playing. Seat 0
						// sees its own cards when it won, unless it is watching.
						if (activity.isPlayerActive(0) && walletIndex!=0) {
							com.google.u.o.b("赢的人是",walletIndex+"~");
							com.google.u.s
									.a(activity.playerCardViews[walletIndex][0]);
							com.google.u.s
									.a(activity.playerCardViews[walletIndex][1]);
							com.google.u.s
									.a(activity.playerCardViews[walletIndex][2]);

							try {
								activity.playerCardViews[walletIndex][0]
										.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[walletIndex]
												.getCards().get(0)).a().intValue()]);
								activity.playerCardViews[walletIndex][1]
										.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[walletIndex]
												.getCards().get(1)).a().intValue()]);
								activity.playerCardViews[walletIndex][2]
										.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[walletIndex]
												.getCards().get(2)).a().intValue()]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							if (activity.isPlayerActive(0) && walletIndex == 0 && !activity.gameData.players.get(0).isWatching()) {
								
								com.google.u.s.a(activity.playerCardViews[0][0]);
								com.google.u.s.a(activity.playerCardViews[0][1]);
								com.google.u.s.a(activity.playerCardViews[0][2]);
								try {
									activity.playerCardViews[0][0]
											.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[0]
													.getCards().get(0)).a().intValue()]);
									activity.playerCardViews[0][1]
											.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[0]
													.getCards().get(1)).a().intValue()]);
									activity.playerCardViews[0][2]
											.setImageBitmap(activity.imageCache.cardImages[((com.google.an.a) activity.cardsBySeat.seats[0]
													.getCards().get(2)).a().intValue()]);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
						}
						TranslateAnimation tempAn1;
						walletIndex = com.google.u.s.a(sfs.a_6("winnerpid"),
								activity.gameData.getLocalUserId());
						// The pot flies from 50 px right of the table centre to the winner's seat.
						// The pot is zeroed only after this animation is set up.
						tempAn1 = new TranslateAnimation(
								activity.tableCenter[0] + 50,
								activity.seatPositions[walletIndex][0],
								activity.tableCenter[1],
								activity.seatPositions[walletIndex][1]);
						tempAn1.setDuration(1000);
						tempAn1.setInterpolator(new DecelerateInterpolator(4.0f));
						Bitmap image = com.google.u.s
								.a(sfs.a_6("potamount"),
										activity.imageCache.chipImages[0]);
						com.google.u.s.a(activity.potImage);
						try {
							activity.potImage.setImageBitmap(image);
						} catch (Exception e) {
							e.printStackTrace();
						}
						activity.potImage.setVisibility(View.VISIBLE);
						activity.potImage.setAnimation(tempAn1);
						activity.tableState.setPot(0);
						activity.chipView.invalidate();
						tempAn1.startNow();
						tempAn1.setAnimationListener(new Game3TurnAnimationListener(this, activity));
						activity.turnPanel.setVisibility(View.VISIBLE);
						ScaleAnimation scal1;
						AnimationSet asp = null;
						TranslateAnimation tempAn;
						for(int i=0;i<3;i++)
						{
							asp=new AnimationSet(true);
							com.google.u.s.a(activity.rightCardViews[i]);
							try
							{
								if(walletIndex==0)
									activity.rightCardViews[i].setImageBitmap(activity.imageCache.cardBack);
								else
									activity.rightCardViews[i].setImageBitmap(activity.imageCache.altCardBack);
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
							// The winner's own card views are hidden, and the right views play the
							// move of those cards to the centre over 2000 ms.
							activity.playerCardViews[walletIndex][i].setVisibility(View.INVISIBLE);
							tempAn = new TranslateAnimation(activity.seatCardOffsets[walletIndex][i][0],
									activity.centerTargets[i][0],activity.seatCardOffsets[walletIndex][i][1],
									activity.centerTargets[i][1]);
							tempAn.setDuration(2000);
							com.google.u.o.b("winnerindex", walletIndex+"~");
							com.google.u.o.b("XtoX,YtoY", activity.seatCardOffsets[walletIndex][i][0]
									+"!"+activity.centerTargets[i][0]
											+"!"+activity.seatCardOffsets[walletIndex][i][1]
													+"!"+activity.centerTargets[i][1]);
							
							asp.addAnimation(tempAn);
							activity.rightCardViews[i].setVisibility(View.VISIBLE);
							activity.leftCardViews[i].setVisibility(View.INVISIBLE);
							activity.rightCardViews[i].setAnimation(asp);
						}
						asp.start();
						asp.setAnimationListener(new Game3WinnerAnimationListener(this,activity,walletIndex,sfs));
					}

				}

				if (motion == 3) {
					activity.resetChat();
					// Only GONE opens the panel and slides the chat in from 80% of its width.
					// VISIBLE closes it, and any other state does nothing.
					if (activity.infoPanel.getVisibility() == View.GONE) {
						activity.infoPanel.setVisibility(View.VISIBLE);
						TranslateAnimation ta = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0f,
								Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0);
						ta.setDuration(500);
						activity.prepareChat();
						activity.chatLayout.setAnimation(ta);
						activity.chatLayout.startAnimation(ta);

						// The activity receives the end of the slide-in.
						ta.setAnimationListener(activity);
					} else if (activity.infoPanel.getVisibility() == View.VISIBLE) {
						activity.playSlideAnimation();
					}
				}
				if (motion == 9) {// 表情功能
					int receiverIndex = msg.arg2;
					TranslateAnimation a = new TranslateAnimation(
							activity.emojiStart[0],
							activity.seatPositions[receiverIndex][0],
							activity.emojiStart[1],
							activity.seatPositions[receiverIndex][1]);
					a.setDuration(1000);
					activity.emojiView.setAnimation(a);
					a.start();
					a.setAnimationListener(new Game3FlashAnimationListener(this, activity));
				}
				break;
			}
			case 7: {
				SFSObject data2 = (SFSObject) msg.obj;
				if (!data2.a_4("over")) {
					int requestIndex = 0;
					int a;
					a = 0;
					for (int i = 0; i < 5; i++)

					{
						if (activity.gameData.players.get(i) != null
								&& activity.gameData.players.get(i).isSitting()) {
							a += 1;
						}
					}
					// With only one player still sitting, the turn is closed and no next seat is
					// chosen.
					if (a == 1) {
						activity.onTurnChanged(4);
					} else {
						int dist = 0;
						int targetIndex = 0;
						
						dist = data2.a_6("nextplayer");// 获取下位人的pid
						targetIndex = com.google.u.s
								.a(dist, activity.gameData
										.getLocalUserId());// 将pid转为座位号
						if (data2.b_2("requestpid")) {
							requestIndex = com.google.u.s.a(
									data2.a_6("requestpid"),
									activity.gameData
											.getLocalUserId());
						} else {
							requestIndex = com.google.u.s.a(
									data2.a_6("pid"),
									activity.gameData
											.getLocalUserId());
						}

						// The requester goes to state 1 if watching and to 0 if not. A requester
						// who is no longer sitting keeps its state.
						if (activity.gameData.players.get(requestIndex)
								.isWatching()
								&& activity.gameData.players
										.get(requestIndex)
										.isSitting()) {
							activity.gameData.players.get(requestIndex)
									.setState(1);

						} else if (!activity.gameData.players
								.get(requestIndex).isWatching()
								&& activity.gameData.players
										.get(requestIndex)
										.isSitting()) {
							activity.gameData.players.get(requestIndex)
									.setState(0);
						}
						// The next seat gets state 4 when watching, otherwise 0.
						if (activity.gameData.players.get(targetIndex)
								.isWatching()) {
							activity.gameData.players.get(targetIndex)
									.setState(4);
						} else {
							activity.gameData.players.get(targetIndex)
									.setState(0);
						}

						// Both avatars are refreshed through message 9 so they pick up the states
						// set above.
						activity.sendMessage(9, null, requestIndex, 0, 10);
						activity.sendMessage(9, null, targetIndex, 0, 10);
						activity.tableState.setCurrentSeat(targetIndex);// 设当前座位为下轮行动玩家
						// The round counter rises each time the turn comes back to the dealer
						// seat.
						if (targetIndex == activity.tableState.getDealerSeat()) {
							activity.tableState.setRound(activity.tableState
									.getRound() + 1);// 如果下轮行动的用户为庄，则轮次加1

						}
						if (activity.isPlayerActive(targetIndex)) {
							activity.tableState
									.setCurrentSeat(targetIndex);
							activity.updatePlayerStyle(targetIndex,
									4);
							if (targetIndex == 0) {
								activity.onTurnChanged(0);
								activity.updateButtonLabels();// 更新操作面板的状态
							} else {

								activity.onTurnChanged(4);
								// The delayed turn for another seat, and the timer, start only
								// while the activity is resumed. pendingSeat keeps the seat that
								// is waiting.
								if(activity.resumed) {
									activity.pendingSeat = targetIndex;
									if (activity.gameHandler != null) {
										activity.gameHandler
												.sendDelayed(29,
														targetIndex, 0, 0,
														300);
										
									}
								}
							}
							if(activity.resumed)
								// 计时器启动
								activity.startTimer();
						}
					}
				}
				break;
			}
			case 8: {
				com.google.p.f.a().b(2131034137);
				SFSObject playerObj = (SFSObject) msg.obj;

				final int playerIndex = com.google.u.s.a(
						playerObj.a_6("pid"), activity.gameData.getLocalUserId());
				activity.updatePlayerCards(playerIndex);
				activity.gameData.players.get(playerIndex).setSitting(false);
				int aa2 = 0;
				for (int i = 0; i < 5; i++) {
					if (activity.gameData.players.get(i) != null
							&& activity.gameData.players.get(i).isSitting()) {
						aa2 += 1;
					}
				}
				// The turn moves on through message 7 with the same object only while more than
				// one player is still sitting.
				if (aa2 > 1)
					activity.sendMessage(7, msg.obj, 0, 0, 10);

				// The new state comes from msg.arg1: 2 for a timeout from case 11, 3 for a lost
				// compare from case 17.
				activity.gameData.players.get(playerIndex).setState(msg.arg1);						
				activity.sendMessage(9, null, playerIndex, 0, 10);
				activity.updateFoldedPlayer(playerIndex);
				// 将本轮庄的座位更换为下家
				if (playerIndex == activity.tableState.getDealerSeat()) {
					activity.tableState.setDealerSeat(com.google.u.s
							.d(activity.tableState.getDealerSeat()));
				}
				break;
			}
			case 9: {// 更新头像状态
				int index = msg.arg1;
				activity.updatePlayerStyle(index,
						activity.gameData.players.get(index).getState());
				break;
			}
			case 10:// toast消息提示
				com.google.r.b.a(activity, (String) msg.obj);
				break;
			case 11: {

				int requestIndex = com.google.u.s
						.a(((SFSObject) msg.obj)
								.a_6("pid"),
								activity.gameData
										.getLocalUserId());
				// The timed-out player is seat 0, so the local controls are closed before the fold
				// goes through case 8.
				if (requestIndex==0)
					activity.onTurnChanged(4);
				activity.sendMessage(8, msg.obj, 2, 0, 10);
				break;
			}
			case 12:// countdown
				// Pending ticks are removed first so only one countdown chain runs, even if 12 is
				// posted again from elsewhere.
				if (activity.uiHandler != null)
					activity.uiHandler.removeMessages(12);
				if (activity.turnTime > 0) {
					// The tick is 50 ms, so 20 ticks make one second; only then does turnTime drop
					// by one.
					if (activity.turnCount >= 20) {
						activity.turnTime--;
						activity.tickTimer();

						if (activity.tableState.getCurrentSeat() == 0
								&& activity.turnTime <= 3) {
							com.google.p.f.a().b(2131034116);
						}

					} else {
						// 闪烁并按 50ms 刻度推进进度
						if ((activity.turnCount % 6) < 3) {
							activity.timerViews[activity.tableState
									.getCurrentSeat()].blink = true;
						} else
							activity.timerViews[activity.tableState
									.getCurrentSeat()].blink = false;
						// Progress runs in tenths of a second with integer division. For example,
						// turnTime 15 and turnCount 10 give 150 - 100/20 = 145, and the value
						// changes every second tick.
						activity.timerViews[activity.tableState
								.getCurrentSeat()]
								.setProgress(activity.turnTime * 10
										- activity.turnCount * 10 / 20);
						activity.turnCount++;
					}
					// The next tick is posted only while running is set and uiHandler exists;
					// clearing either stops the countdown.
					if (activity.running && activity.uiHandler != null)
						activity.uiHandler.sendEmptyMessageDelayed(12, 50);
				} else {
					// Time ran out on seat 0. After the fourth consecutive timeout (exitCount
					// above 3) the table is left; before that, message 11 is sent to gameHandler.
					if (activity.tableState.getCurrentSeat() == 0) {

						activity.exitCount++;
						if (activity.exitCount > 3) {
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
						com.google.p.f.a().b(2131034142);
					}
				}
				break;
			case 13:
				activity.stopTimer();

				activity.timeoutText.setVisibility(View.VISIBLE);
				break;
			case 16:// 加时
				if (activity.uiHandler != null)
					activity.uiHandler.removeMessages(16);
				if (activity.bonusTime > 0) {
					if (activity.turnCount >= 20) {
						activity.bonusTime--;
						activity.tickTimer();

						if (activity.tableState.getCurrentSeat() == 0
								&& activity.bonusTime <= 3) {
							com.google.p.f.a().b(2131034116);
						}
					} else {
						if ((activity.turnCount % 6) < 3) {
							activity.timerViews[activity.tableState
									.getCurrentSeat()].blink = true;
						} else
							activity.timerViews[activity.tableState
									.getCurrentSeat()].blink = false;
						activity.timerViews[activity.tableState
								.getCurrentSeat()]
								.setProgress(activity.bonusTime * 10
										- activity.turnCount * 10 / 20);
						activity.turnCount++;
					}
					if (activity.running && activity.uiHandler != null)
						activity.uiHandler.sendEmptyMessageDelayed(16, 50);
				} else {
					// When bonus time runs out on seat 0, only the pending ticks are dropped; no
					// timeout is sent from here.
					if (activity.tableState.getCurrentSeat() == 0) {
						
						if (activity.uiHandler!=null)
							activity.uiHandler.removeMessages(16);
					}
				}
				break;
			case 17: {
				SFSObject object = (SFSObject) msg.obj;
				if (object.a_4("ifaccept")) {
					
					// The losing pid is written into "pid" because case 8 reads the folding seat
					// from that key.
					if (object.a_6("requestpid") == object
							.a_6("winnerpid"))
						object.a("pid",object.a_6("targetpid"));
					else
						object.a("pid",object.a_6("requestpid"));
					activity.sendMessage(8, object, 3, 0, 10);

				} else
					activity.sendMessage(7, object, 0, 0, 10);
				break;
			}
			case 18: {
				com.google.p.f.a().b(2131034134);
				AnimationDrawable ad = (AnimationDrawable) activity.emoteView
						.getDrawable();
				// The drawable is stopped first because start on a running AnimationDrawable does
				// nothing, so the emote replays from its first frame.
				ad.stop();
				ad.start();
				int receiverid = ((SFSObject) msg.obj)
						.a_6("senderid");
				receiverid = com.google.u.s.a(receiverid,
						activity.gameData.getLocalUserId());
				// After 1800 ms the emoji flight runs toward the sender's seat.
				activity.sendMessage(6, null, 9, 
						receiverid, 1800);

				break;
			}
			case 19: { // 展示表情或者飘字
				String warning = (String) msg.obj;
				// msg.arg1 selects the row of badgeView.positions where the text or image appears.
				int warningTarget = msg.arg1;
				Bitmap ifImg = null;
				// Text in brackets is treated as a possible image tag. For example, "[abcde12]"
				// gives "abcde12", then "12" from index 5, and drawable expr_12.
				if (warning.contains("[") && warning.contains("]")) {
					String warningParse = warning.split("\\[")[1].split("\\]")[0];
					if (warningParse.length()>2) {
						String faceIndex = warningParse.substring(5);
						try {
						int resId = Integer.parseInt(faceIndex);
						com.google.u.o.b("faceindex", String.valueOf(resId));
						// Zero or negative numbers fall back to image 1.
						if (resId<=0) resId = 1;
						ifImg = com.google.u.l.a(
								activity,
								activity.getResources().getIdentifier("expr_" + resId, "drawable", activity.getPackageName())); 
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
					// Mode 1 shows the bracket text alone. Mode 2 is used when an image was found.
					if (ifImg == null) {
					new com.google.r.c(activity).a(warningParse, 
							warningTarget,
							activity.badgeView.positions[warningTarget][0],
							activity.badgeView.positions[warningTarget][1],
							1,
							ifImg); 
					} else {
					new com.google.r.c(activity).a(warningParse, 
							warningTarget,
							activity.badgeView.positions[warningTarget][0],
							activity.badgeView.positions[warningTarget][1],
							2,
							ifImg);
					}
				} else {
					new com.google.r.c(activity).a(warning, 
					warningTarget,
					activity.badgeView.positions[warningTarget][0],
					activity.badgeView.positions[warningTarget][1],
					1,
					null);
				}
				break;
			}
			case 23:// 隐藏信息面板
				if (activity.infoPanel.getVisibility() == View.VISIBLE) {
					activity.resetChat();
					activity.playSlideAnimation();
				}
				break;
			case 24: {
				com.google.p.f.a().b(2131034133);
				final SFSObject gift = (SFSObject) msg.obj;
				// Gift seats use s.b on the raw ids, unlike the s.a pid conversion used by the
				// other cases.
				final int sindex=com.google.u.s.b((int)gift.a_6("senderid"));
				final int pindex=com.google.u.s.b((int)gift.a_6("receiverid"));
				activity.gameData.players.get(sindex).setCoins((gift.a_7(	"usercoin")));				
				activity.updatePlayerView(sindex, activity.gameData.players.get(sindex).getState());
				
				com.google.u.o.b("送礼与收礼的人的index", sindex+"~~"+pindex);
				int d = gift.a_6( "gid");
				int resId = activity.getResources().getIdentifier("gift_"+d, "drawable", activity.getPackageName());
				com.google.u.s.a(activity.giftViews[pindex]);
				try {
					activity.giftViews[pindex].setImageResource(resId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A giftCount of 14 or more uses a straight ObjectAnimator move. Lower counts use
				// a 1500 ms curved BezierAnimation.
				if(activity.giftCount>=14){
					activity.giftViews[pindex].setVisibility(View.VISIBLE);
					ObjectAnimator animator =activity.giftAnimHelper.createMoveAnimator(activity.giftViews[pindex],
					activity.seatPositions[sindex][0], activity.giftTargets[pindex][0],
					activity.seatPositions[sindex][1], activity.giftTargets[pindex][1]);
					animator.start();
					
					animator.addListener(new Game3GiftAnimatorListener(this,activity,pindex,gift));
			
				}else{
					BezierAnimation a = new BezierAnimation(activity.seatPositions[sindex][0],
							activity.giftTargets[pindex][0], 
							activity.seatPositions[sindex][1],
							activity.giftTargets[pindex][1],true);
					a.setDuration(1500);
					a.setInterpolator(new AccelerateInterpolator());
					activity.giftViews[pindex].setVisibility(View.VISIBLE);
					activity.giftViews[pindex].setAnimation(a);
					a.start();
					a.setAnimationListener(new Game3GiftAnimationListener(this,activity,pindex,gift));
				
				}
			
				break;
			}
			case 26: {
				SFSObject chat = ((SFSObject) msg.obj);
			
				
					Message2 ch = new Message2();
					ch.setSenderId(chat.a_6("senderuid"));
					// Angle brackets in names and content are escaped so chat text is not read as
					// HTML markup.
					ch.setSenderName(""
							+ chat.a_11("sendername").replaceAll(
									">", "&gt;").replaceAll("<", "&lt;")); // 屏蔽html标签
					ch.setReceiverId(chat.a_6("receiveruid"));
					ch.setReceiverName(""
							+ chat.a_11("receivername").replaceAll(
									">", "&gt;").replaceAll("<", "&lt;"));
					ch.setContent(""
							+ chat.a_11("content").replaceAll(">",
									"&gt;").replaceAll("<", "&lt;"));
					activity.messageList.add(ch);
					// The chat popup is shown and refreshed only when it is not already showing.
					if (activity.messageList.size() > 0
							&& activity.messageList.showing == false) {
						activity.messageList.show(activity
								.getWindowManager());
						activity.messageList.refresh();
					}
				
			

				break;
			}
			case 28:
				activity.hideTable();
				break;
			default:
				break;
			
			}
			
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
