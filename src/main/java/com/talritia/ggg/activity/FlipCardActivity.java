/*
 * Builds the five-card row in onCreate from the flipcard table and DataManager's opened count, and
 * arms at most one card, the one at that count, with a flip listener. Today's picture number is
 * drawn once and shared by that card's flip listener and the reward listener, so the flip and the
 * claim refer to the same card. The reward listener is attached only when four cards are already
 * open and the event task is found.
 */
package com.talritia.ggg.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.app.Logger;
import com.google.cache.BitmapCache;
import com.google.database.DbManager;
import com.talritia.ggg.R;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.TotalTask;
import com.talritia.lottery.view.CoinDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Flip-card event, opened by the lobby while DataManager.needsFlipCard(). Five cards stand in a
 * row, one flipped a day: the cards of earlier days (the flipcard table, filled at login from
 * flipcardlog) show their picture, the next one shows its back and flips on a tap to a picture
 * drawn here. The tap on the fifth card shows nextButton, which claims the event's reward (the
 * totaltask row of the flip-card event, eventtype 1 as in its gameinfo row).
 */
public class FlipCardActivity extends BaseActivity {
	List<View> cardViews;

	/** Its flipCardGrounds are the card pictures; a card number is an index into them. */
	BitmapCache cardImages;

	CoinDownView coinView;

	DataManager gameData;

	Handler handler;

	View nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flipcard);
		gameData = DataManager.getInstance();
		cardImages = BitmapCache.getInstance();
		handler = new FlipCardHandler(this);
		coinView = (CoinDownView) findViewById(R.id.flipcard_coindown);
		nextButton = findViewById(R.id.flipcard_next);

		cardViews = new ArrayList<View>();
		cardViews.add(findViewById(R.id.flipcard_card1));
		cardViews.add(findViewById(R.id.flipcard_card2));
		cardViews.add(findViewById(R.id.flipcard_card3));
		cardViews.add(findViewById(R.id.flipcard_card4));
		cardViews.add(findViewById(R.id.flipcard_card5));

		// Card numbers of the cards already flipped, in card order: "3,7" for two cards.
		String opened = DbManager.getInstance().queryJoinedColumn("select cardnumber from flipcard order by cardid");
		// Splitting an empty string yields one empty element, so this length check maps no rows to
		// no numbers.
		String[] openedNumbers = opened.length() > 0 ? opened.split(",") : new String[0];
		int openedCount = gameData.getOpenedCount();
		Logger.error(logTag, "opened cards: " + openedCount + " (" + opened + ")");

		// Today's card gets its picture now; it shows at the middle of its flip.
		int nextNumber = new Random().nextInt(cardImages.flipCardGrounds.length);
		// With opened "3,7" and openedCount 2, the first two cards show pictures 3 and 7, and the
		// third shows its back and flips on a tap. The fourth and fifth show backs and ignore
		// taps. With openedCount 5 or more, no card can be tapped.
		for (int i = 0; i < cardViews.size(); i++) {
			ImageView card = (ImageView) cardViews.get(i);
			if (i < openedNumbers.length) {
				card.setImageBitmap(cardPhoto(openedNumbers[i]));
				card.setClickable(false);
			} else if (i == openedCount) {
				card.setImageBitmap(cardImages.flipCardBack);
				card.setOnClickListener(new FlipCardClickListener(this, nextNumber));
			} else {
				card.setImageBitmap(cardImages.flipCardBack);
				card.setClickable(false);
			}
		}

		// The fifth card completes the row: its tap shows nextButton, which claims the reward.
		if (openedCount == 4) {
			TotalTask task = findEventTask();
			if (task != null) {
				nextButton.setOnClickListener(new FlipCardRewardListener(this, task.getRewardAmount(), nextNumber));
			}
		}
	}

	/**
	 * A number outside the picture range, or text that is not an integer, falls back to
	 * flipCardWhite; with 10 pictures, "12" and "x" both give the white card.
	 */
	private Bitmap cardPhoto(String cardNumber) {
		try {
			int number = Integer.parseInt(cardNumber.trim());
			if (number >= 0 && number < cardImages.flipCardGrounds.length) {
				return cardImages.flipCardGrounds[number];
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return cardImages.flipCardWhite;
	}

	/** The flip-card event's task (eventtype 1), found as GameUtils.updateTaskProgress finds one. */
	private TotalTask findEventTask() {
		// The cached task map is tried first under key "1". The first totaltask row with eventtype
		// 1 is read only when the map has no entry. Null comes back when neither has one, which
		// leaves nextButton without a listener.
		Object task = gameData.getTaskMap().get("1");
		if (task == null) {
			ArrayList<TotalTask> tasks = DbManager.getInstance().queryList("select * from totaltask where eventtype = 1", TotalTask.class);
			if (tasks.size() > 0) {
				task = tasks.get(0);
			}
		}
		return (TotalTask) task;
	}
}
