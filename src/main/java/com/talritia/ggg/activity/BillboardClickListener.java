/*
 * Handles a click in BillboardActivity by reading its fromMode: a value of 2 opens MainActivity
 * with a left slide, and any other value finishes the billboard.
 */
package com.talritia.ggg.activity;

import android.content.Intent;
import android.view.View;

final class BillboardClickListener implements View.OnClickListener
{
  final BillboardActivity activity;

  BillboardClickListener(BillboardActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // When fromMode is 2, this activity is not finished here, so it stays on the back stack under
    // MainActivity.
    if (this.activity.fromMode == 2) {
      Intent intent = new Intent(this.activity, MainActivity.class);
      this.activity.startActivity(intent);
      this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    } else {
      this.activity.finish();
    }
  }
}
