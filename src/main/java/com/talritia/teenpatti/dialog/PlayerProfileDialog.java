/*
 * Full-screen translucent popup showing the profile of the player at the given index in
 * DataManager.players: portrait, name, coins, games played and won, and mood. Everything is built
 * in the constructor, so the player data must be loaded before the dialog is created. The close
 * button goes through DebouncedDismissListener, which shares this dialog's lastClickTime, and
 * touching outside the dialog also closes it.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.image.ImageLoader;
import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.talritia.ggg.data.DataManager;
import com.talritia.teenpatti.R;

public final class PlayerProfileDialog extends Dialog
{
  private DisplayOptions options;
  private final DataManager dataManager;
  /**
   * Package-visible so DebouncedDismissListener can read and update it; zero lets the first tap
   * through.
   */
  long lastClickTime = 0L;

  public PlayerProfileDialog(Context context, int userIndex)
  {
    super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    setContentView(2130903157);
    dataManager = DataManager.getInstance();
    setCanceledOnTouchOutside(true);

    ImageView portrait = (ImageView)findViewById(R.id.playerIcon);
    // The same placeholder image covers loading, failure and an empty address; RGB_565 uses two
    // bytes per pixel against four for ARGB_8888.
    options = new DisplayOptionsBuilder().setLoadingImage(2130837757).setFailureImage(2130837757).setEmptyUriImage(2130837757).enableMemoryCache().enableDiskCache().resetViewBeforeLoading().setBitmapConfig(Bitmap.Config.RGB_565).build();
    int resID = GameConfig.badgeResIds[dataManager.players.get(userIndex).getScore()];

    // Players whose getGold is 1 get a remote portrait keyed by their tag; everyone else gets the
    // badge resource picked by getScore.
    if ((dataManager != null) && (dataManager.players != null) && (dataManager.players.get(userIndex) != null) && (dataManager.players.get(userIndex).getGold() == 1)) {
      String url = "http://graph.facebook.com/" + dataManager.players.get(userIndex).getTag() + "/picture?type=large&width=100&height=100";
      ImageLoader.getInstance().displayImage(url, portrait, this.options);
    }
    else {
      portrait.setImageResource(resID);
    }

    ImageView closeButton = (ImageView)findViewById(R.id.okButton);
    TextView name = (TextView)findViewById(R.id.playerName);
    name.setClickable(false);
    name.setFocusable(false);

    TextView money = (TextView)findViewById(R.id.playerMoney);
    TextView played = (TextView)findViewById(R.id.playerPlayed);
    TextView mood = (TextView)findViewById(R.id.playerMood);
    name.setText(dataManager.players.get(userIndex).getName());
    money.setText("" + GameUtils.formatCompactNumber(dataManager.players.get(userIndex).getCoins()));
    // Produces text such as "12 Played 5 Won." from getRank and getMaxLevel.
    played.setText(dataManager.players.get(userIndex).getRank() + " Played " + dataManager.players.get(userIndex).getMaxLevel() + " Won.");

    // An empty channel leaves the mood label as the layout defines it.
    if (dataManager.players.get(userIndex).getChannel().length() > 0) {
      mood.setText("Mood: " + dataManager.players.get(userIndex).getChannel());
    }

    closeButton.setOnClickListener(new DebouncedDismissListener(this));
  }
}
