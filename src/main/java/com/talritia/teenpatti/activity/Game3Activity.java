/*
 * Runs an offline Teen Patti table of five seats. Seat 0 is the local player and seats 1 to 4 are
 * the other players. onCreate sets the screen scale, builds a local ground with its limits, binds
 * the seat views through initViews and deals a hand through refreshTable. Local actions from
 * onClick are packed into command maps (CHAALED, BLINDED, PACKED) and posted to gameHandler.
 * Command events that reach dispatch are turned into uiHandler messages through sendMessage.
 * Shared state lives in the DataManager, TableState, BitmapCache and GameState singletons. The
 * turn countdown is a chain of delayed handler messages 12 or 16, and resetRound, stopTimer and
 * the start methods cancel it; onPause, onResume and the exit dialog use the resumed flag to
 * restart it.
 */
package com.talritia.teenpatti.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.app.GameConfig;
import com.google.app.GameUtils;
import com.google.app.Logger;
import com.google.app.PaymentManager;
import com.google.cache.BitmapCache;
import com.google.cache.PositionCache;
import com.google.cache.TableState;
import com.google.helper.AppContext;
import com.google.helper.CommonAlertDialog;
import com.google.helper.CommonLoading;
import com.google.helper.SoundManager;
import com.google.database.DbManager;
import com.google.game.GameState;
import com.google.poker.CardDealer;
import com.google.poker.GameConstants;
import com.google.poker.RoomUpdater;
import com.google.ui.ToastUtil;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.activity.BaseActivity;
import com.talritia.ggg.activity.MainActivity;
import com.talritia.ggg.data.DataManager;
import com.talritia.ggg.data.GroundItem;
import com.talritia.lottery.view.ArcAnimationBuilder;
import com.talritia.lottery.view.AutoScrollTextView;
import com.talritia.lottery.view.ChipView;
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

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;

/**
 * Handles button taps, the chat footer's slide animation callbacks, and extension-response events
 * registered in onCreate.
 */
