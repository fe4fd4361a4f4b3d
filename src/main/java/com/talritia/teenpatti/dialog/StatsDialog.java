/*
 * Shows the limits of the currently selected ground, each on its own line: boot amount, maximum
 * blind, table maximum and a formatted line built from the table maximum. The text is built once
 * in the constructor, so it reflects the ground selected at that moment. Either the close image or
 * the cancel text dismisses it.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;

public final class StatsDialog extends Dialog implements View.OnClickListener {
   private final TextView cancelText;
   private final GroundItem playerInfo;
   /**
    * Set to the most recently constructed dialog and returned by getInstance.
    */
   public static StatsDialog instance = null;
   private final TextView statsText;
   private final ImageView closeButton;

   public StatsDialog(Context context) {
      super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
      this.setContentView(2130903121);
      instance = this;
      this.statsText = (TextView)this.findViewById(2131493495);
      this.cancelText = (TextView)this.findViewById(2131493472);
      this.closeButton = (ImageView)this.findViewById(2131493381);
      this.closeButton.setOnClickListener(this);
      this.cancelText.setOnClickListener(this);
      // DataManager must already have a selected ground here, or the getters below fail.
      this.playerInfo = DataManager.getInstance().getSelectedGround();
      String text = context.getString(2131099757) + this.playerInfo.getBootAmount() + "\r\n";
      text = text + context.getString(2131099758) + this.playerInfo.getBlindMaxValue() + "\r\n";
      text = text + context.getString(2131099759) + this.playerInfo.getTableMax() + "\r\n";
      // The last resource string is a format string that takes the table maximum as its argument.
      text = text + context.getString(2131099760, new Object[]{Integer.valueOf(this.playerInfo.getTableMax())});
      this.statsText.setText(text);
   }

   public static StatsDialog getInstance() {
      return instance;
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case 2131493381:
         this.dismiss();
         break;
      case 2131493472:
         this.dismiss();
      default:
      }
   }
}
