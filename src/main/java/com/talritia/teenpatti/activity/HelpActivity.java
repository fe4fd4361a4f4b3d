/*
 * Help screen that shows a bundled HTML page in a WebView and wires the header buttons, the close
 * image and the root layout to helper listeners. The web view is set up in onCreate and torn down
 * in onDestroy. The other lifecycle overrides only call the superclass.
 */
package com.talritia.teenpatti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;

public class HelpActivity extends BaseActivity
{

    private ImageButton backButton;
    private ImageView closeImage;
    private ImageButton homeButton;
    RelativeLayout rootLayout;
    TextView titleText;
    private WebView webView;
    int pageIndex;

    public HelpActivity()
    {
        // webView starts as null, so onDestroy's null check also holds if onCreate never reached
        // findViewById.
        webView = null;
        pageIndex = 0;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903071);
        webView = (WebView)findViewById(R.id.webview_help);
        closeImage = (ImageView)findViewById(R.id.help_close_image);
        titleText = (TextView)findViewById(R.id.title_text);
        // Scrollbar style 0 draws the bars inside the content, scale 100 shows the page at 100%,
        // and background colour 0 is fully transparent so the layout behind shows through.
        webView.setScrollBarStyle(0);
        webView.setInitialScale(100);
        webView.setBackgroundColor(0);
        // The page is read from the app's assets folder at web/help.htm.
        webView.loadUrl("file:///android_asset/web/help.htm");
        rootLayout = (RelativeLayout)findViewById(R.id.main);
        homeButton = (ImageButton)findViewById(R.id.home);
        // Each listener gets this activity: the home button uses HelpFeedbackButtonListener, the
        // back button HelpHomeButtonListener, the close image HelpUidRevealListener and the root
        // layout HelpScreenBreakTouchListener.
        homeButton.setOnClickListener(new HelpFeedbackButtonListener(this));
        backButton = (ImageButton)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new HelpHomeButtonListener(this));
        closeImage.setOnClickListener(new HelpUidRevealListener(this));
        rootLayout.setOnTouchListener(new HelpScreenBreakTouchListener(this));
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Key code 4 is the back key. It launches MainActivity, and the event is still passed to
        // the superclass.
        if(i == 4)
            startActivity(new Intent(this, MainActivity.class));
        return super.onKeyDown(i, keyevent);
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
    }

    public void onStart()
    {
        super.onStart();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Children are removed before destroy, and the field is set to null so a second call skips
        // this block.
        if(webView != null)
        {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void onStop()
    {
        super.onStop();
    }
}
