/*
 * Checks the feedback a tap gives in each "MODALITA" mode. gioca() registers media info for the
 * two sound resources and records every MediaPlayer the game creates. It then stores the mode in
 * "Settings" before building UpTo100. assertTocco() taps a cell and reads which recorded player is
 * playing and how long the vibrator runs.
 */
package com.miravia.UpTo100LITE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

/** Tap feedback by "MODALITA": 1 sound, 2 vibration, 3 both, 0 neither. */
@RunWith(RobolectricTestRunner.class)
public class RiscontroTest {

	/**
	 * Indexes 0 and 1 depend on the game creating the players in this order; fewer than two
	 * players makes get() throw.
	 */
	private final List<MediaPlayer> suoni = new ArrayList<>();	// ok_sound, then no_sound
	private GridView griglia;
	private ShadowVibrator vibrazione;

	private void gioca(int modalita) {
		// Robolectric's media player needs info registered for each data source; each gets a 200
		// ms duration and no preparation delay.
		for (int suono : new int[] {R.raw.ok_sound, R.raw.no_sound}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.miravia.UpTo100LITE/" + suono),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
		// Collects the players in creation order, which fills suoni.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> suoni.add(player));
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putInt("MODALITA", modalita).commit();
		UpTo100 gioco = Robolectric.buildActivity(UpTo100.class).setup().get();
		griglia = gioco.findViewById(R.id.PuzzleGridView);
		vibrazione = shadowOf((Vibrator) gioco.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/** Taps the cell, then checks which sounds play and how long the phone vibrates (0 for not). */
	private void assertTocco(int cella, boolean ok, boolean no, long millisecondi) {
		griglia.performItemClick(null, cella, cella);
		assertEquals(ok, suoni.get(0).isPlaying());
		assertEquals(no, suoni.get(1).isPlaying());
		// A vibrator that is not running counts as 0 ms.
		assertEquals(millisecondi, vibrazione.isVibrating() ? vibrazione.getMilliseconds() : 0);
	}

	@Test
	public void soundOnly() {
		gioca(1);
		// The first number may go on any cell, so tapping cell 0 plays only ok_sound.
		assertTocco(0, true, false, 0);
		// Cell 1 is a single step from cell 0, not a jump, so no_sound plays, while ok_sound is
		// still reported playing from the first tap.
		assertTocco(1, true, true, 0);
	}

	@Test
	public void vibrationOnly() {
		gioca(2);
		// Vibration mode plays nothing and vibrates for 50 ms.
		assertTocco(0, false, false, 50);
	}

	@Test
	public void soundAndVibration() {
		gioca(3);
		assertTocco(0, true, false, 50);
		assertTocco(1, true, true, 50);
	}

	@Test
	public void noFeedback() {
		gioca(0);
		assertTocco(0, false, false, 0);
		// Mode 0 stays silent and still even for a refused tap.
		assertTocco(1, false, false, 0);
	}
}
