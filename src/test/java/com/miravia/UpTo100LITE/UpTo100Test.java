/*
 * Drives the game screen through its grid as a player would, one tap per cell via
 * performItemClick. The tests read the percentage label and the image on each cell. They check
 * that a loss or a win saves the count and starts FinePartita, and they cover reset, undo and the
 * menu. @Before builds a new activity for every test, so each starts on an empty board. scegli()
 * and assertInvito() are static so that FinePartitaTest can reuse them.
 */
package com.miravia.UpTo100LITE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpTo100Test {

	/** A tour of the whole table by legal jumps. */
	private static final int[] GIRO = {0, 30, 12, 15, 18, 48, 78, 96, 99, 69, 87, 84, 81, 51, 21, 3, 6, 9, 39, 17,
			14, 11, 33, 36, 66, 88, 58, 28, 25, 7, 29, 47, 77, 59, 89, 86, 68, 98, 95, 92, 70, 40, 10, 13, 43, 65, 83,
			80, 62, 32, 50, 20, 2, 24, 54, 76, 73, 91, 61, 31, 1, 4, 22, 44, 41, 71, 74, 52, 55, 37, 19, 16, 34, 56,
			38, 8, 26, 23, 5, 35, 53, 75, 93, 90, 72, 94, 97, 79, 57, 27, 49, 46, 64, 67, 45, 42, 60, 63, 85, 82};

	/**
	 * The GIRO tour above runs across rows and columns: 0 to 30 is three rows down, 30 to 12 is
	 * two up and two right, and 12 to 15 is three right.
	 */
	private UpTo100 gioco;
	private GridView griglia;
	private TextView percentuale;

	@Before
	public void avvia() {
		gioco = Robolectric.buildActivity(UpTo100.class).setup().get();
		griglia = gioco.findViewById(R.id.PuzzleGridView);
		percentuale = gioco.findViewById(R.id.percentuale);
	}

	private void tocca(int... celle) {
		for (int cella : celle) {
			griglia.performItemClick(null, cella, cella);
		}
	}

	/** Checks the image that the grid shows on the cell. */
	private void assertCella(int immagine, int cella) {
		// Runs pending redraws first, so the grid shows the board after the last tap, reset or
		// undo.
		ShadowLooper.idleMainLooper();
		ImageView vista = (ImageView) griglia.getChildAt(cella);
		assertEquals(immagine, shadowOf(vista.getDrawable()).getCreatedFromResId());
	}

	private void assertFine(int risultato) {
		// The default of -1 makes the check fail when nothing was saved.
		assertEquals(risultato, gioco.getSharedPreferences("Risultati", Context.MODE_PRIVATE).getInt("risultato", -1));
		Intent fine = shadowOf(gioco).getNextStartedActivity();
		assertEquals(FinePartita.class.getName(), fine.getComponent().getClassName());
		// Exactly one activity may be started at the end of a game.
		assertNull(shadowOf(gioco).getNextStartedActivity());
		assertTrue(gioco.isFinishing());
	}

	@Test
	public void tapPlacesOnlyLegalJumps() {
		tocca(0);
		// The label shows the count of numbers placed, and a board of 100 cells makes that count
		// the percentage.
		assertEquals("1 %", percentuale.getText().toString());
		tocca(30);
		assertEquals("2 %", percentuale.getText().toString());
		// Cell 31 is one column away from 30, so it is refused and the label stays at 2 %.
		tocca(31);
		assertEquals("2 %", percentuale.getText().toString());
		assertCella(R.drawable.i1, 0);
		assertCella(R.drawable.i2, 30);
		assertCella(R.drawable.vuoto, 31);
	}

	@Test
	public void noJumpLeftLosesWithTheCount() {
		// Cells 3, 33, 30, 52, 22 and 0 are jumps of three down, three left, two and two, three up
		// and two and two. From 0 the only jumps on the table lead to 30, 3 and 22, all taken, so
		// the sixth number ends the game with 6.
		tocca(3, 33, 30, 52, 22);
		assertNull(shadowOf(gioco).getNextStartedActivity());
		tocca(0);
		assertFine(6);
	}

	@Test
	public void fullTableWins() {
		for (int i = 0; i < 99; i++) {
			tocca(GIRO[i]);
		}
		assertNull(shadowOf(gioco).getNextStartedActivity());
		// The hundredth number fills the table, which ends the game as a win saved as 100.
		tocca(GIRO[99]);
		assertFine(100);
	}

	@Test
	public void resetEmptiesTheBoard() {
		tocca(0, 30);
		gioco.findViewById(R.id.ResetButton).performClick();
		assertEquals("0 %", percentuale.getText().toString());
		assertCella(R.drawable.vuoto, 0);
		assertCella(R.drawable.vuoto, 30);
		// After a reset any cell is accepted as the first number again, even one not reachable
		// from an earlier cell.
		tocca(55);
		assertEquals("1 %", percentuale.getText().toString());
	}

	@Test
	public void undoTakesTheLastNumberBack() {
		tocca(0, 30);
		assertCella(R.drawable.i2, 30);
		gioco.findViewById(R.id.Undo).performClick();
		assertEquals("1 %", percentuale.getText().toString());
		assertCella(R.drawable.i1, 0);
		assertCella(R.drawable.vuoto, 30);
		// With 2 taken back, the next number must jump from 0 again; cell 3 is three columns
		// right.
		tocca(3);
		assertEquals("2 %", percentuale.getText().toString());
	}

	@Test
	public void undoOnAnEmptyBoardChangesNothing() {
		gioco.findViewById(R.id.Undo).performClick();
		assertEquals("0 %", percentuale.getText().toString());
		// The undo did nothing, so cell 5 is still accepted as the first number.
		tocca(5);
		assertEquals("1 %", percentuale.getText().toString());
	}

	@Test
	public void jumpsDoNotWrapPastAnEdge() {
		// In flat numbering, 8 + 3 = 11, but column 8 + 3 lies past the right edge, so 11 is
		// refused; 30 is not a jump from 8 either.
		tocca(8, 11, 30);
		assertEquals("1 %", percentuale.getText().toString());
	}

	@Test
	public void occupiedCellIsRefused() {
		// Cell 0 is three rows up from 30, so it is refused only because it is occupied.
		tocca(0, 30, 0);
		assertEquals("2 %", percentuale.getText().toString());
		assertCella(R.drawable.i1, 0);
	}

	/** Picks the item with this title from the activity's own options menu. */
	static void scegli(Activity attivita, String voce) {
		Menu menu = new RoboMenu(attivita);
		// A RoboMenu lets the activity fill in its own items without a real action bar; each item
		// whose title matches is then passed to onOptionsItemSelected directly.
		attivita.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(voce)) {
				attivita.onOptionsItemSelected(menu.getItem(i));
			}
		}
	}

	/** Checks that a chooser was started around the text/plain share with the store link. */
	static void assertInvito(Activity attivita) {
		Intent scelta = shadowOf(attivita).getNextStartedActivity();
		// The share intent is wrapped in a chooser, so it sits in the chooser's EXTRA_INTENT
		// extra.
		assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
		Intent invito = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, invito.getAction());
		assertEquals("text/plain", invito.getType());
		// Uses contains because the store link is only part of the message.
		assertTrue(invito.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=com.miravia.UpTo100LITE"));
	}

	@Test
	public void menuInfoShowsTheRules() {
		scegli(gioco, "INFO");
		assertEquals("Informazioni", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void menuInviteStartsTheShareChooser() {
		scegli(gioco, "Invita amici");
		assertInvito(gioco);
	}

	@Test
	public void menuExitAsksAndNoKeepsTheGame() {
		scegli(gioco, "Esci");
		AlertDialog domanda = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sei sicuro di voler uscire?", shadowOf(domanda).getMessage().toString());
		domanda.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Answering no closes the question and leaves the game running.
		assertFalse(domanda.isShowing());
		assertFalse(gioco.isFinishing());
	}
}
