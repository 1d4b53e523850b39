/*
 * Runs a sixteen-card memory game. resetScreen deals eight random image pairs into cardImages,
 * shows every face for four seconds, then turns the cards face down and enables them. Each card
 * tap goes through onClick, which uses btnCounter, click1 and click2 to track the current pair,
 * counts the attempt, and after half a second either hides a matched pair or turns a mismatched
 * one back. The sound button flips the "ses" preference and isPlaying, which decides whether the
 * SoundPool plays the correct or wrong effect. When eight pairs are matched, a dialog offers a new
 * board or the main menu; pausing the screen finishes the activity.
 */
package com.solbezo.logocars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class Easy extends Activity implements DialogInterface.OnClickListener, View.OnClickListener {
	/**
	 * Number of cards face up in the current pair (0, 1 or 2); it is reset to 0 after each second
	 * pick.
	 */
	int btnCounter;
	/**
	 * Board positions (1 to 16) of the first and second card of the current pair.
	 */
	int click1;
	int click2;
	/**
	 * Position of the card tapped last, set by the id switch in onClick; it indexes both myArr and
	 * cardImages.
	 */
	int buttonid;
	int sayi;
	Button soundBtn;
	/**
	 * Loaded from the "ses" preference in onCreate and toggled by the sound button; it gates both
	 * sound effects.
	 */
	Boolean isPlaying = true;
	SharedPreferences someData;
	public static String filename = "AppsReady";
	private SoundPool sounds;
	/**
	 * Sample ids returned by SoundPool.load and passed to play on a match or a mismatch.
	 */
	private int sCorrect, sWrong;
	Button button1, button2, button3, button4, button5, button6, button7,
			button8, button9, button10, button11, button12, button13,
			button14, button15, button16;
	TextView attempt;
	/**
	 * Indexed by board position 1 to 16; slot 0 is padding so that indexes match buttonid. The
	 * button fields are still null when this initializer runs, so every entry stays null until
	 * onCreate fills slots 1 to 16.
	 */
	Button[] myArr = { button1, button1, button2, button3, button4,
			button5, button6, button7, button8, button9, button10,
			button11, button12, button13, button14, button15, button16

	};

	/**
	 * Image number n maps to myImages[n]; slot 0 repeats a1 only as padding, so numbers 1 to 18
	 * index directly.
	 */
	int[] myImages = { R.drawable.a1, R.drawable.a1, R.drawable.a2,
			R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6,
			R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10,
			R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14,
			R.drawable.a15, R.drawable.a16, R.drawable.a17, R.drawable.a18 };
	int counter = 0;
	int matchedPairs = 0;
	/**
	 * Count of completed pair attempts, shown in attempt and in the end dialog.
	 */
	int tried = 0;

	/**
	 * Image number (1 to 18) held by each board position 1 to 16; slot 0 is never written.
	 */
	int[] cardImages = new int[18];

	/**
	 * Leaving the screen ends the game instead of pausing it: the activity finishes and the sound
	 * pool is released, so a new board is dealt the next time Easy starts.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
		sounds.release();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	/**
	 * The first switch turns the view id into a board position, or toggles sound for the sound
	 * button. The second switch then acts on how many cards are face up.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.eb1:
			buttonid = 1;
			break;
		case R.id.eb2:
			buttonid = 2;
			break;

		case R.id.eb3:
			buttonid = 3;
			break;

		case R.id.eb4:
			buttonid = 4;
			break;

		case R.id.eb5:
			buttonid = 5;
			break;

		case R.id.eb6:
			buttonid = 6;
			break;

		case R.id.eb7:
			buttonid = 7;
			break;

		case R.id.eb8:
			buttonid = 8;
			break;

		case R.id.eb9:
			buttonid = 9;
			break;

		case R.id.eb10:
			buttonid = 10;
			break;

		case R.id.eb11:
			buttonid = 11;
			break;

		case R.id.eb12:
			buttonid = 12;
			break;

		case R.id.eb13:
			buttonid = 13;
			break;

		case R.id.eb14:
			buttonid = 14;
			break;

		case R.id.eb15:
			buttonid = 15;
			break;

		case R.id.eb16:
			buttonid = 16;
			break;

		case R.id.soundBtn:
			if (isPlaying) {

				// Hard and Timed read the same "AppsReady" file, so the mute choice carries across
				// the boards.
				someData = getSharedPreferences(filename, MODE_PRIVATE);
				SharedPreferences.Editor editor = someData.edit();
				editor.putString("ses", "sessiz");
				editor.commit();
				isPlaying = false;
				soundBtn.setBackgroundResource(R.drawable.ses_k);
			} else {

				someData = getSharedPreferences(filename, MODE_PRIVATE);
				SharedPreferences.Editor editor = someData.edit();
				editor.putString("ses", "sesli");
				editor.commit();

				isPlaying = true;
				soundBtn.setBackgroundResource(R.drawable.ses_a);
			}

			break;

		}

		// The sound button is not a card, so it neither turns a face up nor counts toward the
		// pair.
		if (view.getId() != R.id.soundBtn) {
			view.setBackgroundResource(myImages[cardImages[buttonid]]);
			btnCounter++;
		}

		switch (btnCounter) {
		case 1:

			click1 = buttonid;
			// Disabling the first card stops a second tap on it from being counted as its own
			// pair.
			myArr[click1].setEnabled(false);

			break;
		case 2:
			click2 = buttonid;
			tried++;
			attempt.setText("" + tried);

			// All cards are locked until a delayed task below runs, so no third card can be turned
			// during the 500 ms the pair stays visible.
			for (int i = 1; i < myArr.length; i++) {

				myArr[i].setEnabled(false);

			}

			// Two cards match when their positions hold the same image number.
			if (cardImages[click1] == cardImages[click2]) {
				Handler handler = new Handler();
				// click1 and click2 are read when this runs half a second later. They are still
				// the same values then, because every card is disabled until this point.
				handler.postDelayed(new Runnable() {
					public void run() {

						myArr[click1].setVisibility(View.INVISIBLE);
						myArr[click2].setVisibility(View.INVISIBLE);

						for (int i = 1; i < myArr.length; i++) {

							myArr[i].setEnabled(true);

						}

					}
				}, 500L);
				if (isPlaying) {
					this.sounds
							.play(this.sCorrect, 1.0f, 1.0f, 0, 0, 1.5f);
				}

				// Reset at once, before the delayed task runs, so the first tap after re-enabling
				// starts a new pair.
				btnCounter = 0;
				matchedPairs++;
				// Eight pairs fill all sixteen positions, so the eighth match ends the game.
				if (matchedPairs == 8) {

					AlertDialog alert = new AlertDialog.Builder(this).create();
					alert.setTitle(getString(R.string.gameover));
					alert.setMessage(getString(R.string.attemptinfo) + tried);
					alert.setButton(getString(R.string.playagain),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int value) {

									// Starts a fresh Easy activity with a newly dealt board; this
									// one finishes through onPause as it leaves the screen.
									Intent intent = new Intent(Easy.this,
											Easy.class);
									startActivity(intent);

								}

							});
					alert.setButton2(getString(R.string.mainmenu),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									Intent i = new Intent(Easy.this,
											MainActivity.class);
									startActivity(i);

								}

							});

					
					alert.show();
				}

			} else {
				Handler handler = new Handler();
				// After 500 ms both cards show the back image again and the whole board is
				// re-enabled.
				handler.postDelayed(new Runnable() {
					public void run() {	
						myArr[click1].setBackgroundResource(R.drawable.defalt);
						myArr[click2].setBackgroundResource(R.drawable.defalt);

						for (int i = 1; i < myArr.length; i++) {

							myArr[i].setEnabled(true);

						}

					}
				}, 500L);

				if (isPlaying) {
					this.sounds
							.play(this.sWrong, 1.0f, 1.0f, 0, 0, 1.5f);
				}
				btnCounter = 0;
			}

			break;

		}

	}

	/**
	 * Returns a random integer from iMin to iMax inclusive. For (1, 18), nextInt(18) yields 0 to
	 * 17, and adding 1 gives 1 to 18.
	 */
	public int getmynumber(int iMin, int iMax) {
		sayi = new Random().nextInt((iMax - iMin) + 1) + iMin;
		return sayi;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easy);

		// Buttons must be looked up before the loops below and resetScreen use myArr.
		attempt = (TextView) findViewById(R.id.attempt);
		myArr[1] = (Button) findViewById(R.id.eb1);
		myArr[2] = (Button) findViewById(R.id.eb2);
		myArr[3] = (Button) findViewById(R.id.eb3);
		myArr[4] = (Button) findViewById(R.id.eb4);
		myArr[5] = (Button) findViewById(R.id.eb5);
		myArr[6] = (Button) findViewById(R.id.eb6);
		myArr[7] = (Button) findViewById(R.id.eb7);
		myArr[8] = (Button) findViewById(R.id.eb8);
		myArr[9] = (Button) findViewById(R.id.eb9);
		myArr[10] = (Button) findViewById(R.id.eb10);
		myArr[11] = (Button) findViewById(R.id.eb11);
		myArr[12] = (Button) findViewById(R.id.eb12);
		myArr[13] = (Button) findViewById(R.id.eb13);
		myArr[14] = (Button) findViewById(R.id.eb14);
		myArr[15] = (Button) findViewById(R.id.eb15);
		myArr[16] = (Button) findViewById(R.id.eb16);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Cards get this activity as their listener but start disabled, so taps are ignored until
		// resetScreen's delayed task turns them face down.
		for (int i = 1; i < myArr.length; i++) {

			myArr[i].setOnClickListener(this);
			myArr[i].setEnabled(false);

		}

		// Up to 10 simultaneous streams on the music stream.
		sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// to prepare application sound for game,
		sCorrect = sounds.load(this, R.raw.correct, 1);
		sWrong = sounds.load(this, R.raw.wrong, 1);

		// / sound button //
		soundBtn = (Button) findViewById(R.id.soundBtn);
		soundBtn.setOnClickListener(this);
		someData = getSharedPreferences(filename, MODE_PRIVATE);
		// If the key is missing, the fallback text is returned; it is not "sessiz", so sound stays
		// on by default.
		String soundSetting = someData.getString("ses", "Could't Load!");

		if (soundSetting.equals("sessiz")) {

			isPlaying = false;

		}

		if (!isPlaying) {

			soundBtn.setBackgroundResource(R.drawable.ses_k);
		} else {
			isPlaying = true;
			soundBtn.setBackgroundResource(R.drawable.ses_a);
		}

		// Dealing comes last because it needs myArr filled.
		resetScreen();
	}

	
	/**
	 * Deals the board: eight distinct image numbers from 1 to 18 are drawn and each is placed
	 * twice. The board is shuffled and shown face up, then turned face down after four seconds.
	 */
	public void resetScreen() {

		Set<Integer> uniqueRandomNumbers = new LinkedHashSet<Integer>();

		// The set drops repeated draws, so drawing continues until it holds eight distinct
		// numbers; LinkedHashSet keeps the draw order for the loop below.
		while (uniqueRandomNumbers.size() < 8) {

			uniqueRandomNumbers.add(getmynumber(1, 18));

		}

		// counter is 0 on the only call from onCreate, so the eight numbers land in positions 1 to
		// 8.
		for (Integer num : uniqueRandomNumbers) {

			counter++;
			cardImages[counter] = num;

		}

		// Positions 9 to 16 copy positions 1 to 8 (cardImages[9] = cardImages[1], and so on), so
		// each image appears exactly twice.
		for (int i = 9; i < myArr.length; i++) {

			cardImages[i] = cardImages[i - 8];

		}

		
		shuffleArray(cardImages);

		// Every face is shown and every card made visible for the memorizing phase.
		for (int i = 1; i < myArr.length; i++) {

			myArr[i].setBackgroundResource(myImages[cardImages[i]]);
			myArr[i].setVisibility(View.VISIBLE);

		}

		Handler handler = new Handler();
		// After 4000 ms each card shows the back image and becomes tappable.
		handler.postDelayed(new Runnable() {
			public void run() {

				for (int i = 1; i < myArr.length; i++) {

					myArr[i].setBackgroundResource(R.drawable.defalt);
					myArr[i].setEnabled(true);

				}

			}
		}, 4000L);

	}

	/**
	 * Swaps each position from 16 down to 1 with a random position from 1 to 16. Slot 0 is never
	 * touched, and swaps only move values, so each drawn image still appears twice.
	 */
	public void shuffleArray(int[] array) {

		for (int i = 16; i >= 1; i--) {
			
			int index = getmynumber(1, 16);
			int a = array[index];
			array[index] = array[i];
			array[i] = a;
		}

	}

}
