/*
 * Shows the player's coin, ruby and diamond totals from a server data object, both as plain text
 * and as rolling-number views, and leaves the game when closed. The constructor only stores the
 * data. onCreate inflates the layout, reads the three values and fills the labels, then
 * initialises screen scaling and builds one roll view per value. Tapping the close icon dismisses
 * the dialog and, when a Game1Activity instance exists, plays a sound and calls its
 * exitGame(true).
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.helper.SoundManager;
import com.talritia.lottery.view.NumberModel;
import com.talritia.lottery.view.NumberRollView;
import com.talritia.lottery.view.ScreenScale;
import com.talritia.teenpatti.R;
import com.talritia.teenpatti.activity.Game1Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;

public final class AssetSummaryDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    /**
     * Server payload read in onCreate; it must carry int entries under "coin", "ruby" and
     * "diamond".
     */
    private final ISFSObject data;
    private TextView coinText;
    private TextView rubyText;
    private TextView diamondText;
    private ImageView closeButton;
    private AssetSummaryHandler handler;

    public AssetSummaryDialog(Context context, ISFSObject data) {
        super(context, 2131231020);
        this.context = context;
        this.data = data;
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903110);

        coinText = (TextView) findViewById(R.id.coinLabel);
        rubyText = (TextView) findViewById(R.id.rubyLabel);
        diamondText = (TextView) findViewById(R.id.diamondLabel);
        closeButton = (ImageView) findViewById(R.id.closeBut);
        closeButton.setOnClickListener(this);

        // Each value feeds both its text label and its roll view, so the two show the same number.
        int coin = data.getInt("coin");
        int ruby = data.getInt("ruby");
        int diamond = data.getInt("diamond");

        coinText.setText(String.valueOf(coin));
        rubyText.setText(String.valueOf(ruby));
        diamondText.setText(String.valueOf(diamond));

        handler = new AssetSummaryHandler(this, this);

        // Must run before the dpToPx and getDefaultHeight calls below, which size every roll view.
        ScreenScale.init(context);

        FrameLayout coinRollLayout = (FrameLayout) findViewById(R.id.coinRollLayout);
        NumberModel coinModel = new NumberModel(coin);
        // Roll width is 6 dp per decimal character of the value: 12345 has five characters, so the
        // view is 30 dp wide; a negative value also counts its minus sign.
        int coinDeposit = String.valueOf(coin).length();
        RelativeLayout.LayoutParams coinParams = new RelativeLayout.LayoutParams(ScreenScale.dpToPx(6 * coinDeposit),
                ScreenScale.getDefaultHeight());
        NumberRollView coinRoll = new NumberRollView(context, coinModel, coinParams);
        coinRollLayout.addView(coinRoll);

        FrameLayout rubyRollLayout = (FrameLayout) findViewById(R.id.rubyRollLayout);
        NumberModel rubyModel = new NumberModel(ruby);
        int rubyDeposit = String.valueOf(ruby).length();
        RelativeLayout.LayoutParams rubyParams = new RelativeLayout.LayoutParams(ScreenScale.dpToPx(6 * rubyDeposit),
                ScreenScale.getDefaultHeight());
        NumberRollView rubyRoll = new NumberRollView(context, rubyModel, rubyParams);
        rubyRollLayout.addView(rubyRoll);

        FrameLayout diamondRollLayout = (FrameLayout) findViewById(R.id.diamondRollLayout);
        NumberModel diamondModel = new NumberModel(diamond);
        int diamondDeposit = String.valueOf(diamond).length();
        RelativeLayout.LayoutParams diamondParams = new RelativeLayout.LayoutParams(ScreenScale.dpToPx(6 * diamondDeposit),
                ScreenScale.getDefaultHeight());
        NumberRollView diamondRoll = new NumberRollView(context, diamondModel, diamondParams);
        diamondRollLayout.addView(diamondRoll);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBut:
                dismiss();
                // With no running Game1Activity the tap only dismisses, with no sound and no exit.
                if (Game1Activity.getInstance() != null) {
                    SoundManager.getInstance().playSound(2131034114);

                    Game1Activity.getInstance().exitGame(true);
                }
                break;
        }

    }
}
