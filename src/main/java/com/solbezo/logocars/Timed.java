/*
 * Runs a timed memory game in which 36 buttons hide 18 image pairs. All faces show for five
 * seconds, then a two-minute countdown starts and the player turns two cards per try. onCreate
 * binds the buttons, the sound pool and the saved sound setting, then calls resetScreen, which
 * deals the cards, schedules the preview and creates the timer. Each card tap goes through
 * onClick, which shares click1, click2, btnCounter and the score fields with delayed runnables
 * that flip or hide the pair 500 ms later. The game ends when all 18 pairs match, which adds a
 * time bonus, or when the timer finishes, and both paths show a dialog that restarts this screen
 * or opens the main menu.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

/**
 * Serves as the click listener for every card button and for the sound toggle.
 */
public class Timed extends Activity implements View.OnClickListener,DialogInterface.OnClickListener

{
	TextView attempt,time,timetxt,score;
	CountDownTimer myTimer;
	Handler handler = new Handler();
	Button soundBtn;
	SharedPreferences someData;//Ses dosyam
	Button button1,button2,button3,button4,button5,button6,button7,button8,button9,button10,button11,button12,button13,button14,button15,button16,button17,button18,button19,button20,button21,button22,button23,button24,button25,button26,button27,button28,button29,button30,button31,button32,button33,button34,button35,button36;
	/**
	 * Built while the Button fields are still null, so it holds 37 null slots. onCreate fills
	 * slots 1 to 36 and slot 0 is never read, which is why every loop over it starts at 1.
	 */
	Button [] myArr={button1,button1,button2,button3,button4,button5,button6,button7,button8,button9,button10,button11,button12,button13,button14,button15,button16,button17,button18,button19,button20,button21,button22,button23,button24,button25,button26,button27,button28,button29,button30,button31,button32,button33,button34,button35,button36};
	public static String filename = "AppsReady";
	/**
	 * btnCounter counts cards turned in the current try (0, 1 or 2); matchedPairs counts matched
	 * pairs, and 18 means the board is cleared.
	 */
	int counter = 0,click1,click2,buttonid,btnCounter=0,matchedPairs=0,tried=0;
	/**
	 * Static, so they outlive the activity instance, and onCreate zeroes them at each start. The
	 * score is correctMatch minus wrongMatch, e.g. 5 pairs and 3 misses give 500 - 30 = 470.
	 */
	static int correctMatch=0,wrongMatch=0,netScore=0;
	int sayi;

