// Part of the in-process game-server stand-in: one round of Teen Patti at a table (deal, bets, pack, show, side show), its stand-in players acting by a plain rule.
package gameserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.google.game.GameState;
import com.google.game.TileAnalyzer;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Each seated player pays the boot into the pot at the deal. Turns go by pid from the seat after
 * the dealer, as the client counts them. A blind player stakes the blind stake, a player who has
 * seen stakes twice it. Stand-in players act on their turn, after a moment of app time, by a plain rule: see the cards
 * first; ask for the show when they are the two left; once a round, ask a person before them who has seen for a side
 * show while three or more are in; else chaal (the show against a person is the person's to ask). They accept a side
 * show. A show or side show is decided by the app's own hand ranking (TileAnalyzer.chooseDiscard) on the dealt hands.
 */
public final class TableRound {

	static final long ROBOT_DELAY_MS = 2500;
	/** A turn's time on the app's turn timer (Game1Activity's ten one-second ticks). */
	static final long TURN_MS = 10000;
	/** The shuffle of the deals (a job test sets a seeded one to know the hands). */
	public static Random shuffle = new Random();

	final Table table;
	final int[][] hands;
	final boolean[] active;
	final boolean[] seen;
	final int dealer;
	long pot;
	int stake;
	public int turn;
	boolean started;
	boolean over;
	/** A pending side show: the pid that asked, 0 when none. */
	int sideShowFrom;
	/** The stand-in players that asked a side show this round. */
	final boolean[] askedSideShow;

	TableRound(Table table) {
		this.table = table;
		int n = table.seats.length;
		hands = new int[n + 1][];
		active = new boolean[n + 1];
		seen = new boolean[n + 1];
		askedSideShow = new boolean[n + 1];
		stake = table.ground.getInt("bootamount").intValue();
		List<Integer> deck = new ArrayList<Integer>();
		for (int tile = 1; tile <= 52; tile++) {
			deck.add(Integer.valueOf(tile));
		}
		Collections.shuffle(deck, shuffle);
		int first = 0;
		for (int pid = 1; pid <= n; pid++) {
			Player p = table.seats[pid - 1];
			if (p != null) {
				active[pid] = true;
				hands[pid] = new int[] { deck.remove(0), deck.remove(0), deck.remove(0) };
				p.coin -= stake;
				pot += stake;
				first = first == 0 ? pid : first;
			}
		}
		dealer = first;
		turn = next(dealer);
	}

	/** INITDEALT: pot, dealer and each seat's coins and cards. */
	ISFSObject dealt() {
		ISFSObject params = new SFSObject();
		params.putInt("potamount", (int) pot);
		params.putInt("dealer", dealer);
		SFSArray players = new SFSArray();
		for (int pid = 1; pid < active.length; pid++) {
			if (active[pid]) {
				Player p = table.seats[pid - 1];
				ISFSObject one = new SFSObject();
				one.putInt("pid", pid);
				one.putBool("dealer", pid == dealer);
				one.putLong("coin", p.coin);
				one.putBool("isking", false);
				one.putIntArray("handcards", list(hands[pid]));
				one.putBool("isrobot", p.robot);
				one.putUtfString("imei", p.loginName);
				players.addSFSObject(one);
			}
		}
		params.putSFSArray("players", players);
		return params;
	}

	/** The next active pid after this one, or the same when alone. */
	int next(int pid) {
		int n = active.length - 1;
		for (int i = 1; i <= n; i++) {
			int q = (pid - 1 + i) % n + 1;
			if (active[q]) {
				return q;
			}
		}
		return pid;
	}

	int activeCount() {
		int c = 0;
		for (int pid = 1; pid < active.length; pid++) {
			c += active[pid] ? 1 : 0;
		}
		return c;
	}

	/** BLIND / CHAAL by the player on turn: pays the ante into the pot; CHAALED / BLINDED name the next player. */
	void bet(int pid, int ante, boolean blind) {
		Player p = table.seats[pid - 1];
		ante = Math.max(0, (int) Math.min(ante, p.coin));
		p.coin -= ante;
		pot += ante;
		stake = blind ? ante : ante / 2;
		turn = next(pid);
		ISFSObject params = new SFSObject();
		params.putInt("pid", pid);
		params.putLong("coin", p.coin);
		params.putInt("ante", ante);
		params.putInt("potamount", (int) pot);
		params.putInt("nextplayer", turn);
		broadcast(blind ? "BLINDED" : "CHAALED", params);
	}

	void see(int pid) {
		seen[pid] = true;
		ISFSObject params = new SFSObject();
		params.putInt("pid", pid);
		broadcast("CARDSEEN", params);
	}

	/** PACK (or a TIMEOUT, under that command): the player leaves the round; the last one left wins. */
	void pack(int pid, String cmd) {
		active[pid] = false;
		if (turn == pid) {
			turn = next(pid);
		}
		ISFSObject params = new SFSObject();
		params.putInt("pid", pid);
		params.putLong("coin", table.seats[pid - 1] == null ? 0 : table.seats[pid - 1].coin);
		params.putInt("nextplayer", turn);
		broadcast(cmd, params);
		if (activeCount() == 1) {
			result(turn);
		}
	}

	/** SHOW by the player on turn: pays the ante; the better hand of the two left wins the pot. */
	void show(int pid, int ante) {
		Player p = table.seats[pid - 1];
		ante = Math.max(0, (int) Math.min(ante, p.coin));
		p.coin -= ante;
		pot += ante;
		int other = next(pid);
		result(better(pid, other));
	}

	/** SIDESHOWREQUEST: asks the active player before the requester. */
	void sideShow(int pid, int ante) {
		Player p = table.seats[pid - 1];
		ante = Math.max(0, (int) Math.min(ante, p.coin));
		p.coin -= ante;
		pot += ante;
		stake = ante / 2;
		int target = previous(pid);
		sideShowFrom = pid;
		ISFSObject params = new SFSObject();
		params.putInt("requestpid", pid);
		params.putInt("targetpid", target);
		params.putInt("ante", ante);
		params.putInt("potamount", (int) pot);
		params.putLong("coin", p.coin);
		broadcast("SIDESHOWREQUESTED", params);
		Session session = GameServer.get().sessionOf(p); // the app takes a person's coins after the ante from the push
		if (session != null) {
			session.reply("BALANCEUPDATE", p.toBalance());
		}
		if (!person(target)) {
			sideShowAnswer(target, true);
		}
	}

	/** SIDESHOWRESPONSE: if accepted, the worse hand of the two packs; the turn passes on. */
	void sideShowAnswer(int target, boolean accept) {
		int from = sideShowFrom;
		sideShowFrom = 0;
		if (from == 0) {
			return;
		}
		ISFSObject params = new SFSObject();
		params.putBool("ifaccept", accept);
		params.putInt("requestpid", from);
		params.putInt("targetpid", target);
		if (accept) {
			int winner = better(from, target);
			params.putInt("winnerpid", winner);
			active[winner == from ? target : from] = false;
		}
		turn = next(from);
		params.putInt("nextplayer", turn);
		broadcast("SIDESHOWRESULT", params);
	}

	int previous(int pid) {
		int n = active.length - 1;
		for (int i = 1; i <= n; i++) {
			int q = ((pid - 1 - i) % n + n) % n + 1;
			if (active[q]) {
				return q;
			}
		}
		return pid;
	}

	/** The pid whose hand the app's own ranking picks of the two. */
	int better(int a, int b) {
		GameState state = new GameState();
		state.initHands();
		state.setHand(0, list(hands[a]));
		state.setHand(1, list(hands[b]));
		ArrayList<Integer> two = new ArrayList<Integer>();
		two.add(Integer.valueOf(0));
		two.add(Integer.valueOf(1));
		return TileAnalyzer.chooseDiscard(two, state) == 0 ? a : b;
	}

	/** The hand type of the pid's hand by the app's own ranking (TileAnalyzer.arrangeHand: 1 trio .. 6 high card). */
	int handType(int pid) {
		GameState state = new GameState();
		state.initHands();
		state.setHand(0, list(hands[pid]));
		return TileAnalyzer.arrangeHand(state.hands[0].cards, 0, state);
	}

	/**
	 * GAMERESULT: the winner takes the pot, and the ruby and diamond that the table's data gives for a win (none when it
	 * gives none); its cards are shown, and its hand type is the cardpattern whose art the app shows.
	 */
	void result(int winner) {
		over = true;
		Player w = table.seats[winner - 1];
		int ruby = table.ground.containsKey("ruby") ? table.ground.getInt("ruby").intValue() : 0;
		int diamond = table.ground.containsKey("diamond") ? table.ground.getInt("diamond").intValue() : 0;
		w.coin += pot;
		w.ruby += ruby;
		w.diamond += diamond;
		w.winned++;
		for (Player p : table.seats) {
			if (p != null) {
				p.played++;
			}
		}
		ISFSObject params = new SFSObject();
		params.putBool("ifovermaxlimit", false);
		params.putInt("potamount", (int) pot);
		params.putInt("winnerpid", winner);
		params.putLong("usercoin", w.coin);
		params.putInt("tableking", w.id);
		SFSArray cards = new SFSArray();
		for (int tile : hands[winner]) {
			cards.addInt(tile);
		}
		params.putSFSArray("winningcard", cards);
		params.putInt("cardpattern", handType(winner));
		params.putInt("ruby", ruby);
		params.putInt("diamond", diamond);
		params.putInt("winner", w.id);
		broadcast("GAMERESULT", params);
		table.round = null;
		table.lastRound = this;
		if (table.ground.containsKey("award")) {
			sitAndGoResults();
		}
	}

	/**
	 * At a match table, a person who can no longer pay the boot is out of the sit-and-go: SITNGORESULT{coin, ruby,
	 * diamond} tells the award of the rank among those seated (by coins, as MYMATCHRANK counts; none past the last
	 * award), which is paid.
	 */
	void sitAndGoResults() {
		long boot = table.ground.getInt("bootamount").longValue();
		for (Player p : table.seats) {
			Session session = p == null || p.robot || p.coin >= boot ? null : GameServer.get().sessionOf(p);
			if (session == null) {
				continue;
			}
			int rank = 1;
			for (Player other : table.seats) {
				rank += other != null && other.coin > p.coin ? 1 : 0;
			}
			ISFSObject award = new SFSObject();
			award.putInt("coin", 0);
			award.putInt("ruby", 0);
			award.putInt("diamond", 0);
			ISFSArray awards = table.ground.getSFSArray("award");
			for (int i = 0; i < awards.size(); i++) {
				if (awards.getSFSObject(i).getInt("rank").intValue() == rank) {
					award = awards.getSFSObject(i);
				}
			}
			p.coin += award.getInt("coin").intValue();
			p.ruby += award.getInt("ruby").intValue();
			p.diamond += award.getInt("diamond").intValue();
			ISFSObject params = new SFSObject();
			params.putInt("coin", award.getInt("coin").intValue());
			params.putInt("ruby", award.getInt("ruby").intValue());
			params.putInt("diamond", award.getInt("diamond").intValue());
			session.reply("SITNGORESULT", params);
			session.reply("BALANCEUPDATE", p.toBalance());
		}
	}

	/** Whether a connected person plays this seat (not a stand-in, nor a player who lost the connection). */
	boolean person(int pid) {
		return GameServer.get().sessionOf(table.seats[pid - 1]) != null;
	}

	/**
	 * A stand-in player on turn (a robot, or a stand-in friend without a session) acts after a moment (app time), then
	 * the next one if on turn; the turn of a seat kept for a lost connection times out as the app's turn timer does.
	 */
	void robotsPlay() {
		final int pid = turn;
		if (over || !started || sideShowFrom != 0 || table.seats[pid - 1] == null || person(pid)) {
			return;
		}
		final boolean lost = table.held.containsKey(table.seats[pid - 1]);
		GameServer.get().postLater(new Runnable() {
			@Override
			public void run() {
				if (table.round != TableRound.this || over || turn != pid || sideShowFrom != 0 || person(pid)) {
					return;
				}
				if (lost) {
					pack(pid, "TIMEOUT");
					robotsPlay();
					return;
				}
				if (!seen[pid]) {
					see(pid);
				}
				int before = previous(pid);
				if (activeCount() == 2 && !person(before)) {
					show(pid, stake * 2);
				} else if (activeCount() > 2 && seen[before] && person(before) && !askedSideShow[pid]) {
					askedSideShow[pid] = true;
					sideShow(pid, stake * 2);
				} else {
					bet(pid, stake * 2, false);
					robotsPlay();
				}
			}
		}, ROBOT_DELAY_MS);
	}

	void broadcast(String cmd, ISFSObject params) {
		for (Session s : GameServer.get().sessionsAt(table)) {
			s.reply(cmd, params);
		}
	}

	private static List<Integer> list(int[] tiles) {
		List<Integer> l = new ArrayList<Integer>();
		for (int t : tiles) {
			l.add(Integer.valueOf(t));
		}
		return l;
	}
}
