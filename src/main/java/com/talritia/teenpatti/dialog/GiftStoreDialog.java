/*
 * Gift shop dialog with five tabs, each filling a grid from one GameConstants gift table. onCreate
 * builds the grid, its adapter and the backing list, then shows tab 1. A tab click clears every
 * tab's selection, marks the pressed tab and reloads the shared list. Grid taps go to
 * GiftItemClickListener, which uses this dialog's lastClickTime, receiverIndex and context.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import com.google.helper.SoundManager;
import com.google.poker.GameConstants;

public final class GiftStoreDialog extends Dialog implements View.OnClickListener {
   /**
    * Each constructor call sets this, so it refers to the most recently created store dialog.
    */
   public static GiftStoreDialog instance = null;
   SimpleAdapter giftAdapter;
   public Context context;
   private ImageView tabThree;
   private ImageView tabFour;
   private ImageView tabTwo;
   private ImageView tabFive;
   private ImageView tabOne;
   private ImageView closeButton;
   private GridView giftGrid;
   private HashMap<String, Object> giftItem;
   private ArrayList<HashMap<String, Object>> giftList;
   /**
    * Time in milliseconds of the last accepted click. Tab clicks and gift taps share it for a
    * one-second debounce.
    */
   long lastClickTime = 0L;
   /**
    * Seat index passed unchanged to each GiftDialog opened from this store.
    */
   final int receiverIndex;

   public GiftStoreDialog(Context context, int receiverIndex) {
      super(context, 2131231020);
      this.context = context;
      this.receiverIndex = receiverIndex;
      instance = this;
   }

   private void clearTabSelection() {
      this.tabThree.setSelected(false);
      this.tabFour.setSelected(false);
      this.tabTwo.setSelected(false);
      this.tabFive.setSelected(false);
      this.tabOne.setSelected(false);
   }

   /**
    * Rebuilds giftList in place for tab 1 to 5, which map to rankRewardsA, E, B, C and D in that
    * order. onCreate must have run first, because it creates giftList and giftAdapter.
    */
   private void loadGifts(int tab) {
      this.giftList.clear();
      String[][] gifts = null;
      switch(tab) {
      case 1:
         gifts = GameConstants.rankRewardsA;
         break;
      case 2:
         gifts = GameConstants.rankRewardsE;
         break;
      case 3:
         gifts = GameConstants.rankRewardsB;
         break;
      case 4:
         gifts = GameConstants.rankRewardsC;
         break;
      case 5:
         gifts = GameConstants.rankRewardsD;
         break;
      default:
         break;
      }

      // Each row holds the gift id at [0] and its price at [1]. The image is the drawable named
      // gift_ plus the id; getIdentifier returns 0 when no such drawable exists.
      for(int i = 0; i < gifts.length; ++i) {
         this.giftItem = new HashMap<>();
         this.giftItem.put("price", gifts[i][1]);
         String giftId = gifts[i][0];
         int imageId = this.context.getResources().getIdentifier("gift_" + giftId, "drawable", this.context.getPackageName());
         this.giftItem.put("image", Integer.valueOf(imageId));
         this.giftItem.put("giftid", giftId);
         this.giftList.add(this.giftItem);
      }

      // The adapter wraps this same list object, so it must be told the contents changed before
      // the grid redraws.
      this.giftAdapter.notifyDataSetChanged();
   }

   @Override
   public final void onClick(View view) {
      long now = System.currentTimeMillis();
      // Clicks within 1000 ms of the last accepted one are dropped with no sound.
      if(now - this.lastClickTime >= 1000L) {
         this.lastClickTime = now;
         SoundManager.getInstance().playSound(2131034114);
         switch(view.getId()) {
         case 2131493405:
            this.clearTabSelection();
            this.tabOne.setSelected(true);
            this.loadGifts(1);
            break;
         case 2131493406:
            this.clearTabSelection();
            this.tabTwo.setSelected(true);
            this.loadGifts(2);
            break;
         case 2131493407:
            this.clearTabSelection();
            this.tabThree.setSelected(true);
            this.loadGifts(3);
            break;
         case 2131493408:
            this.clearTabSelection();
            this.tabFour.setSelected(true);
            this.loadGifts(4);
            break;
         case 2131493409:
            this.clearTabSelection();
            this.tabFive.setSelected(true);
            this.loadGifts(5);
            break;
         // The close button cancels the dialog rather than dismissing it.
         case 2131493411:
            this.cancel();
         default:
         }

      }
   }

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(2130903104);
      this.tabThree = (ImageView)this.findViewById(2131493407);
      this.tabFour = (ImageView)this.findViewById(2131493408);
      this.tabTwo = (ImageView)this.findViewById(2131493406);
      this.tabFive = (ImageView)this.findViewById(2131493409);
      this.tabOne = (ImageView)this.findViewById(2131493405);
      this.tabOne.setSelected(true);
      this.tabThree.setOnClickListener(this);
      this.tabFour.setOnClickListener(this);
      this.tabTwo.setOnClickListener(this);
      this.tabFive.setOnClickListener(this);
      this.tabOne.setOnClickListener(this);
      this.giftGrid = (GridView)this.findViewById(2131493410);
      this.closeButton = (ImageView)this.findViewById(2131493411);
      this.closeButton.setOnClickListener(this);
      this.giftList = new ArrayList<>();
      // The keys image, price and giftid map in order onto the item layout's three views.
      // GiftItemClickListener reads price and giftid back from those views.
      this.giftAdapter = new SimpleAdapter(this.context, this.giftList, 2130903105, new String[]{"image", "price", "giftid"}, new int[]{2131493412, 2131493413, 2131493414});
      this.giftGrid.setAdapter(this.giftAdapter);
      this.giftGrid.setOnItemClickListener(new GiftItemClickListener(this));
      // Tab 1 is marked selected above and loaded here, so the grid is filled on first show.
      this.loadGifts(1);
   }
}
