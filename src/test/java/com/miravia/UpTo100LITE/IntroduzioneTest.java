/*
 * Checks that the splash activity starts the game on its own after a delay. The test then resolves
 * that intent and confirms it opens a working game screen at 0 %.
 */
package com.miravia.UpTo100LITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroduzioneTest {

	@Test
	public void splashOpensTheGameAfterThreeSeconds() throws InterruptedException {
		Introduzione intro = Robolectric.buildActivity(Introduzione.class).setup().get();
		ShadowActivity shadow = shadowOf(intro);
		// Nothing may start as soon as the splash is shown.
		assertNull(shadow.getNextStartedActivity());

		Intent intent = null;
		// Waits in real time, polling every 100 ms for at most 10 s; if nothing starts, intent
		// stays null and the lookup below fails.
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(100);
			intent = shadow.getNextStartedActivity();
		}
		String schermata = intro.getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
		assertEquals(UpTo100.class.getName(), schermata);

		// Builds the game with the very intent the splash sent.
		UpTo100 gioco = Robolectric.buildActivity(UpTo100.class, intent).setup().get();
		TextView percentuale = gioco.findViewById(R.id.percentuale);
		assertEquals("0 %", percentuale.getText().toString());
		System.out.println("Game screen opened from Introduzione: " + schermata + ", " + percentuale.getText());
	}
}
