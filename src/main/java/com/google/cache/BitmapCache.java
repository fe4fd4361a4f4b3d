/*
 * Process-wide store of table graphics, built once on the first getInstance call from the
 * application context and then read through public fields. The constructor loads every card,
 * ground, badge, chip, face and icon bitmap up front from assets or drawable resources. It then
 * derives composed bitmaps from them: flip-card grounds, two chip stacks and blank table buffers.
 * Derived bitmaps depend on earlier loads, so the order of steps inside the constructor matters.
 */
package com.google.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.app.BitmapLoader;
import com.talritia.ggg.GGGApplication;

public final class BitmapCache {
	private static BitmapCache instance;
	public Bitmap[] tableBuffers;
	public Bitmap cardBack;
	public Bitmap cardBackCopy;
	public Bitmap royalCardBack;
	public Bitmap flipCardBack;
	public Bitmap flipCardWhite;
	public Bitmap cardBackShadow;
	public Bitmap cardBackCopyShadow;
	public Bitmap royalCardBackShadow;
	public Bitmap[] cardSlots;
	public Bitmap[] cards;
	public Bitmap[] royalCards;
	public Bitmap[] laiziCards;
	public Bitmap tableBackground;
	public Bitmap tableBackgroundAlt;
	public Bitmap[] groundLists;
	public Bitmap[] flipCardGrounds;
	public Bitmap[] groundSmall;
	public Bitmap[] levelBadges;
	public Bitmap[] chips;
	public Bitmap chipStack;
	public Bitmap chipStackCopy;
	public Bitmap royalChipStack;
	public Bitmap brokenImage;
	/**
	 * Indexed 0 to 8: index 0 shares index 1's bitmap, and indices 5 to 8 hold separate loads of
	 * face1 to face4.
	 */
	public Bitmap[] faces;

	public BitmapDrawable iconFirst;
	public BitmapDrawable iconSecond;
	public BitmapDrawable iconThird;
	public BitmapDrawable iconFourth;
	public BitmapDrawable iconFifth;

	public Drawable drawableFirst;
	public Drawable drawableSecond;
	public Drawable drawableThird;

