/*
 * Simulates the table's replies locally on a message queue. Bot turns, timeouts, blinds, side
 * shows, gifts and tips each become a response map holding a "cmd" string and an SFSObject under
 * "params". Every such map is posted as message 32, which decides whether the hand is over and
 * then dispatches the map to Game3Activity as an extensionResponse BaseEvent. Seats run from 0 to
 * 4 and player ids are seat + 1. The branches share the activity's pot, its tableLocked flag and
 * the players' autoPlay flag, which marks a seat still in the hand, and enabled flag, which marks
 * cards seen.
 */
package com.talritia.teenpatti.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sfs2x.client.core.BaseEvent;
import com.google.app.GameUtils;
import com.google.game.GameState;
import com.google.game.TileAnalyzer;

public final class GameMessageHandler extends Handler{
	/**
	 * The reference is weak so pending messages do not keep the activity from being collected;
	 * after collection get() returns null.
	 */
	WeakReference<Game3Activity> activityRef;
	
	/**
	 * The Handler constructor with no looper binds to the looper of the thread that creates it, so
	 * messages are handled on that thread.
	 */
	GameMessageHandler(Game3Activity activity){
		activityRef = new WeakReference<Game3Activity>(activity);
	}
	
	// only its length is used, to bound the random gift index
	int[] commandCodes = new int[]{23,
			30,31,77,78,82,
			3,6,
			26,39,
			125,129,
			134,135,136,
			139,
			146,147,
			155,
			160,161,162,163,
			164,165,166,167,
			168,169,170,
			5,11,24,27,37,66,67,70,94,145,
			148,149,
			10,13,15,19,
			40,50,55,
			109,140,
			21,103,110,111,114,117,
			130,132,
	};
	
	// a delay of 0 picks a random delay while the first seat is still in the game
	public final void postDelayedMessage(int what, Object object, int i, int j, int delay){
		Message m = new Message();
		m.what = what;
		m.obj = object;
		m.arg1 = i; 
		m.arg2 = j;
		if(delay == 0){
			if(activityRef.get().gameData.players.get(0).isAutoPlay()){
				// Math.random()*100 % 5 lies in [0, 5), so the delay is 1 to just under 6 seconds;
				// for example 0.37 gives 37 % 5 = 2, which is 3000 ms.
				delay = (int) (((1+Math.random()*100%5))*1000);
			}else{
				delay = (int) (1000);
			}
		}
		this.sendMessageDelayed(m, delay);
	}
	
