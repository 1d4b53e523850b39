/*
 * Robolectric tests that play Timed from the menu, idling the main looper past the 5000 ms preview
 * and through the 120-second clock. startAndPreview and missThenMatch set up a shared opening of
 * one miss and one match. The tests then clear the board, let the time run out, or pause the
 * activity. The scores checked are -10 per miss, +100 per match and 20 per second left on
 * clearing.
 */
package com.solbezo.logocars;

import static com.solbezo.logocars.Play.face;
import static com.solbezo.logocars.Play.fromMenu;
import static com.solbezo.logocars.Play.idle;
import static com.solbezo.logocars.Play.mate;
import static com.solbezo.logocars.Play.other;
import static com.solbezo.logocars.Play.starts;
import static com.solbezo.logocars.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The timed board, from the menu: cleared in time, run out, and left. */
@RunWith(RobolectricTestRunner.class)
public class TimedTest {

	private static Timed startAndPreview() {
		Timed timed = fromMenu(R.id.timedBtn, Timed.class);
		// Idling 4900 ms and then the last 100 pins the preview's end at 5000 ms, when the clock
		// label and 120 appear.
		idle(4900);
		assertFalse(timed.myArr[1].isEnabled());
		idle(100);
		assertEquals("Time left: ", timed.timetxt.getText().toString());
		assertEquals("120", timed.time.getText().toString());
		return timed;
	}

	/** A miss, then a match: the score shown includes each try as it is made. */
	private static void missThenMatch(Timed timed) {
		tap(timed.myArr[1]);
		tap(timed.myArr[other(timed.cardImages)]);
		// A miss costs 10 and shows at once. The match that follows adds 100, giving 90.
		assertEquals("-10", timed.score.getText().toString());
		idle(500);
		tap(timed.myArr[1]);
		tap(timed.myArr[mate(timed.cardImages, 36, 1)]);
		assertEquals("90", timed.score.getText().toString());
		idle(500);
	}

	@Test
	public void clearedBoardScoresTriesAndTimeLeft() {
		Timed timed = startAndPreview();
		missThenMatch(timed);
		// Ten more seconds pass before the rest is cleared, so the time left ends up well below
		// 120.
		idle(10000);
		int left = 0;
		for (int i = 1; i <= 36; i++) {
			if (timed.myArr[i].getVisibility() == View.VISIBLE) {
				// Read before each pair, so after the loop it holds the time just before the final
				// pair.
				left = Integer.parseInt(timed.time.getText().toString());
				tap(timed.myArr[i]);
				tap(timed.myArr[mate(timed.cardImages, 36, i)]);
				idle(500);
			}
		}
		// The 17 remaining pairs add 100 each to the opening's 90: 90 + 1700 = 1790.
		assertEquals("1790", timed.score.getText().toString());
		// A range rather than an exact value, since the clock keeps ticking during the 500 ms
		// waits.
		assertTrue(left > 90 && left < 110);

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// 19 attempts are the opening's 2 plus 17 pairs. The final score adds 20 per second left
		// to 1790.
		assertEquals("Attempts: 19\nTime left: " + left + "\nYour score: " + (1790 + 20 * left),
				shadowOf(dialog).getMessage().toString());
		// On this board the negative button replays Timed and the neutral one returns to the menu.
		assertEquals(Timed.class.getName(), starts(timed, dialog, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(MainActivity.class.getName(),
				starts(timed, dialog, AlertDialog.BUTTON_NEUTRAL));

		// The cleared board's clock is stopped: no time-over dialog follows.
		idle(120000);
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertEquals("Time left: ", timed.timetxt.getText().toString());
	}

	@Test
	public void runningOutCoversTheBoardAndEndsTheGame() {
		Timed timed = startAndPreview();
		missThenMatch(timed);
		// Opens a new try with one card, which is still unfinished when time runs out.
		tap(timed.myArr[other(timed.cardImages)]);
		// missThenMatch used 1000 ms of the clock, so after 118000 more one second is left; the
		// next 1000 runs it out.
		idle(118000);
		assertNull(ShadowDialog.getLatestDialog());
		idle(1000);
		for (int i = 1; i <= 36; i++) {
			assertEquals(R.drawable.defalt, face(timed.myArr[i]));
			assertFalse(timed.myArr[i].isEnabled());
		}
		assertEquals("", timed.time.getText().toString());
		assertEquals("Time is over!", timed.timetxt.getText().toString());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The unfinished try is not counted, and running out adds no time bonus.
		assertEquals("Attempts: 2\nYour score: 90", shadowOf(dialog).getMessage().toString());
		assertEquals(MainActivity.class.getName(),
				starts(timed, dialog, AlertDialog.BUTTON_NEUTRAL));
	}

	@Test
	public void leavingStopsTheClock() {
		// Built directly rather than from the menu; the clock starts only once the 5000 ms preview
		// ends.
		ActivityController<Timed> controller = Robolectric.buildActivity(Timed.class).setup();
		idle(5000);
		Timed timed = controller.pause().get();
		assertTrue(timed.isFinishing());
		idle(120000);
		// Paused as the clock starts, so it stays at 120 and no time-over dialog comes.
		assertEquals("120", timed.time.getText().toString());
		assertNull(ShadowDialog.getLatestDialog());

		// Left during the preview: the clock never starts.
		timed = Robolectric.buildActivity(Timed.class).setup().pause().get();
		idle(125000);
		// The label is never set, because the preview never ended.
		assertEquals("", timed.timetxt.getText().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