	private BitmapCache(Context context) {
		this.tableBuffers = new Bitmap[5];
		Resources resources = context.getResources();
		this.cardBack = BitmapLoader.loadBitmap(context, "images/cards/card_back.webp");
		this.cardBackCopy = BitmapLoader.loadBitmap(context, "images/cards/card_back.webp");
		this.royalCardBack = BitmapLoader.loadBitmap(context, "images/royalcards/card_back_royal.webp");
		this.flipCardBack = BitmapLoader.loadBitmap(context, "images/cards/flidcardback.png");
		this.flipCardWhite = BitmapLoader.loadBitmap(context, "images/cards/flipcardwhite.png");

		// The scaled versions must exist before createChipStack and createRoyalChipStack run,
		// because those methods draw them.
		this.cardBackShadow = BitmapLoader.scaleBitmap(this.cardBack, 0.5F);
		this.cardBackCopyShadow = BitmapLoader.scaleBitmap(this.cardBackCopy,
				0.5F);
		this.royalCardBackShadow = BitmapLoader.scaleBitmap(this.royalCardBack,
				0.5F);
		// cards is indexed by card number: slots 1 to 52 and slot 54 are loaded, while 0 and 53
		// stay null. cardSlots gets 55 entries, but nothing is loaded into it here.
		this.cardSlots = new Bitmap[55];
		this.cards = new Bitmap[55];
		for (int i = 1; i < 53; i++) {
			this.cards[i] = BitmapLoader.loadBitmap(context,
					"images/cards/card" + i + ".webp");
		}
		this.cards[54] = BitmapLoader.loadBitmap(context,
				"images/cards/card54.webp");
		// Only royal cards 33 to 52 are loaded; every other index stays null.
		this.royalCards = new Bitmap[55];
		for (int i = 33; i < 53; i++) {
			this.royalCards[i] = BitmapLoader.loadBitmap(context,
					"images/royalcards/card" + i + ".webp");
		}
		// Entries 2 to 14 are loaded; 0 and 1 stay null.
		this.laiziCards = new Bitmap[15];
		for (int i = 2; i < 15; i++) {
			this.laiziCards[i] = BitmapLoader.loadBitmap(context,
					"images/laizi/laizi" + i + ".webp");
		}
		this.tableBackground = BitmapLoader.loadBitmap(context,
				2130838027);
		tableBackgroundAlt = BitmapLoader.loadBitmap(context,
				2130838119);
		this.groundLists = new Bitmap[10];
		// Drawable ids are looked up by name at run time, so renaming a groundlist_ resource
		// breaks this lookup rather than the build.
		for (int i = 0; i < 10; i++) {
			this.groundLists[i] = BitmapLoader.loadBitmap(
					context,
					context.getResources().getIdentifier("groundlist_" + i,
							"drawable", context.getPackageName()));
		}
		this.flipCardGrounds = new Bitmap[10];

		// each ground, scaled up, centered on the white flip card
		for (int i = 0; i < 10; i++) {
			Bitmap bg = BitmapLoader.scaleBitmap(this.groundLists[i], 2.0F);
			this.flipCardGrounds[i] = copyMergedBitmap(this.flipCardWhite, bg,
					Bitmap.Config.ARGB_8888);
		}
		this.groundSmall = new Bitmap[10];

		for (int i = 0; i < 10; i++) {
			this.groundSmall[i] = BitmapLoader.loadBitmap(context, context
					.getResources().getIdentifier("groundlist_s_" + i,
							"drawable", context.getPackageName()));
		}
		// Index 0 comes from a fixed resource id; indices 1 to 50 come from drawables named lv1 to
		// lv50.
		this.levelBadges = new Bitmap[51];

		levelBadges[0] = BitmapLoader
				.loadBitmap(context, 2130838068);

		for (int i = 1; i < 51; i++) {

			this.levelBadges[i] = BitmapLoader.loadBitmap(
					context,
					context.getResources().getIdentifier("lv" + i, "drawable",
							context.getPackageName()));
		}
		this.chips = new Bitmap[6];
		for (int i = 0; i < 6; i++) {
			this.chips[i] = BitmapLoader.loadBitmap(context, "images/chips/chip" + i + ".webp");
		}
		// Two separate calls build two distinct bitmaps with the same content.
		this.chipStack = createChipStack();
		this.chipStackCopy = createChipStack();
		this.royalChipStack = createRoyalChipStack();
		this.brokenImage = BitmapLoader.loadBitmap(context,
				"images/broken_img.webp");

		// slots 5..8 reuse face1..face4
		this.faces = new Bitmap[9];
		for (int i = 1; i < this.faces.length; i++) {
			if (i < 5) {
				this.faces[i] = BitmapLoader
						.loadBitmap(context, resources.getIdentifier(
								"face" + i, "drawable",
								context.getPackageName()));
			} else {
				this.faces[i] = BitmapLoader.loadBitmap(
						context,
						resources.getIdentifier("face" + (i - 4), "drawable",
								context.getPackageName()));
			}
		}
		// faces[0] refers to the same Bitmap object as faces[1].
		this.faces[0] = this.faces[1];
		Bitmap bit = BitmapLoader.loadBitmap(context, 2130837868);
		iconFirst = new BitmapDrawable(context.getResources(), bit);

		bit = BitmapLoader.loadBitmap(context, 2130838156);
		iconSecond = new BitmapDrawable(context.getResources(), bit);

		bit = BitmapLoader.loadBitmap(context, 2130838157);
		iconThird = new BitmapDrawable(context.getResources(), bit);
		bit = BitmapLoader.loadBitmap(context, 2130838126);
		iconFourth = new BitmapDrawable(context.getResources(), bit);
		bit = BitmapLoader.loadBitmap(context, 2130838356);
		iconFifth = new BitmapDrawable(context.getResources(), bit);

		drawableFirst = context.getResources().getDrawable(
				2130838035);
		drawableSecond = context.getResources().getDrawable(
				2130837827);
		drawableThird = context.getResources().getDrawable(
				2130837828);

		// Each table buffer is ten chips wide and one chip plus 33 pixels tall, so a 40 by 40 chip
		// gives 400 by 73. chips[1] must already be loaded, which is why this step stays after the
		// chip loop.
		int chipOffset = 33;
		int numChips = 10;
		int chipsWidth = this.chips[1].getWidth() * numChips;
		int chipsHeight = this.chips[1].getHeight() + chipOffset;
		for (int i = 0; i < this.tableBuffers.length; i++) {
			this.tableBuffers[i] = Bitmap.createBitmap(chipsWidth, chipsHeight,
					Bitmap.Config.ARGB_4444);
		}
	}

