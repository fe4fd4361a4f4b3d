/*
 * Ranks the card hands held in GameState and picks one player by that rank. chooseDiscard groups
 * players by the order number arrangeHand returns (1 to 6, with lower numbers tried first). Hands
 * whose counts hold exactly one entry at each of indices 14, 2 and 3 form a separate group. Ties
 * are broken in chooseFromIds by comparing tiles. arrangeHand tries each category in turn,
 * swapping wildcard cards (those whose type appears in state.candidates) for a computed tile, and
 * on the first match writes the arranged cards back into state.hands. Later calls on the same
 * player therefore see the rearranged cards.
 */
package com.google.game;

import com.google.poker.GameConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public final class TileAnalyzer {

    /**
     * Returns one player index from indices. Each hand without the special pattern is ranked by
     * arrangeHand, and its player is appended to a comma-terminated list keyed by the order as a
     * string; for example, players 1 and 4 both getting 3 give the entry "3" -> "1,4,". At least
     * one such player is required: with none, the map is empty and get(0) below throws
     * IndexOutOfBoundsException.
     */
    public static int chooseDiscard(ArrayList<Integer> indices, GameState state) {

        int discardPlayer;
        // Stays -1 unless some hand matched the special pattern, and the final check relies on
        // that.
        int superPlayer = -1;

        Map<String, String> orderScoreMap = new HashMap();
        List<Integer> superPlayerList = new ArrayList<>();

        for (int i = 0; i < indices.size(); i++) {
            int player = indices.get(i);
            int[] slotMap = HandUtils.toCounts(state.hands[player].cards);
            boolean winRaceHand = false;

            for (int j = 0; j < slotMap.length; j++) {
                // The pattern is a count of exactly one at each of indices 14, 2 and 3 of the
                // HandUtils.toCounts array.
                if (slotMap[14] == 1 && slotMap[2] == 1 && slotMap[3] == 1) {
                    winRaceHand = true;
                }
            }
            // Matching hands skip arrangeHand here, so the super-player pass later reads their
            // first three cards in the order they are stored.
            if (winRaceHand) {
                superPlayerList.add(player);
                System.out.println("玩家["+player+"]的牌["+HandUtils.describe(state.hands[player].cards)+"]");
            } else {
                int winOrder = arrangeHand(state.hands[player].cards, player, state);
                // handTypeNames is indexed directly by the order number, which runs from 1 to 6.
                System.out.println("玩家["+player+"]的牌["+HandUtils.describe(state.hands[player].cards)+"]牌型["+GameConstants.handTypeNames[winOrder]+"]");
                if (orderScoreMap.get(String.valueOf(winOrder)) != null) {
                    orderScoreMap.put(String.valueOf(winOrder), orderScoreMap.get(String.valueOf(winOrder))+player+",");
                } else {
                    orderScoreMap.put(String.valueOf(winOrder), player+",");
                }
            }
        }
        List<Map.Entry<String, String>> scoreInfoIds = new LinkedList<>();
        scoreInfoIds.addAll(orderScoreMap.entrySet());
        // HandUtils.sortEntries decides which order group comes first; only the first group's
        // players are considered further.
        HandUtils.sortEntries(scoreInfoIds);

        String discardPlayerListStr = scoreInfoIds.get(0).getValue();
        // Drops the trailing comma so split yields only player ids; for example, "1,4," becomes
        // "1,4".
        discardPlayerListStr = discardPlayerListStr.substring(0, discardPlayerListStr.length()-1);
        // When the top group holds more than one player, the tile tie-break in chooseFromIds
        // decides.
        if (discardPlayerListStr.indexOf(",") != -1) {
            discardPlayer = chooseFromIds(discardPlayerListStr.split(","), state);
        } else {
            discardPlayer = Integer.parseInt(discardPlayerListStr);
        }

        if(superPlayerList.size() > 0){
            orderScoreMap = new HashMap();
            // Rearranging the chosen hand again replaces its cards in state; the returned order is
            // not kept, so only the rewrite matters for the count check below.
            arrangeHand(state.hands[discardPlayer].cards, discardPlayer, state);
            for(int i =0; i < superPlayerList.size(); i++){
                List<CardSlot> superPlayerCard = state.hands[superPlayerList.get(i)].cards;
                int winPointHandOrder;
                // Super-player hands are graded without arrangeHand: if their first three tiles
                // share the same value mod 4 they get 2, otherwise 3, the numbers arrangeHand uses
                // for straight flush and straight. Each hand needs at least three cards. Example:
                // tiles 9, 13 and 17 all leave 1 mod 4, giving 2.
                if(superPlayerCard.get(0).getTile()%4 == superPlayerCard.get(1).getTile()%4 &&
                            superPlayerCard.get(1).getTile()%4 == superPlayerCard.get(2).getTile()%4){
                    winPointHandOrder = 2;
                }else {
                    winPointHandOrder = 3;
                }

                if (orderScoreMap.get(String.valueOf(winPointHandOrder)) != null) {
                    orderScoreMap.put(String.valueOf(winPointHandOrder), orderScoreMap.get(String.valueOf(winPointHandOrder))+superPlayerList.get(i)+",");
                } else {
                    orderScoreMap.put(String.valueOf(winPointHandOrder), superPlayerList.get(i)+",");
                }
            }

            List<Map.Entry<String, String>> superscoreInfoIds = new LinkedList<>();
            superscoreInfoIds.addAll(orderScoreMap.entrySet());
            // Same selection as for the ranked players: the top group is taken first, and a tie is
            // broken by chooseFromIds.
            HandUtils.sortEntries(superscoreInfoIds);

            String superPlayerListStr = superscoreInfoIds.get(0).getValue();
            superPlayerListStr = superPlayerListStr.substring(0, superPlayerListStr.length()-1);
            if (superPlayerListStr.indexOf(",") >= 0) {
                superPlayer = chooseFromIds(superPlayerListStr.split(","), state);
            } else {
                superPlayer = Integer.parseInt(superPlayerListStr);
            }

        }
        // The discard hand's counts are read after the rewrite done by the earlier arrangeHand
        // call.
        if(superPlayer >= 0){
            int[] discardPlayerHand = HandUtils.toCounts(state.hands[discardPlayer].cards);
            //出牌玩家不是12、13、14时改用特殊牌型的玩家
            if(discardPlayerHand[14] != 1 || discardPlayerHand[13] != 1 || discardPlayerHand[12] != 1){
                discardPlayer = superPlayer;
            }
        }

        return discardPlayer;
    }

    /**
     * Breaks a tie among players with the same order using up to three rounds of tile comparison.
     * Round one rearranges each hand and keys the player by one tile: for a pair hand, the first
     * tile after HandUtils.sortedByCount; otherwise, the first tile of the rearranged hand.
     * HandUtils.sortTileEntries picks the winning key group, and a single player there is returned
     * at once. The ids must parse as integers that index into state.hands.
     */
    private static int chooseFromIds(String[] distinctIds, GameState state) {
        int candidateIndex = 0;

        Map<String, String> orderScoreMap = new HashMap();
        for (int i = 0; i < distinctIds.length; i++) {
            int player = Integer.parseInt(distinctIds[i]);
            // Sorting first fixes the order in which arrangeHand scans the hand, which in turn
            // decides which wildcard is queued and placed first.
            HandUtils.sortByTile(state.hands[player].cards);
            int p0Tile;
            int winOrder = arrangeHand(state.hands[player].cards, player, state);

            //对子时比较按数量排序后的第一张牌
            if (winOrder == 5) {
                List<CardSlot> origin = HandUtils.copyOf(state.hands[player].cards);

                List<CardSlot> copySortByCount = HandUtils.sortedByCount(origin);
                p0Tile = copySortByCount.get(0).getTile();
            } else {
                p0Tile = state.hands[player].cards.get(0).getTile();
            }

            if (orderScoreMap.get(String.valueOf(p0Tile)) != null) {
                orderScoreMap.put(String.valueOf(p0Tile), orderScoreMap.get(String.valueOf(p0Tile))+player+",");
            } else {
                orderScoreMap.put(String.valueOf(p0Tile), player+",");
            }
        }
        List<Map.Entry<String, String>> scoreInfoIds = new LinkedList<>();
        scoreInfoIds.addAll(orderScoreMap.entrySet());
        HandUtils.sortTileEntries(scoreInfoIds);

        String discardPlayerListStr = "";
        if(scoreInfoIds.size() > 0){
            discardPlayerListStr = scoreInfoIds.get(0).getValue();
            discardPlayerListStr = discardPlayerListStr.substring(0, discardPlayerListStr.length()-1);
        }

        // Still tied: round two keys each tied player by the second tile after sortByTile, but
        // only while the player's first card has an origType listed in candidates. The first
        // player whose card fails ends the loop, and players after it are not keyed.
        if (discardPlayerListStr.indexOf(",") != -1){
            String[] distinctByC1Ids = discardPlayerListStr.split(",");
            Map<String, String> discardPlayerC1ScoreInfo = new HashMap();
            for (int i = 0; i < distinctByC1Ids.length; i++) {
                int player = Integer.parseInt(distinctByC1Ids[i]);
                if (!("," + state.candidates + ",").contains("," + state.hands[player].cards.get(0).getOrigType() + ",")) {
                    break;
                }
                HandUtils.sortByTile(state.hands[player].cards);
                int p0Tile = state.hands[player].cards.get(1).getTile();
                if (discardPlayerC1ScoreInfo.get(String.valueOf(p0Tile)) != null) {
                    discardPlayerC1ScoreInfo.put(String.valueOf(p0Tile), discardPlayerC1ScoreInfo.get(String.valueOf(p0Tile))+player+",");
                } else {
                    discardPlayerC1ScoreInfo.put(String.valueOf(p0Tile), player+",");
                }
            }
            List<Map.Entry<String, String>> scoreInfoC1Ids = new LinkedList<>();
            scoreInfoC1Ids.addAll(discardPlayerC1ScoreInfo.entrySet());
            HandUtils.sortTileEntries(scoreInfoC1Ids);

            String distinctByC2Ids = "";
            if(scoreInfoC1Ids.size() > 0){
                distinctByC2Ids = scoreInfoC1Ids.get(0).getValue();
                distinctByC2Ids = distinctByC2Ids.substring(0, distinctByC2Ids.length()-1);
            }

            // Round three repeats that test with the second card's origType and keys players by
            // their third tile.
            if (distinctByC2Ids.indexOf(",") != -1){
                String[] distinctByC2As = distinctByC2Ids.split(",");
                Map<String, String> discardPlayerC2ScoreInfo = new HashMap();
                for (int i = 0; i < distinctByC2As.length; i++) {
                    int player = Integer.parseInt(distinctByC2As[i]);
                    if (!("," + state.candidates + ",").contains("," + state.hands[player].cards.get(1).getOrigType() + ",")) {
                        break;
                    }
                    HandUtils.sortByTile(state.hands[player].cards);
                    int p0Tile = state.hands[player].cards.get(2).getTile();
                    if (discardPlayerC2ScoreInfo.get(String.valueOf(p0Tile)) != null) {
                        discardPlayerC2ScoreInfo.put(String.valueOf(p0Tile), discardPlayerC2ScoreInfo.get(String.valueOf(p0Tile))+player+",");
                    } else {
                        discardPlayerC2ScoreInfo.put(String.valueOf(p0Tile), player+",");
                    }
                }
                List<Map.Entry<String, String>> scoreInfoC2Ids = new LinkedList<>();
                scoreInfoC2Ids.addAll(discardPlayerC2ScoreInfo.entrySet());
                HandUtils.sortTileEntries(scoreInfoC2Ids);

                String distinctByEndPlayers = "";
                if(scoreInfoC2Ids.size() > 0){
                    distinctByEndPlayers = scoreInfoC2Ids.get(0).getValue();
                    distinctByEndPlayers = distinctByEndPlayers.substring(0, distinctByEndPlayers.length()-1);
                }

                if (distinctByEndPlayers.indexOf(",") != -1){
                    String[] distinctByEndIds = distinctByEndPlayers.split(",");
                    for (int i = 0; i < distinctByEndIds.length; i++) {
                        int player = Integer.parseInt(distinctByEndIds[i]);
                        if (!("," + state.candidates + ",").contains("," + state.hands[player].cards.get(2).getOrigType() + ",")) {
                            break;
                        }
                    }
                    // A remaining tie resolves to the first id listed in the top group.
                    candidateIndex = Integer.parseInt(distinctByEndIds[0]);
                }else {
                    // The string is empty only if round three keyed nobody; the first id from
                    // round two is used then.
                    candidateIndex = Integer.parseInt(distinctByEndPlayers.isEmpty() ? distinctByC2As[0] : distinctByEndPlayers);
                }
            }else {
                // If round two keyed nobody, the first tied id from round one is returned; for
                // example, ids "2" and "5" give 2.
                candidateIndex = Integer.parseInt(distinctByC2Ids.isEmpty() ? distinctByC1Ids[0] : distinctByC2Ids);
            }
        }else{
            candidateIndex = Integer.parseInt(discardPlayerListStr);
        }

        return candidateIndex;
    }

    /**
     * Classifies slotsP and, on a match, replaces state.hands[player].cards with the arranged list
     * sorted by HandUtils.sortSequence; callers pass that same stored list as slotsP. Each stage
     * copies slotsP, moves copies of cards whose type is in candidates into a queue, removes those
     * cards from the working list by tile, and places a wildcard at a computed tile marked fixed,
     * with origTile holding its dealt tile. Stages return early in numbered order, so a hand
     * fitting several categories gets the lowest number.
     */
    public static int arrangeHand(List<CardSlot> slotsP, int player, GameState state) {
        int winOrder;
        /*
         * 1 是三条
         * 2 是同花顺
         * 3 是顺子
         * 4 是同花
         * 5 是对子
         * 6 是散牌
         * */

        // 首先检查是否为三条
        // 检查是否有三张一样的牌型
        List<CardSlot> tripletCards = HandUtils.copyOf(slotsP);
        Queue<CardSlot> laziCardQueue = new LinkedList();

        for (int i = 0; i < slotsP.size(); i++) {
            int origType = slotsP.get(i).getType();
            // Wrapping both sides in commas matches whole entries only; with candidates "3,12",
            // type 1 is not found even though "12" contains the digit.
            if (("," + state.candidates +",").contains("," + origType + ",")) {
                laziCardQueue.offer(HandUtils.copy(slotsP.get(i)));
                HandUtils.removeTile(tripletCards, slotsP.get(i).getTile());
            }
        }

        // A hand made only of wildcards is evaluated as dealt, with no substitution.
        if (tripletCards.size() == 0){
            tripletCards = HandUtils.copyOf(slotsP);
            laziCardQueue = new LinkedList();
        }

        // This stage places every queued wildcard, re-sorting before each one so that each
        // placement is computed from the current lowest tile, which may be an earlier placement.
        if(laziCardQueue.size() > 0){
            int len = laziCardQueue.size();
            for(int whileIndex = 0; whileIndex < len; whileIndex++){
                HandUtils.sortByTile(tripletCards);
                CardSlot laziCard =  laziCardQueue.poll();
                if(laziCard == null){
                    break;
                }
                // If the lowest tile leaves 0 mod 4, the search walks down by one from the tile
                // below it; otherwise it walks up by one from the tile above, skipping values
                // already in the list. Example: a lowest tile of 6 leaves 2, so the search starts
                // at 7.
                if (tripletCards.get(0).getTile()%4 == 0){
                    laziCard.setOrigTile(laziCard.getTile());
                    laziCard.setOrigType(laziCard.getOrigType());

                    int replacePTile = findNearestTile(tripletCards, tripletCards.get(0).getTile() - 1, 1, false);
                    laziCard.setTile(replacePTile);
                    laziCard.setType(CardValues.typeOf[replacePTile]);
                    laziCard.setIndex(laziCard.getIndex());
                    laziCard.setFixed(true);
                }else {
                    laziCard.setOrigTile(laziCard.getTile());
                    laziCard.setOrigType(laziCard.getOrigType());

                    int replacePTile = findNearestTile(tripletCards, tripletCards.get(0).getTile() + 1, 1, true);
                    laziCard.setTile(replacePTile);
                    laziCard.setType(CardValues.typeOf[replacePTile]);
                    laziCard.setIndex(laziCard.getIndex());
                    laziCard.setFixed(true);
                }

                tripletCards.add(laziCard);
            }
        }


        if (isTripletHand(tripletCards)) {
            winOrder = 1;
            // A fresh list is assigned, so the slotsP reference a caller holds still points at the
            // old cards.
            state.hands[player].cards = new ArrayList<>();
            state.hands[player].cards.addAll(tripletCards);
            HandUtils.sortSequence(state.hands[player].cards);
            return winOrder;
        }

        //检查是否有可能为同花顺
        List<CardSlot> orderFlushCards = HandUtils.copyOf(slotsP);
        Queue<CardSlot> laziCardFlushQueue = new LinkedList();

        for (int i = 0; i < slotsP.size(); i++) {
            int origType = slotsP.get(i).getType();
            if (("," + state.candidates +",").contains("," + origType + ",")) {
                laziCardFlushQueue.offer(HandUtils.copy(slotsP.get(i)));
                HandUtils.removeTile(orderFlushCards, slotsP.get(i).getTile());
            }
        }

        if (orderFlushCards.size() == 0){
            orderFlushCards = HandUtils.copyOf(slotsP);
            laziCardFlushQueue = new LinkedList();
        }


        // Unlike the triplet stage, only the first queued wildcard is placed. Any other wildcards
        // stay out of orderFlushCards, so the checked list can hold fewer cards than the hand. At
        // least two non-wildcard cards are needed for get(1).
        if(laziCardFlushQueue.size() > 0){
            HandUtils.sortByType(orderFlushCards);
            CardSlot laziCard =  laziCardFlushQueue.poll();
            // Steps of 4 keep the value mod 4 unchanged, which is what isFlushHand groups on. When
            // the two lowest types are consecutive, the wildcard goes above the lowest tile, or
            // below it if the second type is 14; otherwise it starts at the lowest tile plus 4.
            // Example: lowest tile 10, with 14 already present, yields 18.
            if (orderFlushCards.get(0).getType() + 1 == orderFlushCards.get(1).getType()) {
                if(orderFlushCards.get(1).getType() == 14){
                    laziCard.setOrigTile(laziCard.getTile());
                    laziCard.setOrigType(laziCard.getOrigType());

                    int replacePTile = findNearestTile(orderFlushCards, orderFlushCards.get(0).getTile() - 4, 4, false);
                    laziCard.setTile(replacePTile);
                    laziCard.setType(CardValues.typeOf[replacePTile]);
                    laziCard.setIndex(laziCard.getIndex());
                    laziCard.setFixed(true);
                }else{
                    laziCard.setOrigTile(laziCard.getTile());
                    laziCard.setOrigType(laziCard.getOrigType());

                    int replacePTile = findNearestTile(orderFlushCards, orderFlushCards.get(0).getTile() + 4, 4, true);
                    laziCard.setTile(replacePTile);
                    laziCard.setType(CardValues.typeOf[replacePTile]);
                    laziCard.setIndex(laziCard.getIndex());
                    laziCard.setFixed(true);
                }
            }else if (orderFlushCards.get(0).getType() == 14) {
                laziCard.setOrigTile(laziCard.getTile());
                laziCard.setOrigType(laziCard.getOrigType());

                int replacePTile = findNearestTile(orderFlushCards, orderFlushCards.get(0).getTile() - 4, 4, false);
                laziCard.setTile(replacePTile);
                laziCard.setType(CardValues.typeOf[replacePTile]);
                laziCard.setIndex(laziCard.getIndex());
                laziCard.setFixed(true);
            }else{
                laziCard.setOrigTile(laziCard.getTile());
                laziCard.setOrigType(laziCard.getOrigType());

                int replacePTile = findNearestTile(orderFlushCards, orderFlushCards.get(0).getTile() + 4, 4, true);
                laziCard.setTile(replacePTile);
                laziCard.setType(CardValues.typeOf[replacePTile]);
                laziCard.setIndex(laziCard.getIndex());
                laziCard.setFixed(true);
            }

            orderFlushCards.add(laziCard);
        }



        if (isFlushHand(orderFlushCards)) {
            winOrder = 2;
            state.hands[player].cards = new ArrayList<>();
            state.hands[player].cards.addAll(orderFlushCards);
            HandUtils.sortSequence(state.hands[player].cards);
            return winOrder;
        }

        //检查是否为顺子的情况
        List<CardSlot> randomSortCards = HandUtils.copyOf(slotsP);
        Queue<CardSlot> laziCardSortQueue = new LinkedList();

        for (int i = 0; i < slotsP.size(); i++) {
            int origType = slotsP.get(i).getType();
            if (("," + state.candidates +",").contains("," + origType + ",")) {
                laziCardSortQueue.offer(HandUtils.copy(slotsP.get(i)));
                HandUtils.removeTile(randomSortCards, slotsP.get(i).getTile());
            }
        }

        if (randomSortCards.size() == 0){
            randomSortCards = HandUtils.copyOf(slotsP);
            laziCardSortQueue = new LinkedList();
        }

        // Same shape as the straight-flush stage, but the target is a type one above or one below
        // the lowest type, which findNearestRank turns into a tile.
        if(laziCardSortQueue.size() > 0){
            HandUtils.sortByType(randomSortCards);
            CardSlot laziCard =  laziCardSortQueue.poll();
            if (randomSortCards.get(0).getType() + 1 == randomSortCards.get(1).getType()) {
                if(randomSortCards.get(1).getType() == 14){
                    laziCard.setOrigTile(laziCard.getTile());
                    laziCard.setOrigType(laziCard.getOrigType());

                    int replacePTile = findNearestRank(randomSortCards, randomSortCards.get(0).getType() - 1, false);
                    laziCard.setTile(replacePTile);
                    laziCard.setType(CardValues.typeOf[replacePTile]);
                    laziCard.setIndex(laziCard.getIndex());
                    laziCard.setFixed(true);
                }else{
                    laziCard.setOrigTile(laziCard.getTile());
                    laziCard.setOrigType(laziCard.getOrigType());

                    int replacePTile = findNearestRank(randomSortCards, randomSortCards.get(0).getType() + 1, true);
                    laziCard.setTile(replacePTile);
                    laziCard.setType(CardValues.typeOf[replacePTile]);
                    laziCard.setIndex(laziCard.getIndex());
                    laziCard.setFixed(true);
                }
            }else if (randomSortCards.get(0).getType() == 14) {
                laziCard.setOrigTile(laziCard.getTile());
                laziCard.setOrigType(laziCard.getOrigType());

                int replacePTile = findNearestRank(randomSortCards, randomSortCards.get(0).getType() - 1, false);
                laziCard.setTile(replacePTile);
                laziCard.setType(CardValues.typeOf[replacePTile]);
                laziCard.setIndex(laziCard.getIndex());
                laziCard.setFixed(true);
            }else{
                laziCard.setOrigTile(laziCard.getTile());
                laziCard.setOrigType(laziCard.getOrigType());

                int replacePTile = findNearestRank(randomSortCards, randomSortCards.get(0).getType() + 1, true);
                laziCard.setTile(replacePTile);
                laziCard.setType(CardValues.typeOf[replacePTile]);
                laziCard.setIndex(laziCard.getIndex());
                laziCard.setFixed(true);
            }

            randomSortCards.add(laziCard);
        }


        if (isSequenceHand(randomSortCards)) {
            winOrder = 3;
            state.hands[player].cards = new ArrayList<>();
            state.hands[player].cards.addAll(randomSortCards);
            HandUtils.sortSequence(state.hands[player].cards);
            return winOrder;
        }

        //检查是否为同花的情况
        List<CardSlot> randomSameNumCards = HandUtils.copyOf(slotsP);
        Queue<CardSlot> laziCardSorSameNumCardQueue = new LinkedList();

        for (int i = 0; i < slotsP.size(); i++) {
            int origType = slotsP.get(i).getType();
            if (("," + state.candidates +",").contains("," + origType + ",")) {
                laziCardSorSameNumCardQueue.offer(HandUtils.copy(slotsP.get(i)));
                HandUtils.removeTile(randomSameNumCards, slotsP.get(i).getTile());
            }
        }

        if (randomSameNumCards.size() == 0){
            randomSameNumCards = HandUtils.copyOf(slotsP);
            laziCardSorSameNumCardQueue = new LinkedList();
        }

        if(laziCardSorSameNumCardQueue.size() > 0){
            HandUtils.sortByTile(randomSameNumCards);
            CardSlot laziCard =  laziCardSorSameNumCardQueue.poll();
            // A lowest type of 14 searches down by 4 from the lowest tile. Otherwise the wildcard
            // becomes type 14 at (t - 1) % 4 + 49, which leaves the same value mod 4 as t; for
            // example, t = 6 gives 50, and both leave 2.
            if(randomSameNumCards.get(0).getType() == 14){
                laziCard.setOrigTile(laziCard.getTile());
                laziCard.setOrigType(laziCard.getOrigType());

                int replacePTile = findNearestTile(randomSameNumCards, randomSameNumCards.get(0).getTile() - 4, 4, false);
                laziCard.setTile(replacePTile);
                laziCard.setType(CardValues.typeOf[replacePTile]);
                laziCard.setIndex(laziCard.getIndex());
                laziCard.setFixed(true);
            }else{
                laziCard.setOrigTile(laziCard.getTile());
                laziCard.setOrigType(laziCard.getOrigType());

                //替换为同花色、点数为14的牌
                laziCard.setTile((randomSameNumCards.get(0).getTile() - 1) % 4 + 49);
                laziCard.setType(14);
                laziCard.setIndex(laziCard.getIndex());
                laziCard.setFixed(true);
            }

            randomSameNumCards.add(laziCard);
        }


        if (isSingleSuitHand(randomSameNumCards)) {
            winOrder = 4;
            state.hands[player].cards = new ArrayList<>();
            state.hands[player].cards.addAll(randomSameNumCards);
            HandUtils.sortSequence(state.hands[player].cards);
            return winOrder;
        }

        //检查是否为对子的情况
        List<CardSlot> orderDuizCards = HandUtils.copyOf(slotsP);
        Queue<CardSlot> laziDuiZCardQueue = new LinkedList();

        for (int i = 0; i < slotsP.size(); i++) {
            int p = slotsP.get(i).getType();
            if (("," + state.candidates +",").contains("," + p + ",")) {
                laziDuiZCardQueue.offer(HandUtils.copy(slotsP.get(i)));
                HandUtils.removeTile(orderDuizCards, slotsP.get(i).getTile());
            }
        }

        if (orderDuizCards.size() == 0){
            orderDuizCards = HandUtils.copyOf(slotsP);
            laziDuiZCardQueue = new LinkedList();
        }

        if(laziDuiZCardQueue.size() > 0){
            HandUtils.sortByTile(orderDuizCards);
            CardSlot laziCard =  laziDuiZCardQueue.poll();

            // Pair stage: if the lowest tile leaves 0 mod 4, the search walks down by one.
            // Otherwise the wildcard takes tile (lowest type - 1) * 4 without checking whether
            // that tile is free; for example, type 5 gives 16.
            if(orderDuizCards.get(0).getTile()%4 == 0){
                laziCard.setOrigTile(laziCard.getTile());
                laziCard.setOrigType(laziCard.getOrigType());

                int replacePTile = findNearestTile(orderDuizCards, orderDuizCards.get(0).getTile() - 1, 1, false);
                laziCard.setTile(replacePTile);
                laziCard.setType(CardValues.typeOf[replacePTile]);
                laziCard.setIndex(laziCard.getIndex());
                laziCard.setFixed(true);
            }else{
                laziCard.setOrigTile(laziCard.getTile());
                laziCard.setOrigType(laziCard.getOrigType());

                int replacePTile = (orderDuizCards.get(0).getType()-1)*4;
                laziCard.setTile(replacePTile);
                laziCard.setType(CardValues.typeOf[replacePTile]);
                laziCard.setIndex(laziCard.getIndex());
                laziCard.setFixed(true);
            }
            orderDuizCards.add(laziCard);
        }

        if (hasPair(orderDuizCards)) {
            winOrder = 5;
            state.hands[player].cards = new ArrayList<>();
            state.hands[player].cards.addAll(orderDuizCards);
            HandUtils.sortSequence(state.hands[player].cards);
            return winOrder;
        }

        // No category matched, so the stored hand keeps its cards unsubstituted and is only
        // re-sorted.
        HandUtils.sortSequence(state.hands[player].cards);
        winOrder = 6;
        return winOrder;
    }

    /**
     * Finds the first index with a positive count and returns true only if that count is exactly
     * 3; higher indices are never inspected. Example: a count of 1 at index 4 and 3 at index 9
     * gives false.
     */
    private static boolean isTripletHand(List<CardSlot> slotCards) {
        boolean res = false;
        int[] slotMap = HandUtils.toCounts(slotCards);

        for (int i = 0; i < slotMap.length; i++) {
            if (slotMap[i] > 0) {
                if (slotMap[i] == 3) {
                    res = true;
                }
                break;
            }
        }

        return res;
    }

    /**
     * Collects the distinct values of tile mod 4 over tiles above 0. If there is exactly one, it
     * finds the lowest filled count index i and returns true when i, i+1 and i+2 each hold exactly
     * one. The i > 12 cut keeps i+2 at most 14. Example: counts of one at 5, 6 and 7 give true.
     */
    private static boolean isFlushHand(List<CardSlot> slotCards){
        boolean res = false;
        Map<Integer, Integer> slotMap = new HashMap<>();
        for (int i = 0; i < slotCards.size(); i++) {
            if(slotCards.get(i).getTile() > 0){
                slotMap.put(slotCards.get(i).getTile()%4, slotCards.get(i).getTile());
            }
        }
        if(slotMap.size() == 1){
            int[] slotTileMap = HandUtils.toCounts(slotCards);
            for(int i = 0; i < slotTileMap.length; i++){
                if(slotTileMap[i] > 0){
                    if(i > 12){
                        break;
                    }

                    if(slotTileMap[i] == 1 && slotTileMap[i+1] == 1 && slotTileMap[i+2] == 1){
                        res = true;
                    }
                    break;
                }
            }
        }

        return res;
    }

    /**
     * Same run test as isFlushHand, without the mod 4 check.
     */
    private static boolean isSequenceHand(List<CardSlot> slotCards){
        boolean res = false;
        int[] slotTileMap = HandUtils.toCounts(slotCards);
        for(int i = 0; i < slotTileMap.length; i++){
            if(slotTileMap[i] > 0){
                if(i > 12){
                    break;
                }

                if(slotTileMap[i] == 1 && slotTileMap[i+1] == 1 && slotTileMap[i+2] == 1){
                    res = true;
                }
                break;
            }
        }
        return res;
    }

    /**
     * Returns false as soon as any tile is 53 or higher; otherwise returns true when all tiles
     * above 0 share one value mod 4.
     */
    private static boolean isSingleSuitHand(List<CardSlot> slotCards){
        boolean res = false;
        Map<Integer, Integer> tileMap = new HashMap<>();
        for(int i = 0; i < slotCards.size(); i++){
            if(slotCards.get(i).getTile() >= 53){
                return res;
            }
            if(slotCards.get(i).getTile() > 0){
                tileMap.put(slotCards.get(i).getTile()%4, slotCards.get(i).getTile());
            }
        }
        if(tileMap.size() == 1){
            res = true;
        }
        return res;
    }

    /**
     * True when any count index holds exactly 2; a count of 3 or 4 on its own does not qualify.
     */
    private static boolean hasPair(List<CardSlot> slotCards) {
        boolean res = false;
        int[] slotMap = HandUtils.toCounts(slotCards);

        for (int i = 0; i < slotMap.length; i++) {
            if (slotMap[i] > 0) {
                if (slotMap[i] == 2) {
                    res = true;
                    break;
                }
            }
        }

        return res;
    }

    /**
     * Starting at tile, steps by steps in the direction set by asc for as long as the value is
     * already a tile in cards, and returns the first free value. Example: cards with tiles 5 and
     * 9, tile 5, steps 4 and asc true visit 5, then 9, and return 13. Each occupied value adds one
     * recursive call.
     */
    private static int findNearestTile(List<CardSlot> cards, int tile, int steps, boolean asc) {
        int nearMapTile = tile;
        boolean repeatFlag = false;
        for(int j =0; j < cards.size(); j++){
            if(cards.get(j).getTile() == nearMapTile){
                repeatFlag = true;
                break;
            }
        }

        if(repeatFlag){
            if(asc){
                nearMapTile = findNearestTile(cards, nearMapTile + steps, steps, asc);
            }else{
                nearMapTile = findNearestTile(cards, nearMapTile - steps, steps, asc);
            }
        }

        return nearMapTile;
    }

    /**
     * Checks rank against the card types; if no card has that type, it returns (rank - 1) * 4, so
     * rank 6 gives 20. If the rank is taken, it passes rank plus or minus one to findNearestTile,
     * which compares against tile values, and converts the result with the same formula.
     */
    private static int findNearestRank(List<CardSlot> cards, int rank, boolean asc) {
        int nearMapTile = rank;
        boolean repeatFlag = false;
        for(int j =0; j < cards.size(); j++){
            if(cards.get(j).getType() == nearMapTile){
                repeatFlag = true;
                break;
            }
        }

        if(repeatFlag){
            if(asc){
                nearMapTile = findNearestTile(cards, nearMapTile + 1, 1, asc);
            }else{
                nearMapTile = findNearestTile(cards, nearMapTile - 1, 1, asc);
            }
        }

        return (nearMapTile-1)*4;
    }



}
