/*
 * Robolectric tests that drive Easy and Hard like a player, using the Play helpers. The menu's
 * intent starts each board. Idling the main looper moves past the preview and each 500 ms
 * flip-back. Card backgrounds, the game-over dialog and the board's SoundPool are then checked.
 * ShadowAdView replaces AdView so the requests each board loads can be counted.
 */
package com.solbezo.logocars;

import static com.solbezo.logocars.Play.face;
import static com.solbezo.logocars.Play.fromMenu;
import static com.solbezo.logocars.Play.idle;
import static com.solbezo.logocars.Play.mate;
import static com.solbezo.logocars.Play.other;
import static com.solbezo.logocars.Play.played;
import static com.solbezo.logocars.Play.starts;
import static com.solbezo.logocars.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

/** Easy and Hard played from the menu, and what every board shares: sound, the ad, leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoardTest.ShadowAdView.class)
public class BoardTest {

	/** Records the requests that the boards hand to the ad stand-in. */
	@Implements(AdView.class)
	public static class ShadowAdView extends ShadowView {
		/**
		 * Static, and the shadow never clears it, so entries stay across activities and tests
		 * unless a test clears it first, as everyBoardLoadsItsBanner does.
		 */
		static final List<AdRequest> loaded = new ArrayList<AdRequest>();

		@Implementation
		protected void loadAd(AdRequest adRequest) {
			loaded.add(adRequest);
		}
	}

	@Test
	public void easyPlayedToTheEnd() {
		Easy easy = fromMenu(R.id.easyBtn, Easy.class);
		// Easy's preview is passed as 4000 ms and Hard's as 5000; playToTheEnd checks the
		// flip-back at exactly that time.
		playToTheEnd(easy, easy.myArr, easy.cardImages, easy.myImages, 4000, Easy.class);
	}

	@Test
	public void hardPlayedToTheEnd() {
		Hard hard = fromMenu(R.id.hardBtn, Hard.class);
		playToTheEnd(hard, hard.myArr, hard.cardImages, hard.myImages, 5000, Hard.class);
	}

	/** One miss, then every pair; the dialog's buttons start a new board and the menu. */
	private void playToTheEnd(Activity board, Button[] cards, int[] images, int[] faces,
			int preview, Class<?> again) {
		// Slot 0 is skipped in both the card and image arrays, so n is the number of playable
		// cards.
		int n = cards.length - 1;
		TextView attempt = (TextView) board.findViewById(R.id.attempt);
		for (int i = 1; i <= n; i++) {
			// During the preview each card shows its own face and takes no taps; faces maps an
			// image number to its drawable.
			assertEquals(faces[images[i]], face(cards[i]));
			assertFalse(cards[i].isEnabled());
		}
		// Idling 100 ms short of the preview and then the last 100 pins the flip-back to exactly
		// the preview length.
		idle(preview - 100);
		assertFalse(cards[1].isEnabled());
		idle(100);
		for (int i = 1; i <= n; i++) {
			assertEquals(R.drawable.defalt, face(cards[i]));
			assertTrue(cards[i].isEnabled());
		}

		// other gives the first slot after 1 holding a different image, so tapping slot 1 and then
		// miss is a sure miss.
		int miss = other(images);
		tap(cards[1]);
		assertEquals(faces[images[1]], face(cards[1]));
		assertFalse("the first card can't be its own pair", cards[1].isEnabled());
		tap(cards[miss]);
		assertEquals("1", attempt.getText().toString());
		// Right after the second tap the board takes no taps. Slot n stands for an untapped card
		// unless miss happens to be n.
		assertFalse(cards[n].isEnabled());
		// After 500 ms the missed pair is face-down again but still visible, and only the wrong
		// clip has played.
		idle(500);
		assertEquals(R.drawable.defalt, face(cards[1]));
		assertEquals(R.drawable.defalt, face(cards[miss]));
		assertEquals(View.VISIBLE, cards[miss].getVisibility());
		assertTrue(played(board, R.raw.wrong));
		assertFalse(played(board, R.raw.correct));

		// Slots are walked in order and each still-visible one is matched with its mate. Mates
		// found earlier are already invisible and get skipped. The dialog must not show before the
		// last pair.
		for (int i = 1; i <= n; i++) {
			if (cards[i].getVisibility() == View.VISIBLE) {
				assertNull("game over too soon", ShadowDialog.getLatestDialog());
				int pair = mate(images, n, i);
				tap(cards[i]);
				tap(cards[pair]);
				idle(500);
				assertEquals(View.INVISIBLE, cards[i].getVisibility());
				assertEquals(View.INVISIBLE, cards[pair].getVisibility());
			}
		}
		assertTrue(played(board, R.raw.correct));
		// One miss plus one try per pair. Easy's 16 cards give 16 / 2 + 1 = 9 attempts, and Hard's
		// 36 give 19.
		assertEquals("" + (n / 2 + 1), attempt.getText().toString());

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(board.getString(R.string.gameover), shadowOf(dialog).getTitle().toString());
		assertEquals("Attempts: " + (n / 2 + 1), shadowOf(dialog).getMessage().toString());
		// starts consumes each started intent, so the positive button must start the same board
		// again and the negative button the menu.
		assertEquals(again.getName(), starts(board, dialog, AlertDialog.BUTTON_POSITIVE));
		assertEquals(MainActivity.class.getName(),
				starts(board, dialog, AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void everyImageInPlaySitsOnExactlyTwoCards() {
		// Fresh activities are built five times over, so an arrangement that breaks the rule only
		// sometimes gets several chances to fail.
		for (int round = 0; round < 5; round++) {
			Easy easy = Robolectric.setupActivity(Easy.class);
			assertPairs(easy.cardImages, 16, 8);
			Hard hard = Robolectric.setupActivity(Hard.class);
			assertPairs(hard.cardImages, 36, 18);
			Timed timed = Robolectric.setupActivity(Timed.class);
			assertPairs(timed.cardImages, 36, 18);
		}
	}

	private static void assertPairs(int[] images, int n, int distinct) {
		// Image numbers run from 1 to 18, so count has 19 entries and index 0 stays unused.
		int[] count = new int[19];
		for (int i = 1; i <= n; i++) {
			assertTrue("no image in slot " + i, images[i] >= 1 && images[i] <= 18);
			count[images[i]]++;
		}
		int inPlay = 0;
		for (int image = 1; image <= 18; image++) {
			// An image may sit on zero or two cards. inPlay counts pairs: Easy uses 8 of the 18
			// images, Hard and Timed all 18.
			assertTrue("image " + image + " on " + count[image] + " cards",
					count[image] == 0 || count[image] == 2);
			inPlay += count[image] / 2;
		}
		assertEquals(distinct, inPlay);
	}

	@Test
	public void soundMutedOnOneBoardStaysMutedOnTheNext() {
		Easy easy = fromMenu(R.id.easyBtn, Easy.class);
		assertEquals(R.drawable.ses_a, face(easy.soundBtn));
		tap(easy.soundBtn);
		assertEquals(R.drawable.ses_k, face(easy.soundBtn));
		// The mute choice is stored under "ses" in the AppsReady preferences. Boards started later
		// show it on their sound button.
		assertEquals("sessiz", easy.getSharedPreferences("AppsReady", Context.MODE_PRIVATE)
				.getString("ses", null));

		Hard hard = fromMenu(R.id.hardBtn, Hard.class);
		assertEquals(R.drawable.ses_k, face(hard.soundBtn));
		Timed timed = fromMenu(R.id.timedBtn, Timed.class);
		assertEquals(R.drawable.ses_k, face(timed.soundBtn));
		// Waits out Timed's 5000 ms preview before any card can be tapped.
		idle(5000);
		// A tap on the sound button between two cards doesn't end the try.
		tap(timed.myArr[1]);
		tap(timed.soundBtn);
		tap(timed.soundBtn);
		tap(timed.myArr[other(timed.cardImages)]);
		// The try still counts once. Because sound is muted, the wrong clip never plays, even
		// after the flip-back.
		assertEquals("1", timed.attempt.getText().toString());
		idle(500);
		assertFalse(played(timed, R.raw.wrong));
		assertEquals(R.drawable.ses_k, face(timed.soundBtn));

		tap(timed.soundBtn);
		assertEquals(R.drawable.ses_a, face(timed.soundBtn));
		// Unmuting carries over the same way to the next board started from the menu.
		assertEquals(R.drawable.ses_a, face(fromMenu(R.id.easyBtn, Easy.class).soundBtn));
	}

	@Test
	public void everyBoardLoadsItsBanner() {
		ShadowAdView.loaded.clear();
		fromMenu(R.id.easyBtn, Easy.class);
		fromMenu(R.id.hardBtn, Hard.class);
		fromMenu(R.id.timedBtn, Timed.class);
		// Each board loads one request. Three boards started after clearing give exactly 3, and
		// the last one, Timed's, is non-null.
		assertEquals(3, ShadowAdView.loaded.size());
		assertNotNull(ShadowAdView.loaded.get(2));
	}

	@Test
	public void leavingABoardEndsIt() {
		// Pausing a board that has been set up finishes it.
		assertTrue(Robolectric.buildActivity(Easy.class).setup().pause().get().isFinishing());
		assertTrue(Robolectric.buildActivity(Hard.class).setup().pause().get().isFinishing());
	}
}
