/*
 * Shows the lucky-wheel prize stored in row prizeIndex of jackpotTableA. onCreate first logs both
 * jackpot tables, then fills the amount and type views. The dialog closes only through a tap on
 * the prize icon, handled by PrizeCloseListener, because the back key is swallowed.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.app.Logger;
import com.google.helper.SoundManager;
import com.google.poker.GameConstants;

public final class PrizeDialog extends Dialog {
   private ImageView prizeIcon;
   private TextView prizeAmountText;
   final Context context;
   /**
    * Row of jackpotTableA to show; it must lie within that table.
    */
   private final int prizeIndex;
   private TextView prizeTypeText;

   public PrizeDialog(Context context, int prizeIndex) {
      super(context, 2131231020);
      this.context = context;
      this.prizeIndex = prizeIndex;
   }

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(2130903160);
      String prizes = "";

      // Each row is appended as ,type~amount, so rows {1, 500} and {2, 10} log as ,1~500,2~10.
      for(int i = 0; i < GameConstants.jackpotTableA.length; ++i) {
         prizes = prizes + "," + GameConstants.jackpotTableA[i][0] + "~" + GameConstants.jackpotTableA[i][1];
      }

      Logger.error("prize_this", prizes);
      prizes = "";

      for(int i = 0; i < GameConstants.jackpotTableB.length; ++i) {
         prizes = prizes + "," + GameConstants.jackpotTableB[i][0] + "~" + GameConstants.jackpotTableB[i][1];
      }

      Logger.error("grid_id_next", prizes);
      Logger.error("index", "" + this.prizeIndex);
      this.prizeIcon = (ImageView)this.findViewById(2131493596);
      this.prizeAmountText = (TextView)this.findViewById(2131493594);
      this.prizeTypeText = (TextView)this.findViewById(2131493595);
      this.prizeAmountText.setText("" + GameConstants.jackpotTableA[this.prizeIndex][1]);
      // Column 0 picks the label: 1 is coin, 2 ruby, 3 diamond. Any other value leaves the type
      // text as the layout sets it.
      if(GameConstants.jackpotTableA[this.prizeIndex][0] == 1) {
         this.prizeTypeText.setText(" coin");
      } else if(GameConstants.jackpotTableA[this.prizeIndex][0] == 2) {
         this.prizeTypeText.setText(" ruby");
      } else if(GameConstants.jackpotTableA[this.prizeIndex][0] == 3) {
         this.prizeTypeText.setText(" diamond");
      }

      SoundManager.getInstance().playSound(2131034120);
      this.prizeIcon.setOnClickListener(new PrizeCloseListener(this));
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      // Key code 4 is the back key; it plays a sound and reports the event as handled, so the
      // dialog stays open.
      if(keyCode == 4) {
         SoundManager.getInstance().playSound(2131034142);
         handled = true;
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

}
