/*
 * A TextView that draws its text as a marquee moving left one pixel per frame, then shows the next
 * queued ChatMessage. Callers queue messages with addMessage, call prepareScroll to measure text
 * and width, then call startScroll. Each onDraw draws at startX - offsetX, advances offsetX and
 * invalidates, so every frame requests the next one.
 */
package com.talritia.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.data.ChatMessage;

import java.util.Vector;

public class AutoScrollTextView extends TextView {

	public static final String TAG = AutoScrollTextView.class.getSimpleName();
	private final Context context;
	private Vector<ChatMessage> messages;
	private float textWidth = 0;
	private float viewWidth = 0;
	private float offsetX = 0;
	private float baselineY = 0;
	private float startX = 0;
	private float endX = 0;
	public boolean scrolling = false;
	private Paint paint = null;
	private String currentText = "";

	public AutoScrollTextView(Context context) {
		super(context);
		this.context = context;
		initMessages();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initMessages();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initMessages();
	}

	private void initMessages() {
		messages = new Vector<ChatMessage>();
	}

	public final void addMessage(ChatMessage info) {
		messages.add(info);
	}

	public final int getMessageCount() {
		return messages.size();
	}

	public final void prepareScroll(WindowManager wdManager) {

		paint = getPaint(); // 获取Paint对象,画笔
		paint.setColor(context.getResources().getColor(R.color.gold));
		currentText = getText().toString(); // 获取文本
		textWidth = paint.measureText(currentText); // 获取文本宽度
		viewWidth = getWidth(); // 获取View的宽度
		// Before layout getWidth() is 0, so the full display width is used instead.
		if (viewWidth == 0 && wdManager != null) {
			WindowManager windowManager = wdManager;
			Display display = windowManager.getDefaultDisplay(); // 获取默认屏幕的显示对象
			viewWidth = display.getWidth();
		}
		// With viewWidth 1000 and textWidth 200, drawing starts at x = 1200 - 200 = 1000, the
		// right edge. It ends once offsetX passes 1400, when x = -200 puts the text fully off the
		// left edge.
		offsetX = textWidth;
		startX = viewWidth + textWidth;
		endX = viewWidth + textWidth * 2;
		// 获取文字的基线Y坐标,原始坐标系中基线的Y坐标+字体大小+View顶部到其内容顶部的距离
		baselineY = getTextSize() + getPaddingTop();

	}

	public final void startScroll() {
		scrolling = true;
		invalidate(); // 重绘View
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (scrolling) {
			canvas.drawText(currentText, startX - offsetX, baselineY, paint);
			offsetX++; // 向左移动
			if (offsetX > endX) {
				offsetX = textWidth;
				if (messages.size() > 0) {
					offsetX = 0;
					setText(messages.remove(0).getContent()); // 设置文本。
					// Re-measures the new text and resets offsetX to textWidth, which overrides
					// the 0 set above; the cast requires the context to be a BaseActivity.
					prepareScroll(((BaseActivity) context).getWindowManager());
				} else {
					scrolling = false;
					invalidate();
				}
			}
			invalidate();
		}
	}

}