	/**
	 * The first call builds the whole cache and so carries the full loading cost; later calls
	 * return the same instance.
	 */
	public static BitmapCache getInstance() {
		if (instance == null) {
			Context context = GGGApplication.getInstance()
					.getApplicationContext();
			instance = new BitmapCache(context);
		}
		return instance;
	}

	/**
	 * Returns a new bitmap the size of base with foreground drawn centred on it. For example, a
	 * 200 by 300 base and a 160 by 200 foreground put the foreground at (20, 50). A foreground
	 * larger than base gets negative offsets and is clipped. A null base gives null.
	 */
	private Bitmap copyMergedBitmap(Bitmap base, Bitmap foreground,
			Bitmap.Config config) {
		if (base == null) {
			return null;
		}
		int baseWidth = base.getWidth();
		int baseHeight = base.getHeight();
		int foregroundWidth = foreground.getWidth();
		int foregroundHeight = foreground.getHeight();

		Bitmap result = Bitmap.createBitmap(baseWidth, baseHeight, config);

		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(base, 0.0F, 0.0F, null);

		int x = (baseWidth - foregroundWidth) / 2;
		int y = (baseHeight - foregroundHeight) / 2;
		canvas.drawBitmap(foreground, x, y, null);

		canvas.save(31);
		canvas.restore();
		return result;
	}

	/**
	 * Draws 15 copies of cardBackShadow, each 3 pixels further right, so the width is the shadow's
	 * width plus 14 times 3; a 60-pixel-wide shadow gives 102. The loop uses the literals 15 and
	 * 3, which must stay equal to numChips and chipOffset for the last copy to end at the right
	 * edge.
	 */
	private Bitmap createChipStack() {
		int chipOffset = 3;
		int numChips = 15;
		int chipsWidth = this.cardBackShadow.getWidth() + (numChips - 1) * chipOffset;
		int chipsHeight = this.cardBackShadow.getHeight();

		Bitmap result = Bitmap.createBitmap(chipsWidth, chipsHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		int x = 0;
		for (int i = 0; i < 15; i++) {
			canvas.drawBitmap(cardBackShadow, x, 0.0F, null);
			x += 3;
		}
		return result;
	}

	/**
	 * Same layout as createChipStack, built from royalCardBackShadow.
	 */
	private Bitmap createRoyalChipStack() {
		int chipOffset = 3;
		int numChips = 15;
		int chipsWidth = this.royalCardBackShadow.getWidth() + (numChips - 1)
				* chipOffset;
		int chipsHeight = this.royalCardBackShadow.getHeight();

		Bitmap result = Bitmap.createBitmap(chipsWidth, chipsHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		int x = 0;
		for (int i = 0; i < 15; i++) {
			canvas.drawBitmap(royalCardBackShadow, x, 0.0F, null);
			x += 3;
		}
		return result;
	}
}
