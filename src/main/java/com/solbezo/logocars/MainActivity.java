/*
 * Shows the menu layout and sends clicks from its three buttons to one shared listener. The
 * listener starts the Easy, Hard or Timed activity, chosen by the clicked view's id.
 */
package com.solbezo.logocars;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main menu: one button per board, and the screen the game-over dialogs' "Main menu" returns
 * to.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		findViewById(R.id.easyBtn).setOnClickListener(this);
		findViewById(R.id.hardBtn).setOnClickListener(this);
		findViewById(R.id.timedBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		// An id outside the three cases matches no case and starts nothing.
		switch (view.getId()) {
		case R.id.easyBtn:
			startActivity(new Intent(this, Easy.class));
			break;

		case R.id.hardBtn:
			startActivity(new Intent(this, Hard.class));
			break;

		case R.id.timedBtn:
			startActivity(new Intent(this, Timed.class));
			break;
		}
	}
}
