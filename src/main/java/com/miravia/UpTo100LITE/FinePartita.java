/*
 * Shows the end-of-game screen. On creation it shows an ad and a dialog that promotes the full
 * version. It then reads the score that the game screen stored under "risultato" in the
 * "Risultati" preferences and shows either a win message or the percentage reached. One button
 * restarts the game screen and the other ends the process. The options menu offers a share intent
 * and the same exit.
 */
package com.miravia.UpTo100LITE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class FinePartita extends Activity {
	
	SharedPreferences.Editor editor;
    /**
     * Score read in onCreate; it is 0 when the key was never written.
     */
    int risultato;
    SharedPreferences sp;
    /**
     * Preferences file shared with the game screen, which writes "risultato" there just before it
     * starts this activity.
     */
    public static final String PREFS_NAME = "Risultati";
    
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fine_partita);
		AdBuddiz.getInstance().cacheAds(this); 	
 		AdBuddiz.getInstance().onStart(this);	
 		AdBuddiz.getInstance().showAd();
		
		AlertDialog.Builder news = new AlertDialog.Builder(this);
		news.setTitle(" NOVITÁ!!!");
		news.setMessage("Scarica anche tu la versione completa di Up to 100.\n" +
				"Avrai così la possibilità di salvare tutti i tuoi risultati e di condividere le migliori performances con i tuoi amici!\n" +	
				"Inoltre non avrai più le fastidiosissime pubblicità e potrai usufruire di alcune novità multimediali!");										
		news.setPositiveButton("SCARICA", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens the full version's store page in whatever app handles ACTION_VIEW for that
				// URI.
				Intent browse = new Intent (Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.miravia.UpTo100"));
				startActivity(browse);
				
			}
		});
		// The listener is empty, so this button only closes the dialog.
		news.setNegativeButton("NON ORA", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
			}
		});
		news.show();
		
		
		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		risultato = sp.getInt("risultato", 0);
		Button nuova_partita = findViewById(R.id.nuova_partita);
		Button exit = findViewById(R.id.Esci);
		TextView punteggio = findViewById(R.id.risultato_2);
		// Only exactly 100 counts as a win; any other value, for example 37, shows "HAI COMPLETATO
		// IL 37 %".
		if (risultato == 100) {
			punteggio.setText("COMPLIMENTI \nHAI VINTO!!!");
		} else {
			punteggio.setText("HAI \nCOMPLETATO\nIL " + risultato + " %");
		}
		
		nuova_partita.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts a fresh game screen and finishes this one, so Back does not return to the
				// result.
				Intent new_partita = new Intent(FinePartita.this,UpTo100.class);
				startActivity(new_partita);
				finish();
			}		
		});
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
								
				// finish followed by System.exit ends the whole process, not just this screen.
				finish();
				System.exit(0);
			}
			
		});
		
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// The ids 1 and 2 given here are the cases switched on in onOptionsItemSelected.
		MenuItem Condividi = menu.add(Menu.NONE,1,1,"Invita amici");
		MenuItem Esci = menu.add(Menu.NONE,2,2,"Esci");
    	Condividi.setIcon(R.drawable.share_icon2);
    	Esci.setIcon(R.drawable.esci_icon);
		return true;
	}
	
	public boolean onOptionsItemSelected (MenuItem item) {
		int id = item.getItemId();
        switch(id) {
        case 1: 
        			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        			intent.setType("text/plain");
        			intent.putExtra(android.content.Intent.EXTRA_TEXT, "Scarica anche tu questo bellissimo passatempo da https://play.google.com/store/apps/details?id=com.miravia.UpTo100LITE");
        			// The chooser lets the user pick which app sends the invitation text.
        			startActivity(Intent.createChooser(intent, "Consiglia ad un amico tramite:"));
        			return true;

        case 2:
        			finish();
        			System.exit(0);
        			return true;
        }		
		// Ids not added by this activity return false, leaving them to the framework.
		return false;
	}

}
