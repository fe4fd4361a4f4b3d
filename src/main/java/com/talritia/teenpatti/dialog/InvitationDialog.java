/*
 * Shows an incoming game invitation with the inviter's name and photo and sends the answer.
 * onCreate fills in the name and starts a FacebookPhotoLoader, which reads invitationParams and
 * posts the picture to photoHandler for inviterPhoto. Accepting leaves any running Game1 game,
 * selects the invited ground, sends the reply and joins the invited room. Declining only sends the
 * reply, and either button then dismisses the dialog.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.teenpatti.activity.Game1Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.invitation.Invitation;
import sfs2x.client.requests.game.InvitationReplyRequest;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;

public final class InvitationDialog extends Dialog implements View.OnClickListener {
   /**
    * Parameters sent with the invitation; invitername, inviterfid, groundid and roomid are read
    * from it.
    */
   ISFSObject invitationParams;
   PhotoHandler photoHandler;
   ImageView inviterPhoto;
   private TextView inviterNameText;
   private Thread photoLoader;
   private Invitation invitation;
   private ImageView acceptButton;
   private ImageView declineButton;

   public InvitationDialog(Context context, Invitation invitation) {
      super(context, 2131231020);
      this.invitation = invitation;
      this.invitationParams = invitation.getParams();
   }

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(2130903107);
      // Created before the loader thread starts, because that thread posts its result to this
      // handler.
      this.photoHandler = new PhotoHandler(this);
      this.inviterNameText = (TextView)this.findViewById(2131493421);
      this.inviterPhoto = (ImageView)this.findViewById(2131493420);
      this.acceptButton = (ImageView)this.findViewById(2131493320);
      this.declineButton = (ImageView)this.findViewById(2131493322);
      this.acceptButton.setOnClickListener(this);
      this.declineButton.setOnClickListener(this);
      this.inviterNameText.setText(this.invitationParams.getUtfString("invitername"));
      this.photoLoader = new FacebookPhotoLoader(this);
      this.photoLoader.start();
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case 2131493320:
         SoundManager.getInstance().playSound(2131034114);
         int groundId = this.invitationParams.getInt("groundid");

         try {
            if(Game1Activity.getInstance() != null) {
               Game1Activity.getInstance().exitGame(true);
            }

            // Selects the first ground whose id matches groundid; with no match the earlier
            // selection stays.
            for(int i = 0; i < DataManager.getInstance().getGrounds().size(); ++i) {
               GroundItem ground = (GroundItem)DataManager.getInstance().getGrounds().get(i);
               if(ground.getId() == groundId) {
                  DataManager.getInstance().selectGround(ground);
                  break;
               }
            }

            // Reply code 0 is sent on accept, before the room is joined; the decline path sends 1.
            GGGApplication.analyticsHelper.send(new InvitationReplyRequest(this.invitation, 0, (byte)0));
            CommonLoading.show();
            MainActivity.getInstance();
            MainActivity.joinRoom(this.invitation.getParams().getInt("roomid").intValue());
            CommonAlertDialog.close();
         } catch (Exception e) {
            ;
         }

         this.dismiss();
         break;
      case 2131493322:
         SoundManager.getInstance().playSound(2131034114);
         GGGApplication.analyticsHelper.send(new InvitationReplyRequest(this.invitation, 1, (byte)0));
         CommonAlertDialog.close();
         this.dismiss();
         break;
      default:
         break;
      }

   }
}
