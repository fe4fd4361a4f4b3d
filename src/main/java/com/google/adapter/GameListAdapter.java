/*
 * Shows game entries as rows that the list cannot select, each with an image, an HTML title and an
 * HTML body made of the brief followed by the detail. For every row, getView inflates a new
 * layout. It wires ToggleClickListener, ExpandClickListener and CollapseClickListener to show or
 * hide the full body, and ActionClickListener to the action button, which calls back into
 * onFirstPayClick or openGroundList. The only state kept across rows is the shared image options
 * and the time of the last accepted click.
 */
package com.google.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.helper.AppContext;
import com.google.helper.SoundManager;
import com.google.ui.ToastUtil;
import com.talritia.ggg.R;
import com.talritia.ggg.activity.GroundListActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GameInfo;
import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.image.ImageLoader;

public final class GameListAdapter extends ArrayAdapter<GameInfo> {
    final Context context;
    /**
     * Time in milliseconds of the last accepted first-pay click. It is used to drop repeat clicks
     * that come within one second.
     */
    private long lastClickTime = 0;
    private final DisplayOptions imageOptions;
    private final String tag = getClass().getSimpleName();

    public GameListAdapter(Context context) {
        super(context, R.layout.actionbar_notifications_view);
        this.context = context;
        // Built once and reused by every row. The same placeholder shows while loading, for an
        // empty URI and on failure. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888.
        this.imageOptions = new DisplayOptionsBuilder().setLoadingImage(R.drawable.ic_notification_empty).setEmptyUriImage(R.drawable.ic_notification_empty).setFailureImage(R.drawable.ic_notification_empty).enableMemoryCache().enableDiskCache().resetViewBeforeLoading().setBitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public final boolean isEnabled(int position) {
        // The list never treats a row as clickable. Only the views inside the row react, through
        // their own listeners.
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row and attaches new listeners.
        View convertView2 = LayoutInflater.from(getContext()).inflate(R.layout.actionbar_notifications_view, parent, false);
        ImageView downArrow = (ImageView) convertView2.findViewById(R.id.downarrow);
        ImageView upArrow = (ImageView) convertView2.findViewById(R.id.uparrow);
        ImageButton actionButton = (ImageButton) convertView2.findViewById(R.id.button);
        LinearLayout list_item_layout = (LinearLayout) convertView2.findViewById(R.id.list_item_layout);
        ImageView imgView = (ImageView) convertView2.findViewById(R.id.imgView);
        TextView title = (TextView) convertView2.findViewById(R.id.title);
        TextView body = (TextView) convertView2.findViewById(R.id.body);
        GameInfo item = (GameInfo) getItem(position);
        ImageLoader.getInstance().displayImage(item.getImgurl(), imgView, this.imageOptions);
        title.setText(Html.fromHtml(GameUtils.unescapeHtml(item.getTitle())));
        // The separator is written in escaped form and passes through unescapeHtml with the rest
        // of the text before Html.fromHtml parses it.
        String shortDetail = item.getBrief() + "&lt;br&gt;" + item.getDetail();
        body.setText(Html.fromHtml(GameUtils.unescapeHtml(shortDetail)));
        if (item.getType() == 2) {
            // 8 is View.GONE. Entries of type 2 lose the action button and the space it takes.
            actionButton.setVisibility(8);
        }
        list_item_layout.setOnClickListener(new ToggleClickListener(this, downArrow, upArrow));
        downArrow.setOnClickListener(new ExpandClickListener(this, downArrow, upArrow, body));
        upArrow.setOnClickListener(new CollapseClickListener(this, upArrow, downArrow, body));
        if (item.getAction() < 0) {
            // 4 is View.INVISIBLE. A negative action hides the button but keeps its space in the
            // layout.
            actionButton.setVisibility(4);
        }
        if (item.getAction() == 6) {
            // Action 6 removes the button with View.GONE. The listener below is still attached,
            // but a gone button cannot be tapped.
            actionButton.setVisibility(8);
        }
        actionButton.setOnClickListener(new ActionClickListener(this, item));
        return convertView2;
    }

    public final void onFirstPayClick() {
        long nowTime = System.currentTimeMillis();
        // Example: a click at 10000 ms is accepted. A click at 10600 ms differs by 600, so it
        // returns without updating lastClickTime. A click at 11000 ms differs by 1000, so it is
        // accepted.
        if (nowTime - this.lastClickTime < 1000) {
            return;
        }
        this.lastClickTime = nowTime;
        SoundManager.getInstance().playSound(R.raw.button_click);
        // Reads the first-pay flag from system settings through the current activity's resolver,
        // with 0 when the flag is unset. A value of 1 shows a toast instead of starting a
        // recharge.
        int firstpaystatus = Settings.System.getInt(AppContext.currentActivity.getContentResolver(), "FirstPay_TEENPATTI", 0);
        if (firstpaystatus == 1) {
            ToastUtil.showLong(this.context, this.context.getString(R.string.toast_message_notget_diamond_if_firstpayed));
            return;
        }
        int minAmount = GameConfig.minAmount;
        GameUtils.buildRechargeMessage(minAmount, this.context.getString(R.string.toast_message_pay_recharge));
        // The source label joins the event name and the minimum amount, for example
        // EventActivity_30 for an amount of 30.
        String from = "EventActivity_" + GameConfig.minAmount;
        GameUtils.reportPayStep(this.context, from, minAmount);
    }

    public static void openGroundList() {
        String name = DataManager.getInstance().getCurrentGroupId();
        DataManager.getInstance().setCurrentGroupId(name);
        // The intent is built from the MainActivity instance rather than from an adapter context,
        // which lets this method be static.
        Intent mainIntent = new Intent(MainActivity.getInstance(), GroundListActivity.class);
        mainIntent.putExtra("groundId", 3);
        MainActivity.getInstance().startActivity(mainIntent);
    }
}
