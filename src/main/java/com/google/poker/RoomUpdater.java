/*
 * Applies SmartFoxServer payloads to the shared DataManager seat list and to the TableState and
 * GameState singletons. Each method turns a payload pid into a seat index with
 * GameUtils.getPositionDistance(pid, selfPid), so the self pid that updatePlayerList stores must
 * be set before the other methods place anyone. updatePlayerList creates or refreshes profiles,
 * applyDealtPlayers adds coins, dealer and hands at deal time to seats that must already be
 * filled, and settleWinners marks the result. removePlayerByUid and foldPlayer each change one of
 * seats 0 to 4. None of them keeps state of its own.
 */
package com.google.poker;

import com.google.app.GameUtils;
import com.google.cache.TableState;
import com.google.game.GameState;
import com.google.game.TileAnalyzer;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.teenpatti.activity.Game1Activity;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.List;

public final class RoomUpdater {
    /**
     * Needs "status" and "playerlist". The first pass must store the local player's pid, found by
     * uid, before the second pass, because every seat index is the distance from that self pid. If
     * no uid matches, the previous self pid stays and seats are placed against it.
     */
    public static List<Integer> updatePlayerList(ISFSObject isfsObject) {
        DataManager l = DataManager.getInstance();
        ArrayList arrayList = new ArrayList();
        l.setStatus(isfsObject.getInt("status").intValue());
        ISFSArray a = isfsObject.getSFSArray("playerlist");
        int i = 0;
        while (true) {
            if (i >= a.size()) {
                break;
            }
            if (a.getSFSObject(i).getInt("uid").intValue() == l.playerProfile.getUid()) {
                l.setSelfPid(a.getSFSObject(i).getInt("pid").intValue());
                break;
            }
            i++;
        }
        for (int i2 = 0; i2 < a.size(); i2++) {
            ISFSObject a_2 = a.getSFSObject(i2);
            // The profile already in this seat is reused and updated in place; a new profile is
            // made only when the seat is empty.
            int positionDistance = GameUtils.getPositionDistance(a_2.getInt("pid").intValue(), l.getSelfPid());
            PlayerProfile playerProfile = l.players.get(positionDistance);
            if (playerProfile == null) {
                playerProfile = new PlayerProfile();
            }
            // Keys map to setters by this code and not by their names, e.g. "played" goes to
            // setRank, "isdealer" to setVibrate and "image" to setScore.
            playerProfile.setCoins(a_2.getLong("coin").longValue());
            playerProfile.setVip(a_2.getInt("vip"));
            playerProfile.setRank(a_2.getInt("played").intValue());
            playerProfile.setVibrate(a_2.getBool("isdealer").booleanValue());
            playerProfile.setUid(a_2.getInt("uid").intValue());
            playerProfile.setVolume(a_2.getInt("explevel").intValue());
            playerProfile.setChannel(a_2.getUtfString("signature"));
            playerProfile.setName(a_2.getUtfString("name"));
            playerProfile.setMaxLevel(a_2.getInt("winned"));
            playerProfile.setAutoPlay(a_2.getBool("ingame").booleanValue());
            playerProfile.setScore(a_2.getInt("image").intValue());
            playerProfile.setPid(a_2.getInt("pid").intValue());
            playerProfile.setTag(a_2.getUtfString("fid"));
            playerProfile.setGold(a_2.getInt("usertype").intValue());
            // Height comes from "gamestatus" only while Game1Activity has no instance; otherwise
            // the stored height is kept, except for the self entry below.
            if (Game1Activity.getInstance() == null) {
                playerProfile.setHeight(a_2.getInt("gamestatus").intValue());
            }
            // isrobot and imei are read only behind a containsKey check. All other keys are read
            // unconditionally.
            if (a_2.containsKey("isrobot")) {
                playerProfile.setDebug(a_2.getBool("isrobot").booleanValue());
            }
            if (a_2.containsKey("imei")) {
                playerProfile.setAvatarUrl(a_2.getUtfString("imei"));
            }
            // The self entry always ends with height 5, which overrides any value taken from
            // "gamestatus".
            if (a_2.getInt("pid").intValue() == l.getSelfPid()) {
                playerProfile.setHeight(5);
            }
            // The index is recomputed from the same pid and self pid, so it equals
            // positionDistance above.
            l.players.set(GameUtils.getPositionDistance(a_2.getInt("pid").intValue(), l.getSelfPid()), playerProfile);
        }
        return arrayList;
    }

