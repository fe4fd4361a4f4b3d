/*
 * Confirmation dialog opened after a gift is picked in the store, offering to send it to one
 * seated player or to all. In Game3Activity the gift is queued through that activity's handler. In
 * other games the player's coins are checked first, then a SENDGIFT extension request is sent, or
 * a recharge prompt is built when coins fall short. receiverIndex indexes DataManager's players,
 * with 0 meaning all receivers.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.DataManager;
import com.talritia.teenpatti.activity.Game1Activity;
import com.talritia.teenpatti.activity.Game3Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;
import com.google.app.GameConfig;
import com.google.app.GameRequests;
import com.google.app.GameUtils;
import com.google.app.Logger;

public final class GiftDialog extends Dialog implements View.OnClickListener {
   private final Button sendToAllButton;
   private final Button sendToOneButton;
   private final ImageView closeButton;
   private final int giftId;
   private final Context context;
   private final TextView cancelText;
   private int receiverIndex;
   private final int price;

   public GiftDialog(Context context, int giftId, int receiverIndex, int price) {
      super(context, 2131231020);
      this.setContentView(2130903118);
      this.context = context;
      this.giftId = giftId;
      this.receiverIndex = receiverIndex;
      this.price = price;
      this.closeButton = (ImageView)this.findViewById(2131493381);
      this.closeButton.setOnClickListener(this);
      this.sendToOneButton = (Button)this.findViewById(2131493473);
      this.sendToOneButton.setOnClickListener(this);
      this.sendToAllButton = (Button)this.findViewById(2131493474);
      this.sendToAllButton.setOnClickListener(this);
      this.cancelText = (TextView)this.findViewById(2131493472);
      this.cancelText.setOnClickListener(this);
      // With no player at receiverIndex, the send-to-one button is set to INVISIBLE (4), which
      // keeps its layout space, so only send-to-all can be used.
      if(DataManager.getInstance().players.get(receiverIndex) == null) {
         this.sendToOneButton.setVisibility(4);
      } else {
         this.sendToOneButton.setText("Send to " + DataManager.getInstance().players.get(receiverIndex).getName());
      }

      this.sendToAllButton.setText("Send to all");
   }

   @Override
   public final void onClick(View view) {
      // Receiver id used when the gift targets everyone.
      int noReceiver = 0;
      switch(view.getId()) {
      case 2131493381:
         this.dismiss();
         break;
      case 2131493472:
         this.dismiss();
         break;
      case 2131493474:
         // index 0 means the gift goes to everyone; continues into the send path below
         this.receiverIndex = 0;
      case 2131493473:
         if(this.context instanceof Game3Activity) {
            // No coin check happens in Game3Activity; the item listener passes price 0 for that
            // activity. receiverId is the chosen player's uid, or 0 for all.
            int playerId = this.receiverIndex != 0 ? DataManager.getInstance().players.get(this.receiverIndex).getUid() : noReceiver;
            int receiverId = this.receiverIndex != 0 ? playerId : noReceiver;
            ((Game3Activity)this.context).gameHandler.postDelayedMessage(33, 1, receiverId, this.giftId, 300);
         } else {
            int receiverCount;
            if(this.receiverIndex == 0) {
               int count = 1;

               // Counts the active seats 0 to 4, assuming a Game1Activity context. count starts at
               // 1 and drops that 1 afterwards, so active seats 0, 2 and 3 give count 4 and
               // receiverCount 3.
               for(int seat = 0; seat < 5; ++seat) {
                  count = ((Game1Activity)this.context).isSeatActive(seat) ? count + 1 : count;
               }

               receiverCount = count - 1;
            } else {
               receiverCount = 1;
            }

            // The cost is price times receivers, so price 100 with 3 receivers needs at least 300
            // coins.
            if(DataManager.getInstance().playerProfile.getCoins() >= this.price * receiverCount) {
               GameRequests.getInstance();
               int gid = this.giftId;
               int index = this.receiverIndex;
               Logger.error("送礼的index", index + "~");
               // The request is sent only if a player entry exists at index. For send-to-all this
               // means index 0 must hold a player.
               if(DataManager.getInstance().players.get(index) != null) {
                  ISFSObject params = new SFSObject();
                  params.putInt("gid", gid);
                  if(index == 0) {
                     params.putInt("receiverid", 0);
                     Logger.error("送礼的gid和pid", gid + "~0");
                  } else {
                     params.putInt("receiverid", DataManager.getInstance().players.get(index).getUid());
                     Logger.error("送礼的gid和pid", gid + "~" + DataManager.getInstance().players.get(index).getUid());
                  }

                  // The request carries gid and receiverid, where receiverid 0 means all.
                  GGGApplication.analyticsHelper.send(new ExtensionRequest("SENDGIFT", params, (byte)0));
                  DataManager.getInstance();
               }
            } else {
               // When coins are short, a recharge message is built for GameConfig.minAmount and
               // the pay step is reported under GiftDialog_ plus that amount.
               int amount = GameConfig.minAmount;
               GameUtils.buildRechargeMessage(amount, this.context.getString(2131099756));
               GameUtils.reportPayStep(this.context, "GiftDialog_" + amount, amount);
            }
         }

         // Both send buttons close the dialog whether the gift was sent, queued or refused.
         this.dismiss();
         break;
      default:
         break;
      }

   }
}
