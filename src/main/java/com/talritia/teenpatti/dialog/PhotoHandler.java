/*
 * Receives the downloaded inviter picture from FacebookPhotoLoader and sets it on the
 * InvitationDialog's photo view, on the thread that owns this handler.
 */
package com.talritia.teenpatti.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PhotoHandler extends Handler {
   /**
    * Held weakly so a pending message does not keep a dismissed dialog reachable; if the dialog
    * was collected, the bitmap is dropped.
    */
   WeakReference<InvitationDialog> dialogRef;

   PhotoHandler(InvitationDialog dialog) {
      this.dialogRef = new WeakReference<>(dialog);
   }

   @Override
   public final void handleMessage(Message message) {
      InvitationDialog dialog = this.dialogRef.get();
      switch(message.what) {
      case 0:
         Bitmap photo = (Bitmap)message.obj;
         if (dialog != null) {
            dialog.inviterPhoto.setImageBitmap(photo);
         }
      default:
         super.handleMessage(message);
      }
   }
}
