/*
 * Runs the table screen of a three-card betting game. It binds a fixed five-seat layout in which
 * seat 0 is always the local player, mirrors DataManager's player list into those seat views, and
 * turns the player's taps into server extension requests. Server events arrive in dispatch, which
 * updates DataManager and TableState and then posts numbered messages to Game1MessageHandler
 * through sendDelayedMessage; that method drops every post once handler is null. onCreate must
 * bind every view before onWindowFocusChanged reads screen positions, and exitGame is the path
 * that cancels the timers, empties the seats and unregisters the event listeners.
 */
package com.talritia.teenpatti.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.GroundListActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.PlayerProfile;
import com.talritia.lottery.view.ArcAnimationBuilder;
import com.talritia.lottery.view.AutoScrollTextView;
import com.talritia.lottery.view.ChipView;
import com.talritia.lottery.view.MyProgressBar;
import com.talritia.lottery.view.SquareProgressView;
import com.talritia.teenpatti.dialog.ChatEmojiDialog;
import com.talritia.teenpatti.dialog.FriendListDialog;
import com.talritia.teenpatti.dialog.GiftStoreDialog;
import com.talritia.teenpatti.dialog.MatchListDialog;
import com.talritia.teenpatti.dialog.PlayerProfileDialog;
import com.talritia.teenpatti.dialog.SoundSettingDialog;
import com.talritia.teenpatti.dialog.StatsDialog;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LeaveRoomRequest;
import com.google.app.Analytics;
import com.google.app.GameConfig;
import com.google.app.GameRequests;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.cache.BitmapCache;
import com.google.cache.PositionCache;
import com.google.cache.TableState;
import com.google.game.GameState;
import com.google.helper.AppContext;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.image.DisplayOptions;
import com.google.image.DisplayOptionsBuilder;
import com.google.image.ImageLoader;
import com.google.poker.GameConstants;
import com.google.poker.RoomUpdater;
import com.google.ui.ToastUtil;

/**
 * Handles clicks, animation callbacks and server events in one object; the running table is
 * published through the static instance field and getInstance.
 */
public class Game1Activity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener, IEventListener {
	
