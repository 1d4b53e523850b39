/*
 * Runs a thirty-six-card memory game that uses all eighteen images as pairs. resetScreen fills
 * cardImages with each image number twice, shuffles it, shows every face for five seconds, then
 * turns the cards face down. onClick turns each tapped card face up and tracks the pair with
 * btnCounter, click1 and click2; the second pick counts an attempt, disables the board, and after
 * half a second hides a match or turns a mismatch back. The sound button writes the "ses"
 * preference and flips isPlaying, which gates the SoundPool effects. At eighteen matches a dialog
 * offers a new board or the main menu; pausing finishes the activity.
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

import java.util.Random;

public class Hard extends Activity implements DialogInterface.OnClickListener, View.OnClickListener {
	/**
	 * Number of cards face up in the current pair (0, 1 or 2); it returns to 0 after every second
	 * pick.
	 */
	int btnCounter;
	/**
	 * Board positions (1 to 36) of the first and second card of the current pair.
	 */
	int click1;
	int click2;
	/**
	 * Position of the card tapped last, mapped from its view id in onClick; it indexes both myArr
	 * and cardImages.
	 */
	int buttonid;
	Button soundBtn;
	/**
	 * Read from the "ses" preference in onCreate and flipped by the sound button; only when it is
	 * true do the effects play.
	 */
	Boolean isPlaying = true;
	/**
	 * Sample ids returned by SoundPool.load in onCreate, used by play after a match or mismatch.
	 */
	private int sCorrect, sWrong;
	SharedPreferences someData;
	public static String filename = "AppsReady";
	private SoundPool sounds;
	Button button1, button2, button3, button4, button5, button6, button7,
			button8, button9, button10, button11, button12, button13,
			button14, button15, button16, button17, button18, button19,
			button20, button21, button22, button23, button24, button25,
			button26, button27, button28, button29, button30, button31,
			button32, button33, button34, button35, button36;
	TextView attempt;
	/**
	 * Reaches 18 when every pair on the board is cleared.
	 */
	int matchedPairs = 0;
	/**
	 * Attempts so far, where each completed pair of picks counts once; shown live and in the end
	 * dialog.
	 */
	int tried = 0;
	int sayi;

	/**
	 * Indexed by board position 1 to 36; slot 0 is padding so that indexes equal buttonid. The
	 * button fields are null when this initializer runs, so every entry stays null until onCreate
	 * assigns slots 1 to 36.
	 */
	Button[] myArr = { button1, button1, button2, button3, button4, button5,
			button6, button7, button8, button9, button10, button11, button12,
			button13, button14, button15, button16, button17, button18,
			button19, button20, button21, button22, button23, button24,
			button25, button26, button27, button28, button29, button30,
			button31, button32, button33, button34, button35, button36 };

	// images insert for game
	int[] myImages = { R.drawable.a1, R.drawable.a1, R.drawable.a2,
			R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6,
			R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10,
			R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14,
			R.drawable.a15, R.drawable.a16, R.drawable.a17, R.drawable.a18 };
	int counter = 0;
	/**
	 * Positions 1 to 36 hold image numbers 1 to 18; slot 0 stays 0 and slot 37 is never written.
	 */
	int[] cardImages = new int[38];

	/**
	 * The game ends whenever the screen is left: the activity finishes and the sound pool is
	 * released, so returning to Hard means a new activity and a new deal.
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
	 * The first switch maps the tapped view to a board position, or handles the sound toggle. The
	 * second switch then decides, from btnCounter, whether this is the first or second card of a
	 * pair.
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

		case R.id.eb17:
			buttonid = 17;
			break;

		case R.id.eb18:
			buttonid = 18;
			break;

		case R.id.eb19:
			buttonid = 19;
			break;

		case R.id.eb20:
			buttonid = 20;
			break;

		case R.id.eb21:
			buttonid = 21;
			break;

		case R.id.eb22:
			buttonid = 22;
			break;

		case R.id.eb23:
			buttonid = 23;
			break;

		case R.id.eb24:
			buttonid = 24;
			break;

		case R.id.eb25:
			buttonid = 25;
			break;

		case R.id.eb26:
			buttonid = 26;
			break;

		case R.id.eb27:
			buttonid = 27;
			break;

		case R.id.eb28:
			buttonid = 28;
			break;

		case R.id.eb29:
			buttonid = 29;
			break;

		case R.id.eb30:
			buttonid = 30;
			break;

		case R.id.eb31:
			buttonid = 31;
			break;

		case R.id.eb32:
			buttonid = 32;
			break;

		case R.id.eb33:
			buttonid = 33;
			break;

		case R.id.eb34:
			buttonid = 34;
			break;

		case R.id.eb35:
			buttonid = 35;
			break;

		case R.id.eb36:
			buttonid = 36;
			break;

		case R.id.soundBtn:
			if (isPlaying) {

				// Easy and Timed read the same "AppsReady" file, so muting here also mutes
				// there.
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

		// Only card taps turn a face up and advance btnCounter; the sound button leaves the pair
		// unchanged.
		if (view.getId() != R.id.soundBtn) {

			view.setBackgroundResource(myImages[cardImages[buttonid]]);
			btnCounter++;
		}

		switch (btnCounter) {
		case 1:

			click1 = buttonid;
			// The first card is disabled so that tapping it again cannot complete a pair with
			// itself.
			myArr[click1].setEnabled(false);

			break;
		case 2:
			click2 = buttonid;
			tried++;
			attempt.setText("" + tried);

			// Every card is locked for the 500 ms the pair stays visible, so a third card cannot
			// be turned before the pair is resolved.
			for (int i = 1; i < myArr.length; i++) {

				myArr[i].setEnabled(false);

			}

			// A pair matches when both positions hold the same image number from 1 to 18.
			if (cardImages[click1] == cardImages[click2]) {

				Handler handler = new Handler();
				// Runs half a second later and reads click1 and click2 then. This holds because
				// every card is disabled until the task re-enables them, so no tap can change
				// those fields in between.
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
					sounds.play(sCorrect, 1.0f, 1.0f, 0, 0, 1.5f);
				}

				// Reset before the delayed task runs, so the first tap after the board is
				// re-enabled starts a new pair.
				btnCounter = 0;
				matchedPairs++;
				// Eighteen pairs cover all 36 positions, so the eighteenth match ends the game.
				if (matchedPairs == 18) {

					AlertDialog alert = new AlertDialog.Builder(this).create();
					alert.setTitle(getString(R.string.gameover));
					alert.setMessage(getString(R.string.attemptinfo) + tried);
					alert.setButton(getString(R.string.playagain),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									// Starts a fresh Hard activity with a new deal; this one
									// finishes through onPause as it leaves the screen.
									Intent intent = new Intent(Hard.this,
											Hard.class);
									startActivity(intent);

								}

							});

					alert.setButton2(getString(R.string.mainmenu),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									Intent i = new Intent(Hard.this,
											MainActivity.class);
									startActivity(i);

								}

							});

					alert.show();

				}

			} else {

				Handler handler = new Handler();
				// After 500 ms both cards show the back image again and the whole board becomes
				// tappable.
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
					sounds.play(sWrong, 1.0f, 1.0f, 0, 0, 1.5f);
				}
				btnCounter = 0;
			}

			break;

		}

	}

	/**
	 * Returns a random integer from iMin to iMax inclusive. For (1, 36), nextInt(36) yields 0 to
	 * 35, and adding 1 gives 1 to 36.
	 */
	public int getmynumber(int iMin, int iMax) {
		sayi = new Random().nextInt((iMax - iMin) + 1) + iMin;
		return sayi;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hard);

		// All 36 buttons must be in myArr before the listener loop and resetScreen index it.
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
		myArr[17] = (Button) findViewById(R.id.eb17);
		myArr[18] = (Button) findViewById(R.id.eb18);
		myArr[19] = (Button) findViewById(R.id.eb19);
		myArr[20] = (Button) findViewById(R.id.eb20);
		myArr[21] = (Button) findViewById(R.id.eb21);
		myArr[22] = (Button) findViewById(R.id.eb22);
		myArr[23] = (Button) findViewById(R.id.eb23);
		myArr[24] = (Button) findViewById(R.id.eb24);
		myArr[25] = (Button) findViewById(R.id.eb25);
		myArr[26] = (Button) findViewById(R.id.eb26);
		myArr[27] = (Button) findViewById(R.id.eb27);
		myArr[28] = (Button) findViewById(R.id.eb28);
		myArr[29] = (Button) findViewById(R.id.eb29);
		myArr[30] = (Button) findViewById(R.id.eb30);
		myArr[31] = (Button) findViewById(R.id.eb31);
		myArr[32] = (Button) findViewById(R.id.eb32);
		myArr[33] = (Button) findViewById(R.id.eb33);
		myArr[34] = (Button) findViewById(R.id.eb34);
		myArr[35] = (Button) findViewById(R.id.eb35);
		myArr[36] = (Button) findViewById(R.id.eb36);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Listeners are attached now, but the cards stay disabled until resetScreen's delayed task
		// turns them face down.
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
		// A missing key returns the fallback text, which is not "sessiz", so sound is on until the
		// player mutes it.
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

		// Dealing comes last because it needs myArr and the sound state in place.
		resetScreen();

	}

	/**
	 * Deals the board: every image number from 1 to 18 is placed twice and the board is shuffled.
	 * All faces are shown, then turned face down after five seconds.
	 */
	public void resetScreen() {

		// Positions 1 to 18 get image numbers 1 to 18 in order, so unlike the sixteen-card board
		// no random choice of images is needed.
		for (int i = 1; i < 19; i++) {

			cardImages[i] = i;

		}

		// Positions 19 to 36 repeat them (cardImages[19] = cardImages[1] = 1, and so on), so every
		// image appears exactly twice.
		for (int i = 19; i < myArr.length; i++) {

			cardImages[i] = cardImages[i - 18];

		}

		shuffleArray(cardImages);

		// Each face is shown and each card made visible for the memorizing phase.
		for (int i = 1; i < myArr.length; i++) {

			myArr[i].setBackgroundResource(myImages[cardImages[i]]);
			myArr[i].setVisibility(View.VISIBLE);

		}

		Handler handler = new Handler();
		// After 5000 ms each card shows the back image and is enabled for play.
		handler.postDelayed(new Runnable() {
			public void run() {

				for (int i = 1; i < myArr.length; i++) {

					myArr[i].setBackgroundResource(R.drawable.defalt);
					myArr[i].setEnabled(true);

				}

			}
		}, 5000L);

	}

	/**
	 * Swaps each position from 36 down to 1 with a random position from 1 to 36. Slots 0 and 37
	 * are never touched, and swaps only move values, so every image still appears twice.
	 */
	public void shuffleArray(int[] array) {

		for (int i = 36; i >= 1; i--) {
			
			int index = getmynumber(1, 36);
			int a = array[index];
			array[index] = array[i];
			array[i] = a;
		}

	}

}