public class Game3Activity extends BaseActivity
  implements View.OnClickListener, Animation.AnimationListener, IEventListener
{
  /**
   * Loaded into timerValue by startTimerAlt. Because it is static, a change affects every
   * instance.
   */
  public static int defaultTimeout = 10;
  /**
   * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
   * after destruction.
   */
  public static Game3Activity instance;

  /**
   * Screen x and y of potText, filled in onWindowFocusChanged once the layout exists.
   */
  int[] potLocation;
  ArcAnimationBuilder animationBuilder;
  private Button[] friendButtons;
  /**
   * Indexed [seat][card]. It is allocated 5 by 5, but initViews binds only columns 0 to 2, so
   * columns 3 and 4 stay null.
   */
  ImageView[][] playerCardViews;
  private ImageView[] avatarViews;
  private ImageView[] winIcons;
  private ImageView[] foldIcons;
  private ImageView[] giftIcons;
  ImageView[] seatIcons;
  ImageView[] seatCardIcons;
  private TextView[] nameTexts;
  private TextView[] coinTexts;
  private TextView[] chipTexts;
  ImageView[] roundIcons;
  private ImageView[] levelIcons;
  /**
   * Cleared by resetRound and exitToMain.
   */
  boolean tableLocked;
  SquareProgressView[] timerViews;
  /**
   * Screen coordinates indexed [seat][card][x or y], filled in onWindowFocusChanged from
   * playerCardViews.
   */
  int[][][] cardLocations;
  int[][] avatarLocations;
  /**
   * Holds the screen positions of roundIcons, not of foldIcons, as onWindowFocusChanged fills it.
   */
  int[][] foldLocations;
  /**
   * Reset to 10 each time startTimer begins a countdown.
   */
  public int timerSeconds = 10;
  /**
   * Countdown value for the message-16 timer, loaded from defaultTimeout by startTimerAlt.
   */
  public int timerValue;
  ImageView[] tipIcons;
  ImageView[] tipArrows;
  ImageView[] centerCardIcons;
  ImageView[] leftCardIcons;
  ImageView[] rightCardIcons;
  int[][] leftCardLocations;
  int[][] rightCardLocations;
  int[][] centerCardLocations;
  /**
   * Two-digit labels indexed by a count from 0 to 10, matching a 10-second countdown.
   */
  public String[] numberLabels = { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10" };

  /**
   * Gates both the back key and the exit button: the exit dialog opens when true, otherwise a
   * toast is shown.
   */
  Boolean canExit = Boolean.valueOf(true);

  TextView potText;
  TextView roundText;
  TextView noticeText;
  boolean fromSplash = false;
  int tickCount = 0;
  /**
   * Local running pot for the hand. refreshTable sets it to five blinds, and call and raise add
   * the local stake before sending it as potamount.
   */
  int potAmount = 0;

  /**
   * Base bet level. refreshTable replaces it from chipValuesA according to the local player's
   * level tier.
   */
  int blindAmount = 2;

  private final int initialCoins = 20000;

  /**
   * Time of the last accepted tap. onClick drops any tap that comes within 1000 ms of it, on any
   * button.
   */
  public long lastClickTime;

  /**
   * Starting amount handed to the ground. The 20480 default is used in onCreate, and refreshTable
   * replaces it from chipValuesC.
   */
  int maxPot = 20480;

  /**
   * Once set by onTurnChanged, the bet-limit notice is not queued again for this activity.
   */
  private boolean limitWarningShown = false;
  private PlayerProfileDialog playerProfileDialog;
  private ImageView rankButton;
  private ImageView tableButton;
  public SoundSettingDialog soundSettingDialog;
  private SoundManager soundManager;
  ImageView matchButton;
  int sdkVersion = 0;
  /**
   * Cleared by the call and raise handlers before they build their request.
   */
  int pendingAmount = 0;
  private Vibrator vibrator;
  /**
   * Coin figure read from the per-day preference record in onCreate.
   */
  private int dailyCoins = 20000;
  private SharedPreferences prefs;
  /**
   * False after onPause, showExitDialog or exitToMain. onResume and resumeTable restart the turn
   * timer only when they find it false.
   */
  boolean resumed = true;
  public RelativeLayout rootLayout;
  RelativeLayout overlayLayout;
  GameState gameState;
  private Button raiseButton;
  private Button callButton;
  private Button sideshowButton;
  private Button showButton;
  private Button foldButton;
  ImageView bottomImage;
  private ImageView sitButton;
  ImageView shuffleButton;
  private ImageView chatButton;
  private ImageView statsButton;
  private ImageView emojiButton;
  private ImageView settingsButton;
  private ImageView exitButton;
  LinearLayout chatLayout;
  LinearLayout footerLayout;
  LinearLayout slideLayout;
  ImageView centerIcon;
  ImageView backgroundView;
  ImageView avatarFrame;
  ImageView avatarGlow;
  ImageView newGameIcon;
  ImageView bubbleIcon;
  // Tip animation: flies from the dealer to the tipping seat while its frames run.
  ImageView flashView;
  int[] chipLocation;
  private int iconWidth;
  private int iconHeight;
  /**
   * Anchor under the centre of matchButton where bubbleIcon is placed, computed in
   * onWindowFocusChanged.
   */
  int bubbleX;
  int bubbleY;
  /**
   * True while the chat footer slides. The chat, stats, emoji, settings and exit buttons ignore
   * taps until onAnimationEnd clears it.
   */
  boolean animating;
  /**
   * 1 for the slide set up by prepareChat, 2 for the slide-out in playSlideAnimation. The
   * animation callbacks branch on it.
   */
  int animationPhase;
  LinearLayout actionLayout;
  public TableState tableState;
  DataManager gameData;
  BitmapCache bitmapCache;
  PositionCache positionCache;
  Game3MessageHandler uiHandler;
  public GameMessageHandler gameHandler;
  AutoScrollTextView scrollText;
  ChipView chipView;
  /**
   * Seat handed with message 29 when a paused table resumes. It starts at -1 and nothing in this
   * class assigns it.
   */
  int pendingSeat = -1;

  // Hides the new-game icon, shows the countdown notice and schedules the next round.
  static void startNewGameCountdown(Game3Activity activity, Game3Activity target)
  {
    // The rest of this method works on target. Only the message-39 handler comes from activity.
    target.newGameIcon.setVisibility(View.INVISIBLE);
    if (target.uiHandler != null)
      target.uiHandler.sendEmptyMessage(1);
    target.noticeText.setText("New game starts in 5 second!");
    target.noticeText.setVisibility(View.VISIBLE);
    new Game3CountdownTimer(activity, target).start();
    // The 5500 ms delay is half a second longer than the five-second notice, so the countdown
    // timer started above finishes before message 39 arrives.
    if (activity.gameHandler != null)
      activity.gameHandler.sendEmptyMessageDelayed(39, 5500L);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    instance = this;
    this.gameData = DataManager.getInstance();
    this.gameState = GameState.getInstance();
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    // Players must exist before refreshTable and the coin check at the end read gameData.players.
    if (this.gameData.players == null)
      this.gameData.initPlayers();

    // Scale factors are measured against a 960 by 540 layout. For example, 1920 by 1080 gives 2.0
    // on both axes, and 1280 by 800 gives 1.333 and 1.481, so scale takes the larger value, 1.481.
    float scaleX = (float)metrics.widthPixels / 960.0F;
    float scaleY = (float)metrics.heightPixels / 540.0F;
    this.gameData.scaleX = scaleX;
    this.gameData.scaleY = scaleY;
    this.gameData.scale = (scaleX > scaleY ? scaleX : scaleY);

    this.tableState = TableState.getInstance();
    this.bitmapCache = BitmapCache.getInstance();
    this.positionCache = PositionCache.getInstance();
    this.soundManager = SoundManager.getInstance();
    this.soundManager.soundLevel = 2131034112;
    // Both handlers are set to null in onDestroy, so every later use in this class checks them for
    // null first.
    this.uiHandler = new Game3MessageHandler(this);
    this.gameHandler = new GameMessageHandler(this);
    this.soundSettingDialog = new SoundSettingDialog(this);
    this.animationBuilder = new ArcAnimationBuilder();
    this.sdkVersion = Build.VERSION.SDK_INT;

    // Ground for the offline table. refreshTable later overwrites its bet level, bet limit, pot
    // limit and initial amount from the level tier. The raise limit of 3 and the seat counts stay
    // as set here.
    GroundItem ground_teenpatti = new GroundItem();
    ground_teenpatti.setMaxPlayers(20);
    ground_teenpatti.setSeatCount(7);
    ground_teenpatti.setName("Offline");
    ground_teenpatti.setStatus("Offline");
    ground_teenpatti.initialize();
    ground_teenpatti.setBetLevel(this.blindAmount);
    ground_teenpatti.setBetLimit(4096);
    ground_teenpatti.setPotLimit(2048);
    ground_teenpatti.setRaiseLimit(3);
    ground_teenpatti.setInitialAmount(this.maxPot);
    Logger.debug(this.logTag, "Teen Patti Offline. ");

    // The ground must be set before refreshTable, because refreshTable and resetRound read its
    // limits through getCurrentGround.
    this.gameData.setGround(ground_teenpatti);
    // Seat 0 plays as pid 1, the pid the local dealer (GameMessageHandler) gives it.
    this.gameData.setSelfPid(1);

    // Views must be bound by initViews before refreshTable touches seat labels and card images.
    setContentView(2130903069);
    initViews();
    this.fromSplash = getIntent().getBooleanExtra("fromSplash", false);

    this.vibrator = ((Vibrator)getSystemService("vibrator"));

    // Deals the first offline hand as soon as the views exist.
    refreshTable();

    // The event listener is registered only in this branch, while onDestroy removes it
    // unconditionally.
    if (!GGGApplication.analyticsHelper.isConnected())
    {
      DataManager.guestAccount = GameUtils.buildGuestAccount(this);
      GGGApplication.analyticsHelper.addListener("extensionResponse", this);
    }

    this.prefs = getSharedPreferences("TEENPATTI", 0);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String date = sdf.format(new Date(System.currentTimeMillis()));
    // Key for today's coin record: the yyyy-MM-dd day with "Coin" appended. lastDate stores the
    // key of the last day seen.
    String keyString = date + "Coin";
    // On first launch, today's key and seat 0's current coins are recorded, and dailyCoins takes
    // those coins.
    if (!this.prefs.contains("lastDate"))
    {
      this.prefs.edit().putString("lastDate", keyString).apply();
      this.dailyCoins = DbManager.getInstance().getCoin(0);
      this.prefs.edit().putInt(keyString, this.dailyCoins).apply();
    }
    else
    {
      String lastDate = this.prefs.getString("lastDate", keyString);
      // dailyCoins reads the record stored under the last seen day's key (20000 if absent). On the
      // first launch of a new day that is the previous day's figure, and the new day's record is
      // written afterwards.
      this.dailyCoins = this.prefs.getInt(lastDate, 20000);
      if (!lastDate.equals(keyString))
      {
        this.prefs.edit().putString("lastDate", keyString).apply();
        this.prefs.edit().putInt(keyString, DbManager.getInstance().getCoin(0)).apply();
      }
    }

    // If the local player cannot cover the ground's minimum bet, a retry dialog is offered instead
    // of letting play continue.
    if (this.gameData.players.get(0).getCoin() < this.gameData.getCurrentGround().getMinBet())
      showRetryDialog(this);
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  /**
   * Starts a fresh offline hand. It resets the pot and round, redraws every seat, sets the limits
   * from the local player's level tier, deals, marks all five seats active, and posts the opening
   * pot to the UI.
   */
  public final void refreshTable()
  {
      int i = 0;

      gameData.setPhase(1);
    // initRandomPlayers returns the dealer seat, which is stored in TableState.
    this.tableState.setDealerSeat(GameUtils.initRandomPlayers(this));
    this.potAmount = 0;
    resetRound();

    // Active seats show the action label indexed by their height.
    for (i = 0; i < this.gameData.players.size(); i++) {
        if (isPlayerActive(i)) {
            setPlayerChips(i, this.gameData.players.get(i).getHeight());
        }
    }

    // An empty seat gets label 6 and a friend button only when seat 0's title is "facebook". An
    // occupied inactive seat is redrawn with label 5, and an active seat is redrawn with its own
    // height.
    for (i= 0; i < this.gameData.players.size(); i++) {
        if ((this.gameData.players.get(i) == null) || (!this.gameData.players.get(i).isAutoPlay())) {
            if ((this.gameData.players.get(i) == null) || (this.gameData.players.get(i).isAutoPlay())) {
                if (this.gameData.players.get(i) == null) {
                    setPlayerChips(i, 6);

                    if (this.gameData.players.get(0).getTitle().equals("facebook"))
                        this.friendButtons[i].setVisibility(View.VISIBLE);
                    else {
                        this.friendButtons[i].setVisibility(View.GONE);
                    }
                }
            }
            else		{
                updatePlayerView(i, 5);
            }
        }
        else {
            updatePlayerView(i, this.gameData.players.get(i).getHeight());
        }

        if (this.gameData.players.get(i) != null) {
            this.gameData.players.get(i);
        }

        // Card views show only for seats that are active at this point, before the loop below
        // marks all five active.
        if (isPlayerActive(i)){
            for (int i1 = 0; i1 < 3; ++i1)
                this.playerCardViews[i][i1].setVisibility(View.VISIBLE);
        }else{
            for (int i1 = 0; i1 < 3; ++i1)
                this.playerCardViews[i][i1].setVisibility(View.INVISIBLE);
        }
    }

    // The tier indexes three parallel tables: C gives the initial amount, A the bet level and B
    // the bet limit. The pot limit is half the bet limit, so B = 4096 gives 2048. i is reused for
    // the tier and then for the limit.
    i	 = GameUtils.getLevelTier(DbManager.getInstance().getLevel(0), DbManager.getInstance().getCoin(0));
    this.maxPot = GameConstants.chipValuesC[i];
    this.gameData.getCurrentGround().setInitialAmount(this.maxPot);
    this.blindAmount = GameConstants.chipValuesA[i];
    this.gameData.getCurrentGround().setBetLevel(this.blindAmount);
    i	 = GameConstants.chipValuesB[i];
    this.gameData.getCurrentGround().setBetLimit(i);
    this.gameData.getCurrentGround().setPotLimit(i / 2);

    // After dealing, every seat is set active and its card backs are reset and hidden by
    // updatePlayerCards, ready for the deal animation.
    CardDealer.deal();
    for (i = 0; i < 5; ++i) {
        this.gameData.players.get(i).setAutoPlay(true);

        updatePlayerCards(i);
    }

    // The opening pot is one blind from each of the five seats, so a blind of 2 gives 10. It is
    // posted as message 6 with arg1 5, one second later.
    this.potAmount = (this.blindAmount * 5);
    sendMessage(6, null, 5, this.potAmount, 1000);
    DataManager.getInstance();
  }

  @Override
  protected void onNewIntent(Intent paramIntent)
  {
      // Re-deals when the activity is brought back with a new intent. getIntent is left as it was.
      refreshTable();
  }

  /**
   * Clears per-round state: the stake is twice the bet level (level 2 gives 4), there is no last
   * actor, and any running countdown is cancelled.
   */
  public final void resetRound()
  {
    this.tableLocked = false;
    this.tableState.setBetAmount(this.gameData.getCurrentGround().getBetLevel() * 2);
    this.tableState.setLastActor(-1);
      if(this.uiHandler != null) {
          this.uiHandler.removeMessages(12);
          this.uiHandler.removeMessages(16);
      }

    // The live bitmap fields are pointed back at their stored counterparts, so images replaced
    // during a hand are restored for the next one.
    this.bitmapCache.cardSlots = this.bitmapCache.cards;
    this.bitmapCache.cardBack = this.bitmapCache.cardBackCopy;
    this.bitmapCache.cardBackShadow = this.bitmapCache.cardBackCopyShadow;
    this.bitmapCache.chipStack = this.bitmapCache.chipStackCopy;
  }

  public static Game3Activity getInstance()
  {
      return instance;
  }

  /**
   * Binds every view by id. Index i of each per-seat array is the same seat, and index 0 is the
   * local player.
   */
  private void initViews()
  {
    this.bottomImage = ((ImageView)findViewById(2131493026));
    this.raiseButton   = ((Button)findViewById(2131493010));
    this.callButton = ((Button)findViewById(2131493009));
    this.sideshowButton = ((Button)findViewById(2131493007));
    this.showButton = ((Button)findViewById(2131493008));
    this.foldButton = ((Button)findViewById(2131493006));
    this.sitButton = ((ImageView)findViewById(2131493002));
    this.shuffleButton = ((ImageView)findViewById(2131493137));
    this.bottomImage.setOnClickListener(this);
    this.raiseButton.setOnClickListener(this);
    this.callButton.setOnClickListener(this);
    this.sideshowButton.setOnClickListener(this);
    this.showButton.setOnClickListener(this);
    this.foldButton.setOnClickListener(this);
    this.sitButton.setOnClickListener(this);

    this.chatButton    = ((ImageView)findViewById(2131493094));
    this.statsButton   = ((ImageView)findViewById(2131493096));
    this.emojiButton   = ((ImageView)findViewById(2131493097));
    this.settingsButton = ((ImageView)findViewById(2131493098));
    this.exitButton = ((ImageView)findViewById(2131493099));
    this.chatLayout = ((LinearLayout)findViewById(2131493095));
    this.footerLayout = ((LinearLayout)findViewById(2131493093));
    this.slideLayout= ((LinearLayout)findViewById(2131493100));

    this.chatButton.setOnClickListener(this);
    this.statsButton.setOnClickListener(this);
    this.emojiButton.setOnClickListener(this);
    this.settingsButton.setOnClickListener(this);
    this.exitButton.setOnClickListener(this);

    this.winIcons = new ImageView[5];
    this.winIcons[0] = ((ImageView)findViewById(2131493028));
    this.winIcons[1] = ((ImageView)findViewById(2131493091));
    this.winIcons[2] = ((ImageView)findViewById(2131493075));
    this.winIcons[3] = ((ImageView)findViewById(2131493037));
    this.winIcons[4] = ((ImageView)findViewById(2131493059));
    this.foldIcons = new ImageView[5];
    this.foldIcons[0] = ((ImageView)findViewById(2131493027));
    this.foldIcons[1] = ((ImageView)findViewById(2131493092));
    this.foldIcons[2] = ((ImageView)findViewById(2131493076));
    this.foldIcons[3] = ((ImageView)findViewById(2131493038));
    this.foldIcons[4] = ((ImageView)findViewById(2131493060));
    this.chipTexts = new TextView[5];
    this.chipTexts[0] = ((TextView)findViewById(2131493014));
    this.chipTexts[1] = ((TextView)findViewById(2131493080));
    this.chipTexts[2] = ((TextView)findViewById(2131493064));
    this.chipTexts[3] = ((TextView)findViewById(2131493032));
    this.chipTexts[4] = ((TextView)findViewById(2131493048));
    this.nameTexts = new TextView[5];
    this.nameTexts[0] = ((TextView)findViewById(2131493013));
    this.nameTexts[1] = ((TextView)findViewById(2131493079));
    this.nameTexts[2] = ((TextView)findViewById(2131493063));
    this.nameTexts[3] = ((TextView)findViewById(2131493031));
    this.nameTexts[4] = ((TextView)findViewById(2131493047));
    this.coinTexts = new TextView[5];
    this.coinTexts[0] = ((TextView)findViewById(2131493015));
    this.coinTexts[1] = ((TextView)findViewById(2131493081));
    this.coinTexts[2] = ((TextView)findViewById(2131493065));
    this.coinTexts[3] = ((TextView)findViewById(2131493033));
    this.coinTexts[4] = ((TextView)findViewById(2131493049));
    this.avatarViews = new ImageView[5];
    this.avatarViews[0] = ((ImageView)findViewById(2131493012));
    this.avatarViews[1] = ((ImageView)findViewById(2131493078));
    this.avatarViews[2] = ((ImageView)findViewById(2131493062));
    this.avatarViews[3] = ((ImageView)findViewById(2131493030));
    this.avatarViews[4] = ((ImageView)findViewById(2131493046));
    this.seatIcons = new ImageView[5];
    this.seatIcons[0] = ((ImageView)findViewById(2131493105));
    this.seatIcons[1] = ((ImageView)findViewById(2131493106));
    this.seatIcons[2] = ((ImageView)findViewById(2131493107));
    this.seatIcons[3] = ((ImageView)findViewById(2131493108));
    this.seatIcons[4] = ((ImageView)findViewById(2131493109));
    this.seatCardIcons = new ImageView[5];
    this.seatCardIcons[0] = ((ImageView)findViewById(2131493110));
    this.seatCardIcons[1] = ((ImageView)findViewById(2131493111));
    this.seatCardIcons[2] = ((ImageView)findViewById(2131493112));
    this.seatCardIcons[3] = ((ImageView)findViewById(2131493113));
    this.seatCardIcons[4] = ((ImageView)findViewById(2131493114));
    // Gift icons and friend buttons exist only for seats 1 to 4. Index 0 stays null, so the
    // listener loop below starts at 1.
    this.giftIcons = new ImageView[5];

    this.giftIcons[1] = ((ImageView)findViewById(2131493082));
    this.giftIcons[2] = ((ImageView)findViewById(2131493074));
    this.giftIcons[3] = ((ImageView)findViewById(2131493044));
    this.giftIcons[4] = ((ImageView)findViewById(2131493050));
    for(int i = 1; i < 5; i++) {
        this.giftIcons[i].setOnClickListener(this);
        this.avatarViews[i].setOnClickListener(this);
    }
    this.roundIcons = new ImageView[5];
    this.roundIcons[0] = ((ImageView)findViewById(2131493018));
    this.roundIcons[1] = ((ImageView)findViewById(2131493086));
    this.roundIcons[2] = ((ImageView)findViewById(2131493069));
    this.roundIcons[3] = ((ImageView)findViewById(2131493039));
    this.roundIcons[4] = ((ImageView)findViewById(2131493054));

    this.playerCardViews = new ImageView[5][5];
    this.playerCardViews[0][0] = ((ImageView)findViewById(2131493020));
    this.playerCardViews[0][1] = ((ImageView)findViewById(2131493022));
    this.playerCardViews[0][2] = ((ImageView)findViewById(2131493024));
    this.playerCardViews[1][0] = ((ImageView)findViewById(2131493088));
    this.playerCardViews[1][1] = ((ImageView)findViewById(2131493089));
    this.playerCardViews[1][2] = ((ImageView)findViewById(2131493090));
    this.playerCardViews[2][0] = ((ImageView)findViewById(2131493071));
    this.playerCardViews[2][1] = ((ImageView)findViewById(2131493072));
    this.playerCardViews[2][2] = ((ImageView)findViewById(2131493073));
    this.playerCardViews[3][0] = ((ImageView)findViewById(2131493041));
    this.playerCardViews[3][1] = ((ImageView)findViewById(2131493042));
    this.playerCardViews[3][2] = ((ImageView)findViewById(2131493043));
    this.playerCardViews[4][0] = ((ImageView)findViewById(2131493056));
    this.playerCardViews[4][1] = ((ImageView)findViewById(2131493057));
    this.playerCardViews[4][2] = ((ImageView)findViewById(2131493058));

    // The local hand is fanned: with a card width of 80, the three cards start at 0, 40 and 80.
    // These new layout params replace the ones from the layout file.
    RelativeLayout.LayoutParams card_layout_params = new RelativeLayout.LayoutParams(-2, -2);
    card_layout_params.leftMargin = (this.bitmapCache.cardBack.getWidth() / 2);
    this.playerCardViews[0][1].setLayoutParams(card_layout_params);
    card_layout_params = new RelativeLayout.LayoutParams(-2, -2);
    card_layout_params.leftMargin = this.bitmapCache.cardBack.getWidth();
    this.playerCardViews[0][2].setLayoutParams(card_layout_params);

    this.friendButtons = new Button[5];
    this.friendButtons[1] = ((Button)findViewById(2131493085));
    this.friendButtons[2] = ((Button)findViewById(2131493068));
    this.friendButtons[3] = ((Button)findViewById(2131493036));
    this.friendButtons[4] = ((Button)findViewById(2131493053));
    this.friendButtons[1].setOnClickListener(this);
    this.friendButtons[2].setOnClickListener(this);
    this.friendButtons[3].setOnClickListener(this);
    this.friendButtons[4].setOnClickListener(this);

    this.tipIcons = new ImageView[3];
    this.tipIcons[0] = ((ImageView)findViewById(2131493119));
    this.tipIcons[1] = ((ImageView)findViewById(2131493120));
    this.tipIcons[2] = ((ImageView)findViewById(2131493121));
    this.tipArrows = new ImageView[3];
    this.tipArrows[0] = ((ImageView)findViewById(2131493122));
    this.tipArrows[1] = ((ImageView)findViewById(2131493123));
    this.tipArrows[2] = ((ImageView)findViewById(2131493124));
    this.centerCardIcons = new ImageView[3];
    this.centerCardIcons[0] = ((ImageView)findViewById(2131493139));
    this.centerCardIcons[0].setImageBitmap(this.bitmapCache.cardBack);
    this.centerCardIcons[1] = ((ImageView)findViewById(2131493141));
    this.centerCardIcons[1].setImageBitmap(this.bitmapCache.cardBack);
    this.centerCardIcons[2] = ((ImageView)findViewById(2131493143));
    this.centerCardIcons[2].setImageBitmap(this.bitmapCache.cardBack);
    this.leftCardIcons = new ImageView[3];
    this.leftCardIcons[0] = ((ImageView)findViewById(2131493125));
    this.leftCardIcons[1] = ((ImageView)findViewById(2131493126));
    this.leftCardIcons[2] = ((ImageView)findViewById(2131493127));
    this.rightCardIcons = new ImageView[3];
    this.rightCardIcons[0] = ((ImageView)findViewById(2131493128));
    this.rightCardIcons[1] = ((ImageView)findViewById(2131493130));
    this.rightCardIcons[2] = ((ImageView)findViewById(2131493131));
    this.chipView = ((ChipView)findViewById(2131492992));

    for (int i = 0; i < 3; ++i)
    {
        this.leftCardIcons[i].setImageBitmap(this.bitmapCache.cardBack);
        this.rightCardIcons[i].setImageBitmap(this.bitmapCache.cardBack);
    }

    // Coordinate arrays are allocated here and filled in onWindowFocusChanged.
    this.leftCardLocations = ((int[][])Array.newInstance(Integer.TYPE, new int[] { 3, 2 }));
    this.rightCardLocations = ((int[][])Array.newInstance(Integer.TYPE, new int[] { 3, 2 }));
    this.centerCardLocations = ((int[][])Array.newInstance(Integer.TYPE, new int[] { 3, 2 }));
    this.overlayLayout = ((RelativeLayout)findViewById(2131493118));

    for (int i = 0; i < 5; ++i)
      updatePlayerCards(i);

    this.cardLocations = ((int[][][])Array.newInstance(Integer.TYPE, new int[] { 5, 3, 2 }));
    this.avatarLocations = ((int[][])Array.newInstance(Integer.TYPE, new int[] { 5, 2 }));
    this.foldLocations = ((int[][])Array.newInstance(Integer.TYPE, new int[] { 5, 2 }));
    this.potLocation = new int[2];

    this.actionLayout = ((LinearLayout)findViewById(2131493005));
    this.potText = ((TextView)findViewById(2131492994));
    this.roundText = ((TextView)findViewById(2131493115));
    this.centerIcon = ((ImageView)findViewById(2131493145));
    this.rankButton = ((ImageView)findViewById(2131493103));
    this.tableButton = ((ImageView)findViewById(2131493102));
    this.rankButton.setOnClickListener(this);
    this.tableButton.setOnClickListener(this);
    this.matchButton = ((ImageView)findViewById(2131492997));
    this.matchButton.setOnClickListener(this);
    this.backgroundView = ((ImageView)findViewById(2131493129));
    this.backgroundView.setBackgroundDrawable(BitmapCache.getInstance().drawableFirst);
    this.avatarFrame = ((ImageView)findViewById(2131493146));
    this.avatarGlow = ((ImageView)findViewById(2131493147));
    this.chipLocation = new int[2];
    this.newGameIcon = ((ImageView)findViewById(2131493104));

    this.scrollText = ((AutoScrollTextView)findViewById(2131493117));

      // The notice ticker starts only if it already holds messages and is not already scrolling.
      if(this.scrollText.getMessageCount() > 0 && !this.scrollText.scrolling) {
          this.scrollText.prepareScroll(getWindowManager());
          this.scrollText.startScroll();
      }
    this.bubbleIcon = ((ImageView)findViewById(2131492991));
    this.flashView = ((ImageView)findViewById(2131492996));
    this.bubbleIcon.setImageBitmap(this.bitmapCache.chipStack);
    // Each seat's countdown ring starts empty.
    this.timerViews = new SquareProgressView[5];
    this.timerViews[0] = ((SquareProgressView)findViewById(2131493016));

      this.timerViews[0].setProgress(0.0D);
      this.timerViews[0].resetStrokeWidth();

    this.timerViews[1] = ((SquareProgressView)findViewById(2131493083));

      this.timerViews[1].setProgress(0.0D);
      this.timerViews[1].resetStrokeWidth();

    this.timerViews[2] = ((SquareProgressView)findViewById(2131493066));

      this.timerViews[2].setProgress(0.0D);
      this.timerViews[2].resetStrokeWidth();

    this.timerViews[3] = ((SquareProgressView)findViewById(2131493034));

      this.timerViews[3].setProgress(0.0D);
      this.timerViews[3].resetStrokeWidth();

    this.timerViews[4] = ((SquareProgressView)findViewById(2131493051));

      this.timerViews[4].setProgress(0.0D);
      this.timerViews[4].resetStrokeWidth();
      this.noticeText = ((TextView)findViewById(2131493004));
      this.levelIcons = new ImageView[5];

      this.levelIcons[0] = ((ImageView)findViewById(2131493017));
      this.levelIcons[1] = ((ImageView)findViewById(2131493084));
      this.levelIcons[2] = ((ImageView)findViewById(2131493067));
      this.levelIcons[3] = ((ImageView)findViewById(2131493035));
      this.levelIcons[4] = ((ImageView)findViewById(2131493052));
      // Must run after levelIcons is bound, because refreshLevelIcons writes into each entry.
      refreshLevelIcons();
    this.rootLayout = ((RelativeLayout)findViewById(2131492990));
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    // Screen positions are only meaningful after layout, so they are captured whenever window
    // focus changes rather than in initViews.
    for (int i = 0; i < 5; ++i)
      for (int j = 0; j < 3; ++j)
        this.playerCardViews[i][j].getLocationOnScreen(this.cardLocations[i][j]);
    for (int i = 0; i < 5; ++i)
      this.avatarViews[i].getLocationOnScreen(this.avatarLocations[i]);
    for (int i = 0; i < 5; ++i)
      this.roundIcons[i].getLocationOnScreen(this.foldLocations[i]);
    for (int i = 0; i < 3; ++i)
      this.leftCardIcons[i].getLocationOnScreen(this.leftCardLocations[i]);
    for (int i = 0; i < 3; ++i)
      this.rightCardIcons[i].getLocationOnScreen(this.rightCardLocations[i]);
    for (int i = 0; i < 3; ++i)
      this.centerCardIcons[i].getLocationOnScreen(this.centerCardLocations[i]);
    this.potText.getLocationOnScreen(this.potLocation);
    // makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so matchButton measures at its natural size.
    int i = View.MeasureSpec.makeMeasureSpec(0, 0);
    int j = View.MeasureSpec.makeMeasureSpec(0, 0);
    this.matchButton.measure(i, j);
    this.iconWidth = this.matchButton.getMeasuredWidth();
    this.iconHeight = this.matchButton.getMeasuredHeight();
    this.matchButton.getLocationOnScreen(this.chipLocation);
    // For example, with matchButton at x = 100, width 60 and height 40 at y = 20, bubbleX is 130
    // and bubbleY is 60. With a chip stack 40 wide and a card shadow 30 wide, the bubble's left
    // margin becomes 120.
    this.bubbleX = (this.chipLocation[0] + this.iconWidth / 2);
    this.bubbleY = (this.chipLocation[1] + this.iconHeight);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.setMargins(this.bubbleX - this.bitmapCache.chipStack.getWidth() + this.bitmapCache.cardBackShadow.getWidth(), this.bubbleY, 0, 0);
    this.bubbleIcon.setLayoutParams(localLayoutParams);

    super.onWindowFocusChanged(paramBoolean);
  }

    /**
     * turn 0 is the local player's turn: it picks which action buttons apply and shows the action
     * bar. turn 4 ends it: it cancels the message-12 tick and hides the bar. Other values change
     * nothing.
     */
    public final void onTurnChanged(int turn) {
        int i;
        int j;
        Logger.error(new   StringBuilder().append("当前是第").append(this.tableState.getRound()).append("轮").toString(), new   StringBuilder().append("当前是第").append(this.tableState.getRound()).append("轮").toString());

        if (turn == 0) {
            // A sideshow is offered only after round 0, and only when every active seat is
            // isEnabled. That is the flag seat 0 gets when its cards are opened. i counts active
            // seats and j counts active and enabled seats.
            if (this.tableState.getRound() > 0) {
                i = 0;
                j = 0;
                for (int i1 = 0; i1 < 5; ++i1) {
                    if (isPlayerActive(i1))
                        ++i;
                    if ((!isPlayerActive(i1) ) || (!this.gameData.players.get(i1).isEnabled())) continue; ++j;
                }

                if (i == j)
                    this.sideshowButton.setVisibility(View.VISIBLE);
                else
                    this.sideshowButton.setVisibility(View.GONE);
            }else
                this.sideshowButton.setVisibility(View.GONE);

            // When the stake has reached the bet limit, raise is hidden. The notice goes out only
            // the first time.
            if (this.tableState.getBetAmount() >= this.gameData.getCurrentGround().getBetLimit()) {
                if (!this.limitWarningShown) {
                    sendMessage(10, getString(2131099805), 0, 0, 0);
                    this.limitWarningShown = true;
                }
                this.raiseButton.setVisibility(View.GONE);
            }else
                this.raiseButton.setVisibility(View.VISIBLE);

            j= 0;
            for (i = 0; i < 5; ++i)
                if (isPlayerActive(i))
                    ++j;
            // With exactly two active seats, show replaces sideshow. Both require the sideshow
            // conditions, so a blind player with two left sees neither.
            if ((j == 2) && (this.sideshowButton.getVisibility() == 0)){
                this.sideshowButton.setVisibility(View.GONE);
                this.showButton.setVisibility(View.VISIBLE);
            }else {
                this.showButton.setVisibility(View.GONE);
            }
            this.actionLayout.setVisibility(View.VISIBLE);
            if (GGGApplication.preferences.getBoolean("vibrate", true))
                this.vibrator.vibrate(300L);
        }else if (turn == 4) {
            if(this.uiHandler!=null){
                   this.uiHandler.removeMessages(12);
             }
             this.actionLayout.setVisibility(View.INVISIBLE);
         }
    }

  public final void updatePlayerView(int paramInt1, int paramInt2)
  {
    // paramInt2 is the action-label index passed on to setPlayerChips. The rest of the seat's view
    // comes from its player, or is cleared when the seat is empty.
    if ((this.gameData.players.get(paramInt1) != null) && (this.gameData.players.get(paramInt1).isWinner()))
      this.winIcons[paramInt1].setVisibility(View.VISIBLE);
    else
      this.winIcons[paramInt1].setVisibility(View.INVISIBLE);
    if ((this.gameData.players.get(paramInt1) != null) && (this.gameData.players.get(paramInt1).isFolded()))
      this.foldIcons[paramInt1].setVisibility(View.VISIBLE);
    else
      this.foldIcons[paramInt1].setVisibility(View.INVISIBLE);
    setPlayerChips(paramInt1, paramInt2);
    if (this.gameData.players.get(paramInt1) != null)
      this.nameTexts[paramInt1].setText(this.gameData.players.get(paramInt1).getName());
    else
        this.nameTexts[paramInt1].setText("");
    // The old avatar image is recycled before a new resource is set.
    GameUtils.recycleView(this.avatarViews[paramInt1]);
    try
    {
      if (this.gameData.players.get(paramInt1) != null)
      {
        // A gold value of 1 gets a fixed avatar. Otherwise the score indexes
        // GameConfig.badgeResIds, and an exception such as an out-of-range score is caught and
        // printed.
        if (this.gameData.players.get(paramInt1).getGold() == 1)
          this.avatarViews[paramInt1].setImageResource(2130837757);
        else
        {
          int i = GameConfig.badgeResIds[this.gameData.players.get(paramInt1).getScore()];
          this.avatarViews[paramInt1].setImageResource(i);
        }
      }
      else
          this.avatarViews[paramInt1].setImageResource(2130837757);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Gift icons and friend buttons are touched only for seats 1 to 4, since their index 0 entries
    // are never bound.
    if ((this.gameData.players.get(paramInt1) != null) && (paramInt1 != 0))
      this.giftIcons[paramInt1].setVisibility(View.VISIBLE);
    else if (paramInt1 != 0)
      this.giftIcons[paramInt1].setVisibility(View.INVISIBLE);
    if (paramInt1 != 0)
    {
      if (this.gameData.players.get(0).getTitle().equals("facebook"))
          this.friendButtons[paramInt1].setVisibility(View.VISIBLE);
      else
          this.friendButtons[paramInt1].setVisibility(View.INVISIBLE);
    }
    if (this.gameData.players.get(paramInt1) != null)
      this.roundIcons[paramInt1].setVisibility(View.VISIBLE);
    else
    {
      this.roundIcons[paramInt1].setVisibility(View.INVISIBLE);
      this.roundIcons[paramInt1].setImageDrawable(null);
    }
    updatePlayerCoins(paramInt1);
    updatePlayerStyle(paramInt1);
  }

  /**
   * For an occupied seat, loads card backs and hides the cards until they are dealt; seat 0 gets
   * the plain back and the other seats the shadowed back. Empty seats are left unchanged.
   */
  public final void updatePlayerCards(int paramInt)
  {
    if (this.gameData.players.get(paramInt) != null)
    {
      for (int i = 0; i < 3; ++i)
      {
        GameUtils.recycleView(this.playerCardViews[paramInt][i]);
        try
        {
          if (paramInt == 0)
            this.playerCardViews[paramInt][i].setImageBitmap(this.bitmapCache.cardBack);
          else
              this.playerCardViews[paramInt][i].setImageBitmap(this.bitmapCache.cardBackShadow);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        this.playerCardViews[paramInt][i].setVisibility(View.INVISIBLE);
      }
      // Hiding bottomImage removes the local player's tap-to-see control until it is shown again
      // elsewhere.
      if (paramInt == 0) {
          this.bottomImage.setVisibility(View.GONE);
      }
    }
  }

  public final void hideTable()
  {
    // Acts only while the overlay is visible (0 is View.VISIBLE). Tip, arrow and side cards go
    // GONE, while centre cards stay INVISIBLE and keep their space.
    if (this.overlayLayout.getVisibility() == 0)
    {
        this.overlayLayout.setVisibility(View.INVISIBLE);
        this.avatarFrame.setVisibility(View.INVISIBLE);
        this.avatarGlow.setVisibility(View.INVISIBLE);
        this.centerIcon.setVisibility(View.INVISIBLE);
      for (int i = 0; i < 3; ++i)
      {
          this.tipIcons[i].setVisibility(View.GONE);
          this.tipArrows[i].setVisibility(View.GONE);
          this.leftCardIcons[i].setVisibility(View.GONE);
          this.rightCardIcons[i].setVisibility(View.GONE);
          this.centerCardIcons[i].setVisibility(View.INVISIBLE);
      }
    }
  }

  public final void updatePlayerStyle(int paramInt)
  {
    // Active seats and empty seats are drawn at full alpha. An occupied inactive seat is dimmed to
    // 50 out of 255 with the second colour.
    if ((this.gameData.players.get(paramInt) != null) && (this.gameData.players.get(paramInt).isAutoPlay()))
    {
      this.avatarViews[paramInt].setAlpha(255);
      this.nameTexts[paramInt].setTextColor(getResources().getColor(2131361895));
      this.chipTexts[paramInt].setTextColor(getResources().getColor(2131361895));
    }
    else if ((this.gameData.players.get(paramInt) != null) && (!this.gameData.players.get(paramInt).isAutoPlay()))
    {
      this.avatarViews[paramInt].setAlpha(50);
      this.nameTexts[paramInt].setTextColor(getResources().getColor(2131361850));
      this.chipTexts[paramInt].setTextColor(getResources().getColor(2131361850));
    }
    else if (this.gameData.players.get(paramInt) == null)
    {
      this.avatarViews[paramInt].setAlpha(255);
      this.nameTexts[paramInt].setTextColor(getResources().getColor(2131361895));
      this.chipTexts[paramInt].setTextColor(getResources().getColor(2131361895));
    }
    if ( this.gameData.players.get(paramInt) != null) {
        this.nameTexts[paramInt].setText(this.gameData.players.get(paramInt).getName());

        this.chipTexts[paramInt].setText(GameConstants.actionLabels[this.gameData.players.get(paramInt).getHeight()]);
    }
  }

  public final void setPlayerChips(int paramInt1, int paramInt2)
  {
    // An empty seat always shows label 6, whatever index is passed.
    if (this.gameData.players.get(paramInt1) != null){
        this.chipTexts[paramInt1].setText(GameConstants.actionLabels[paramInt2]);
        return;
    }
    this.chipTexts[paramInt1].setText(GameConstants.actionLabels[6]);
  }

  public final void updatePlayerCoins(int paramInt){
      String coinString;
      if(this.gameData.players.get(paramInt) != null){
          // Coins are shown in compact form; empty seats show blank text.
          coinString = GameUtils.formatCompactNumber(this.gameData.players.get(paramInt).getCoin());
          this.coinTexts[paramInt].setText(coinString);
      }else{
          this.coinTexts[paramInt].setText("");
      }
  }

  /**
   * Drops a pending auto-hide (message 23) before the chat panel slides in or out.
   */
  public final void resetChat()
  {
      if(this.uiHandler != null)
          this.uiHandler.removeMessages(23);
  }

  /**
   * Before the chat panel slides in: phase 1 makes the slide queue the auto-hide when it starts
   * and clear animating when it ends, and the tool buttons wait until then.
   */
  public final void prepareChat()
  {
      this.animating = true;
      this.animationPhase = 1;
  }

  public final void playSlideAnimation(){
      if(this.uiHandler != null){
          this.uiHandler.removeMessages(23);
      }
      // Moves the footer right by 85% of its own width over 500 ms. Phase 2 makes onAnimationEnd
      // hide chatLayout and clear animating.
      TranslateAnimation sliderAnimation = new TranslateAnimation( TranslateAnimation.RELATIVE_TO_SELF, 0.0F,  TranslateAnimation.RELATIVE_TO_SELF, 0.85F
              ,  TranslateAnimation.RELATIVE_TO_SELF, 0.0F,  TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
      sliderAnimation.setDuration(500L);
      this.animationPhase = 2;
      this.footerLayout.setAnimation(sliderAnimation);
      this.footerLayout.startAnimation(sliderAnimation);
      sliderAnimation.setAnimationListener(this);
  }

  @Override
  public final void dispatch(BaseEvent paramBaseEvent)
  {
      int _seat;
    boolean currentLocalPlayer;

    // Only extension responses are handled. The command name selects a branch, and each branch
    // maps a pid to a seat with getPositionDistance relative to the local id, so the local player
    // maps to seat 0.
    if (paramBaseEvent.getType().equalsIgnoreCase("extensionResponse"))
    {
      @SuppressWarnings("unchecked")
      HashMap<String, Object>	 map = (HashMap<String, Object>)paramBaseEvent.getArguments();
      ISFSObject params_object = (SFSObject)map.get("params");
      String cmd_string = (String)map.get("cmd");

        Logger.error("自定义事件", cmd_string);

      if (cmd_string.equals("CHAALED")) {
          // If the overlay is open, message 28 is queued before the bet is applied.
          if (this.overlayLayout.getVisibility() == 0)
              sendMessage(28, null, 0, 0, 10);
          _seat = GameUtils.getPositionDistance(params_object.getInt("pid").intValue(), this.gameData.getSelfId());
          this.gameData.players.get(_seat).setCoins(params_object.getLong("coin").longValue());
          this.tableState.setBetAmount(params_object.getInt("ante").intValue());
          this.gameData.setPot(params_object.getInt("potamount").intValue());
          // Message 6 with arg1 1 carries the new pot to the UI.
          sendMessage(6, params_object, 1, params_object.getInt("potamount").intValue(), 0);
      }
      if (cmd_string.equals("BLINDED")) {
          _seat = GameUtils.getPositionDistance(params_object.getInt("pid").intValue(), this.gameData.getSelfId());
          this.gameData.players.get(_seat).setCoins(params_object.getLong("coin").longValue());
          // A blind bet pays half the stake, so the stake becomes double the ante: an ante of 4
          // sets the stake to 8.
          this.tableState.setBetAmount(params_object.getInt("ante").intValue() * 2);
          this.gameData.setPot(params_object.getInt("potamount").intValue());
          sendMessage(6, params_object, 1, params_object.getInt("potamount").intValue(), 0);
      }
      if (cmd_string.equals("CARDSEEN")){
          // Message 4 carries the raw pid, not the seat index.
          sendMessage(4, null, params_object.getInt("pid").intValue(), 0, 0);
      }
      if (cmd_string.equals("PACKED")) {
          _seat = GameUtils.getPositionDistance(params_object.getInt("pid").intValue(), this.gameData.getSelfId());
          this.gameData.players.get(_seat).setCoins(params_object.getLong("coin").longValue());
          // Message 8 with arg1 3, after 10 ms, handles the fold on the UI.
          sendMessage(8, params_object, 3, 0, 10);
      }
      if (cmd_string.equals("GAMERESULT")) {
          GameUtils.reportSituation(this, this.gameData.getCurrentGround().getName(), true);
          currentLocalPlayer = params_object.getBool("ifovermaxlimit");

          int _delay	 = 0;

          // When the hand went over the maximum limit, the notice goes first and the result is
          // delayed 1000 ms so the two do not overlap.
          if (currentLocalPlayer){
              sendMessage(10, getString(2131099842), 0, 0, 10);
              _delay	 = 1000;
          }
          sendMessage(6, params_object, 2, params_object.getInt("potamount").intValue(), _delay);
    }
      // foldPlayer returns the timed-out seat, or -1, in which case nothing is queued.
      if ((cmd_string.equals("TIMEOUT")) &&
              ((_seat = RoomUpdater.foldPlayer(params_object)) != -1)) {
          sendMessage(9, null, _seat, 0, 10);
          sendMessage(11, params_object, 0, 0, 10);
      }

      if (cmd_string.equals("SIDESHOWREQUESTED")) {
          // i1 is the target's seat and i2 the requester's. The target becomes the current seat.
          int i1 = GameUtils.getPositionDistance(params_object.getInt("targetpid").intValue(), this.gameData.getSelfId());
          int i2 = GameUtils.getPositionDistance(params_object.getInt("requestpid").intValue(), this.gameData.getSelfId());
          this.tableState.setCurrentSeat(i1);
          this.tableState.setBetAmount(params_object.getInt("ante").intValue());
          sendMessage(6, params_object, 1, params_object.getInt("potamount").intValue(), 0);

          // A local target gets the prompt (message 13 with the requester's raw pid). When neither
          // side is local, message 6 with arg1 6 shows the requester's seat. When the local player
          // requested, the sideshow button has already posted its own message.
          if (i1 == 0){
              sendMessage(13, null, params_object.getInt("requestpid").intValue(), 0, 0);
          }else if (i2 != 0){
              sendMessage(6, null, 6, i2, 10);
          }
      }
        if (cmd_string.equals("SIDESHOWRESULT")) {
            int disNumber = GameUtils.getPositionDistance(params_object.getInt("requestpid").intValue(), this.gameData.getSelfId());
            // On refusal, the local requester is told who refused and onlookers get a general
            // note; a local target gets no text.
            if (!params_object.getBool("ifaccept")) {
                if (disNumber == 0){
                    sendMessage(10, this.gameData.players.get(GameUtils.getPositionDistance(params_object.getInt("targetpid").intValue(), this.gameData.getSelfId())).getName() + " refused you.", 0, 0, 10);
                }
                else if ((params_object.getInt("requestpid").intValue() != this.gameData.getSelfId()) && (params_object.getInt("targetpid").intValue() != this.gameData.getSelfId())){
                    int i3 = GameUtils.getPositionDistance(params_object.getInt("targetpid").intValue(), this.gameData.getSelfId());
                    sendMessage(10, this.gameData.players.get(i3).getName() + " refused a sideshow.", 0, 0, 10);
                }
            }
            else {
                int pos = GameUtils.getPositionDistance(params_object.getInt("winnerpid").intValue(), this.gameData.getSelfId());
                // On acceptance, onlookers see the winner's name, and a local participant sees
                // "You win." when the winner maps to seat 0, otherwise "You lose.".
                if ((params_object.getInt("requestpid").intValue() != this.gameData.getSelfId()) && (params_object.getInt("targetpid").intValue() != this.gameData.getSelfId())){
                    sendMessage(10, this.gameData.players.get(pos).getName() + " win a sideshow.", 0, 0, 10);
                }
                else if (pos == 0){
                    sendMessage(10, "You win.", 0, 0, 10);
                }
                else{
                    sendMessage(10, "You lose.", 0, 0, 10);
                }

            }
            // Message 6 with arg1 7 follows every sideshow result, accepted or not.
            sendMessage(6, params_object, 7, 0, 10);
        }
        if (cmd_string.equals("SENTTIP")) {
            int serverSeatIndex = GameUtils.getPositionDistance(params_object.getInt("senderid").intValue(), this.gameData.getSelfId());
            // A tip is animated only when the sender's seat is occupied.
            if (this.gameData.players.get(serverSeatIndex) != null)
                sendMessage(18, params_object, 0, 0, 10);
        }
        if (cmd_string.equals("SENDGIFTRESULT")) {
            sendMessage(24, params_object, 0, 0, 10);
        }
        if (cmd_string.equals("RECHARGE")) {
            String s = params_object.getUtfString("serialno");
            final String s5 = params_object.getUtfString("keycode");
            // The order serial number and key code are forwarded to PaymentManager's handler as
            // message 2, and the loading indicator is closed.
            PaymentManager.getInstance().status = 0;
            Message message = new Message();
            message.what = 2;
            message.getData().putString("serialno", s);
            message.getData().putString("keycode", s5);
            PaymentManager.getInstance().handler.sendMessage(message);
            CommonLoading.close();
            Logger.error(this.logTag, "充值：订单号=" + s);
        }
    }
  }

  @Override
  protected void onDestroy()
  {
      DataManager.getInstance();
      // Once the handlers are null, sendMessage and the timer methods quietly do nothing for this
      // instance.
      this.uiHandler = null;
      this.gameHandler = null;
    instance = null;
    if (this.chipView != null)
        this.chipView.recycleBuffer();

    // Removes the same listener that onCreate may have added.
    GGGApplication.analyticsHelper.removeListener("extensionResponse", this);
    super.onDestroy();
  }

  /**
   * Stops the turn countdown: both tick types are dropped, and the timer views keep their last
   * progress.
   */
  public final void stopTimer()
  {
      if(this.uiHandler != null) {
          this.uiHandler.removeMessages(12);
          this.uiHandler.removeMessages(16);
      }
  }

  /**
   * Called each time a whole second of the countdown has passed, so the next second again takes
   * 20 ticks of 50 ms.
   */
  public final void tickTimer()
  {
      this.tickCount = 0;
  }

  /**
   * Cancelling the exit dialog resumes the table the way onResume does after a pause: the waiting
   * seat's move is posted again when it is not the local turn, and the timer restarts.
   */
  static void resumeTable(Game3Activity activity)
  {
    if (!activity.resumed)
    {
      if ((activity.actionLayout.getVisibility() != 0) && (activity.gameHandler != null))
        activity.gameHandler.postDelayedMessage(29, activity.pendingSeat, 0, 0, 300);
      activity.startTimer();
    }
    activity.resumed = true;
  }

  public final void startTimer()
  {
      // Both tick types are cancelled first, so only one countdown chain runs at a time.
      if(this.uiHandler != null) {
          this.uiHandler.removeMessages(12);
          this.uiHandler.removeMessages(16);
      }
    this.timerSeconds = 10;
    // Only the current seat's ring is shown, and it starts at zero progress.
    for (int i = 0; i < 5; ++i)
      if ((this.gameData.players.get(i) != null) && (i == this.tableState.getCurrentSeat()))
      {
          this.timerViews[i].setVisibility(View.VISIBLE);

          this.timerViews[i].setProgress(0.0D);
      }
      else {
          this.timerViews[i].setVisibility(View.INVISIBLE);
      }
      // The first tick arrives after 50 ms. With 20 ticks per second, 10 seconds takes 200 ticks.
      if(this.uiHandler != null)
          this.uiHandler.sendEmptyMessageDelayed(12, 50L);
  }

    /**
     * Same as startTimer, but it runs the message-16 chain and counts timerValue down from
     * defaultTimeout.
     */
    public final void startTimerAlt() {
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(12);
            this.uiHandler.removeMessages(16);
        }
        this.timerValue = defaultTimeout;
        for (int i = 0; i < 5; ++i) {
            if ((this.gameData.players.get(i) != null) && (i == this.tableState.getCurrentSeat())) {
                this.timerViews[i].setVisibility(View.VISIBLE);

                this.timerViews[i].setProgress(0.0D);
            } else {
                this.timerViews[i].setVisibility(View.INVISIBLE);
            }
        }
        if (this.uiHandler != null)
            this.uiHandler.sendEmptyMessageDelayed(16, 50L);
    }

    /**
     * what, obj, arg1 and arg2 go to uiHandler after delay milliseconds. The message is dropped
     * when the handler is null.
     */
    public final void sendMessage(int what, Object obj, int arg1, int arg2, int delay) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (this.uiHandler != null)
            this.uiHandler.sendMessageDelayed(msg, delay);
    }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
      boolean result;

      // The back key takes the exit-button path without calling super: the exit dialog when
      // canExit is true, otherwise a toast.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
          SoundManager.getInstance().playSound(2131034142);
          if (this.canExit.booleanValue())
              showExitDialog();
          else
              ToastUtil.show(this, getString(2131099703));
          result = false;
      } else
          result = super.onKeyDown(keyCode, event);
    return result;
  }

  /**
   * Leaves the table for MainActivity. It first dismisses any open profile dialog and drops every
   * pending message, so no delayed turn runs after leaving.
   */
  public final void exitToMain()
  {
    try
    {
      if ((this.playerProfileDialog != null) && (this.playerProfileDialog.isShowing()))
        this.playerProfileDialog.dismiss();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }

    this.tableLocked = false;
    this.resumed = false;
      if (this.uiHandler != null)
          this.uiHandler.removeCallbacksAndMessages(null);
      if (this.gameHandler != null)
          this.gameHandler.removeCallbacksAndMessages(null);
    // All five seats are emptied and the pot is zeroed, so the next table starts from empty.
    if ((this.gameData != null) && (this.gameData.players != null))
    {
    this.gameData.players.set(0, null);
    this.gameData.players.set(1, null);
    this.gameData.players.set(2, null);
    this.gameData.players.set(3, null);
    this.gameData.players.set(4, null);
    }
      if (TableState.getInstance() != null)
          TableState.getInstance().setPot(0);
    Intent localIntent = new Intent(this, MainActivity.class);
    startActivity(localIntent);
    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

    // The main screen's controls are hidden, and its message 43 is queued for 500 ms later.
    if (MainActivity.instance != null)
    {
        MainActivity.instance.bottomLayout.setVisibility(View.INVISIBLE);
        MainActivity.instance.payButton.setVisibility(View.INVISIBLE);
        MainActivity.instance.billboardButton.setVisibility(View.INVISIBLE);
        MainActivity.instance.rankButton.setVisibility(View.INVISIBLE);
        MainActivity.instance.mascotImage.setVisibility(View.INVISIBLE);
        MainActivity.instance.handler.sendEmptyMessageDelayed(43, 500L);
    }
    finish();
  }

  public final void updateButtonLabels()
  {
    // Seen players pay the full stake and raise to double; blind players pay half and raise to the
    // full stake. A stake of 8 gives 8 and 16 when seen, and 4 and 8 when blind; integer division
    // makes a stake of 5 give 2.
    if (this.gameData.players.get(0).isEnabled())
    {
      this.callButton.setText("Coin"+": " + String.valueOf(this.tableState.getBetAmount()));
        this.raiseButton.setText("Coin"+": " + String.valueOf(this.tableState.getBetAmount() * 2));
    }
    else
    {
      this.callButton.setText("Coin"+": " + String.valueOf(this.tableState.getBetAmount() / 2));
        this.raiseButton.setText("Coin"+": " + String.valueOf(this.tableState.getBetAmount() ));
    }
  }

  @Override
  public void onClick(View paramView)
  {
    long l = System.currentTimeMillis();
    // Any tap within 1000 ms of the last accepted one is ignored, even on a different button.
    if (l - this.lastClickTime < 1000L)
    {
        Logger.error("按钮点击事件屏蔽", "间隔时间太短");
    }else {
        this.lastClickTime = l;
        int _tag = paramView.getId();
        switch (_tag)
          {
              case 2131492997:
              {
                  SoundManager.getInstance().playSound(2131034114);
                  new MatchListDialog(this).show();
                  break;
              }
              case 2131493002:
              {
                  gameHandler.postDelayedMessage(34, 1, 0, 0, 300);
                  break;
              }
              case 2131493006:
              {
                  SoundManager.getInstance().playSound(2131034114);
                  // Fold: the action bar is hidden, and a PACKED request for pid 1 is posted to
                  // gameHandler after one second.
                  onTurnChanged(4);

                  HashMap<String, Object> request_map = new HashMap<String, Object>();
                  ISFSObject params_object = new SFSObject();
                  request_map.put("params", params_object);
                  // The next active seat is looked up before seat 0 is marked inactive. Adding 1
                  // turns the seat into a pid, so seat 2 becomes pid 3, matching pid 1 for seat 0.
                  int nextPos = GameUtils.findNextActiveSeat(0);

                  nextPos++;
                  params_object.putInt("pid", 1);
                  params_object.putInt("nextplayer", nextPos);
                  params_object.putLong("coin", this.gameData.players.get(0).getCoin());
                  request_map.put("cmd", "PACKED");
                  this.gameData.players.get(0).setAutoPlay(false);

                  if (this.gameHandler != null)
                      this.gameHandler.postDelayedMessage(32, request_map, 0, 0, 1000);

                  // Height 6 is the label that empty seats use. Message 9 then redraws seat 0.
                  this.gameData.players.get(0).setHeight(6);
                  sendMessage(9, null, 0, 0, 10);
                  break;
              }
              case 2131493007: {
                  SoundManager.getInstance().playSound(2131034114);
                  // The overlay opens and message 6 with arg1 6 and arg2 0 shows the local
                  // request, while gameHandler is not contacted here.
                  this.overlayLayout.setVisibility(View.VISIBLE);
                  sendMessage(6, null, 6, 0, 10);
                  onTurnChanged(4);
                  break;
              }
              case 2131493008: {
                  SoundManager.getInstance().playSound(2131034114);
                  onTurnChanged(4);

                  // The show stake is the full stake when the cards are seen, half when blind.
                  // Both paths set height 7.
                  if (this.gameData.players.get(0).isEnabled()) {
                      if (this.gameHandler != null)
                          this.gameHandler.postDelayedMessage(38, 0, this.tableState.getBetAmount(), 0, 300);
                      this.gameData.players.get(0).setHeight(7);
                  } else {
                      if (this.gameHandler != null)
                          this.gameHandler.postDelayedMessage(38, 0, this.tableState.getBetAmount() / 2, 0, 300);
                      this.gameData.players.get(0).setHeight(7);
                  }
                  sendMessage(9, null, 0, 0, 10);
                  break;
              }
              case 2131493009:
              {
                  // Call: a seen player sends CHAALED with the stake, a blind player sends BLINDED
                  // with half of it. With a stake of 4 while blind, the ante is 2 and a pot of 10
                  // becomes 12.
                  this.pendingAmount = 0;
                  onTurnChanged(4);
                  HashMap<String, Object> request_map = new HashMap<String, Object>();
                  ISFSObject params_object = new SFSObject();
                  request_map.put("params", params_object);
                  int nextPos = GameUtils.findNextActiveSeat(0);

                  nextPos++;
                  params_object.putInt("pid", 1);
                  params_object.putInt("nextplayer", nextPos);
                  params_object.putLong("coin", this.gameData.players.get(0).getCoin());
                  if (this.gameData.players.get(0).isEnabled()) {
                      request_map.put("cmd", "CHAALED");
                      params_object.putInt("ante", this.tableState.getBetAmount());
                      this.potAmount += this.tableState.getBetAmount();
                      // Height 1 marks a seen call and height 0 a blind call, and updateExperience
                      // rewards height 0.
                      this.gameData.players.get(0).setHeight(1);
                  } else {
                      request_map.put("cmd", "BLINDED");
                      params_object.putInt("ante", this.tableState.getBetAmount() / 2);
                      this.potAmount += this.tableState.getBetAmount() / 2;
                      this.gameData.players.get(0).setHeight(0);
                  }
                  params_object.putInt("potamount", this.potAmount);
                  if (this.gameHandler != null)
                      this.gameHandler.postDelayedMessage(32, request_map, 0, 0, 1000);
                  sendMessage(9, null, 0, 0, 10);
                  break;
              }
              case 2131493010: {
                  // Raise sends double the call amount: twice the stake when seen, the stake
                  // itself when blind.
                  this.pendingAmount = 0;
                  onTurnChanged(4);
                  HashMap<String, Object> request_map = new HashMap<String, Object>();
                  ISFSObject params_object = new SFSObject();
                  request_map.put("params", params_object);
                  int nextPos = GameUtils.findNextActiveSeat(0);

                  nextPos++;
                  params_object.putInt("pid", 1);
                  params_object.putInt("nextplayer", nextPos);
                  params_object.putLong("coin", this.gameData.players.get(0).getCoin());
                  if (this.gameData.players.get(0).isEnabled()) {
                      request_map.put("cmd", "CHAALED");
                      params_object.putInt("ante", this.tableState.getBetAmount() * 2);
                      this.potAmount += this.tableState.getBetAmount() * 2;
                      this.gameData.players.get(0).setHeight(1);
                  } else {
                      request_map.put("cmd", "BLINDED");
                      params_object.putInt("ante", this.tableState.getBetAmount());
                      this.potAmount += this.tableState.getBetAmount();
                      this.gameData.players.get(0).setHeight(0);
                  }
                  params_object.putInt("potamount", this.potAmount);
                  if (this.gameHandler != null)
                      this.gameHandler.postDelayedMessage(32, request_map, 0, 0, 1000);
                  sendMessage(9, null, 0, 0, 10);
                  break;
              }
              case 2131493026:
              {
                  SoundManager.getInstance().playSound(2131034114);
                  // Only acts if seat 0 has not yet seen its cards.
                  if (!this.gameData.players.get(0).isEnabled())
                  {
                      // On the local turn the stake doubles, capped at the ground's maximum bet.
                      // With a maximum of 8, a stake of 4 becomes 8, and a stake of 8 stays at 8
                      // because 16 is past the cap.
                      if (this.tableState.getCurrentSeat() == 0)
                      {
                          if (this.tableState.getBetAmount() * 2 >= this.gameData.getCurrentGround().getMaxBet())
                              this.tableState.setBetAmount(this.gameData.getCurrentGround().getMaxBet());
                          else
                              this.tableState.setBetAmount(this.tableState.getBetAmount() * 2);
                      }
                      else
                      {
                          // Off turn, seat 0 is relabelled with height 1 and redrawn.
                          this.gameData.players.get(0).setHeight(1);
                          sendMessage(9, null, 0, 0, 10);
                      }
                      this.gameData.players.get(0).setEnabled(true);
                      this.bottomImage.setVisibility(View.GONE);
                      updateButtonLabels();
                      GameUtils.recycleView(this.playerCardViews[0][0]);
                      GameUtils.recycleView(this.playerCardViews[0][1]);
                      GameUtils.recycleView(this.playerCardViews[0][2]);

                      try
                      {
                          // Face images come from cardSlots indexed by each dealt card's tile in
                          // gameState.hands[0]. A missing hand or index is caught and printed.
                          this.playerCardViews[0][0].setImageBitmap(this.bitmapCache.cardSlots[this.gameState.hands[0].cards.get(0).getTile()]);
                          this.playerCardViews[0][1].setImageBitmap(this.bitmapCache.cardSlots[this.gameState.hands[0].cards.get(1).getTile()]);
                          this.playerCardViews[0][2].setImageBitmap(this.bitmapCache.cardSlots[this.gameState.hands[0].cards.get(2).getTile()]);
                      }
                      catch (Exception localException2)
                      {
                          localException2.printStackTrace();
                      }
                      this.gameData.players.get(0).setEnabled(true);
                  }
                  break;
              }
              case 2131493094: {
                  SoundManager.getInstance().playSound(2131034114);
                  // Message 6 with arg1 3 is queued only when no slide is running.
                  if (!animating)
                      sendMessage(6, null, 3, 0, 10);

                  break;
              }
              case 2131493096: {
                  if (!animating) {
                      SoundManager.getInstance().playSound(2131034130);

                      // Each tool dialog restarts the four-second auto-hide (message 23) before it
                      // opens.
                      if (this.uiHandler != null)
                          this.uiHandler.removeMessages(23);
                      sendMessage(23, null, 0, 0, 4000);
                      StatsDialog dialog = new StatsDialog(this);
                      dialog.show();
                  }
                  break;
              }
              case 2131493097: {
                  if (!animating) {
                      SoundManager.getInstance().playSound(2131034127);

                      if (this.uiHandler != null) {
                          this.uiHandler.removeMessages(23);
                      }
                      sendMessage(23, null, 0, 0, 4000);
                      ChatEmojiDialog dialog = new ChatEmojiDialog(this);
                      dialog.setCanceledOnTouchOutside(true);
                      dialog.show();
                  }
                  break;
              }
              case 2131493098: {
                  if (!animating) {
                      SoundManager.getInstance().playSound(2131034132);
                      if (this.uiHandler != null) {
                          this.uiHandler.removeMessages(23);
                      }
                      sendMessage(23, null, 0, 0, 4000);

                      this.soundSettingDialog.setCanceledOnTouchOutside(true);
                      this.soundSettingDialog.show();
                  }
                  break;
              }
              case 2131493099: {
                  if (!animating) {
                      SoundManager.getInstance().playSound(2131034142);
                      if (this.uiHandler != null) {
                          this.uiHandler.removeMessages(23);
                      }
                      sendMessage(23, null, 0, 0, 4000);

                      if (this.canExit.booleanValue())
                          showExitDialog();
                      else
                          ToastUtil.show(this, getString(2131099703));
                  }
                  break;
              }
              default: {
                  SoundManager.getInstance().playSound(2131034114);

                  // Gift icons open the gift store for the seat that viewIdToPlayerIndex gives.
                  if ((_tag == 2131493082) || (_tag == 2131493074) || (_tag == 2131493044) || (_tag == 2131493050)) {
                      GiftStoreDialog dialog = new GiftStoreDialog(this, viewIdToPlayerIndex(_tag));

                      dialog.setCanceledOnTouchOutside(true);
                      dialog.show();
                  } else if ((_tag == 2131493085) || (_tag == 2131493068) || (_tag == 2131493036) || (_tag == 2131493053)) {
                      // Friend buttons open the friend list, or show a notice when the list is
                      // empty.
                      if (gameData.friendList.size() == 0) {
                          sendMessage(10, "You have no friends.", 0, 0, 0);
                      } else {
                          FriendListDialog dialog = new FriendListDialog(this);
                          dialog.show();
                          overridePendingTransition(2130968594, android.R.anim.fade_out);
                      }
                  } else if (((_tag == 2131493078) || (_tag == 2131493062) || (_tag == 2131493030) || (_tag == 2131493046))
                          && (this.gameData.players.get(viewIdToPlayerIndex(_tag)) != null)) {
                      this.playerProfileDialog = new PlayerProfileDialog(this, viewIdToPlayerIndex(_tag));
                      this.playerProfileDialog.show();
                  }
                  break;
              }
          }
    }
  }

  /**
   * Maps the gift icon and avatar ids of seats 1 to 4 to their seat. Any other id gives 0.
   */
  private static int viewIdToPlayerIndex(int paramInt)
  {
    int i;
    switch (paramInt) {
      case 2131493082:
      case 2131493078:
        i = 1;
        break;
      case 2131493074:
      case 2131493062:
        i = 2;
        break;
      case 2131493044:
      case 2131493030:
        i = 3;
        break;
      case 2131493050:
      case 2131493046:
        i = 4;
        break;
      default:
          i = 0;

    }

    return i;
  }

  private void showExitDialog()
  {
    // The dialog shows on the current activity. Clearing resumed lets resumeTable restart the
    // timer when the dialog is cancelled.
    AppContext.currentActivity = this;

    String text = getString(2131099771);
    this.resumed = false;
    CommonAlertDialog.show(text, 2130838400, 2130838177, 0, new Game3ExitClickListener(this), new Game3ResetClickListener(this), null);
  }

  public final void showRetryDialog(final Game3Activity activity)
  {
    String contentString = getString(2131099799);
    // Only a single button listener is given, built from both this activity and the one passed in.
    CommonAlertDialog.show(contentString, 2130838400, 0, 0, new Game3RetryClickListener(this, activity), null, null);
  }

  /**
   * Counts the leading visible cards of a seat: 0 if the first is hidden, 1 or 2 if the first one
   * or two are showing, and -1 when all three are visible.
   */
  public final int getSeatState(int paramInt){
      return this.playerCardViews[paramInt][0].getVisibility() == 0 ? (this.playerCardViews[paramInt][1].getVisibility() != 0 ? 1 : this.playerCardViews[paramInt][2].getVisibility() != 0 ? 2 : -1) : 0;
  }

  public final boolean isPlayerActive(int p){
      // Active means occupied and isAutoPlay. refreshTable sets the flag for every seat, and
      // folding clears it for seat 0.
      return (this.gameData.players.get(p) != null) && (this.gameData.players.get(p).isAutoPlay());
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
      // Both phases end the slide lock, and phase 2 also hides the chat panel.
      if (this.animationPhase == 1) {
          this.animating  = false;
      }else if (this.animationPhase == 2) {
          this.animating  = false;
          this.chatLayout.setVisibility(View.GONE);
      }
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
      // A slide-in queues the four-second auto-hide as soon as it starts.
      if (this.animationPhase == 1) {
          sendMessage(23, null, 0, 0, 4000);
      }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    this.resumed = false;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // onResume runs on first launch too, but resumed starts true, so the timer restarts only after
    // a pause. If it is not the local turn, the waiting seat's move is posted again.
    if (!this.resumed){
        if (this.actionLayout.getVisibility() != 0){
            if (this.gameHandler != null) {
                this.gameHandler.postDelayedMessage(29, this.pendingSeat, 0, 0, 300);
            }
            startTimer();
        }else{
            startTimer();
        }
    }
    this.resumed = true;
  }

  /**
   * Each seat's stored level indexes the levelBadges bitmaps.
   */
  private void refreshLevelIcons(){
      for (int index = 0; index < this.levelIcons.length; index++) {
          int levelIndex = DbManager.getInstance().getLevel(index);
          this.levelIcons[index].setImageBitmap(this.bitmapCache.levelBadges[levelIndex]);
      }
  }

  /**
   * Adds experience to every seat after a hand, where paramInt is the winner's seat. Height 3
   * always earns 1. The winner earns 5 when blind (height 0) and 4 otherwise, and the other seats
   * earn 3 when blind and 2 otherwise. For example, a blind winner gets 5 and a seen loser 2.
   */
  public final void updateExperience(int paramInt)
  {
    for (int i = 0; i < 5; ++i)
    {
      int j;
      if (this.gameData.players.get(i).getHeight() == 3)
          j = 1;
      else if (i == paramInt)
      {
        if (this.gameData.players.get(i).getHeight() == 0)
            j = 5;
        else
            j = 4;
      }
      else if (this.gameData.players.get(i).getHeight() == 0)
          j = 3;
      else
          j = 2;

      Logger.error("玩家加经验", new StringBuilder().append("index").append(i).append("：").append(j).toString());
      DbManager.getInstance().addExperience(i, j);
    }
    // Badges are redrawn so the new levels appear immediately.
    refreshLevelIcons();
  }
}