	/**
	 * Set in onCreate once the room checks pass and cleared in onDestroy, so getInstance returns
	 * null after the table is destroyed.
	 */
	public static Game1Activity instance;
	/**
	 * Copied into currentTimeout every time startCountdownWithTimeout runs; it is static, so a
	 * change here carries over to later tables.
	 */
	public static int defaultTimeout = 10;
	/**
	 * Indexed as [relative seat][card], with seat 0 the local player.
	 */
	public ImageView[][] cardImages;
	Button[] seatActionButtons;
	SquareProgressView[] timerRings;
	private TextView[] actionTexts;
	int[] chestLocation;
	public CountDownTimer beginTimer;
	public CountDownTimer chestTimer;
	private TextView[] nameTexts;
	private TextView[] chipTexts;
	private ImageView[] avatarImages;
	private ImageView[] dealerBadges;
	private ImageView[] seatInfoButtons;
	private ImageView[] vipBadges;
	LinearLayout sideShowPanel;
	TextView chestLabel;
	ImageView chestImage;
	private ImageView toolbarButtonOne;
	private ImageView statsButton;
	private ImageView chatButton;
	private ImageView soundButton;
	private ImageView exitButton;
	int[] matchButtonLocation;
	int matchButtonBottomY;
	private int matchButtonWidth;
	private int matchButtonHeight;
	int matchButtonCenterX;
	ChipView chipView;
	/**
	 * Ruby rewards per chest, indexed by chestIndex in parallel with chestCoins; both are chosen
	 * by ground level in initGroundConfig.
	 */
	int[] chestRubies;
	MyProgressBar progressBar;
	public TextView blindText;
	AutoScrollTextView scrollText;
	ImageView tableBackground;
	public ImageView[] communityCards;
	LinearLayout slidePanel;
	ImageView seeCardButton;
	private Button raiseButton;
	private Button chaalButton;
	private Button showButton;
	private Button sideShowButton;
	RelativeLayout popupPanel;
	ImageView overlayImageA;
	ImageView overlayImageB;
	TextView infoText;
	TextView extraTextA;
	TextView extraTextB;
	ImageView extraImageA;
	ImageView infoImage;
	int[] infoImageLocation;
	public RelativeLayout rootLayout;
	private ImageView sideShowAcceptButton;
	private ImageView sideShowRejectButton;
	ImageView matchButton;
	public ImageView[] cardGroupF;
	/**
	 * Reset to defaultTimeout by startCountdownWithTimeout.
	 */
	public int currentTimeout;
	public SoundSettingDialog soundSettingDialog;
	ImageView chestBadge;
	ImageView chipStackImage;
	GameState gameState;
	public TableState bettingState;
	public BitmapCache bitmapCache;
	PositionCache positionCache;
	DataManager dataManager;
	/**
	 * Screen x and y of every seat card as [seat][card][x, y], filled once in
	 * onWindowFocusChanged.
	 */
	int[][][] cardLocations;
	int[][] cardGroupCLocations;
	int[][] cardGroupDLocations;
	int[][] cardGroupELocations;
	public boolean infoDialogShown = false;
	ArcAnimationBuilder arcBuilder;
	GameRequests gameRequests;
	private SoundManager soundManager;
	int groundId;
	public boolean layoutInitialized = false;
	int[] potTextLocation;
	ImageView[] cardGroupA;
	ImageView[] cardGroupB;
	ImageView[] cardGroupC;
	ImageView[] cardGroupD;
	ImageView[] cardGroupE;
	ImageView[] frameImages;
	ImageView[] frameImagesAlt;
	/**
	 * Cleared by tickCountdown.
	 */
	int beginTickCounter = 0;
	/**
	 * Scale for the pot progress bar in updateTurnInfo; SITNGOTABLERENEW can replace it while the
	 * screen is open.
	 */
	int tableMax;
	int playerCount;
	int[][] seatLocations;
	boolean gameStarted;
	int[] decorALocation;
	private int[] decorCLocation;
	private int[] decorDLocation;
	int[][] seatSlotLocations;
	/**
	 * Seat avatar positions shifted by half the bet unit, built in onWindowFocusChanged; row 0 is
	 * left at 0, 0.
	 */
	int[][] seatOffsets;
	ImageView[] seatSlots;
	/**
	 * Number of dealt players from INITDEALT, used to time the message that follows the deal
	 * animation.
	 */
	int[] chestCoins;
	/**
	 * Read by onAnimationStart and onAnimationEnd: 1 is set by refreshSidePanel and 2 by
	 * animateSlideOut.
	 */
	int animationMode;
	public Game1MessageHandler handler;
	private Vibrator vibrator;
	private PlayerProfileDialog playerProfileDialog;
	/**
	 * Keeps updateActionButtons from posting the bet-cap notice more than once.
	 */
	private boolean maxBetNotified = false;
	/**
	 * A Boolean object; exit is allowed by default, and onKeyDown and the exit button read it.
	 */
	Boolean canExit = true;
	ImageView decorA;
	ImageView decorB;
	ImageView decorC;
	ImageView decorD;
	TextView potText;
	LinearLayout actionBar;
	/**
	 * Holds Build.VERSION.SDK_INT, captured in initGroundConfig.
	 */
	int sdkVersionCode = 0;
	ImageView hintImage;
	/**
	 * Boot amount of the room; the starting bet is twice this value and the pot limits are powers
	 * of ten of it.
	 */
	int bootAmount;
	ImageView quickBuyButton;
	TextView countdownText;
	/**
	 * Reset to 10 by startCountdown before the first tick message is posted.
	 */
	public int progressTicks = 10;
	/**
	 * Eleven strings from "00" to "10"; the index equals the number shown.
	 */
	public String[] twoDigitNumbers = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};
	RelativeLayout.LayoutParams wrapParams;
	RelativeLayout.LayoutParams iconParams;
	private Button packButton;
	private ImageView tipButton;
	LinearLayout infoPanel;
	/**
	 * Set when INITDEALT arrives and cleared by initGroundConfig and exitGame; it decides whether
	 * onCreate and NEWPLAYERJOINED ask for the deal.
	 */
	boolean dealt;
	private DisplayOptions displayOptions;
	/**
	 * Time of the last accepted click, used by onClick for a one-second debounce.
	 */
	public long lastClickTime;
	/**
	 * Side show request sent to the local player, kept until the accept or reject button answers
	 * it.
	 */
	ISFSObject pendingSideShow;
	/**
	 * Index into chestCoins and chestRubies for the chest that is claimed; claims are only sent
	 * while it is below 11.
	 */
	int chestIndex;
	/**
	 * While true, the toolbar buttons ignore taps; clearSidePanel sets it and onAnimationEnd
	 * clears it.
	 */
	boolean inputLocked;
	/**
	 * Chest may be claimed only while true; a claim clears it before the request is sent.
	 */
	boolean chestReady;
	boolean gameStartSent;
	int initState;
	/**
	 * Cap on a single bet: the chaal and raise amounts are clipped to it and the raise button is
	 * disabled once the bet reaches it.
	 */
	private int playerMax;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a DataManager, a player profile and a room there is nothing to seat, so the
		// screen shows a notice and returns to the splash screen; no field below is set on that
		// path, and instance keeps whatever it already held.
		if (DataManager.getInstance() == null || DataManager.getInstance().playerProfile == null || DataManager.getInstance().getRoom() == null) {
			ToastUtil.showLong(this, getString(2131099751));
			GameUtils.exitToSplash(this, false);
		} else {
			// Table limits are copied from the room here; SITNGOTABLERENEW can later overwrite
			// playerMax, bootAmount and tableMax without rebuilding the screen.
			tableMax = DataManager.getInstance().getRoom().getTableMax();
			playerMax = DataManager.getInstance().getRoom().getPlayerMax();
			bootAmount = DataManager.getInstance().getRoom().getBootAmount();
			instance = this;
			dataManager = DataManager.getInstance();
			gameState = GameState.getInstance();
			bettingState = TableState.getInstance();
			bitmapCache = BitmapCache.getInstance();
			positionCache = PositionCache.getInstance();
			gameRequests = GameRequests.getInstance();
			soundManager = SoundManager.getInstance();
			soundManager.musicResId = 2131034112;
			// The handler must exist before initGroundConfig runs, because that method clears its
			// messages 12 and 16, and before any listener below can deliver an event that ends in
			// sendDelayedMessage.
			handler = new Game1MessageHandler(this);
			// These five registrations are undone only in exitGame; until then dispatch receives
			// every event of these types.
			GGGApplication.analyticsHelper.addEventListener("extensionResponse", this);
			GGGApplication.analyticsHelper.addEventListener("publicMessage", this);
			GGGApplication.analyticsHelper.addEventListener("invitation", this);
			GGGApplication.analyticsHelper.addEventListener("invitationReply", this);
			GGGApplication.analyticsHelper.addEventListener("invitationReplyError", this);
			soundSettingDialog = new SoundSettingDialog(this);
			initState = 1;
			setContentView(2130903069);
			// Runs before any card view is filled, so that bitmapCache.cardBack and the other
			// shared bitmaps already point at the set chosen for this ground when the card backs
			// are drawn below.
			initGroundConfig();
			seeCardButton = (ImageView) findViewById(2131493026);
			raiseButton = (Button) findViewById(2131493010);
			chaalButton = (Button) findViewById(2131493009);
			showButton = (Button) findViewById(2131493007);
			sideShowButton = (Button) findViewById(2131493008);
			packButton = (Button) findViewById(2131493006);
			tipButton = (ImageView) findViewById(2131493002);
			seeCardButton.setOnClickListener(this);
			raiseButton.setOnClickListener(this);
			chaalButton.setOnClickListener(this);
			showButton.setOnClickListener(this);
			sideShowButton.setOnClickListener(this);
			packButton.setOnClickListener(this);
			tipButton.setOnClickListener(this);
			toolbarButtonOne = (ImageView) findViewById(2131493094);
			statsButton = (ImageView) findViewById(2131493096);
			chatButton = (ImageView) findViewById(2131493097);
			soundButton = (ImageView) findViewById(2131493098);
			exitButton = (ImageView) findViewById(2131493099);
			infoPanel = (LinearLayout) findViewById(2131493095);
			slidePanel = (LinearLayout) findViewById(2131493093);
			sideShowPanel = (LinearLayout) findViewById(2131493100);
			decorA = (ImageView) findViewById(2131493001);
			decorB = (ImageView) findViewById(2131493000);
			decorC = (ImageView) findViewById(2131492998);
			decorD = (ImageView) findViewById(2131492999);
			toolbarButtonOne.setOnClickListener(this);
			statsButton.setOnClickListener(this);
			chatButton.setOnClickListener(this);
			soundButton.setOnClickListener(this);
			exitButton.setOnClickListener(this);
			// Every per-seat array holds five views indexed by relative seat, and all of them use
			// the same seat order; a view id added here must go to the matching index in each
			// array.
			dealerBadges = new ImageView[5];
			dealerBadges[0] = (ImageView) findViewById(2131493028);
			dealerBadges[1] = (ImageView) findViewById(2131493091);
			dealerBadges[2] = (ImageView) findViewById(2131493075);
			dealerBadges[3] = (ImageView) findViewById(2131493037);
			dealerBadges[4] = (ImageView) findViewById(2131493059);
			vipBadges = new ImageView[5];
			vipBadges[0] = (ImageView) findViewById(2131493027);
			vipBadges[1] = (ImageView) findViewById(2131493092);
			vipBadges[2] = (ImageView) findViewById(2131493076);
			vipBadges[3] = (ImageView) findViewById(2131493038);
			vipBadges[4] = (ImageView) findViewById(2131493060);
			actionTexts = new TextView[5];
			actionTexts[0] = (TextView) findViewById(2131493014);
			actionTexts[1] = (TextView) findViewById(2131493080);
			actionTexts[2] = (TextView) findViewById(2131493064);
			actionTexts[3] = (TextView) findViewById(2131493032);
			actionTexts[4] = (TextView) findViewById(2131493048);
			nameTexts = new TextView[5];
			nameTexts[0] = (TextView) findViewById(2131493013);
			nameTexts[1] = (TextView) findViewById(2131493079);
			nameTexts[2] = (TextView) findViewById(2131493063);
			nameTexts[3] = (TextView) findViewById(2131493031);
			nameTexts[4] = (TextView) findViewById(2131493047);
			chipTexts = new TextView[5];
			chipTexts[0] = (TextView) findViewById(2131493015);
			chipTexts[1] = (TextView) findViewById(2131493081);
			chipTexts[2] = (TextView) findViewById(2131493065);
			chipTexts[3] = (TextView) findViewById(2131493033);
			chipTexts[4] = (TextView) findViewById(2131493049);
			avatarImages = new ImageView[5];
			avatarImages[0] = (ImageView) findViewById(2131493012);
			avatarImages[1] = (ImageView) findViewById(2131493078);
			avatarImages[2] = (ImageView) findViewById(2131493062);
			avatarImages[3] = (ImageView) findViewById(2131493030);
			avatarImages[4] = (ImageView) findViewById(2131493046);
			frameImages = new ImageView[5];
			frameImages[0] = (ImageView) findViewById(2131493105);
			frameImages[1] = (ImageView) findViewById(2131493106);
			frameImages[2] = (ImageView) findViewById(2131493107);
			frameImages[3] = (ImageView) findViewById(2131493108);
			frameImages[4] = (ImageView) findViewById(2131493109);
			frameImagesAlt = new ImageView[5];
			frameImagesAlt[0] = (ImageView) findViewById(2131493110);
			frameImagesAlt[1] = (ImageView) findViewById(2131493111);
			frameImagesAlt[2] = (ImageView) findViewById(2131493112);
			frameImagesAlt[3] = (ImageView) findViewById(2131493113);
			frameImagesAlt[4] = (ImageView) findViewById(2131493114);
			// Index 0 stays null because the local seat has no info button; the loop below starts
			// at 1, and updateSeat only touches this array when seat is not 0.
			seatInfoButtons = new ImageView[5];
			seatInfoButtons[1] = (ImageView) findViewById(2131493082);
			seatInfoButtons[2] = (ImageView) findViewById(2131493074);
			seatInfoButtons[3] = (ImageView) findViewById(2131493044);
			seatInfoButtons[4] = (ImageView) findViewById(2131493050);
			for (int i = 1; i < 5; i++) {
				seatInfoButtons[i].setOnClickListener(this);
				avatarImages[i].setOnClickListener(this);
			}
			seatSlots = new ImageView[5];
			seatSlots[0] = (ImageView) findViewById(2131493018);
			seatSlots[1] = (ImageView) findViewById(2131493086);
			seatSlots[2] = (ImageView) findViewById(2131493069);
			seatSlots[3] = (ImageView) findViewById(2131493039);
			seatSlots[4] = (ImageView) findViewById(2131493054);
			// Allocated five by five, but only columns 0 to 2 are filled and read; every loop over
			// one seat's cards stops at 3.
			cardImages = new ImageView[5][5];
			cardImages[0][0] = (ImageView) findViewById(2131493020);
			cardImages[0][1] = (ImageView) findViewById(2131493022);
			cardImages[0][2] = (ImageView) findViewById(2131493024);
			cardImages[1][0] = (ImageView) findViewById(2131493088);
			cardImages[1][1] = (ImageView) findViewById(2131493089);
			cardImages[1][2] = (ImageView) findViewById(2131493090);
			cardImages[2][0] = (ImageView) findViewById(2131493071);
			cardImages[2][1] = (ImageView) findViewById(2131493072);
			cardImages[2][2] = (ImageView) findViewById(2131493073);
			cardImages[3][0] = (ImageView) findViewById(2131493041);
			cardImages[3][1] = (ImageView) findViewById(2131493042);
			cardImages[3][2] = (ImageView) findViewById(2131493043);
			cardImages[4][0] = (ImageView) findViewById(2131493056);
			cardImages[4][1] = (ImageView) findViewById(2131493057);
			cardImages[4][2] = (ImageView) findViewById(2131493058);
			communityCards = new ImageView[3];
			communityCards[0] = (ImageView) findViewById(2131493021);
			communityCards[1] = (ImageView) findViewById(2131493023);
			communityCards[2] = (ImageView) findViewById(2131493025);
			cardGroupF = new ImageView[3];
			cardGroupF[0] = (ImageView) findViewById(2131493140);
			cardGroupF[1] = (ImageView) findViewById(2131493142);
			cardGroupF[2] = (ImageView) findViewById(2131493144);
			// The local player's cards overlap: card 1 starts half a card-back width from the left
			// and card 2 one full width, so with an 80-pixel card back they begin at 40 and 80.
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.leftMargin = bitmapCache.cardBack.getWidth() / 2;
			cardImages[0][1].setLayoutParams(lp2);
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp3.leftMargin = bitmapCache.cardBack.getWidth();
			cardImages[0][2].setLayoutParams(lp3);
			blindText = (TextView) findViewById(2131492995);
			// Room mode 4 shows the boot label; the same mode also forces every occupied seat to
			// status 5 in refreshSeatViews and keeps MONEYBOXRESULT from writing the local seat's
			// coins.
			if (dataManager.getRoom().getMode() == 4) {
				blindText.setVisibility(View.VISIBLE);
				blindText.setText(getString(2131099692) + ":" + bootAmount);
			}
			seatActionButtons = new Button[5];
			seatActionButtons[1] = (Button) findViewById(2131493085);
			seatActionButtons[2] = (Button) findViewById(2131493068);
			seatActionButtons[3] = (Button) findViewById(2131493036);
			seatActionButtons[4] = (Button) findViewById(2131493053);
			seatActionButtons[1].setOnClickListener(this);
			seatActionButtons[2].setOnClickListener(this);
			seatActionButtons[3].setOnClickListener(this);
			seatActionButtons[4].setOnClickListener(this);
			cardGroupA = new ImageView[3];
			cardGroupA[0] = (ImageView) findViewById(2131493119);
			cardGroupA[1] = (ImageView) findViewById(2131493120);
			cardGroupA[2] = (ImageView) findViewById(2131493121);
			cardGroupB = new ImageView[3];
			cardGroupB[0] = (ImageView) findViewById(2131493122);
			cardGroupB[1] = (ImageView) findViewById(2131493123);
			cardGroupB[2] = (ImageView) findViewById(2131493124);
			cardGroupE = new ImageView[3];
			cardGroupE[0] = (ImageView) findViewById(2131493139);
			cardGroupE[0].setImageBitmap(bitmapCache.cardBack);
			cardGroupE[1] = (ImageView) findViewById(2131493141);
			cardGroupE[1].setImageBitmap(bitmapCache.cardBack);
			cardGroupE[2] = (ImageView) findViewById(2131493143);
			cardGroupE[2].setImageBitmap(bitmapCache.cardBack);
			cardGroupC = new ImageView[3];
			cardGroupC[0] = (ImageView) findViewById(2131493125);
			cardGroupC[1] = (ImageView) findViewById(2131493126);
			cardGroupC[2] = (ImageView) findViewById(2131493127);
			cardGroupD = new ImageView[3];
			cardGroupD[0] = (ImageView) findViewById(2131493128);
			cardGroupD[1] = (ImageView) findViewById(2131493130);
			cardGroupD[2] = (ImageView) findViewById(2131493131);
			chipView = (ChipView) findViewById(2131492992);
			progressBar = (MyProgressBar) findViewById(2131492993);
			// 0 is View.VISIBLE.
			progressBar.setVisibility(0);
			for (int i = 0; i < 3; i++) {
				cardGroupC[i].setImageBitmap(bitmapCache.cardBack);
				cardGroupD[i].setImageBitmap(bitmapCache.cardBack);
			}
			cardGroupCLocations = new int[3][2];
			cardGroupDLocations = new int[3][2];
			cardGroupELocations = new int[3][2];
			chestLocation = new int[2];
			infoImageLocation = new int[2];
			popupPanel = (RelativeLayout) findViewById(2131493118);
			// resetSeatCards writes to the card views and to seeCardButton, so it can only run
			// after both are bound.
			for (int i = 0; i < 5; i++) {
				resetSeatCards(i);
			}
			cardLocations = new int[5][3][2];
			seatLocations = new int[5][2];
			seatSlotLocations = new int[5][2];
			potTextLocation = new int[2];
			actionBar = (LinearLayout) findViewById(2131493005);
			potText = (TextView) findViewById(2131492994);
			infoText = (TextView) findViewById(2131493115);
			hintImage = (ImageView) findViewById(2131493145);
			chestLabel = (TextView) findViewById(2131493134);
			sideShowAcceptButton = (ImageView) findViewById(2131493103);
			sideShowRejectButton = (ImageView) findViewById(2131493102);
			sideShowAcceptButton.setOnClickListener(this);
			sideShowRejectButton.setOnClickListener(this);
			matchButton = (ImageView) findViewById(2131492997);
			matchButton.setOnClickListener(this);
			tableBackground = (ImageView) findViewById(2131493129);
			tableBackground.setBackgroundDrawable(BitmapCache.getInstance().drawableFirst);
			overlayImageA = (ImageView) findViewById(2131493146);
			overlayImageB = (ImageView) findViewById(2131493147);
			extraTextA = (TextView) findViewById(2131493135);
			extraTextB = (TextView) findViewById(2131493136);
			extraImageA = (ImageView) findViewById(2131493137);
			infoImage = (ImageView) findViewById(2131492996);
			chestImage = (ImageView) findViewById(2131493133);
			chestImage.setOnClickListener(this);
			matchButtonLocation = new int[2];
			chestBadge = (ImageView) findViewById(2131493104);
			scrollText = (AutoScrollTextView) findViewById(2131493117);
			// The ticker starts only when it already holds messages and is not scrolling, so a
			// running scroll is never restarted.
			if (scrollText.getMessageCount() > 0 && !scrollText.scrolling) {
				scrollText.prepareScroll(getWindowManager());
				scrollText.startScroll();
			}
			chipStackImage = (ImageView) findViewById(2131492991);
			chipStackImage.setImageBitmap(bitmapCache.chipStack);
			timerRings = new SquareProgressView[5];
			timerRings[0] = (SquareProgressView) findViewById(2131493016);
			timerRings[0].setProgress(0.0);
			timerRings[0].resetStrokeWidth();
			timerRings[1] = (SquareProgressView) findViewById(2131493083);
			timerRings[1].setProgress(0.0);
			timerRings[1].resetStrokeWidth();
			timerRings[2] = (SquareProgressView) findViewById(2131493066);
			timerRings[2].setProgress(0.0);
			timerRings[2].resetStrokeWidth();
			timerRings[3] = (SquareProgressView) findViewById(2131493034);
			timerRings[3].setProgress(0.0);
			timerRings[3].resetStrokeWidth();
			timerRings[4] = (SquareProgressView) findViewById(2131493051);
			timerRings[4].setProgress(0.0);
			timerRings[4].resetStrokeWidth();
			quickBuyButton = (ImageView) findViewById(2131493132);
			quickBuyButton.setImageResource(2130838240);
			quickBuyButton.setOnClickListener(this);
			countdownText = (TextView) findViewById(2131493004);
			rootLayout = (RelativeLayout) findViewById(2131492990);
			// Mode 3 reveals the four decor views and posts message 47 at once, before the seat
			// refresh below.
			if (DataManager.getInstance().getRoom().getMode() == 3) {
				decorB.setVisibility(View.VISIBLE);
				decorA.setVisibility(View.VISIBLE);
				decorC.setVisibility(View.VISIBLE);
				decorD.setVisibility(View.VISIBLE);
				handler.sendEmptyMessage(47);
			}
			// These three read DataManager's players and Settings.System and write to the seat and
			// chest views, so they run only once every view is bound.
			refreshSeatActions();
			refreshSeatViews();
			initChestTimer(this);
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// State 0 with no deal yet asks for the initial deal; states 1 and 2 mark the table as
			// started and let updateTurnInfo rebuild the turn and pot display from TableState.
			if (dataManager != null && dataManager.players != null && dataManager.getState() == 0 && !dealt) {
				GameRequests.initDeal();
			} else if (dataManager.getState() == 1 || dataManager.getState() == 2) {
				gameStarted = true;
				updateTurnInfo();
			}
			DataManager.getInstance();
			// Remote avatars show the same placeholder while loading, for an empty URL and on
			// failure, and are decoded as RGB_565, which uses two bytes per pixel instead of four.
			displayOptions = new DisplayOptionsBuilder().setLoadingImage(2130837757).setEmptyUriImage(2130837757).setFailureImage(2130837757).enableMemoryCache().enableDiskCache().resetViewBeforeLoading().setBitmapConfig(Bitmap.Config.RGB_565).build();
			HashMap<String, String> events = new HashMap<>();
			events.put("ground_name", dataManager.getRoom().getGroundName());
			Analytics.logEventWithParams("situation_step_1", events);
		}
	}
	
	/**
	 * Writes labels only for active seats, using each player's stored height as the index into
	 * GameConstants.actionLabels.
	 */
	private void refreshSeatActions() {
		for (int i = 0; i < 5; i++) {
			if (isSeatActive(i)) {
				setSeatActionLabel(i, dataManager.players.get(i).getHeight());
			}
		}
	}

	/**
	 * Resets the per-hand state as well as the ground settings; dispatch calls it again on
	 * GAMERESULT, so anything added here also runs between hands.
	 */
	private void initGroundConfig() {
		// Falls back to ground 1 when the intent carries no groundId.
		groundId = getIntent().getIntExtra("groundId", 1);
		Logger.error("game1Activity取得groundId", "" + groundId);
		if (groundId == 7) {
			Logger.error("本场为joker玩法", "设置赖子name为16");
			GameState.getInstance().candidates = "16";
		}
		dealt = false;
		gameStarted = false;
		bettingState.setBetAmount(bootAmount * 2);//初始情况下当前最高下注为底注的2倍
		bettingState.setLastActor(0);
		// On the call from onCreate the handler has no countdown queued; on the call from
		// GAMERESULT this drops countdown messages 12 and 16 left over from the finished hand.
		if (handler != null) {
			handler.removeMessages(12);
			handler.removeMessages(16);
		}
		arcBuilder = new ArcAnimationBuilder();
		sdkVersionCode = Build.VERSION.SDK_INT;
		iconParams = new RelativeLayout.LayoutParams(GameUtils.dpToPx(this, 40.0F), GameUtils.dpToPx(this, 40.0F));
		wrapParams = new RelativeLayout.LayoutParams(-2, -2);
		// Fills the shared GameConstants.potLimits in place with successive powers of ten of the
		// boot; with a boot of 50 and four entries it becomes 50, 500, 5000 and 50000.
		for (int i = 0; i < GameConstants.potLimits.length; i++) {
			GameConstants.potLimits[i] = (int)(bootAmount * Math.pow(10.0D, i));
		}
		// The ground level picks the chest reward tables in bands of one hundred; level 150 uses
		// betAmountsD with bonusMultipliers, and any level outside 100 to 499 uses the tables of
		// the 300 band.
		int ground = dataManager.getRoom().getGroundLevel();
		if (ground >= 100 && ground <= 199) {
			chestCoins = GameConstants.betAmountsD;
			chestRubies = GameConstants.bonusMultipliers;
		} else if (ground >= 200 && ground <= 299) {
			chestCoins = GameConstants.betAmountsA;
			chestRubies = GameConstants.bonusA;
		} else if (ground >= 300 && ground <= 399) {
			chestCoins = GameConstants.betAmountsB;
			chestRubies = GameConstants.bonusB;
		} else if (ground >= 400 && ground <= 499) {
			chestCoins = GameConstants.betAmountsC;
			chestRubies = GameConstants.bonusC;
		} else {
			chestCoins = GameConstants.betAmountsB;
			chestRubies = GameConstants.bonusB;
		}
		// Ground 6 points the shared BitmapCache fields at the royal set, and every other ground
		// points them back at the copies, so the choice never leaks from one table into the next.
		if (this.groundId == 6) {
			bitmapCache.cardBack = bitmapCache.royalCardBack;
			bitmapCache.cardBackShadow = bitmapCache.royalCardBackShadow;
			bitmapCache.chipStack = bitmapCache.royalChipStack;
			bitmapCache.cardSlots = bitmapCache.royalCards;
		} else {
			bitmapCache.cardSlots = bitmapCache.cards;
			bitmapCache.cardBack = bitmapCache.cardBackCopy;
			bitmapCache.cardBackShadow = bitmapCache.cardBackCopyShadow;
			bitmapCache.chipStack = bitmapCache.chipStackCopy;
		}
	}

	public static Game1Activity getInstance() {
		return instance;
	}

	@Override
	protected void onResume() {
		Logger.error("onresume", "执行onresume方法");
		super.onResume();
		// Restarts the match button's frame animation; the catch absorbs a drawable that is null
		// or not an AnimationDrawable.
		try {
			((AnimationDrawable) this.matchButton.getDrawable()).stop();
			((AnimationDrawable) this.matchButton.getDrawable()).start();
		} catch (Exception e) {}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Screen coordinates exist only after layout, so positions are read on the first focus
		// change instead of in onCreate; layoutInitialized stops them from being read again later.
		if(!this.layoutInitialized) {
			this.layoutInitialized = true;

			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 3; j++) {
					this.cardImages[i][j].getLocationOnScreen(this.cardLocations[i][j]);
				}
			}

			for (int i = 0; i < 5; i++) {
				this.avatarImages[i].getLocationOnScreen(this.seatLocations[i]);
			}

			for (int i = 0; i < 5; i++) {
				this.seatSlots[i].getLocationOnScreen(this.seatSlotLocations[i]);
			}

			for (int i = 0; i < 3; i++) {
				this.cardGroupC[i].getLocationOnScreen(this.cardGroupCLocations[i]);
			}

			for (int i = 0; i < 3; i++) {
				this.cardGroupD[i].getLocationOnScreen(this.cardGroupDLocations[i]);
			}

			for (int i = 0; i < 3; i++) {
				this.cardGroupE[i].getLocationOnScreen(this.cardGroupELocations[i]);
			}

			this.potText.getLocationOnScreen(this.potTextLocation);
			this.chestImage.getLocationOnScreen(this.chestLocation);
			this.infoImage.getLocationOnScreen(this.infoImageLocation);
			// A spec of size 0 and mode 0 is MeasureSpec.UNSPECIFIED, so the match button reports
			// its natural size.
			int width = View.MeasureSpec.makeMeasureSpec(0, 0);
			int height = View.MeasureSpec.makeMeasureSpec(0, 0);
			this.matchButton.measure(width, height);
			this.matchButtonWidth = this.matchButton.getMeasuredWidth();
			this.matchButtonHeight = this.matchButton.getMeasuredHeight();
			this.matchButton.getLocationOnScreen(this.matchButtonLocation);
			// A button at x 600 with a width of 80 gives a centre x of 640.
			this.matchButtonCenterX = this.matchButtonLocation[0] + this.matchButtonWidth / 2;
			this.matchButtonBottomY = this.matchButtonLocation[1] + this.matchButtonHeight;
			// Seats 1 and 4 are shifted down and seats 2 and 3 up by half the bet unit; with a bet
			// unit of 40, seat 1 at y 300 is stored as 320.
			this.seatOffsets = new int[5][2];
			this.seatOffsets[1][0] = this.seatLocations[1][0];
			this.seatOffsets[1][1] = this.seatLocations[1][1] + dataManager.getBetUnit() / 2;
			this.seatOffsets[2][0] = this.seatLocations[2][0];
			this.seatOffsets[2][1] = this.seatLocations[2][1] - dataManager.getBetUnit() / 2;
			this.seatOffsets[3][0] = this.seatLocations[3][0];
			this.seatOffsets[3][1] = this.seatLocations[3][1] - dataManager.getBetUnit() / 2;
			this.seatOffsets[4][0] = this.seatLocations[4][0];
			this.seatOffsets[4][1] = this.seatLocations[4][1] + dataManager.getBetUnit() / 2;
			this.decorALocation = new int[2];
			this.decorA.getLocationOnScreen(this.decorALocation);
			this.decorCLocation = new int[2];
			this.decorC.getLocationOnScreen(this.decorCLocation);
			this.decorDLocation = new int[2];
			this.decorD.getLocationOnScreen(this.decorDLocation);
			RelativeLayout.LayoutParams coordinates = new RelativeLayout.LayoutParams(-2, -2);
			// The chip stack's left margin is the button centre minus the chip stack width plus
			// the card-back shadow width, and its top is the button's bottom edge; a centre of
			// 640, a stack 60 wide and a shadow 30 wide give 610.
			coordinates.setMargins(this.matchButtonCenterX - this.bitmapCache.chipStack.getWidth() + this.bitmapCache.cardBackShadow.getWidth(), this.matchButtonBottomY, 0, 0);
			this.chipStackImage.setLayoutParams(coordinates);

			((AnimationDrawable)this.quickBuyButton.getDrawable()).start();
		}

		// Message 44 is posted on at most three launches: the count is kept in shared preferences
		// and stops at 3, and infoDialogShown limits it to once per activity.
		if(!this.infoDialogShown) {
			this.infoDialogShown = true;
			int infoDialogOpenTime = GGGApplication.preferences.getInt("infoDialogOpenTime", 0);
			if(infoDialogOpenTime < 3) {
				++infoDialogOpenTime;
				GGGApplication.prefsEditor.putInt("infoDialogOpenTime", infoDialogOpenTime);
				GGGApplication.prefsEditor.commit();
				this.sendDelayedMessage(44, Integer.valueOf(0), 0, 0, 30);
			}
		}

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Status 0 builds and shows the local action bar, and status 4 hides it and cancels message
	 * 12; a progress bar at 100 hides the bar whatever status is passed.
	 */
	public final void updateActionButtons(int status) {
		int myActiveCount = 0;
		if(this.progressBar.getProgress() == 100) {
			this.actionBar.setVisibility(4);
		} else {
			Logger.error("回合数~当前是第" + this.bettingState.getRound() + "轮", "当前是第" + this.bettingState.getRound() + "轮");
			// The show button appears only after round 0 and only when every active seat has
			// isEnabled set; three active seats with two enabled keep it hidden.
			if(status == 0) {
				if(this.bettingState.getRound() > 0) {
					int seenCount = 0;
					int activeCount = 0;

					for (int i = 0; i < 5; i++) {
						if (this.isSeatActive(i)) {
							activeCount = activeCount + 1;
						}
						if (this.isSeatActive(i) && this.dataManager.players.get(i).isEnabled()) {
							seenCount = seenCount + 1;
						}
					}
					if (activeCount == seenCount) {
						this.showButton.setVisibility(0);
					} else {
						this.showButton.setVisibility(8);
					}
				} else {
					this.showButton.setVisibility(8);
				}

				this.chaalButton.setVisibility(0);
				// Once TableState's bet reaches playerMax, the raise button gets the other
				// background and stops taking clicks, and the cap notice is posted at most once.
				if(this.bettingState.getBetAmount() >= this.playerMax) {
					if(!this.maxBetNotified) {
						this.sendDelayedMessage(10, this.getString(2131099805), 0, 0, 0);
						this.maxBetNotified = true;
					}

					this.raiseButton.setBackgroundResource(2130837628);
					this.raiseButton.setClickable(false);
				} else {
					this.raiseButton.setBackgroundResource(2130837627);
					this.raiseButton.setClickable(true);
					this.raiseButton.setVisibility(0);
				}
				//如果此时只剩两位玩家且自己显示按钮，此时判断状态
				myActiveCount = 0;

				// With exactly two active seats, a visible show button gives way to the side show
				// button. An unseen local player gets the side show button in both coin cases; a
				// seen one keeps it only with coins of at least the bet, so a bet of 200 with 150
				// coins hides both buttons.
				for(int j = 0; j < 5; ++j) {
					if(this.isSeatActive(j)) {
						++myActiveCount;
					}
				}

				if(myActiveCount == 2 && this.showButton.getVisibility() == 0) {
					if(!this.dataManager.players.get(0).isEnabled()) {
						if(this.dataManager.players.get(0).getCoins() >= this.bettingState.getBetAmount() / 2) {
							this.showButton.setVisibility(8);
							this.sideShowButton.setVisibility(0);
						} else {
							this.showButton.setVisibility(8);
							this.sideShowButton.setVisibility(0);
						}
					} else if(this.dataManager.players.get(0).getCoins() >= this.bettingState.getBetAmount()) {
						this.showButton.setVisibility(8);
						this.sideShowButton.setVisibility(0);
					} else {
						this.showButton.setVisibility(8);
						this.sideShowButton.setVisibility(8);
					}
				} else {
					this.sideShowButton.setVisibility(8);
				}

				this.actionBar.setVisibility(0);
				// Vibrates for 300 ms unless the "vibrate" preference is off; a missing preference
				// counts as on.
				if(GGGApplication.preferences.getBoolean("vibrate", true)) {
					this.vibrator.vibrate(300L);
				}
			} else if(status == 4) {
				if(this.handler != null) {
					this.handler.removeMessages(12);
				}

				this.actionBar.setVisibility(4);
			}
		}
	}

	/**
	 * Mode 4 forces every occupied seat to status 5; otherwise active seats keep their stored
	 * height and the remaining occupied seats get 5.
	 */
	public final void refreshSeatViews() {
		for (int i = 0; i < 5; i++) {
			if ((dataManager != null) && (dataManager.players != null)) {
				if ((isSeatOccupied(i)) && (this.dataManager.getRoom().getMode() == 4)) {
					dataManager.players.get(i).setHeight(5);
					updateSeat(i, 5);
				} else if (isSeatActive(i)) {
					updateSeat(i, dataManager.players.get(i).getHeight());
				} else if ((isSeatOccupied(i)) && (!dataManager.players.get(i).isAutoPlay())) {
					updateSeat(i, 5);
				}
				// An empty seat shows its friend button only when the local profile's title equals
				// that fixed string; seat 0 has no such button, so index 0 is skipped.
				if ((this.dataManager.players.get(i) == null) && (this.dataManager.playerProfile.getTitle().equals("facebook"))) {
					setSeatActionLabel(i, 6);
					if (i != 0) {
						this.seatActionButtons[i].setVisibility(View.VISIBLE);
					}
				} else if (i != 0) {
					this.seatActionButtons[i].setVisibility(View.INVISIBLE);
				}
				if ((isSeatOccupied(i)) && (dataManager.players.get(i).getGold() == 1)) {
					loadFacebookAvatar(i);
				}
				// While the local seat is inactive, each seat's card visibility follows its active
				// state; once seat 0 is active this step leaves the cards alone.
				if (!isSeatActive(0)) {
					if (isSeatActive(i)) {
						for (int a = 0; a < 3; a++) {
							cardImages[i][a].setVisibility(View.VISIBLE);
						}
					} else {
						for (int a = 0; a < 3; a++) {
							cardImages[i][a].setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing for an empty seat. The outer catch prints any failure, so a refresh loop over
	 * all seats carries on past a seat that fails.
	 */
	public final void updateSeat(int seat, int status) {
		try {
			if (isSeatOccupied(seat)) {
				if ((isSeatOccupied(seat)) && (this.dataManager.players.get(seat).isVibrate())) {
					this.dealerBadges[seat].setVisibility(View.VISIBLE);
				} else {
					this.dealerBadges[seat].setVisibility(View.INVISIBLE);
				}
				if ((isSeatOccupied(seat)) && (this.dataManager.players.get(seat).isMuted())) {
					this.vipBadges[seat].setVisibility(View.VISIBLE);
				} else {
					this.vipBadges[seat].setVisibility(View.INVISIBLE);
				}
				setSeatActionLabel(seat, status);
				if (isSeatOccupied(seat)) {
					this.nameTexts[seat].setText(dataManager.players.get(seat).getName());
				} else {
					this.nameTexts[seat].setText("");
				}
				if (isSeatOccupied(seat)) {
					if ((this.dataManager.players.get(seat).getGold() == 1))
					{
						loadFacebookAvatar(seat);
					} else {
						// The built-in face is picked from bitmapCache.faces by the player's pid;
						// an index out of range is caught and printed.
						GameUtils.recycleView(this.avatarImages[seat]);
						try {
							this.avatarImages[seat].setImageBitmap(this.bitmapCache.faces[dataManager.players.get(seat).getPid()]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					GameUtils.recycleView(this.avatarImages[seat]);
					try {
						this.avatarImages[seat].setImageResource(2130837757);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if ((isSeatOccupied(seat)) && (seat != 0)) {
					this.seatInfoButtons[seat].setVisibility(View.VISIBLE);
				} else if (seat != 0) {
					this.seatInfoButtons[seat].setVisibility(View.INVISIBLE);
				}
				if (isSeatOccupied(seat)) {
					this.seatSlots[seat].setVisibility(View.VISIBLE);
				} else {
					this.seatSlots[seat].setVisibility(View.INVISIBLE);
					this.seatSlots[seat].setImageDrawable(null);
				}
				updateSeatChips(seat);
				updateSeatStyle(seat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seat 0 gets the plain card back and the other seats the shadowed back. All three cards are
	 * hidden, and for seat 0 the see-card button goes too.
	 */
	public final void resetSeatCards(int seat) {
		for (int i = 0; i < 3; i++) {
			GameUtils.recycleView(cardImages[seat][i]);
			try {
				if (seat == 0) {
					cardImages[seat][i].setImageBitmap(bitmapCache.cardBack);
				} else {
					cardImages[seat][i].setImageBitmap(bitmapCache.cardBackShadow);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cardImages[seat][i].setVisibility(View.INVISIBLE);
		}
		if (seat == 0) {
			seeCardButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts only while the popup panel is visible, hiding it together with both overlays, the hint
	 * and all six three-card groups.
	 */
	public final void hideTable() {
		if (popupPanel.getVisibility() == View.VISIBLE) {
			popupPanel.setVisibility(View.INVISIBLE);
			overlayImageA.setVisibility(View.INVISIBLE);
			overlayImageB.setVisibility(View.INVISIBLE);
			hintImage.setVisibility(View.INVISIBLE);
			for (int i = 0; i < 3; i++) {
				cardGroupA[i].setVisibility(View.INVISIBLE);
				cardGroupB[i].setVisibility(View.INVISIBLE);
				cardGroupC[i].setVisibility(View.INVISIBLE);
				cardGroupD[i].setVisibility(View.INVISIBLE);
				cardGroupE[i].setVisibility(View.INVISIBLE);
				cardGroupF[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Active seats are drawn at full opacity in one colour, occupied seats whose isAutoPlay flag
	 * is clear are dimmed to alpha 50 of 255 in a second colour, and empty seats return to full
	 * opacity.
	 */
	public final void updateSeatStyle(int seat) {
		if (isSeatActive(seat)) {
			avatarImages[seat].setAlpha(255);
			nameTexts[seat].setTextColor(getResources().getColor(2131361895));
			actionTexts[seat].setTextColor(getResources().getColor(2131361895));
		} else if (isSeatOccupied(seat) && !dataManager.players.get(seat).isAutoPlay()) {
			avatarImages[seat].setAlpha(50);
			nameTexts[seat].setTextColor(getResources().getColor(2131361850));
			actionTexts[seat].setTextColor(getResources().getColor(2131361850));
		} else if ((dataManager != null) &&
				(dataManager.players != null) && (dataManager.players.get(seat) == null)) {
			avatarImages[seat].setAlpha(255);
			nameTexts[seat].setTextColor(getResources().getColor(2131361895));
			actionTexts[seat].setTextColor(getResources().getColor(2131361895));
		}
		if (isSeatOccupied(seat)) {
			nameTexts[seat].setText(dataManager.players.get(seat).getName());
			actionTexts[seat].setText(GameConstants.actionLabels[dataManager.players.get(seat).getHeight()]);
		}
	}

	/**
	 * An empty seat always shows label 6 whatever status is passed, the same label clearSeat
	 * writes.
	 */
	public final void setSeatActionLabel(int seat, int status) {
		if (isSeatOccupied(seat)) {
			actionTexts[seat].setText(GameConstants.actionLabels[status]);
		} else {
			actionTexts[seat].setText(GameConstants.actionLabels[6]);
		}
	}

	/**
	 * Counts above zero go through GameUtils.formatCompactNumber; zero and negative counts both
	 * show "0".
	 */
	public final void updateSeatChips(int seat) {
		if (isSeatOccupied(seat)) {
			String score = "";
			if (dataManager.players.get(seat).getCoins() > 0L) {
				score = GameUtils.formatCompactNumber(dataManager.players.get(seat).getCoins());
			} else {
				score = "0";
			}
			chipTexts[seat].setText(score);
		} else {
			chipTexts[seat].setText("");
		}
	}

	/**
	 * Resets the seat's views without touching DataManager; updateSeatStyle then picks the style
	 * from whatever the player list still holds for the seat.
	 */
	public final void clearSeat(int seat) {
		dealerBadges[seat].setVisibility(View.INVISIBLE);
		vipBadges[seat].setVisibility(View.INVISIBLE);
		actionTexts[seat].setText(GameConstants.actionLabels[6]);
		nameTexts[seat].setText("");
		GameUtils.recycleView(avatarImages[seat]);
		avatarImages[seat].setImageResource(2130837757);
		chipTexts[seat].setText("");
		updateSeatStyle(seat);
	}

	/**
	 * Slides the panel by 85 percent of its own width over 500 ms; mode 2 makes onAnimationEnd
	 * unlock input and hide infoPanel. A pending message 23 is removed first.
	 */
	public final void animateSlideOut() {
		if (this.handler != null) {
			this.handler.removeMessages(23);
		}
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.85F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(500L);
		animationMode = 2;
		slidePanel.setAnimation(animation);
		slidePanel.startAnimation(animation);
		animation.setAnimationListener(this);
	}

	/**
	 * Every event closes the shared loading indicator first. Events of type "invitation" and
	 * "invitationReplyError" are registered but do nothing beyond that here.
	 */
	@Override
	public final void dispatch(BaseEvent event) {
		CommonLoading.close();
		if (event.getType().equalsIgnoreCase("publicMessage")) {
			// The sender is matched against each seat's avatarUrl, which NEWPLAYERJOINED fills
			// from the "imei" key; the first match ends the search even when findSeatRankById
			// returns -1.
			String senderName = ((User)event.getArguments().get("sender")).getName();
			for (int i = 0; i < 5; i++) {
				if (isSeatOccupied(i)) {
					PlayerProfile player = dataManager.players.get(i);
					if ((player != null) && (player.getAvatarUrl() != null)) {
						if (player.getAvatarUrl().equals(senderName)) {
							int seat = GameUtils.findSeatRankById(player.getUid());
							if (seat != -1) {
								sendDelayedMessage(19, event.getArguments().get("message").toString(), seat, 0, 0);
								Logger.error(logTag, "接到" + seat + "发送的消息：" + event.getArguments().get("message").toString());
							}
							return;
						}
					}
				}
			}
		} else {
			if (event.getType().equalsIgnoreCase("invitationReply")) {
				User user = (User)event.getArguments().get("invitee");
				// Reply 0 and any other reply pick different strings, both filled with the second
				// entry of the friendList row whose first entry equals the invitee's name; with no
				// matching row nothing is posted.
				if (((Integer)event.getArguments().get("reply")).intValue() == 0) {
					for (int a = 0; a < dataManager.friendList.size(); a++) {
						if ((dataManager.friendList.get(a)[0].equals(user.getName()))) {
							sendDelayedMessage(10, getString(2131099762, new Object[]{dataManager.friendList.get(a)[1]}), 0, 0, 10);
							return;
						}
					}
					return;
				}
				for (int b = 0; b < dataManager.friendList.size(); b++) {
					if ((dataManager.friendList.get(b)[0].equals(user.getName()))) {
						sendDelayedMessage(10, getString(2131099768, new Object[]{dataManager.friendList.get(b)[1]}), 0, 0, 10);
						return;
					}
				}
			}
			else if (event.getType().equalsIgnoreCase("extensionResponse")) {
				Logger.error("自定义事件", "自定义事件");
				ISFSObject data = (SFSObject) event.getArguments().get("params");
				String cmd = (String) ((HashMap)event.getArguments()).get("cmd");
				Logger.error("自定义事件", cmd);
				// Commands are compared in turn, and branches without a return fall through to the
				// later comparisons, which cannot match because cmd equals only one name.
				if (cmd.equals("NEWPLAYERJOINED")) {
					//新玩家加入房间
					Logger.error("Game1Activity有人进入牌桌","有人进入牌桌~~~~~");
					DataManager manager = DataManager.getInstance();
					// getPositionDistance turns a server pid into a seat relative to the local
					// player, who is seat 0; every pid in this method is converted the same way.
					int index = GameUtils.getPositionDistance(data.getInt("pid").intValue(), manager.getMyPosition());
					PlayerProfile player = (PlayerProfile)manager.players.get(index);
					// An existing profile in the seat is reused, so any field this message does
					// not carry keeps its old value.
					if (player == null) {
						player = new PlayerProfile();
					}
					player.setCoins(data.getLong("coin").longValue());
					player.setVip(data.getInt("vip"));
					player.setRank(data.getInt("played").intValue());
					player.setVibrate(data.getBool("isdealer").booleanValue());
					player.setUid(data.getInt("uid").intValue());
					player.setVolume(data.getInt("explevel").intValue());
					player.setChannel(data.getUtfString("signature"));
					player.setName(data.getUtfString("name"));
					player.setMaxLevel(data.getInt("winned"));
					player.setAutoPlay(data.getBool("ingame").booleanValue());
					player.setScore(data.getInt("image").intValue());
					player.setPid(data.getInt("pid").intValue());
					player.setTag(data.getUtfString("fid"));
					player.setGold(data.getInt("usertype").intValue());
					if (data.containsKey("isrobot")) {
						player.setDebug(data.getBool("isrobot").booleanValue());
					}
					if (data.containsKey("imei")) {
						player.setAvatarUrl(data.getUtfString("imei"));
					}

					// A joining player starts with height 5, the value refreshSeatViews gives
					// occupied inactive seats.
					player.setHeight(5);
					manager.players.set(GameUtils.getPositionDistance(data.getInt("pid").intValue(), manager.getMyPosition()), player);

					int seat = GameUtils.getPositionDistance(data.getInt("pid").intValue(), dataManager.getMyPosition());
					if ((isSeatOccupied(seat)) && (dataManager.players.get(seat).getGold() == 1)) {
						loadFacebookAvatar(seat);
					}
					sendDelayedMessage(3, null, data.getInt("pid").intValue(), 0, 0);
					// When the joining player is the local one and no INITDEALT has arrived yet,
					// the deal is requested here, as in onCreate.
					if (!dealt && seat == 0) {
						GameRequests.initDeal();
					}
					return;
				}
				// Only the stored limits change here; labels built from the old values are not
				// redrawn.
				if (cmd.equals("SITNGOTABLERENEW")) {
					playerMax = data.getInt("playermax");
					bootAmount = data.getInt("bootamount");
					tableMax = data.getInt("tablemax");
				}
				if (cmd.equals("SCROLLMSG")) {
					// The scroll message is shown when it names no ground, names ground 0, or
					// names a ground DataManager can find.
					if ((!data.containsKey("gid")) || (data.getInt("gid").intValue() == 0) || (DataManager.getInstance().findGround(data.getInt("gid")) != null)) {
						sendDelayedMessage(26, data, 0, 0, 10);
					}
				}

				// The delay allows 350 ms per card, three cards per player, plus 550 ms: four
				// players give 4750 ms, and ground 8 posts 46 first and adds 4000 for 8750 ms. The
				// pot message follows at 1000 ms.
				if (cmd.equals("INITDEALT")) {
					dealt = true;
					playerCount = RoomUpdater.applyDealtPlayers(data, groundId);
					Logger.debug("playernums~init_deal", "" + playerCount);
					if (groundId == 8) {
						handler.sendEmptyMessage(46);
						sendDelayedMessage(22, null, 0, 0, playerCount * 3 * 350 + 550 + 4000);
					} else {
						sendDelayedMessage(22, null, 0, 0, playerCount * 3 * 350 + 550);
					}
					sendDelayedMessage(6, null, 5, data.getInt("potamount").intValue(), 1000);
				}
				if (cmd.equals("GAMESTARTED")) {
					gameStarted = true;
					sendDelayedMessage(2, null, 0, 0, 10);
				}
				if (cmd.equals("MATCHSUCCESSMSG")) {
					sendDelayedMessage(10, data.getUtfString("content"), 0, 0, 0);
					sendDelayedMessage(45, Integer.valueOf(0), 0, 0, 100);
				}
				if (cmd.equals("MYMATCHRANK")) {
					StringBuilder builder = new StringBuilder("Your rank:").append(data.getInt("myrank"));
					builder.append("/");
					builder.append(data.getInt("playercount"));
					dataManager.getRoom().setRankText(builder.toString());
					sendDelayedMessage(10, builder.toString(), 0, 0, 0);
				}
				// CHAALED stores the ante as it is, while BLINDED doubles it, so TableState always
				// holds the seen-player amount; a blind ante of 100 is stored as 200, which
				// updateBetButtons halves back to 100 for unseen players.
				if (cmd.equals("CHAALED")) {
					int seat = GameUtils.getPositionDistance(data.getInt("pid").intValue(), dataManager.getMyPosition());
					if (isSeatActive(seat)) {
						dataManager.players.get(seat).setCoins(data.getLong("coin").longValue());
					}
					bettingState.setBetAmount(data.getInt("ante").intValue());
					Logger.error("下注", "index:" + seat + "~ante:" + data.getInt("ante") + "~");
					dataManager.setPot(data.getInt("potamount").intValue());
					// For the local seat the shared coin balance is updated too, and task 3
					// progresses by the ante.
					if (seat == 0) {
						GameUtils.updateCoins(data.getLong("coin"));
						GameUtils.updateTaskProgress(3, data.getInt("ante"));
					}
					sendDelayedMessage(6, data, 1, data.getInt("potamount").intValue(), 0);
					return;
				}
				if (cmd.equals("BLINDED")) {
					int seat = GameUtils.getPositionDistance(data.getInt("pid").intValue(), dataManager.getMyPosition());
					if (isSeatActive(seat)) {
						dataManager.players.get(seat).setCoins(data.getLong("coin").longValue());
					}
					bettingState.setBetAmount(data.getInt("ante").intValue() * 2);
					Logger.error("盲注", "index:" + seat + data.getInt("ante") + "~");
					dataManager.setPot(data.getInt("potamount").intValue());
					if (seat == 0) {
						GameUtils.updateCoins(data.getLong("coin"));
						GameUtils.updateTaskProgress(3, data.getInt("ante"));
					}
					sendDelayedMessage(6, data, 1, data.getInt("potamount").intValue(), 0);
					return;
				}
				if (cmd.equals("CARDSEEN")) {
					sendDelayedMessage(4, null, data.getInt("pid").intValue(), 0, 0);
					return;
				}
				if (cmd.equals("PACKED")) {
					int seat = GameUtils.getPositionDistance(data.getInt("pid").intValue(), dataManager.getMyPosition());
					if (isSeatOccupied(seat)) {
						dataManager.players.get(seat).setCoins(data.getLong("coin").longValue());
					}
					sendDelayedMessage(8, data, 3, 0, 10);
					return;
				}
				if (cmd.equals("GAMERESULT")) {
					// Resets dealt, gameStarted and the bet of twice the boot before the result is
					// applied.
					initGroundConfig();
					int delay = 0;
					// The delay grows by 1000 ms per extra notice: with the over-limit flag the
					// notice goes at 10 ms, the pot at 1000 and the disconnect notice at 2000;
					// without it, the pot goes at 0 and the notice at 1000.
					if (data.getBool("ifovermaxlimit").booleanValue()) {
						sendDelayedMessage(10, getString(2131099842), 0, 0, 10);
						delay += 1000;
					}
					boolean hasDisconnected = RoomUpdater.settleWinners(data, dataManager.getRoom().getGroundLevel());
					sendDelayedMessage(6, data, 2, data.getInt("potamount").intValue(), delay);
					if (hasDisconnected) {
						sendDelayedMessage(10, getString(2131099846), 0, 0, delay += 1000);
					}
					return;
				}
				if (cmd.equals("THREEMINSRUSHRESULT")) {
					// Mode 11 is posted at once with no data, and mode 12 carries the result three
					// seconds later.
					sendDelayedMessage(6, null, 11, 0, 0);
					sendDelayedMessage(6, data, 12, 0, 3000);
					return;
				}
				if (cmd.equals("SITNGORESULT")) {
					sendDelayedMessage(48, data, 0, 0, 2000);
					return;
				}
				if (cmd.equals("PLAYERLEFTROOM")) {
					// The name is read before RoomUpdater.removePlayerByUid runs so the notice
					// still has it; it stays null when no seat has the uid, and a result of -1
					// posts no notice.
					String playerName = null;
					for (int a = 0; a < 5; a++) {
						if ((isSeatOccupied(a)) && (dataManager.players.get(a).getUid() == data.getInt("uid").intValue())) {
							playerName = ((PlayerProfile)dataManager.players.get(a)).getName();
							break;
						}
					}
					int n = RoomUpdater.removePlayerByUid(data);
					if (n != -1) {
						sendDelayedMessage(14, playerName, n, 0, 10);
					}
				}
				if (cmd.equals("TIMEOUT")) {
					// foldPlayer returns the folded seat or -1; both messages go out only for a
					// real seat.
					int seat = RoomUpdater.foldPlayer(data);
					if (seat != -1) {
						sendDelayedMessage(9, null, seat, 0, 10);
						sendDelayedMessage(11, data, 0, 0, 10);
					}
					return;
				}
				if (cmd.equals("SIDESHOWREQUESTED")) {
					// index2 is the target's seat and index2back the requester's. The target
					// becomes the current seat; a local target keeps the request for the accept
					// and reject buttons, and when neither side is local, mode 6 shows the
					// requester's seat.
					int index2 = GameUtils.getPositionDistance(data.getInt("targetpid").intValue(), dataManager.getMyPosition());
					int index2back = GameUtils.getPositionDistance(data.getInt("requestpid").intValue(), dataManager.getMyPosition());
					bettingState.setCurrentSeat(index2);
					bettingState.setBetAmount(data.getInt("ante").intValue());
					sendDelayedMessage(6, data, 1, data.getInt("potamount").intValue(), 0);
					if (index2 == 0) {
						pendingSideShow = data;
						sendDelayedMessage(13, null, data.getInt("requestpid").intValue(), 0, 0);
					} else if (index2back != 0) {
						sendDelayedMessage(6, data, 6, index2back, 10);
					}
					return;
				}
				if (cmd.equals("SIDESHOWRESULT")) {
					int index3back = GameUtils.getPositionDistance(data.getInt("requestpid").intValue(), dataManager.getMyPosition());
					// A rejection names the target, with different text when the local player
					// asked. An acceptance tells a local participant whether the winner is seat 0
					// and shows others the winner's name; mode 7 is posted in both cases.
					if (!data.getBool("ifaccept").booleanValue()) {
						int index3 = GameUtils.getPositionDistance(data.getInt("targetpid").intValue(), dataManager.getMyPosition());
						if (isSeatOccupied(index3)) {
							if (index3back == 0) {
								sendDelayedMessage(10, getString(2131099833, new Object[]{dataManager.players.get(index3).getName()}), 0, 0, 10);
							} else {
								sendDelayedMessage(10, getString(2131099832, new Object[]{dataManager.players.get(index3).getName()}), 0, 0, 10);
							}
						}
					} else {
						int index4 = GameUtils.getPositionDistance(data.getInt("winnerpid").intValue(), dataManager.getMyPosition());
						if ((data.getInt("requestpid").intValue() == dataManager.getMyPosition()) || (data.getInt("targetpid").intValue() == dataManager.getMyPosition())) {
							if (index4 == 0) {
								sendDelayedMessage(10, getString(2131099856), 0, 0, 10);
							} else {
								sendDelayedMessage(10, getString(2131099855), 0, 0, 10);
							}
						} else if (isSeatOccupied(index4)) {
							sendDelayedMessage(10, getString(2131099834, new Object[]{dataManager.players.get(index4).getName()}), 0, 0, 10);
						}
					}
					sendDelayedMessage(6, data, 7, 0, 10);
					return;
				}
				if (cmd.equals("SENTTIP")) {
					int index5 = GameUtils.getPositionDistance(data.getInt("senderid").intValue(), dataManager.getMyPosition());
					if (isSeatOccupied(index5)) {
						sendDelayedMessage(18, data, 0, 0, 10);
					}
					// usercoin goes to the shared balance when the sender is the local seat and to
					// the seat's profile otherwise; a sender in an empty seat gets no update.
					long coins = data.getLong("usercoin").longValue();
					if (index5 == 0) {
						GameUtils.updateCoins(Long.valueOf(coins));
					} else if (isSeatOccupied(index5)) {
						dataManager.players.get(index5).setCoins(coins);
					}
					return;
				}
				// Rubies are added only when the chest's reward table entry is positive, using
				// chestIndex at the time the response arrives.
				if (cmd.equals("MONEYBOXRESULT")) {
					long coins = data.getLong("coin").longValue();
					int rubies = data.getInt("ruby").intValue();
					if (chestRubies[chestIndex] > 0) {
						dataManager.playerProfile.addRuby(rubies);
					}
					if ((isSeatOccupied(0)) && (this.dataManager.getRoom().getMode() != 4)) {
						dataManager.players.get(0).setCoins(coins);
					}
					sendDelayedMessage(6, data, 8, 0, 0);
					// Stores today's date with the next chest number, so chestIndex 2 is saved as
					// the date followed by "_3"; date_havechests 0 makes initChestTimer start the
					// full wait for that chest.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
					String date = formatter.format(new Date());
					date = date + "_" + (chestIndex + 1);
					Settings.System.putString(this.getContentResolver(), "date_chestsnum", date);
					Settings.System.putInt(this.getContentResolver(), "date_havechests", 0);
					GameUtils.updateCoins(Long.valueOf(coins));
					return;
				}
				if (cmd.equals("SENDGIFTRESULT")) {
					int index6 = -1;
					// The gift sender is found by uid rather than pid; with no match, message 24
					// is still posted but no coins change.
					for (int a = 0; a < 5; a++) {
						if ((isSeatOccupied(a)) && (data.getInt("senderid").intValue() == dataManager.players.get(a).getUid())) {
							index6 = a;
							break;
						}
					}
					sendDelayedMessage(24, data, 0, 0, 10);
					long coins = data.getLong("usercoin").longValue();
					if ((index6 == 0) && (isSeatOccupied(0))) {
						GameUtils.updateCoins(Long.valueOf(coins));
					} else if ((index6 != -1) && (isSeatOccupied(index6))) {
						dataManager.players.get(index6).setCoins(coins);
					}
				}
			}
		}
	}

	/**
	 * Clearing instance and handler makes later getInstance calls return null and later
	 * sendDelayedMessage calls post nothing. The time of leaving is saved under "time", and
	 * DataManager is saved.
	 */
	@Override
	protected void onDestroy() {
		DataManager.getInstance();
		instance = null;
		this.handler = null;
		if (this.chipView != null) {
			this.chipView.recycleBuffer();
		}

		GGGApplication.prefsEditor.putLong("time", System.currentTimeMillis());
		GGGApplication.prefsEditor.commit();
		if (dataManager != null) {
			dataManager.save();
		}
		super.onDestroy();
	}

	/**
	 * Both countdown starters cancel messages 12 and 16, so only one countdown ticks. The ring
	 * shows only on TableState's current seat when it is occupied, and the first tick comes 50 ms
	 * later.
	 */
	public final void startCountdown() {
		if (this.handler != null) {
			this.handler.removeMessages(12);
			this.handler.removeMessages(16);
		}

		this.progressTicks = 10;

		for (int i = 0; i < 5; ++i) {
			if(this.isSeatOccupied(i) && i == this.bettingState.getCurrentSeat()) {
				this.timerRings[i].setVisibility(View.VISIBLE);
				this.timerRings[i].setProgress(0.0D);
			} else {
				this.timerRings[i].setVisibility(View.INVISIBLE);
			}
		}

		if(this.handler != null) {
			this.handler.sendEmptyMessageDelayed(12, 50L);
		}

	}

	/**
	 * Same as startCountdown, but it resets currentTimeout from defaultTimeout and drives the
	 * countdown with message 16.
	 */
	public final void startCountdownWithTimeout() {
		if(this.handler != null) {
			this.handler.removeMessages(12);
			this.handler.removeMessages(16);
		}

		this.currentTimeout = defaultTimeout;

		for (int i = 0; i < 5; ++i) {
			if(this.isSeatOccupied(i) && i == this.bettingState.getCurrentSeat()) {
				this.timerRings[i].setVisibility(View.VISIBLE);
				this.timerRings[i].setProgress(0.0D);
			} else {
				this.timerRings[i].setVisibility(View.INVISIBLE);
			}
		}

		if(this.handler != null) {
			this.handler.sendEmptyMessageDelayed(16, 50L);
		}

	}

	/**
	 * time is in milliseconds. The message is dropped when handler is null: on the early exit of
	 * onCreate, after onDestroy, and before onCreate assigns it.
	 */
	public final void sendDelayedMessage(int what, Object obj, int arg1, int arg2, int time) {
		Message msg = new Message();
		msg.obj = obj;
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if(this.handler != null) {
			this.handler.sendMessageDelayed(msg, (long)time);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK; super is not called for it, so back never finishes the
		// activity directly and canExit picks the dialog or a notice.
		if(keyCode == 4) {
			SoundManager.getInstance().playSound(2131034142);
			if(this.canExit) {
				this.showExitDialog();
			} else {
				ToastUtil.showLong(this, this.getString(2131099703));
			}

			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Cancels both timers and every queued handler message before the seats are emptied and the
	 * listeners removed, so only the navigation below changes the screen afterwards.
	 */
	public final void exitGame(boolean isSelfAction) {
		if (beginTimer != null) {
			beginTimer.cancel();
			beginTimer = null;
		}
		if (chestTimer != null) {
			chestTimer.cancel();
			chestTimer = null;
		}
		try {
			if ((playerProfileDialog != null) && (playerProfileDialog.isShowing())) {
				playerProfileDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dealt = false;
		gameStarted = false;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if ((dataManager != null) && (dataManager.players != null)) {
			dataManager.players.set(0, null);
			dataManager.players.set(1, null);
			dataManager.players.set(2, null);
			dataManager.players.set(3, null);
			dataManager.players.set(4, null);
		}
		GGGApplication.analyticsHelper.removeEventListener("extensionResponse", this);
		GGGApplication.analyticsHelper.removeEventListener("publicMessage", this);
		GGGApplication.analyticsHelper.removeEventListener("invitation", this);
		GGGApplication.analyticsHelper.removeEventListener("invitationReply", this);
		GGGApplication.analyticsHelper.removeEventListener("invitationReplyError", this);
		if (TableState.getInstance() != null) {
			TableState.getInstance().setPot(0);
		}
		// Goes back to the ground list only when one exists and the profile's volume is at least
		// the room's minimum level; otherwise MainActivity opens, with four of its views hidden
		// and its message 43 due in 500 ms.
		if ((GroundListActivity.getInstance() != null) && (dataManager.playerProfile.getVolume() >= dataManager.getRoom().getMinLevel())) {
			startActivity(new Intent(this, GroundListActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		if (MainActivity.instance != null) {
			MainActivity.instance.bottomLayout.setVisibility(View.INVISIBLE);
			MainActivity.instance.billboardButton.setVisibility(View.INVISIBLE);
			MainActivity.instance.rankButton.setVisibility(View.INVISIBLE);
			MainActivity.instance.mascotImage.setVisibility(View.INVISIBLE);
			MainActivity.instance.handler.sendEmptyMessageDelayed(43, 500L);
		}
		// Only a leave the player chose sends LeaveRoomRequest and clears the saved room id.
		if (isSelfAction) {
			Logger.debug("主动离开房间~~", "主动离开房间");
			LeaveRoomRequest leaveRoomRequest = new LeaveRoomRequest(DataManager.getInstance().roomId);
			GGGApplication.analyticsHelper.send(leaveRoomRequest);
			GGGApplication.prefsEditor.putInt("roomid", 0);
			GGGApplication.prefsEditor.commit();
		}
		finish();
	}

	/**
	 * A seen player's chaal label shows the bet and the raise label twice the bet, capped at
	 * playerMax and twice playerMax; an unseen player sees half of each.
	 */
	public final void updateBetButtons() {
		Logger.error("显示下注按钮","Nowante:"+bettingState.getBetAmount());
		if ((isSeatOccupied(0)) && (dataManager.players.get(0).isEnabled())) {
			if (bettingState.getBetAmount() >= playerMax) {
				chaalButton.setText("Coin: " + GameUtils.formatCompactInt(playerMax));
				raiseButton.setText("Coin: " + GameUtils.formatCompactInt(playerMax * 2));
			} else {
				chaalButton.setText("Coin: " + GameUtils.formatCompactInt(bettingState.getBetAmount()));
				raiseButton.setText("Coin: " + GameUtils.formatCompactInt(bettingState.getBetAmount() * 2));
			}
			// With a bet of 200 and 300 coins, raise is hidden and chaal stays; under 200 coins
			// chaal goes too. In both cases a visible show button is hidden and a notice is
			// posted.
			if (dataManager.players.get(0).getCoins() < bettingState.getBetAmount() * 2) {
				raiseButton.setVisibility(View.GONE);
				if (dataManager.players.get(0).getCoins() < bettingState.getBetAmount()) {
					chaalButton.setVisibility(View.GONE);
				}
				if (showButton.getVisibility() == View.VISIBLE) {
					showButton.setVisibility(View.GONE);
				}
				sendDelayedMessage(10, getString(2131099795), 1, 0, 0);
			}
		} else if ((isSeatOccupied(0)) && (!dataManager.players.get(0).isEnabled())) {
			// Unseen amounts use half the bet, so a bet of 400 shows 200 to chaal and 400 to
			// raise.
			if (bettingState.getBetAmount() / 2 >= playerMax) {
				chaalButton.setText("Coin: " + GameUtils.formatCompactInt(playerMax));
				raiseButton.setText("Coin: " + GameUtils.formatCompactInt(playerMax * 2));
			} else {
				chaalButton.setText("Coin: " + GameUtils.formatCompactInt(bettingState.getBetAmount() / 2));
				raiseButton.setText("Coin: " + GameUtils.formatCompactInt(bettingState.getBetAmount()));
			}
			if ((isSeatOccupied(0)) && (dataManager.players.get(0).getCoins() < bettingState.getBetAmount())) {
				this.raiseButton.setVisibility(View.GONE);
				if ((isSeatOccupied(0)) && (dataManager.players.get(0).getCoins() < bettingState.getBetAmount() / 2)) {
					this.chaalButton.setVisibility(View.GONE);
				}
				if (showButton.getVisibility() == View.VISIBLE) {
					showButton.setVisibility(View.GONE);
				}
				sendDelayedMessage(10, getString(2131099795), 1, 0, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps within 1000 ms of the last accepted tap are ignored for every view; lastClickTime
		// moves only when a tap is accepted.
		long time = System.currentTimeMillis();
		if(time - lastClickTime < 1000L) {
			Logger.error("按钮点击事件屏蔽", "间隔时间太短");
		} else {
			lastClickTime = time;
			switch(v.getId()) {
				case 2131492997:
					SoundManager.getInstance().playSound(2131034114);
					new MatchListDialog(this).show();
					break;
				case 2131493002:
					GameRequests.getInstance();
					GameRequests.sendTip(bootAmount);
					break;
				case 2131493006:
					SoundManager.getInstance().playSound(2131034114);
					// The action bar is hidden before PACK goes out; the local seat gets height 6
					// and message 9 follows.
					this.updateActionButtons(4);
					GGGApplication.analyticsHelper.send(new ExtensionRequest("PACK", (ISFSObject)null, (byte)0));
					if(this.isSeatOccupied(0)) {
						this.dataManager.players.get(0).setHeight(6);
					}

					this.sendDelayedMessage(9, (Object)null, 0, 0, 10);
					break;
				case 2131493007:
					SoundManager.getInstance().playSound(2131034114);
					this.popupPanel.setVisibility(View.VISIBLE);
					this.sendDelayedMessage(6, (Object)null, 6, 0, 10);
					this.updateActionButtons(4);
					break;
				case 2131493008:
					SoundManager.getInstance().playSound(2131034114);
					this.updateActionButtons(4);
					if(this.isSeatOccupied(0)) {
						if(this.dataManager.players.get(0).isEnabled()) {
							// The amount is the bet for a seen player and half of it otherwise,
							// and the seat gets height 7.
							GameRequests.show(this.bettingState.getBetAmount());
							this.dataManager.players.get(0).setHeight(7);
						} else {
							GameRequests.show(this.bettingState.getBetAmount() / 2);
							this.dataManager.players.get(0).setHeight(7);
						}
					}

					this.sendDelayedMessage(9, (Object)null, 0, 0, 10);
					break;
				case 2131493009:
					this.updateActionButtons(4);
					if(this.isSeatOccupied(0)) {
						if(this.dataManager.players.get(0).isEnabled()) {
							// A seen chaal sends the bet capped at playerMax, and a blind sends
							// half the bet with the same cap; a bet of 600 with playerMax 500
							// sends 500 seen and 300 blind.
							GameRequests.chaal(this.bettingState.getBetAmount() >= this.playerMax?this.playerMax:this.bettingState.getBetAmount());
							this.dataManager.players.get(0).setHeight(1);
						} else {
							GameRequests.blind(this.bettingState.getBetAmount() / 2 >= this.playerMax?this.playerMax:this.bettingState.getBetAmount() / 2);
							this.dataManager.players.get(0).setHeight(0);
						}
					}

					this.sendDelayedMessage(9, (Object)null, 0, 0, 10);
					break;
				case 2131493010:
					this.updateActionButtons(4);
					if(this.isSeatOccupied(0)) {
						if(this.dataManager.players.get(0).isEnabled()) {
							// Raise doubles each amount before the cap: a bet of 200 with
							// playerMax 300 sends 300 seen and 200 blind.
							GameRequests.chaal(this.bettingState.getBetAmount() * 2 >= this.playerMax?this.playerMax:this.bettingState.getBetAmount() * 2);
							this.dataManager.players.get(0).setHeight(1);
						} else {
							GameRequests.blind(this.bettingState.getBetAmount() >= this.playerMax?this.playerMax:this.bettingState.getBetAmount());
							this.dataManager.players.get(0).setHeight(0);
						}
					}

					this.sendDelayedMessage(9, (Object)null, 0, 0, 10);
					break;
				case 2131493026:
					SoundManager.getInstance().playSound(2131034114);
					// Acts only for an occupied seat that has not seen its cards. On the local
					// turn isEnabled is set before updateBetButtons so the labels switch to seen
					// amounts; off turn the seat gets height 1 and message 9.
					if(this.isSeatOccupied(0) && !this.dataManager.players.get(0).isEnabled()) {
						if(this.bettingState.getCurrentSeat() == 0) {
							this.dataManager.players.get(0).setEnabled(true);
							this.updateBetButtons();
						} else {
							this.dataManager.players.get(0).setHeight(1);
							this.sendDelayedMessage(9, (Object)null, 0, 0, 10);
						}

						this.dataManager.players.get(0).setEnabled(true);
						GGGApplication.analyticsHelper.send(new ExtensionRequest("SEECARD", (ISFSObject)null, (byte)0));
						this.seeCardButton.setVisibility(View.GONE);
						GameUtils.recycleView(this.cardImages[0][0]);
						GameUtils.recycleView(this.cardImages[0][1]);
						GameUtils.recycleView(this.cardImages[0][2]);

						try {
							this.cardImages[0][0].setImageBitmap(this.bitmapCache.cardSlots[this.gameState.hands[0].cards.get(0).getTile().intValue()]);
							this.cardImages[0][1].setImageBitmap(this.bitmapCache.cardSlots[this.gameState.hands[0].cards.get(1).getTile().intValue()]);
							this.cardImages[0][2].setImageBitmap(this.bitmapCache.cardSlots[this.gameState.hands[0].cards.get(2).getTile().intValue()]);
						} catch (Exception e) {
							e.printStackTrace();
						}

						this.dataManager.players.get(0).setEnabled(true);
					}
					break;
				case 2131493094:
					SoundManager.getInstance().playSound(2131034114);
					// Every toolbar button ignores taps while inputLocked is set.
					if(!this.inputLocked) {
						this.sendDelayedMessage(6, (Object)null, 3, 0, 10);
					}
					break;
				case 2131493096:
					if (!inputLocked) {
						SoundManager.getInstance().playSound(2131034130);
						if (handler != null) {
							handler.removeMessages(23);
						}
						// Removing a pending 23 before posting a new one means each tap restarts
						// the four-second wait.
						sendDelayedMessage(23, null, 0, 0, 4000);
						StatsDialog dialog = new StatsDialog(this);
						dialog.show();
					}
					break;
				case 2131493097:
					if (!inputLocked) {
						SoundManager.getInstance().playSound(2131034127);
						if (handler != null) {
							handler.removeMessages(23);
						}
						sendDelayedMessage(23, null, 0, 0, 4000);
						ChatEmojiDialog dialog = new ChatEmojiDialog(this);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					}
					break;
				case 2131493098:
					if (!inputLocked) {
						SoundManager.getInstance().playSound(2131034132);
						if (handler != null) {
							handler.removeMessages(23);
						}
						sendDelayedMessage(23, null, 0, 0, 4000);
						soundSettingDialog.setCanceledOnTouchOutside(true);
						soundSettingDialog.show();
					}
					break;
				case 2131493099:
					if(!this.inputLocked) {
						SoundManager.getInstance().playSound(2131034142);
						if(this.handler != null) {
							this.handler.removeMessages(23);
						}

						this.sendDelayedMessage(23, (Object)null, 0, 0, 4000);
						if(this.canExit) {
							this.showExitDialog();
						} else {
							ToastUtil.showLong(this, this.getString(2131099703));
						}
					}
					break;
				case 2131493102:
					// Reject passes the stored request to GameRequests.sideShowResponse. Both
					// answers clear pendingSideShow, hide the panel and cancel message 16, and
					// both ignore taps when no request is pending.
					if(this.pendingSideShow != null) {
						SoundManager.getInstance().playSound(2131034114);
						GameRequests.sideShowResponse(this.pendingSideShow);
						if(this.handler != null) {
							this.handler.removeMessages(16);
						}

						this.pendingSideShow = null;
						this.sideShowPanel.setVisibility(View.GONE);
					}
					break;
				case 2131493103:
					// Accept sends ifaccept true with the requester's pid taken from the stored
					// request.
					if(this.pendingSideShow != null) {
						SoundManager.getInstance().playSound(2131034114);
						ISFSObject s2cMsg = this.pendingSideShow;
						ISFSObject c2sMsg = new SFSObject();
						c2sMsg.putBool("ifaccept", true);
						c2sMsg.putInt("requestpid", s2cMsg.getInt("requestpid").intValue());
						GGGApplication.analyticsHelper.send(new ExtensionRequest("SIDESHOWRESPONSE", c2sMsg, (byte)0));
						if(this.handler != null) {
							this.handler.removeMessages(16);
						}

						this.pendingSideShow = null;
						this.sideShowPanel.setVisibility(View.GONE);
					}
					break;
				case 2131493132:
					SoundManager.getInstance().playSound(2131034114);
					// Uses GameConfig.minAmount both for the recharge message and in the report
					// key, which is the room code, "_QUICK_" and the amount.
					int X = GameConfig.minAmount;
					GameUtils.buildRechargeMessage(X, getString(2131099756));
					GameUtils.reportPayStep(this, DataManager.getInstance().getRoom().getCode() + "_QUICK_" + X, X);
					break;
				case 2131493133:
					//点击宝箱
					Logger.error("点击宝箱", chestReady + "~" + chestIndex);
					// chestReady is cleared before the request goes out, so a second tap cannot
					// claim twice; the limit of 11 matches initChestTimer.
					if (chestReady && chestIndex < 11) {
						chestReady = false;
						GameUtils.recycleView(chestImage);
						int coins = chestCoins[chestIndex];
						int rubies = chestRubies[chestIndex];
						ISFSObject reqData = new SFSObject();
						reqData.putInt("tid", 5);
						reqData.putInt("addcoin", coins);
						if (rubies > 0) {
							reqData.putInt("addruby", rubies);
						}
						// The signature is computed over the decimal coin string, so 500 coins are
						// signed as "500".
						reqData.putUtfString("sign", GameUtils.md5WithSignature(String.valueOf(coins)));
						GGGApplication.analyticsHelper.sendRequest(new ExtensionRequest("TASKDONE", reqData, (byte)0), false);
					}
					break;
				default:
					SoundManager.getInstance().playSound(2131034114);
					// Every other view plays the default sound. Info buttons open the gift store
					// for their seat, friend buttons open the friend list or post a notice when it
					// is empty, and avatars open the profile only for an occupied seat.
					if((v.getId()==2131493082)||(v.getId()==2131493074)||
							(v.getId()==2131493044)||(v.getId()==2131493050)) {
						//点击@赠送礼物
						GiftStoreDialog giftStoreDialog = new GiftStoreDialog(this, seatIndexForViewId(v.getId()));
						giftStoreDialog.setCanceledOnTouchOutside(true);
						giftStoreDialog.show();
					}
					else if((v.getId()==2131493085)||
							(v.getId()==2131493068)||
							(v.getId()==2131493036)||
							(v.getId()==2131493053)) {
						//AddFriend
						if (this.dataManager.friendList.size() == 0) {
							this.sendDelayedMessage(10, this.getString(2131099764), 0, 0, 0);
						}
						else {
							FriendListDialog dialog = new FriendListDialog(this);
							dialog.show();
						}
					}
					else if((v.getId()==2131493012)||(v.getId()==2131493078)
							||(v.getId()==2131493062)
							||(v.getId()==2131493030)
							||(v.getId()==2131493046)) {
						//点击玩家头像
						if (isSeatOccupied(seatIndexForViewId(v.getId()))) {
							playerProfileDialog = new PlayerProfileDialog(this, seatIndexForViewId(v.getId()));
							playerProfileDialog.show();
						}
					}
				break;
			}
		}
	}

	// maps a seat's avatar or info view id to its seat index
	private static int seatIndexForViewId(int viewId) {
		// Any id not listed, including seat 0's avatar, yields seat 0.
		int seat = 0;
		if (viewId != 2131493012) {
			if (viewId != 2131493082 && viewId != 2131493078) {
				if (viewId != 2131493074 && viewId != 2131493062) {
					if (viewId != 2131493044 && viewId != 2131493030) {
						if (viewId == 2131493050 || viewId == 2131493046) {
							seat = 4;
						}
					} else {
						seat = 3;
					}
				} else {
					seat = 2;
				}
			} else {
				seat = 1;
			}
		}
		return seat;
	}

	/**
	 * AppContext.currentActivity is set before the shared dialog is shown, and both dialog
	 * listeners receive this activity.
	 */
	private void showExitDialog() {
		AppContext.currentActivity = this;
		CommonAlertDialog.show(getString(2131099771), 2130838400, 2130838177, 0, new Game1ClickListener(this), new Game1ButtonListener(this), null);
	}

	/**
	 * Assumes the cards are revealed left to right: a hidden card 0 returns 0 without checking the
	 * others, cards 0 and 1 visible with card 2 hidden return 2, and three visible cards return
	 * -1.
	 */
	public final int getFirstHiddenCard(int seat) {
		if (cardImages[seat][0].getVisibility() == View.VISIBLE) {
			if (cardImages[seat][1].getVisibility() != View.VISIBLE) {
				return 1;
			}
			if (cardImages[seat][2].getVisibility() != View.VISIBLE) {
				return 2;
			}
			return -1;
		}
		return 0;
	}

	/**
	 * Every seat check in this class goes through this method and isSeatActive; a seat counts as
	 * occupied when its player entry is not null.
	 */
	public final boolean isSeatOccupied(int index) {
		return (dataManager != null) && (dataManager.players != null) && (dataManager.players.get(index) != null);
	}

	/**
	 * Active means occupied with isAutoPlay set, a flag NEWPLAYERJOINED fills from the "ingame"
	 * key.
	 */
	public final boolean isSeatActive(int index) {
		return (isSeatOccupied(index)) && (dataManager.players.get(index).isAutoPlay());
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Mode 1 only unlocks input, mode 2 also hides infoPanel, and any other mode changes
		// nothing.
		if(this.animationMode == 1) {
			this.inputLocked = false;
		} else if(this.animationMode == 2) {
			this.inputLocked = false;
			this.infoPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Only mode 1 schedules message 23, four seconds after the slide starts.
		if (this.animationMode == 1) {
			sendDelayedMessage(23, null, 0, 0, 4000);
		}
	}

	/**
	 * Builds the picture URL from the player's tag, which NEWPLAYERJOINED fills from "fid", and
	 * asks for a 50 by 50 image loaded with displayOptions.
	 */
	private void loadFacebookAvatar(int seat) {
		if (isSeatOccupied(seat)) {
			String facebookAvatarUrl = "http://graph.facebook.com/" + dataManager.players.get(seat).getTag() + "/picture?type=large&width=50&height=50";
			ImageLoader.getInstance().displayImage(facebookAvatarUrl, avatarImages[seat], displayOptions);
		}
	}

	/**
	 * Reads the chest progress saved by MONEYBOXRESULT in Settings.System and starts one of two
	 * countdown timers for the next chest.
	 */
	private void initChestTimer(Game1Activity activity) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		String datestr = formatter.format(new Date());
		String chestNum = Settings.System.getString(this.getContentResolver(), "date_chestsnum");
		int haveChests = Settings.System.getInt(this.getContentResolver(), "date_havechests", 0);
		if (chestNum == null) {
			chestNum = "0_1";
		}
		Logger.error("宝箱", chestNum);
		int current = 0;
		String[] vs = chestNum.split("_");
		// The value is stored as date, underscore, chest number. The default "0_1" never matches a
		// date, so a first run starts at chest 1, and a new day also restarts at 1 with no chest
		// waiting.
		if (vs[0].equals(datestr)) {
			current = Integer.parseInt(vs[1]);
		} else {
			haveChests = 0;
			current = 1;
		}
		// From 11 chests on, the chest and its label are hidden. The wait is the raiseSteps entry
		// in minutes plus one second, so an entry of 2.5 gives 151000 ms.
		if (current < 11) {
			int total = (int)(GameConstants.raiseSteps[current] * 60.0F * 1000.0F + 1000.0F);
			// A waiting chest uses ChestCountdownTimer with no duration; otherwise the chest image
			// is reset and FormattedCountdownTimer gets the full wait. The old timer is cancelled
			// first either way, so only one runs.
			if (haveChests == 1) {
				if (chestTimer != null) {
					chestTimer.cancel();
					chestTimer = null;
				}
				chestTimer = new ChestCountdownTimer(this, activity, current).start();
			} else {
				GameUtils.recycleView(activity.chestImage);
				try {
					activity.chestImage.setImageResource(2130837673);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (chestTimer != null) {
					chestTimer.cancel();
					chestTimer = null;
				}
				chestTimer = new FormattedCountdownTimer(this, total, activity, current).start();
			}
		} else {
			activity.chestImage.setVisibility(View.INVISIBLE);
			activity.chestLabel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Message 1 goes out at once and message 21 after 5000 ms, matching the 5 in the countdown
	 * text; any earlier beginTimer is cancelled first.
	 */
	final void startBeginCountdown(Game1Activity activity) {
		activity.chestBadge.setVisibility(View.INVISIBLE);
		if (activity.handler != null) {
			activity.handler.sendEmptyMessage(1);
		}
		String text = getString(2131099791, Integer.valueOf(5));
		activity.countdownText.setText(text);
		activity.countdownText.setVisibility(View.VISIBLE);
		if (beginTimer != null) {
			beginTimer.cancel();
			beginTimer = null;
		}
		beginTimer = new BeginCountdownTimer(this, activity).start();
		activity.sendDelayedMessage(21, null, 0, 0, 5000);
	}

	/**
	 * A wild card first shows its original tile and fades it out over 750 ms, with
	 * CardFadeInListener given the view and card index; any other card shows its tile at once.
	 */
	public final void showCardFace(ImageView view, int i) {
		if (this.gameState.hands[0].cards.get(i).isWild()) {
			AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(750L);
			view.setImageBitmap(bitmapCache.cardSlots[gameState.hands[0].cards.get(i).getOrigTile().intValue()]);
			view.startAnimation(animation);
			animation.setAnimationListener(new CardFadeInListener(this, view, i));
		} else {
			view.setImageBitmap(bitmapCache.cardSlots[gameState.hands[0].cards.get(i).getTile().intValue()]);
		}
	}

	/**
	 * Posts message 7 with "nextplayer" set to the current seat and "pid" computed below, then
	 * redraws the pot text and sets the progress bar from GameUtils.getPercent of tableMax and the
	 * pot.
	 */
	public final void updateTurnInfo() {
		Message msg2;
		ISFSObject data;
		int nextPlayerSeat;
		nextPlayerSeat = bettingState.getCurrentSeat();
		data = new SFSObject();
		// Seat 3 gives pid 2, while seats 0 and 1 keep their own number.
		if ((nextPlayerSeat - 1) <= 0) {
			nextPlayerSeat = nextPlayerSeat - 1 + 1;
		} else {
			nextPlayerSeat = nextPlayerSeat - 1;
		}
		data.putInt("pid", nextPlayerSeat);
		data.putInt("nextplayer", bettingState.getCurrentSeat());
		msg2 = new Message();
		msg2.obj = data;
		msg2.what = 7;
		msg2.arg1 = 0;
		msg2.arg2 = 0;
		if (this.handler != null) {
			this.handler.sendMessageDelayed(msg2, 10);
		}
		potText.setText(getString(2131099694) + ": " + bettingState.getPot());
		progressBar.setProgress(GameUtils.getPercent(this.tableMax, this.bettingState.getPot()));
		progressBar.postInvalidate();
	}

	// the chest countdown has run out: the chest can be claimed again (see onClick 2131493133)
	public final void backToNormal() {
		chestReady = true;
	}

	// locks the toolbar buttons while the side panel slides; onAnimationEnd unlocks them
	static void clearSidePanel(Game1Activity activity) {
		activity.inputLocked = true;
	}

	// the side panel slides in: onAnimationStart schedules message 23 to close it again
	static void refreshSidePanel(Game1Activity activity) {
		activity.animationMode = 1;
	}

	// a new second of the seat countdown (messages 12 and 16) starts from tick 0
	static void tickCountdown(Game1Activity activity) {
		activity.beginTickCounter = 0;
	}
}
