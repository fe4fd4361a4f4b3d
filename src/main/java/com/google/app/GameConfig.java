/*
 * Holds mutable static game settings: reward amounts, feature flags, resource id tables, prices,
 * and the payment amount-to-SKU lists that PaymentManager reads. All fields are plain public
 * statics, so any code may change them at run time.
 */
package com.google.app;

public final class GameConfig {	
	/** Task award amounts (server "taskawardarray"). */
	public static String[] taskAwards = { "5000", "5000", "5000", "5000",
			"80000", "18000", "25000" };

	public static boolean confirmPayment = false;
	public static boolean vibrateEnabled = false;
	public static boolean testPayments = false;
	public static boolean productionMode = true;
	public static boolean showTutorial = false;

	public static final int[] labelResIds ={
		2131099711,
		2131099709,
		2131099713,
		2131099720,
		2131099716,
		2131099719,
		2131099714,
		2131099710,
		2131099718,
		2131099717,
		2131099708,
		2131099712,
		2131099715
	};

	public static final int[] iconResIds = {
		2130837773,
		2130837777,
		2130837778,
		2130837779,
		2130837780,
		2130837781,
		2130837782,
		2130837783,
		2130837784,
		2130837774,
		2130837775,
		2130837776
	};

	public static final String[] exprNames = { "expr_1", "expr_2", "expr_3",
			"expr_4", "expr_5", "expr_6", "expr_7", "expr_8", "expr_9",
			"expr_10", "expr_11", "expr_12" };

	public static int newUserCoins = 3000;
	public static int lotteryPrice = 2000;

	public static String customerTel = "";

	/**	更改keyList和amountsList的时候必须个数保持一致，按下标对应 */
	//金额
	public static String amountsList = "99,150,99";
	/**
	 * PaymentManager takes the SKU at the index of the first matching amount, so 150 maps to
	 * SKU_ID_8 and 99 maps to SKU_ID_7 at index 0; the second 99 entry is never reached.
	 */
	public static String keyList = "SKU_ID_7,SKU_ID_8,SKU_ID_7";
	public static int maxAmount = 99;
	public static int minAmount = 99;
	public static int limitAmount = 150;
	public static int maxLimit = 150;
	
	static{
		// Static initializers run in textual order, so productionMode is already true here. The
		// test values below apply only if its initializer is changed to false.
		if (!GameConfig.productionMode) {
			maxAmount = 99;
			minAmount = 20;
			limitAmount =49;
			maxLimit = 150;
			amountsList = "3,5,10,20,30,49,99,150";
			keyList = "SKU_ID_1,SKU_ID_2,SKU_ID_3,SKU_ID_4,SKU_ID_5,SKU_ID_6,SKU_ID_7,SKU_ID_8";
		}
	}

	public static final int[] badgeResIds = {
		2130837792,
		2130837792,
		2130837793,
		2130837794,
		2130837795,
		2130837792,
		2130837793,
		2130837794,
		2130837795
	};

	public static int broadcastCost = 20000;

    public static String packageName = "com.example.cardgame";
    public static String shareUrl = "http://www.facebook.com/SampleCardGame";

	public static int selectedIndex = 0;
}
