/*
 * Lists chat messages, each shown in a new TextView of size 15. Its text is the HTML that
 * GameUtils builds for the message with white as the colour argument, parsed by Html.fromHtml.
 */
package com.google.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.app.GameUtils;
import com.talritia.ggg.data.ChatMessage;

public final class HtmlTextAdapter extends ArrayAdapter<ChatMessage> {
    private final Context context;

    public HtmlTextAdapter(Context context) {
        // Resource id 0 gives no layout, and getView builds its own view instead.
        super(context, 0);
        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(this.context);
        String html = GameUtils.buildChatHtml((ChatMessage) getItem(position), "#FFFFFF");
        textView.setTextSize(15.0f);
        textView.setText(Html.fromHtml(html));
        return textView;
    }
}
