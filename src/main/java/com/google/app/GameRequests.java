/*
 * Builds client requests for the card table and hands each one to
 * GGGApplication.analyticsHelper.send. Game actions are SmartFoxServer ExtensionRequests whose
 * command string names the action. Their arguments go in an SFSObject of integer or boolean
 * values, or are null when there are none. Chat goes out as a PublicMessageRequest. Every sender
 * is static, so the lazily created singleton holds no state that they use.
 */
package com.google.app;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.PublicMessageRequest;

public final class GameRequests {
 private static GameRequests instance;

 public static GameRequests getInstance() {
  if (instance == null) instance = new GameRequests();
  return instance;
 }

 /**
  * Logs the raw message, then sends it with control characters removed. An empty message sends
  * nothing. The length check runs before stripping, so a message made only of control characters
  * is still sent in its stripped form.
  */
 public static void sendChat(String message) {
  Logger.error("发送消息", message);
  if (message.length() > 0) {
   String stripped = GameUtils.stripControlChars(message);
   GGGApplication.analyticsHelper.send(new PublicMessageRequest(stripped, (byte)0));
  }
 }

 public static void initDeal() {
  GGGApplication.analyticsHelper.send(new ExtensionRequest("INITDEAL", null, (byte)0));
 }

 public static void startGame() {
  GGGApplication.analyticsHelper.send(new ExtensionRequest("STARTGAME", null, (byte)0));
 }
 
 public static void timeout() {
	  GGGApplication.analyticsHelper.send(new ExtensionRequest("TIMEOUT", null, (byte)0));
	 }

 /**
  * blind, chaal and show differ only in the command name; each sends the ante under the key
  * "ante".
  */
 public static void blind(int ante) {
  ISFSObject params = new SFSObject();
  params.putInt("ante", ante);
  GGGApplication.analyticsHelper.send(new ExtensionRequest("BLIND", params, (byte)0));
  DataManager.getInstance();
 }

 public static void chaal(int ante) {
  ISFSObject params = new SFSObject();
  params.putInt("ante", ante);
  GGGApplication.analyticsHelper.send(new ExtensionRequest("CHAAL", params, (byte)0));
  DataManager.getInstance();
 }

 public static void show(int ante) {
  ISFSObject params = new SFSObject();
  params.putInt("ante", ante);
  GGGApplication.analyticsHelper.send(new ExtensionRequest("SHOW", params, (byte)0));
  DataManager.getInstance();
 }

 /**
  * Answers a side-show request by echoing the incoming requestpid with ifaccept set to false.
  * params must contain requestpid, because its Integer is unboxed.
  */
 public static void sideShowResponse(ISFSObject params) {
  ISFSObject requestParams = new SFSObject();
  requestParams.putBool("ifaccept", false);
  requestParams.putInt("requestpid", params.getInt("requestpid").intValue());
  GGGApplication.analyticsHelper.send(new ExtensionRequest("SIDESHOWRESPONSE", requestParams, (byte)0));
 }

 /**
  * The tip amount is sent with count fixed at 1.
  */
 public static void sendTip(int tipAmount) {
  ISFSObject params = new SFSObject();
  params.putInt("tipamount", tipAmount);
  params.putInt("count", 1);
  GGGApplication.analyticsHelper.send(new ExtensionRequest("SENDTIP", params, (byte)0));
  DataManager.getInstance();
 }

 public static void returnToRoom(int roomId) {
  ISFSObject params = new SFSObject();
  params.putInt("roomid", roomId);
  GGGApplication.analyticsHelper.send(new ExtensionRequest("RETURNTOROOM", params, (byte)0));
 }

 public static void flipCard(int cardId, int cardNumber) {
  ISFSObject params = new SFSObject();
  params.putInt("cardid", cardId);
  params.putInt("cardnumber", cardNumber);
  GGGApplication.analyticsHelper.send(new ExtensionRequest("FLIPCARD", params, (byte)0));
 }
}