	/**
	 * Whole seconds left, refreshed on each timer tick and multiplied by 20 as the finishing
	 * bonus.
	 */
	int timeLeftNum;
	/**
	 * For each button, slots 1 to 36 hold an index into myImages from 1 to 18, and resetScreen
	 * puts each value in exactly two slots. Slots 0 and 37 stay unused.
	 */
	int cardImages[] = new int[38];
	private int sCorrect,sWrong;
	/**
	 * Mirrors the saved "ses" preference, and false mutes the match sounds.
	 */
	Boolean isPlaying = true;
	private SoundPool sounds;

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}


	/**
	 * Index 0 is never reached, since card values run from 1 to 18.
	 */
	int[] myImages = {R.drawable.a1,R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,R.drawable.a9,R.drawable.a10,R.drawable.a11,R.drawable.a12,R.drawable.a13,R.drawable.a14,R.drawable.a15,R.drawable.a16,R.drawable.a17,R.drawable.a18};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {


			case R.id.soundBtn :


				// Flips the saved value and the button icon together, so onCreate restores the
				// same state next time.
				if(isPlaying)
				{
					someData  = getSharedPreferences(filename,MODE_PRIVATE);
					SharedPreferences.Editor editor = someData.edit();

					editor.putString("ses","sessiz");
					editor.commit();

					isPlaying = false;

					soundBtn.setBackgroundResource(R.drawable.ses_k);

				}

				else

				{
					someData  = getSharedPreferences(filename,MODE_PRIVATE);
					SharedPreferences.Editor editor = someData.edit();

					editor.putString("ses","sesli");
					editor.commit();

					isPlaying = true;

					soundBtn.setBackgroundResource(R.drawable.ses_a);
				}


				break;




			// Maps each card's view id to its slot in myArr and cardImages.
			case R.id.eb1:
				buttonid=1;
				break;
			case R.id.eb2:
				buttonid=2;
				break;
			case R.id.eb3:
				buttonid=3;
				break;
			case R.id.eb4:
				buttonid=4;
				break;
			case R.id.eb5:
				buttonid=5;
				break;
			case R.id.eb6:
				buttonid=6;
				break;
			case R.id.eb7:
				buttonid=7;
				break;
			case R.id.eb8:
				buttonid=8;
				break;
			case R.id.eb9:
				buttonid=9;
				break;
			case R.id.eb10:
				buttonid=10;
				break;
			case R.id.eb11:
				buttonid=11;
				break;
			case R.id.eb12:
				buttonid=12;
				break;
			case R.id.eb13:
				buttonid=13;
				break;
			case R.id.eb14:
				buttonid=14;
				break;
			case R.id.eb15:
				buttonid=15;
				break;
			case R.id.eb16:
				buttonid=16;
				break;
			case R.id.eb17:
				buttonid=17;
				break;
			case R.id.eb18:
				buttonid=18;
				break;
			case R.id.eb19:
				buttonid=19;
				break;
			case R.id.eb20:
				buttonid=20;
				break;
			case R.id.eb21:
				buttonid=21;
				break;
			case R.id.eb22:
				buttonid=22;
				break;
			case R.id.eb23:
				buttonid=23;
				break;
			case R.id.eb24:
				buttonid=24;
				break;
			case R.id.eb25:
				buttonid=25;
				break;
			case R.id.eb26:
				buttonid=26;
				break;
			case R.id.eb27:
				buttonid=27;
				break;
			case R.id.eb28:
				buttonid=28;
				break;
			case R.id.eb29:
				buttonid=29;
				break;
			case R.id.eb30:
				buttonid=30;
				break;
			case R.id.eb31:
				buttonid=31;
				break;
			case R.id.eb32:
				buttonid=32;
				break;
			case R.id.eb33:
				buttonid=33;
				break;
			case R.id.eb34:
				buttonid=34;
				break;
			case R.id.eb35:
				buttonid=35;
				break;
			case R.id.eb36:
				buttonid=36;
				break;
			default:
				break;
			}

			// Any tap other than the sound toggle shows the card's face and counts it as one of
			// the two cards of this try.
			if(v.getId() != R.id.soundBtn)

			{

				v.setBackgroundResource(myImages[cardImages[buttonid]]);

				btnCounter++;

			}


			switch(btnCounter) {
			case 0:
				break;
			case 1:
				click1=buttonid;
				// Disabling the first card stops a second tap on it from counting as the second
				// card and matching with itself.
				myArr[click1].setEnabled(false);
				break;
			case 2:
				click2=buttonid;
				tried++;

				attempt.setText(""+tried);

				//Tum Butonlari devre disi birak

				for (int j=1;j<myArr.length;j++)
				{
					// Blocks further taps while the pair is judged, and the delayed runnable turns
					// them back on.
					myArr[j].setEnabled(false);
				}

				// Two cards match when both slots hold the same image index.
				if(cardImages[click1]!=cardImages[click2])

				{

					// A miss costs 10 points, e.g. 300 earned with 4 misses gives 300 - 40 = 260.
					wrongMatch = wrongMatch + 10;
					netScore = correctMatch - wrongMatch;
					score.setText(""+netScore);

                    /*
                      * Handler kullanımı
                     */

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Runs 500 ms later so the player sees both faces before they turn
                            // down. click1 and click2 cannot change before then, because every
                            // card stays disabled until this runnable enables them again.
                            myArr[click1].setBackgroundResource(R.drawable.defalt);
                            myArr[click2].setBackgroundResource(R.drawable.defalt);

                            //Tum Butonlari Aktif Hale Getir

                            for (int i=1;i<myArr.length;i++)
                            {
                                myArr[i].setEnabled(true);
                            }
                        }
                    }, 500 );

					/*
					 * Ses calma metodu
					 */

					if(isPlaying)

					{
						// A rate of 1.5 plays the clip faster, and loop 0 plays it once.
						sounds.play(sWrong, 1.0f, 1.0f, 0, 0, 1.5f);//Fail
					}

					// Reset here rather than in the runnable, so the next try counts from zero as
					// soon as the cards are enabled again.
					btnCounter=0;

				}else

				{
					// A match adds 100 points.
					correctMatch = correctMatch + 100;
					netScore = correctMatch - wrongMatch;
					score.setText(""+netScore);

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							// Matched cards are hidden rather than disabled, so they leave the
							// board.
							myArr[click1].setVisibility(View.INVISIBLE);
							myArr[click2].setVisibility(View.INVISIBLE);

							//Tum Butonlari Aktif Hale Getir

							for (int i=1;i<myArr.length;i++)
							{
								// Hidden matched cards are enabled again too, but as invisible
								// views they take no taps.
								myArr[i].setEnabled(true);
							}
						}
					}, 500 );

					if(isPlaying)
					{
						sounds.play(sCorrect, 1.0f, 1.0f, 0, 0, 1.5f);//Successful
					}

					btnCounter=0;
					// Eighteen matches means all 36 cards are gone.
					matchedPairs++;

					if(matchedPairs==18)

					{
						// Stops the countdown so that onFinish cannot show its own game-over
						// dialog afterwards.
						myTimer.cancel();

						final android.app.AlertDialog gameOverDialog = new android.app.AlertDialog.Builder(this).create();

						gameOverDialog.setTitle(getString(R.string.gameover));

						gameOverDialog.setCancelable(false);

						// Adds 20 points per remaining second, e.g. 1750 with 40 seconds left
						// becomes 1750 + 800 = 2550.
						netScore = netScore + (timeLeftNum * 20);

						gameOverDialog.setMessage(getString(R.string.attemptinfo 		)+tried+"\n"+getString(R.string.timeLeft)+timeLeftNum+"\n"+getString(R.string.yourScore)+netScore);

						gameOverDialog.setButton2(getString(R.string.playagain), new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								// Yeniden Oyun

								Intent intent = new Intent(Timed.this,Timed.class);

								// Starts a fresh copy of this screen, and onPause then finishes
								// the current one.
								startActivity(intent);

							}

						});

						gameOverDialog.setButton3(getString(R.string.mainmenu), new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								//Ana Menü

								Intent intent = new Intent(Timed.this,MainActivity.class);

								startActivity(intent);

							}

						});

						gameOverDialog.show();
					}
				}
				break;
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.timed);

			// The scores are static, so a new game must zero whatever the last one left.
			correctMatch = 0;wrongMatch = 0;netScore=0;

			attempt = (TextView) findViewById(R.id.attempt);
			time    = (TextView) findViewById(R.id.time);
			timetxt = (TextView) findViewById(R.id.timetxt);
			score   = (TextView) findViewById(R.id.score);
			myArr[1]		= (Button) findViewById(R.id.eb1);
			myArr[2]		= (Button) findViewById(R.id.eb2);
			myArr[3]		= (Button) findViewById(R.id.eb3);
			myArr[4]		= (Button) findViewById(R.id.eb4);
			myArr[5]		= (Button) findViewById(R.id.eb5);
			myArr[6]		= (Button) findViewById(R.id.eb6);
			myArr[7]		= (Button) findViewById(R.id.eb7);
			myArr[8]		= (Button) findViewById(R.id.eb8);
			myArr[9]		= (Button) findViewById(R.id.eb9);
			myArr[10]		= (Button) findViewById(R.id.eb10);
			myArr[11]		= (Button) findViewById(R.id.eb11);
			myArr[12]		= (Button) findViewById(R.id.eb12);
			myArr[13]		= (Button) findViewById(R.id.eb13);
			myArr[14]		= (Button) findViewById(R.id.eb14);
			myArr[15]		= (Button) findViewById(R.id.eb15);
			myArr[16]		= (Button) findViewById(R.id.eb16);
			myArr[17]		= (Button) findViewById(R.id.eb17);
			myArr[18]		= (Button) findViewById(R.id.eb18);
			myArr[19]		= (Button) findViewById(R.id.eb19);
			myArr[20]		= (Button) findViewById(R.id.eb20);
			myArr[21]		= (Button) findViewById(R.id.eb21);
			myArr[22]		= (Button) findViewById(R.id.eb22);
			myArr[23]		= (Button) findViewById(R.id.eb23);
			myArr[24]		= (Button) findViewById(R.id.eb24);
			myArr[25]		= (Button) findViewById(R.id.eb25);
			myArr[26]		= (Button) findViewById(R.id.eb26);
			myArr[27]		= (Button) findViewById(R.id.eb27);
			myArr[28]		= (Button) findViewById(R.id.eb28);
			myArr[29]		= (Button) findViewById(R.id.eb29);
			myArr[30]		= (Button) findViewById(R.id.eb30);
			myArr[31]		= (Button) findViewById(R.id.eb31);
			myArr[32]		= (Button) findViewById(R.id.eb32);
			myArr[33]		= (Button) findViewById(R.id.eb33);
			myArr[34]		= (Button) findViewById(R.id.eb34);
			myArr[35]		= (Button) findViewById(R.id.eb35);
			myArr[36]		= (Button) findViewById(R.id.eb36);

    /*Part Banner Adds */

			AdView adView 	    = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);

			// Cards stay disabled during the five-second preview until resetScreen's delayed
			// runnable enables them.
			for (int i=1;i<myArr.length;i++)
			{
				myArr[i].setOnClickListener(this);
				myArr[i].setEnabled(false);
			}

			// Allows up to 10 streams at once. The load calls return the ids that are later passed
			// to play.
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			sCorrect  = sounds.load(this, R.raw.correct, 1);
			sWrong  = sounds.load(this, R.raw.wrong, 1);

			//soundBtn set to layout

			soundBtn = (Button) findViewById(R.id.soundBtn);
			soundBtn.setOnClickListener(this);

			someData =  getSharedPreferences(filename,MODE_PRIVATE);

			// Any value other than "sessiz", including a missing key, leaves sound on.
			if(someData.getString("ses","Could't Load!").equals("sessiz"))
			{
				isPlaying = false;
			}

			if(!isPlaying)
			{
				soundBtn.setBackgroundResource(R.drawable.ses_k);

			}else

			{
				isPlaying = true;

				soundBtn.setBackgroundResource(R.drawable.ses_a);
			}


			resetScreen();

		}

		@Override
		protected void onPause() {
			super.onPause();
			// Ends the game whenever the screen leaves the foreground, so a restart or a menu tap
			// closes this instance.
			finish();
			// Drops the pending preview runnable, which was posted on this handler.
			handler.removeCallbacksAndMessages(null);
			sounds.release();
			try
			{
				// myTimer is still null if the pause comes before the five-second preview ends,
				// and the catch absorbs the resulting exception.
				myTimer.cancel();
			}
			catch (Exception e) {
			}
		}



		public int getmynumber(int min,int max)

		{
			// The range is inclusive. For (1, 36), nextInt(max - min + 1) gives 0 to 35, and
			// adding 1 gives 1 to 36.
			sayi=new Random().nextInt((max - min)+1)+min;
			return sayi;
		}




		public void resetScreen()

		{

			// Writes image indices 1 to 18 into slots 1 to 18, then copies them into slots 19 to
			// 36, so each image appears exactly twice before the shuffle.
			for (int i=1;i<19;i++)

			{
				cardImages[i]=i;
			}

			for (int j=19;j<myArr.length;j++)

			{
				cardImages[j]=cardImages[j-18];
			}
			shuffleArray(cardImages);

			for (int a=1;a<myArr.length;a++){

				// Shows every face and makes visible again any cards hidden by an earlier game.
				myArr[a].setBackgroundResource(myImages[cardImages[a]]);

				myArr[a].setVisibility(View.VISIBLE);
			}
			// Built here and final so that the timer's onFinish, created inside the runnable
			// below, can use it.
			final android.app.AlertDialog gameOverDialog = new android.app.AlertDialog.Builder(this).create();
			/*
			 * Handler kullanımı
			 */


			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					for (int a=1;a<myArr.length;a++){

						// After the five-second preview, turns all cards face down and lets play
						// begin.
						myArr[a].setBackgroundResource(R.drawable.defalt);

						myArr[a].setEnabled(true);

					}

					timetxt.setText(R.string.timeLeft);

					// Runs for two minutes and ticks once per second.
					myTimer = new CountDownTimer(120000,1000) {

						public void onFinish() {

							// When time is up, every card is turned down and locked, and no time
							// bonus is added to the score.
							for (int a=1;a<myArr.length;a++){

								myArr[a].setBackgroundResource(R.drawable.defalt);

								myArr[a].setEnabled(false);

							}

							gameOverDialog.setTitle(getString(R.string.gameover));

							gameOverDialog.setCancelable(false);

							gameOverDialog.setMessage(getString(R.string.attemptinfo)+tried+"\n"+getString(R.string.yourScore)+netScore);

							gameOverDialog.setButton2(getString(R.string.playagain), new android.content.DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {

									// Yeniden Oyun

									Intent intent = new Intent(Timed.this,Timed.class);

									startActivity(intent);

								}

							});

							gameOverDialog.setButton3(getString(R.string.mainmenu), new android.content.DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {

									//Ana Menü

									Intent intent = new Intent(Timed.this,MainActivity.class);

									startActivity(intent);

								}

							});

							gameOverDialog.show();
							time.setText("");
							timetxt.setText(R.string.timeOver);
						}
						public void onTick(long millisUntilFinished){

							// Integer division floors the seconds, e.g. 45300 ms shows 45.
							time.setText(""+millisUntilFinished/1000);

							timeLeftNum= (int) (millisUntilFinished/1000);

						}
					};

					myTimer.start();
				}
			}, 5000 );

			/*
			 * Handler kullanımı Bitis
			 */

		}

		public void shuffleArray(int [] a){
			int temp;
			// Walks slots 36 down to 1, swapping each with a random slot from 1 to 36. Slot 0 is
			// never touched, so the pairs stay within slots 1 to 36.
			for(int i=36;i>=1;i--){
				int rndm = getmynumber(1,36);
				temp=a[rndm];
				a[rndm]=a[i];
				a[i]=temp;
			}
		}

	}