	@Override 
	public final void handleMessage(Message msg) {
		// Every branch runs inside this try, so a null activity, an obj of the wrong type or a
		// missing key only prints a stack trace and drops the message.
		try{
			final Game3Activity activity = activityRef.get();
			switch(msg.what)
			{
			// Clearing autoPlay takes the seat out of the hand before the TIMEOUT reply is posted
			// 50 ms later; a null obj means seat 0.
			case 11:  //玩家超时   	         
				int seat = msg.obj == null?0:(Integer)msg.obj;
				int pid = seat+1;
				// nextplayer is the seat returned by GameUtils.findNextActiveSeat, converted to a
				// player id.
				int nextPlayer = GameUtils.findNextActiveSeat(seat)+1;
				Map<String, Object> requestPacked = new HashMap<String, Object>();
				ISFSObject params1 = new SFSObject();
				requestPacked.put("params", (ISFSObject)params1);
				requestPacked.put("cmd", "TIMEOUT");
				params1.putInt("pid", pid);
				params1.putInt("nextplayer", nextPlayer);
				activity.gameData.players.get(seat).setAutoPlay(false);
				postDelayedMessage(32, requestPacked, 0, 0, 50);
				break;
			// A bot turn for seat msg.obj, skipped unless activity.tableLocked is set; case 32
			// clears that flag when a hand ends.
			case 29: 
				if(!activity.tableLocked){
					break;
				}
				seat = (Integer)msg.obj;
				pid = seat + 1;
				nextPlayer = GameUtils.findNextActiveSeat(seat)+1;
				// (int)(random*100) runs from 0 to 99, so rolls of 0 to 30 make cardSeen true, a
				// 31% chance.
				boolean cardSeen = ((int)(Math.random()*100) > 30)? false:true;
				// CARDSEEN is sent at most once per seat, because enabled is set with it and
				// nothing here clears it.
				if(cardSeen && !activity.gameData.players.get(seat).isEnabled()){
					Map<String, Object> requestMap = new HashMap<String, Object>();
					ISFSObject params = new SFSObject();
					requestMap.put("params", (ISFSObject)params);
					requestMap.put("cmd", "CARDSEEN");
					params.putInt("pid", pid);
					activity.gameData.players.get(seat).setEnabled(true);
					postDelayedMessage(32, requestMap, 0, 0, 300);
				}
				// The same scheme with rolls of 0 to 10 gives an 11% chance to pack.
				boolean ifPacked = ((int)(Math.random()*100) > 10)? false:true;
				// Only a seat still in the hand bets or packs; the seen, gift and tip rolls apply
				// to any seat.
				if(activity.gameData.players.get(seat).isAutoPlay()){
					if(ifPacked){
						Map<String, Object> requestPack = new HashMap<String, Object>();
						ISFSObject params = new SFSObject();
						requestPack.put("params", (ISFSObject)params);
						requestPack.put("cmd", "PACKED");
						params.putInt("pid", pid);
						params.putInt("nextplayer", nextPlayer);
						params.putInt("coin", activity.gameData.players.get(seat).getCoin());
						// A delay of 0 lets postDelayedMessage choose the delay.
						postDelayedMessage(32, requestPack, 0, 0, 0);
					}else{
						Map<String, Object> requestChaal = new HashMap<String, Object>();
						ISFSObject params = new SFSObject();
						requestChaal.put("params", (ISFSObject)params);
						boolean ifBoost = ((int)(Math.random()*100) > 30)? false:true;
						// The stake is half the bet while blind and the full bet once cards are
						// seen, doubled on a 31% boost; with a bet of 100 that gives 50 or 100
						// blind and 100 or 200 seen.
						int amounts = activity.tableState.getBetAmount()/2;
						if(activity.gameData.players.get(seat).isEnabled()){
							requestChaal.put("cmd", "CHAALED");
							amounts = activity.tableState.getBetAmount();
						}else{
							requestChaal.put("cmd", "BLINDED");
						}
						if(ifBoost){
							amounts *= 2;
						}
						params.putInt("pid", pid);
						params.putInt("nextplayer", nextPlayer);
						params.putInt("coin", activity.gameData.players.get(seat).getCoin());
						params.putInt("ante", amounts);
						// The pot is raised now, before the reply is handled, so case 32 compares
						// the new total with maxPot.
						activity.potAmount += amounts;
						params.putInt("potamount", activity.potAmount);
						postDelayedMessage(32, requestChaal, 0, 0, 0);
					}
				}
				boolean sendGift = ((int)(Math.random()*100) > 10)? false:true;
				if(sendGift){
					// receiverID runs from 0 to 5; a roll equal to the sender's own id becomes 0,
					// which case 33 treats as a gift to every other player.
					int receiverID = (int) ((Math.random()*100))%6;
					if(receiverID == pid){
						receiverID = 0;
					}
					int giftID = (int) ((Math.random()*100))%commandCodes.length;
					// Passes pid as obj, the receiver as arg1 and the gift index as arg2.
					postDelayedMessage(33, pid, receiverID, giftID, 300);
				}
				boolean sendTip = ((int)(Math.random()*100) > 10)? false:true;
				if(sendTip){
					// A tip from pid, priced in case 34.
					postDelayedMessage(34, pid, 0, 0, 300);
				}
				break;
			// A blind bet of blindAmount for seat msg.obj, added to the pot at once as a bot chaal
			// is.
			case 30:
				seat = (Integer)msg.obj;
				nextPlayer = GameUtils.findNextActiveSeat(seat)+1;
				Map<String, Object> requestChaal = new HashMap<String, Object>();
				ISFSObject params = new SFSObject();
				requestChaal.put("params", (ISFSObject)params);
				requestChaal.put("cmd", "BLINDED");
				params.putInt("pid", seat+1);
				params.putInt("nextplayer", nextPlayer);
				params.putInt("coin", activity.gameData.players.get(seat).getCoin());
				params.putInt("ante", activity.blindAmount);
				activity.potAmount += activity.blindAmount;
				params.putInt("potamount", activity.potAmount);
				postDelayedMessage(32, requestChaal, 0, 0, 0);
				break;
			// The last step for every simulated reply: betting, packing, timeout and side show
			// results first check whether the hand ends, and then the map is dispatched.
			case 32:
				Map<String, Object> response = (Map<String, Object>)msg.obj;
				String command = (String)response.get("cmd");
				if(command.equals("CHAALED") || command.equals("BLINDED") || command.equals("PACKED") || command.equals("TIMEOUT") || command.equals("SIDESHOWRESULT")){
					if(activity.tableLocked){ //游戏要结束
						ArrayList<Integer> inGamePlayers = new ArrayList<Integer>();
						params = (SFSObject)response.get("params");
						int playerPacked = 0;
						int winnerSeat = -1;
						boolean gameOver = false;
						boolean ifOverLimit = false;
						// A seat counts as out when it is not in autoPlay, or when it is the seat
						// that GameUtils.getPositionDistance gives for the acting pid while that
						// pid packs or times out; every other seat goes into inGamePlayers.
						for(int i=0;i<5;i++){
							if(!activity.gameData.players.get(i).isAutoPlay() || ((command.equals("PACKED") || command.equals("TIMEOUT"))&&(GameUtils.getPositionDistance(params.getInt("pid"),1)==i))){
								playerPacked++;
							}else{
								inGamePlayers.add(i);
							}
						}
						// With four of the five seats out, the single seat left wins, and adding 1
						// turns its index into a player id.
						if(playerPacked == 4){
							winnerSeat = inGamePlayers.get(0)+1;
							gameOver = true;
						}else if(command.equals("SIDESHOWRESULT") && playerPacked == 3 && params.containsKey("winnerpid")){
							winnerSeat = params.getInt("winnerpid");
							gameOver = true;
						}
						// Reaching maxPot while two or more seats remain ends the hand, and
						// TileAnalyzer.chooseDiscard picks the winner from inGamePlayers; this
						// replaces a side show winner set just above.
						if(playerPacked <= 3 && activity.potAmount >= activity.maxPot){
							winnerSeat = TileAnalyzer.chooseDiscard(inGamePlayers, GameState.getInstance())+1;
							ifOverLimit = true;
							gameOver = true;
						}
						// On game over the triggering reply gets over=true and a GAMERESULT
						// follows 1000 ms later; otherwise it gets over=false.
						if(gameOver){
							((ISFSObject)response.get("params")).putBool("over", true);
							Map<String, Object> responseGR = new HashMap<String, Object>();
							ISFSObject paramsGR = new SFSObject();
							responseGR.put("params", (ISFSObject)paramsGR);
							responseGR.put("cmd", "GAMERESULT");
							paramsGR.putInt("winnerpid", winnerSeat);
							paramsGR.putInt("potamount", activity.potAmount);
							paramsGR.putBool("ifovermaxlimit", ifOverLimit);
							paramsGR.putInt("cardpattern", -1);
							// winnerSeat is a player id, hence the -1; usercoin is the winner's
							// coin plus tableState's pot.
							paramsGR.putInt("usercoin", activity.gameData.players.get(winnerSeat-1).getCoin()+activity.tableState.getPot());
							paramsGR.putInt("tableking", 0);
							paramsGR.putInt("played", 0);
							paramsGR.putInt("winned", 0);
							// Unlocking the table makes case 29 skip any further bot turns.
							activity.tableLocked = false;
							activity.slideLayout.setVisibility(View.INVISIBLE);
							postDelayedMessage(32, responseGR, 0, 0, 1000);
						}else{
							((ISFSObject)response.get("params")).putBool("over", false);
						}
					}
				}
				// The triggering reply is dispatched now, ahead of any GAMERESULT queued above.
				activity.dispatch(new BaseEvent("extensionResponse", response));
				break;
			// msg.obj is the sender's player id, arg1 the receiver and arg2 the gift index; the
			// sender's coin is read at index senderID - 1.
			case 33:
				int oldSeat = (Integer)msg.obj;  
				int newSeat = GameUtils.findNextActiveSeat(oldSeat);
				int senderID = (Integer)msg.obj;
				int recieverID = msg.arg1;
				int giftID = msg.arg2;
				// A receiver of 0 sends one SENDGIFTRESULT to each id from 1 to 5 other than the
				// sender.
				if(recieverID == 0){
					for(int i=1;i<=5;i++){
						if(i != senderID){
							Map<String, Object> gift = new HashMap<String, Object>();
							ISFSObject giftMap = new SFSObject();
							gift.put("params", (ISFSObject)giftMap);
							gift.put("cmd", "SENDGIFTRESULT");
							giftMap.putInt("senderid", senderID);
							giftMap.putInt("receiverid", i);
							giftMap.putInt("usercoin", activity.gameData.players.get(senderID-1).getCoin());
							giftMap.putInt("gid", giftID);
							postDelayedMessage(32, gift, 0, 0, 50);
						}
					}
				}else{
					Map<String, Object> gift = new HashMap<String, Object>();
					ISFSObject giftMap = new SFSObject();
					gift.put("params", (ISFSObject)giftMap);
					gift.put("cmd", "SENDGIFTRESULT");
					giftMap.putInt("senderid", senderID);
					giftMap.putInt("receiverid", recieverID);
					giftMap.putInt("usercoin", activity.gameData.players.get(senderID-1).getCoin());
					giftMap.putInt("gid", giftID);
					postDelayedMessage(32, gift, 0, 0, 50);
				}
				break;  
			// msg.obj is a player id here, so the seat is obj - 1; usercoin is that seat's coin
			// minus the tip cost from settings, and tipamount is blindAmount.
			case 34:
				oldSeat = (Integer)msg.obj-1;  
				newSeat = GameUtils.findNextActiveSeat(oldSeat);
				senderID = (Integer)msg.obj;
				Map<String, Object> tip = new HashMap<String, Object>();
				ISFSObject tipMap = new SFSObject();
				tip.put("params", (ISFSObject)tipMap);
				tip.put("cmd", "SENTTIP");
				tipMap.putInt("senderid", senderID);
				tipMap.putInt("usercoin", activity.gameData.players.get(oldSeat).getCoin()-activity.gameData.getSettings().getTipCost());
				tipMap.putInt("tipamount", activity.blindAmount);
				tipMap.putInt("count", 1);
				postDelayedMessage(32, tip, 0, 0, 50);
				break;
			// Answers a side show from seat msg.obj to target seat arg2, which is accepted on
			// rolls of 0 to 50, a 51% chance.
			case 35:
				seat = (Integer)msg.obj;
				pid = seat + 1;
				nextPlayer = GameUtils.findNextActiveSeat(seat)+1;
				int targetPid = msg.arg2;
				boolean ifAccept = ((int)(Math.random()*100) > 50)? false:true;
				Map<String, Object> showRequest = new HashMap<String, Object>();
				ISFSObject paramsSideShow = new SFSObject();
				showRequest.put("params", (ISFSObject)paramsSideShow);
				showRequest.put("cmd", "SIDESHOWRESULT");
				paramsSideShow.putBool("ifaccept", ifAccept);
				paramsSideShow.putInt("requestpid", pid);
				paramsSideShow.putInt("targetpid", targetPid+1);
				paramsSideShow.putInt("nextplayer", nextPlayer);
				// When the side show is accepted, chooseDiscard picks between the target seat and
				// seat 0, and that index + 1 becomes the winnerpid that case 32 can use to end the
				// hand.
				if(ifAccept){
					ArrayList<Integer> indexes = new ArrayList<Integer>();
					indexes.add(targetPid);
					indexes.add(0);
					int winner = TileAnalyzer.chooseDiscard(indexes, GameState.getInstance());
					paramsSideShow.putInt("winnerpid", winner+1);
				}
				postDelayedMessage(32, showRequest, 0, 0, 50);
				break;
			// A show: chooseDiscard compares the seat after msg.obj with seat 0, arg1 is added to
			// the pot, and a GAMERESULT follows after 1000 ms.
			case 38:
				seat = GameUtils.findNextActiveSeat((Integer)msg.obj);
				int potAmo = msg.arg1;
				ArrayList<Integer> players = new ArrayList<Integer>();
				players.add(seat);
				players.add(0);
				int winner = TileAnalyzer.chooseDiscard(players, GameState.getInstance());
				activity.potAmount += potAmo;
				Map<String, Object> finalResutl = new HashMap<String, Object>();
				ISFSObject gameResult = new SFSObject();
				finalResutl.put("params", (ISFSObject)gameResult);
				finalResutl.put("cmd", "GAMERESULT");
				gameResult.putInt("winnerpid", winner+1);
				gameResult.putInt("potamount", activity.potAmount);
				gameResult.putBool("ifovermaxlimit", false);
				gameResult.putInt("cardpattern", -1);
				// In this branch usercoin is only the winner's current coin, without the pot.
				gameResult.putInt("usercoin", (int) activity.gameData.players.get(winner).getCoin());
				gameResult.putInt("tableking", 0);
				gameResult.putInt("played", 0);
				gameResult.putInt("winned", 0);
				postDelayedMessage(32, finalResutl, 0, 0, 1000);
				break;	
			// Redraws the table and hides the notice text.
			case 39:
				activity.refreshTable();
				activity.noticeText.setVisibility(View.GONE);
				break;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
