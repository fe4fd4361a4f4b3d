/*
 * Collects a player's real name, phone, ID number and address to redeem a prize, and sends them to
 * the server. onCreate renders the prize description as HTML and wires both buttons. onClick
 * debounces taps and validates the fields in order; when all are filled, it records the prize id
 * on the hosting RedemptionActivity and sends an EXCHANGE request. The static instance points at
 * the last dialog whose onCreate ran, and nothing shown clears it on dismiss.
 */
package com.talritia.teenpatti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.helper.SoundManager;
import com.google.app.GameUtils;
import com.google.ui.ToastUtil;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.RedemptionActivity;
import com.talritia.ggg.data.Redemption;
import com.talritia.teenpatti.R;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.requests.ExtensionRequest;

public final class RedemptionDialog extends Dialog implements View.OnClickListener {
  public static RedemptionDialog instance;
  private final Context context;
  private ImageView submitButton;
  private ImageView cancelButton;
  /**
   * Shared by both buttons, so a cancel within a second of a submit is ignored too.
   */
  private long lastClickTime = 0L;
  private Redemption redemption = null;
  private TextView descriptionText;
  private EditText nameInput;
  private EditText phoneInput;
  private EditText idInput;
  private EditText addressInput;
  private String realName;
  private String phone;
  private String idNumber;
  private String address;
  private int redemptionId;
  public static RedemptionDialog getInstance()
  {
    return instance;
  }

  public RedemptionDialog(Context context, Redemption redemption)
  {
    super(context, 2131230928);
    this.context = context;
    this.redemption = redemption;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903109);
    instance = this;
    submitButton = (ImageView)findViewById(R.id.submitButton);
    cancelButton = (ImageView)findViewById(R.id.cancelButton);
    descriptionText = ((TextView)findViewById(R.id.descriptionText));
    nameInput = ((EditText)findViewById(R.id.name));
    phoneInput = ((EditText)findViewById(R.id.phone));
    idInput = ((EditText)findViewById(R.id.id));
    addressInput = ((EditText)findViewById(R.id.address));
    // The description is passed through GameUtils.unescapeHtml before Html.fromHtml parses it into
    // styled text.
    descriptionText.setText(Html.fromHtml(GameUtils.unescapeHtml(redemption.getDescription())));
    submitButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  @Override
  public final void onClick(View v)
  {
    long currentTime = System.currentTimeMillis();

    if (currentTime - lastClickTime < 1000L)
    {
      return;
    }

    lastClickTime = currentTime;
    // The click sound plays only for taps that pass the debounce.
    SoundManager.getInstance().playSound(2131034114);

    switch (v.getId()) {
      case R.id.submitButton:
        redemptionId = redemption.getId();

        realName = nameInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        idNumber = idInput.getText().toString().trim();
        address = addressInput.getText().toString().trim();

        // Emptiness is judged on the trimmed, stripped text. Fields are checked in the order name,
        // phone, ID, address: with the name filled and the phone blank, only the phone toast
        // appears and nothing is sent.
        realName = GameUtils.stripControlChars(realName);
        phone = GameUtils.stripControlChars(phone);
        idNumber = GameUtils.stripControlChars(idNumber);
        address = GameUtils.stripControlChars(address);

        if (realName.equals(""))
          ToastUtil.show(context, context.getString(2131099818));
        else if (phone.equals(""))
          ToastUtil.show(context, context.getString(2131099819));
        else if (idNumber.equals(""))
          ToastUtil.show(context, context.getString(2131099813));
        else if (address.equals("")) {
          ToastUtil.show(context, context.getString(2131099811));
        }
        else
        {
          ((RedemptionActivity)context).coinAmount = redemptionId;
          // The host context must be a RedemptionActivity; it receives the prize id in coinAmount
          // before the request is sent.
          SFSObject data = new SFSObject();
          data.putInt("pid", redemptionId);
          data.putUtfString("realname", realName);
          data.putUtfString("telephone", phone);
          data.putUtfString("idnumber", idNumber);
          data.putUtfString("address", address);
          GGGApplication.analyticsHelper.sendRequest(new ExtensionRequest("EXCHANGE", data, (byte) 0), true);
        }
        break;
      case R.id.cancelButton:
        // cancel() runs the dialog's cancel listener, if one is set, then dismisses.
        cancel();
    }
  }
}
