/*
 * Handles a tap on a gift in the GiftStoreDialog grid. It reads the gift id and price back from
 * the item's text views, opens a GiftDialog for the store's receiver and then closes the store.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talritia.teenpatti.activity.Game3Activity;
import com.google.helper.SoundManager;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {
   final GiftStoreDialog dialog;

   GiftItemClickListener(final GiftStoreDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
      long now = System.currentTimeMillis();
      // Shares lastClickTime with the store's tab clicks, so a tap within 1000 ms of any earlier
      // accepted click is ignored.
      if(now - this.dialog.lastClickTime >= 1000L) {
         this.dialog.lastClickTime = now;
         SoundManager.getInstance().playSound(2131034114);
         // The texts are the strings SimpleAdapter bound from the giftid and price keys;
         // non-numeric text makes parseInt throw.
         int giftId = Integer.parseInt((String)((TextView)itemView.findViewById(2131493414)).getText());
         int price;
         // Gifts in Game3Activity get price 0.
         if(this.dialog.context instanceof Game3Activity) {
            price = 0;
         } else {
            price = Integer.parseInt((String)((TextView)itemView.findViewById(2131493413)).getText());
         }

         (new GiftDialog(this.dialog.context, giftId, this.dialog.receiverIndex, price)).show();
         this.dialog.dismiss();
      }

   }
}
