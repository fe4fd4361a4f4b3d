/*
 * Keeps one shared table of six hands and the wildcard type list, created on the first getInstance
 * call. initHands must run before setHand, because the array starts with null entries. setHand
 * then replaces a hand's cards with slots built from tile numbers, each slot getting its type from
 * CardValues.typeOf and its position in the list.
 */
package com.google.game;

import java.util.ArrayList;
import java.util.List;

public final class GameState {
    private static GameState instance;

    public Hand[] hands = new Hand[6]; //玩家的牌
    public String candidates = ""; //替换牌 对应type

    public static GameState getInstance(){
        if(instance == null){
            instance = new GameState();
        }
        return instance;
    }

    public final void initHands(){
        hands[0] = new Hand(0);
        hands[1] = new Hand(1);
        hands[2] = new Hand(2);
        hands[3] = new Hand(3);
        hands[4] = new Hand(4);
        hands[5] = new Hand(5);
    }

    public final void setHand(int p, List<Integer> tiles) {
        List<CardSlot> slots = new ArrayList();
        
        for (int i = 0; i < tiles.size(); ++i) {
            int tile = tiles.get(i);
            int p0 = CardValues.typeOf[tile];
            CardSlot slot = new CardSlot();
            
            slot.setTile(tile);
            slot.setType(p0);
            slot.setIndex(i);
            slots.add(slot);
        }
        this.hands[p].cards = slots;
    }
}
