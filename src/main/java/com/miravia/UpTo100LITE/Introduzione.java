/*
 * Splash screen that shows the intro layout while a background thread waits about three seconds.
 * The thread then starts the activity registered for the CLEARSCREEN action. Its finally block
 * finishes the splash whether the wait completes or is interrupted.
 */
package com.miravia.UpTo100LITE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Introduzione extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduzione);
		Thread intro = new Thread() {
			public void run() {
				try {
					int IntroTimer = 0;
					int durataIntro = 3000;
					// Runs three 1000 ms sleeps; a duration that is not a multiple of 1000 is
					// rounded up to the next whole second.
					while (IntroTimer < durataIntro) {
						sleep(1000);
						IntroTimer += 1000;
					}
					startActivity(new Intent(
							"android.gridview.puzzle.CLEARSCREEN"));

				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					Introduzione.this.finish();
				}
			}
		};
		intro.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

}
