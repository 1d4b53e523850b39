package com.solbezo.logocars;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** What a player does: choose a board from the menu, wait, and tap what is enabled. */
final class Play {

	/** Starts MainActivity, taps one of its buttons and starts the board that it asks for. */
	static <T extends Activity> T fromMenu(int buttonId, Class<T> board) {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(board, intent).setup().get();
	}

	/** Taps one of a dialog's buttons and gives the class of the activity that it starts. */
	static String starts(Activity from, AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle(0);
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void tap(View view) {
		assertTrue("tapped a card that takes no taps", view.isEnabled() && view.isShown());
		view.performClick();
	}

	/** The drawable a view's background was made from. */
	static int face(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** A slot that holds another image than slot 1. */
	static int other(int[] images) {
		int slot = 2;
		while (images[slot] == images[1]) {
			slot++;
		}
		return slot;
	}

	/** The slot in 1..n, other than slot, that holds the same image. */
	static int mate(int[] images, int n, int slot) {
		for (int i = 1; i <= n; i++) {
			if (i != slot && images[i] == images[slot]) {
				return i;
			}
		}
		throw new AssertionError("slot " + slot + " has no mate");
	}

	static boolean played(Activity board, int clip) {
		SoundPool sounds = ReflectionHelpers.getField(board, "sounds");
		return shadowOf(sounds).wasResourcePlayed(clip);
	}
}
