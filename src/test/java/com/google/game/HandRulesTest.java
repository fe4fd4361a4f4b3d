/*
 * Tests the offline table's rules. Hands are seated on the shared GameState, then TileAnalyzer
 * ranks each hand's type and picks the winner among the seats that show. A real deal from
 * CardDealer is also checked for distinct and valid cards.
 */
package com.google.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.google.poker.CardDealer;

/** The offline table's dealing and hand rules (CardDealer, TileAnalyzer), which decide every show and the pot-limit result. */
@RunWith(com.talritia.ggg.KlubTestRunner.class)
public class HandRulesTest {
	/** Card number of a rank (2..14) in a suit (0..3). */
	private static int card(int rank, int suit) {
		// Four cards per rank, numbered from 1, e.g. card(2, 0) = 1 and card(14, 3) = 12 * 4 + 1 +
		// 3 = 52, so every card lies in 1..52.
		return (rank - 2) * 4 + 1 + suit;
	}

	private static GameState seat(int[]... hands) {
		GameState s = GameState.getInstance();
		// Resets the shared singleton before seating, so hands from an earlier test do not carry
		// over; seat i gets the i-th three cards.
		s.initHands();
		s.candidates = "";
		for (int i = 0; i < hands.length; i++) {
			s.setHand(i, Arrays.asList(hands[i][0], hands[i][1], hands[i][2]));
		}
		return s;
	}

	private static int show(GameState s, Integer... seats) {
		// Returns the seat that wins among the listed seats.
		return TileAnalyzer.chooseDiscard(new ArrayList<Integer>(Arrays.asList(seats)), s);
	}

	@Test
	public void handTypesRankFromTrioToHighCard() {
		// Seats in order: trio, pure sequence (5-6-7 of one suit), sequence (10-J-Q mixed),
		// colour, pair, high card, so seat i must rank as type i + 1.
		GameState s = seat(
				new int[] {card(9, 0), card(9, 1), card(9, 2)},
				new int[] {card(5, 2), card(6, 2), card(7, 2)},
				new int[] {card(10, 0), card(11, 3), card(12, 1)},
				new int[] {card(2, 1), card(8, 1), card(13, 1)},
				new int[] {card(4, 0), card(4, 3), card(11, 2)},
				new int[] {card(3, 0), card(8, 2), card(14, 1)});
		for (int i = 0; i < 6; i++) {
			assertEquals("hand " + i, i + 1, TileAnalyzer.arrangeHand(s.hands[i].cards, i, s));
		}
	}

	@Test
	public void showGoesToTheBetterTypeAndWithinATypeToTheHigherCards() {
		GameState s = seat(
				new int[] {card(2, 0), card(2, 1), card(2, 2)},
				new int[] {card(12, 0), card(13, 0), card(14, 0)},
				new int[] {card(13, 1), card(13, 2), card(3, 0)},
				new int[] {card(12, 1), card(12, 2), card(14, 2)},
				new int[] {card(14, 3), card(9, 1), card(4, 2)},
				new int[] {card(13, 3), card(11, 1), card(7, 2)});
		assertEquals("trio beats pure sequence", 0, show(s, 1, 0));
		assertEquals("pair of kings beats pair of queens", 2, show(s, 3, 2));
		assertEquals("ace high beats king high", 4, show(s, 5, 4));
		// With three seats showing, the sequence at seat 1 beats both pairs.
		assertEquals("sequence beats pair", 1, show(s, 2, 1, 3));
	}

	@Test
	public void dealGivesFiveHandsOfThreeDifferentCards() {
		CardDealer.deal();
		GameState s = GameState.getInstance();
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 5; i++) {
			assertEquals(3, s.hands[i].cards.size());
			for (CardSlot c : s.hands[i].cards) {
				// Each card must lie in 1..52, and its type must match the CardValues.typeOf table
				// for that number.
				assertTrue(c.getTile() >= 1 && c.getTile() <= 52);
				assertEquals(CardValues.typeOf[c.getTile()], c.getType());
				seen.add(c.getTile());
			}
		}
		// 15 distinct numbers across five hands of three means no card was dealt twice.
		assertEquals(15, seen.size());
	}
}
