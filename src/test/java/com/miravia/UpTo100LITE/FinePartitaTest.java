/*
 * Robolectric tests for the end-of-game screen. Each test builds a fresh FinePartita through
 * apri(), so a result written by salva() is read by the next build. The tests check that the shown
 * text follows the saved "risultato" value. They also check the news dialog's two buttons, the
 * new-game button that starts UpTo100 and finishes, and the invite menu item, which uses helpers
 * shared with UpTo100Test.
 */
package com.miravia.UpTo100LITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FinePartitaTest {

	private FinePartita apri() {
		// setup() runs create, start and resume, so the activity has drawn its result and opened
		// its dialog by the time it is returned.
		return Robolectric.buildActivity(FinePartita.class).setup().get();
	}

	private String testo() {
		// Builds a new activity on every call, so the text reflects whatever the preferences hold
		// at that moment.
		return ((TextView) apri().findViewById(R.id.risultato_2)).getText().toString();
	}

	private void salva(int risultato) {
		// Uses the same file and key that UpTo100Test.assertFine reads after a game ends; commit()
		// writes at once, so the next apri() sees the value.
		RuntimeEnvironment.getApplication().getSharedPreferences("Risultati", Context.MODE_PRIVATE).edit().putInt("risultato", risultato).commit();
	}

	@Test
	public void showsTheStoredResult() {
		// Nothing has been saved yet, so the screen reads the missing result as 0.
		assertEquals("HAI \nCOMPLETATO\nIL 0 %", testo());
		salva(42);
		assertEquals("HAI \nCOMPLETATO\nIL 42 %", testo());
		salva(100);
		// A result of exactly 100 replaces the percentage with the win message.
		assertEquals("COMPLIMENTI \nHAI VINTO!!!", testo());
	}

	@Test
	public void newsDialogOpensTheFullVersionOrCloses() {
		FinePartita fine = apri();
		AlertDialog novita = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(" NOVITÁ!!!", shadowOf(novita).getTitle().toString());
		novita.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper, so the started activity is recorded
		// before it is read.
		ShadowLooper.idleMainLooper();
		Intent pagina = shadowOf(fine).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pagina.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.miravia.UpTo100", pagina.getDataString());

		// The second activity opens its own dialog, which is now the latest one.
		apri();
		novita = ShadowAlertDialog.getLatestAlertDialog();
		novita.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(novita.isShowing());
	}

	@Test
	public void newGameStartsTheBoardAndCloses() {
		FinePartita fine = apri();
		fine.findViewById(R.id.nuova_partita).performClick();
		assertEquals(UpTo100.class.getName(), shadowOf(fine).getNextStartedActivity().getComponent().getClassName());
		// The new-game button also closes this screen, unlike the invite below.
		assertTrue(fine.isFinishing());
	}

	@Test
	public void menuInviteStartsTheShareChooserAndStays() {
		FinePartita fine = apri();
		UpTo100Test.scegli(fine, "Invita amici");
		UpTo100Test.assertInvito(fine);
		assertFalse(fine.isFinishing());
	}
}