    /**
     * Expects updatePlayerList to have filled every seat named in "players": the profile is
     * fetched without a null check, so an empty seat makes setCoins throw. maxLevel only decides
     * whether other seats' hands get arranged. Returns how many players the payload listed.
     */
    public static int applyDealtPlayers(ISFSObject isfsObject, int maxLevel) {
        DataManager l = DataManager.getInstance();
        TableState m = TableState.getInstance();
        l.setPotAmount(isfsObject.getInt("potamount").intValue());
        SFSArray sFSArray = (SFSArray) isfsObject.getSFSArray("players");
        GameState.getInstance().initHands();
        // The wildcard is optional; when it is present it goes into DataManager as an int and into
        // GameState.candidates as decimal text, e.g. 12 becomes "12".
        if (isfsObject.containsKey("wildcard")) {
            l.setWildcard(isfsObject.getInt("wildcard").intValue());
            GameState.getInstance().candidates = "" + isfsObject.getInt("wildcard");
        }
        for (int i = 0; i < sFSArray.size(); i++) {
            SFSObject sFSObject = (SFSObject) sFSArray.getSFSObject(i);
            int positionDistance = GameUtils.getPositionDistance(sFSObject.getInt("pid").intValue(), l.getSelfPid());
            boolean z = false;
            // Integer.equals compares values, so matching works for any pid. Only the dealer's
            // profile gets setVibrate(true), and all the others get false.
            if (isfsObject.getInt("dealer").equals(sFSObject.getInt("pid"))) {
                m.setDealerSeat(positionDistance);
                z = true;
            }
            // The coins of seat 0 are also passed to GameUtils.updateCoins.
            if (positionDistance == 0) {
                GameUtils.updateCoins(sFSObject.getLong("coin"));
            }
            PlayerProfile playerProfile = l.players.get(positionDistance);
            playerProfile.setCoins(sFSObject.getLong("coin").longValue());
            playerProfile.setVibrate(z);
            playerProfile.setMuted(sFSObject.getBool("isking").booleanValue());
            playerProfile.setPid(sFSObject.getInt("pid").intValue());
            // Every dealt player starts with enabled false and autoPlay true; foldPlayer later
            // turns autoPlay off.
            playerProfile.setEnabled(false);
            playerProfile.setAutoPlay(true);
            // Card ids are copied in payload order into a new list before GameState stores them.
            Object[] array = sFSObject.getIntArray("handcards").toArray();
            ArrayList arrayList = new ArrayList();
            for (Object obj : array) {
                arrayList.add((Integer) obj);
            }
            GameState.getInstance().setHand(positionDistance, arrayList);
            // With maxLevel 7 or 8, each stored hand except the one in seat 0 is rearranged by
            // TileAnalyzer; e.g. with seats 0, 1 and 2, only seats 1 and 2 are arranged.
            if ((maxLevel == 7 || maxLevel == 8) && positionDistance != 0) {
                TileAnalyzer.arrangeHand(GameState.getInstance().hands[positionDistance].cards, positionDistance, GameState.getInstance());
            }
            if (sFSObject.containsKey("isrobot")) {
                playerProfile.setDebug(sFSObject.getBool("isrobot").booleanValue());
            }
            if (sFSObject.containsKey("imei")) {
                playerProfile.setAvatarUrl(sFSObject.getUtfString("imei"));
            }
            l.players.set(positionDistance, playerProfile);
        }
        return sFSArray.size();
    }

    /**
     * Only seats 0 to 4 are scanned. The winner is matched by pid (getPid) and the table king by
     * uid (getUid).
     */
    public static boolean settleWinners(ISFSObject isfsObject, int lives) {
        // Returns true only when the local player wins and the new total crosses the required
        // coins of the ground item at lives + 1.
        DataManager l = DataManager.getInstance();
        boolean z = false;
        for (int i = 0; i < 5; i++) {
            if (l.players.get(i) != null) {
                if (l.players.get(i).getPid() == isfsObject.getInt("winnerpid").intValue()) {
                    // Coins before the payout, kept to detect a threshold crossing.
                    long timestamp = l.players.get(i).getCoins();
                    long longValue = isfsObject.getLong("usercoin").longValue();
                    l.players.get(i).setCoins(longValue);
                    if (l.players.get(i).getPid() == l.getSelfPid()) {
                        GameUtils.updateCoins(Long.valueOf(longValue));
                        try {
                            GroundItem c = l.getGroundItem(lives + 1);
                            // True only if the old total was below the requirement and the new one
                            // reaches it: with a requirement of 1000, going from 800 to 1200 gives
                            // true, while 1000 to 1500 or 800 to 900 gives false. A null item
                            // gives false.
                            if (!(c == null || timestamp >= c.getRequiredCoins() || longValue < c.getRequiredCoins())) {
                                z = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The winner gets height 8, and every other occupied seat gets 5.
                    l.players.get(i).setHeight(8);
                } else {
                    l.players.get(i).setHeight(5);
                }
                // Every occupied seat is written: the seat whose uid equals "tableking" is muted,
                // and all the others are unmuted.
                if (l.players.get(i).getUid() == isfsObject.getInt("tableking").intValue()) {
                    l.players.get(i).setMuted(true);
                } else {
                    l.players.get(i).setMuted(false);
                }
            }
        }
        return z;
    }

    /**
     * Clears the first of seats 0 to 4 whose uid matches and returns that seat; -1 means no seat
     * matched and nothing changed.
     */
    public static int removePlayerByUid(ISFSObject isfsObject) {
        DataManager l = DataManager.getInstance();
        for (int i = 0; i < 5; i++) {
            if (l.players.get(i) != null && l.players.get(i).getUid() == isfsObject.getInt("uid").intValue()) {
                l.players.set(i, null);
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the first of seats 0 to 4 with the payload pid, sets its height to 2 and autoPlay to
     * false, and returns that seat, or -1 if none matches. Unlike removePlayerByUid, it leaves the
     * profile in its seat.
     */
    public static int foldPlayer(ISFSObject isfsObject) {
        DataManager l = DataManager.getInstance();
        for (int i = 0; i < 5; i++) {
            if (l.players.get(i) != null && l.players.get(i).getPid() == isfsObject.getInt("pid").intValue()) {
                l.players.get(i).setHeight(2);
                l.players.get(i).setAutoPlay(false);
                return i;
            }
        }
        return -1;
    }
}
