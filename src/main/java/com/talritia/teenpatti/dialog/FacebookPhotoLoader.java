/*
 * Downloads the inviter's profile picture for an InvitationDialog on a background thread and
 * passes the decoded Bitmap back through the dialog's photoHandler. The dialog must create that
 * handler before it starts this thread, because run reads it once the download ends.
 */
package com.talritia.teenpatti.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import com.google.app.Logger;

final class FacebookPhotoLoader extends Thread {
   final InvitationDialog dialog;

   FacebookPhotoLoader(final InvitationDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      // The picture is requested for the id in the invitation's inviterfid parameter, at 50 by 50.
      String photoUrl = "http://graph.facebook.com/" + this.dialog.invitationParams.getUtfString("inviterfid") + "/picture?type=large&width=50&height=50";
      Logger.error("facebooke photo url", photoUrl);

      try {
         URL url = new URL(photoUrl);
         HttpGet request = new HttpGet(url.toURI());
         HttpEntity entity = (new DefaultHttpClient()).execute(request).getEntity();
         // BufferedHttpEntity reads the whole body into memory before decoding. decodeStream
         // returns null for bytes that are not an image, and that null is still posted.
         Bitmap bitmap = BitmapFactory.decodeStream((new BufferedHttpEntity(entity)).getContent());
         Message message = new Message();
         message.what = 0;
         message.obj = bitmap;
         this.dialog.photoHandler.sendMessage(message);
      } catch (Exception e) {
         e.printStackTrace();
      }

      super.run();
   }
}
