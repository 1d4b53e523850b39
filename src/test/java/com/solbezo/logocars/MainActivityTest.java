/*
 * Clicks the menu's three buttons in turn on one MainActivity. Each click must queue an intent for
 * Easy, Hard or Timed, in that order.
 */
package com.solbezo.logocars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher's main menu starts each board. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonStartsItsBoard() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		int[] buttons = { R.id.easyBtn, R.id.hardBtn, R.id.timedBtn };
		Class<?>[] boards = { Easy.class, Hard.class, Timed.class };
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity consumes the intent it returns, so each pass reads the intent
			// its own click queued.
			menu.findViewById(buttons[i]).performClick();
			assertEquals(boards[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
