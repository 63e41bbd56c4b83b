/*
 * Runs the game board, a GridView backed by ImageAdapter. Each tap passes the position to the
 * adapter's moveImage and refreshes the percentage label from getCont. It then gives sound or
 * vibration feedback and ends the game when checkPerdita reports a loss or the count reaches 100.
 * Before FinePartita is started, the result is written under "risultato" in that screen's
 * preferences. The feedback mode is reread from the "Settings" preferences in every onResume, so a
 * mode changed elsewhere applies on return.
 */
package com.miravia.UpTo100LITE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class UpTo100 extends Activity {
    
	/**
	 * Holds the board state; every move, undo, reset and end-of-game check goes through it.
	 */
	private ImageAdapter adapterForImage;
	final String FILENAME = "statistiche";
	/**
	 * Starts as the "Settings" preferences; the tap handler points it at the result preferences
	 * only just before it finishes the activity.
	 */
	SharedPreferences sp;
	/**
	 * Feedback mode: 1 is sound, 2 is vibration, 3 is both; 0, the default when unset, and any
	 * other value give no feedback.
	 */
	int modalita;
	private MediaPlayer ok_sound;
	private MediaPlayer no_sound;
	/**
	 * Preferences holding MODALITA; the game result goes to FinePartita.PREFS_NAME instead.
	 */
	public static final String PREFS_NAME = "Settings";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        				
		AdBuddiz.getInstance().cacheAds(this); 	
 		AdBuddiz.getInstance().onStart(this);	
 		AdBuddiz.getInstance().showAd();
 		
 		// Must be set here because onResume, which always follows onCreate, reads MODALITA from
 		// it.
 		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                 
        final GridView gridview = findViewById(R.id.PuzzleGridView);
        final TextView percent = findViewById(R.id.percentuale);
        
        percent.setText("0 %");
        // Declared final so the anonymous click listener below can use it.
        final Vibrator myVib = (Vibrator) getSystemService(VIBRATOR_SERVICE);									
		// Each player is created once, restarted on every tap and released in onDestroy.
		ok_sound = MediaPlayer.create(this, R.raw.ok_sound);
		no_sound = MediaPlayer.create(this, R.raw.no_sound);
		adapterForImage = new ImageAdapter(this);
		
		gridview.setAdapter(adapterForImage);
		gridview.getSelectedItemPosition();           
           
       
        
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
				// With a count of 99 before this tap, a tap on the empty cell stores a result of 100 and
				// starts the end screen; that cell is always a legal jump, or 99 would have lost.
				if(adapterForImage.getCont() == 99 && adapterForImage.getItem(position).equals(0)) {
				    sp = getSharedPreferences(FinePartita.PREFS_NAME, MODE_PRIVATE);
				    SharedPreferences.Editor editor = sp.edit();
				    editor.putInt("risultato", 100);
				    editor.commit();
	    		    Intent fine = new Intent(UpTo100.this,FinePartita.class);
					startActivity(fine);
					finish();
					return;
				}
				Log.i("INFO", "Method onItemClick(), position=" + position);

				// The grid redraws from the adapter's new state only after notifyDataSetChanged.
				adapterForImage.moveImage(position);
				adapterForImage.notifyDataSetChanged();
				// A full board is a count of 100, so the count is shown directly as a percentage:
				// 42 placed cells give "42 %".
				percent.setText(adapterForImage.getCont() + " %");													// mi aggiorna la percentuale completata
				
				// The adapter reports whether the move was accepted, which picks the ok or no
				// sound.
				if(modalita == 1) {
					if (adapterForImage.returnOKsound()) {																// solo il suono
						ok_sound.start();
					} else {
						no_sound.start();
					}
				} else if (modalita == 2) {																				// solo la vibrazione
					// A fixed 50 ms pulse, given whether or not the move was accepted.
					myVib.vibrate(50);
				} else if (modalita == 3) {
					if (adapterForImage.returnOKsound()) {																// sia il suono che la vibrazione
						ok_sound.start();
					} else {
						no_sound.start();
					}
					myVib.vibrate(50);
				}
								
	
				// A lost position saves the current count, for example 57, as the result and opens
				// the end screen.
				if (adapterForImage.checkPerdita(position)) {
					sp = getSharedPreferences(FinePartita.PREFS_NAME, MODE_PRIVATE);
				    SharedPreferences.Editor editor = sp.edit();
				    editor.putInt("risultato", adapterForImage.getCont());
				    editor.commit();
					Intent fine = new Intent(UpTo100.this,FinePartita.class);
					startActivity(fine);
					finish();
				}
				// Reaching 100 after the move saves 100 and opens the end screen as a win.
				if(adapterForImage.getCont() == 100) {
				    sp = getSharedPreferences(FinePartita.PREFS_NAME, MODE_PRIVATE);
				    SharedPreferences.Editor editor = sp.edit();
				    editor.putInt("risultato", adapterForImage.getCont());
				    editor.commit();
					Intent fine = new Intent(UpTo100.this,FinePartita.class);
					startActivity(fine);
					finish();
				}
				}
				
				
			});
        
    }
    
    /**
     * Clears the board through the adapter, redraws it and puts the label back to 0 %; it takes a
     * View so it can serve as a click handler.
     */
    public void resetTable(View v) {

		adapterForImage.reset();
		adapterForImage.notifyDataSetChanged();
		TextView percent = findViewById(R.id.percentuale);
		percent.setText("0 %");

	}
    
    public void Undo(View v) {
  		
    	// Undo is delegated to the adapter, and the label is then recomputed from the count it
    	// leaves.
    	adapterForImage.Undo(v);
  		
  		TextView percent = findViewById(R.id.percentuale);
  		percent.setText(adapterForImage.getCont() + " %");
  		
  	}
    
    public boolean onCreateOptionsMenu(Menu menu) {
			// The ids 1 to 3 given here are the cases handled in onOptionsItemSelected.
			MenuItem Info = menu.add(Menu.NONE,1,1,"INFO");
			MenuItem Condividi = menu.add(Menu.NONE,2,2,"Invita amici");
			MenuItem Esci = menu.add(Menu.NONE,3,3,"Esci");
			Esci.setIcon(R.drawable.esci_icon);
			Info.setIcon(R.drawable.info_icon);
			Condividi.setIcon(R.drawable.share_icon2);
			
			return true;
	}
    
    public boolean onOptionsItemSelected (MenuItem item) {
		 int id = item.getItemId();
		 switch(id) {
		 case 1: 
			 		// Info dialog stating the rules: jump two cells horizontally or vertically, or
			 		// one diagonally.
			 		AlertDialog.Builder builderInfo = new AlertDialog.Builder(this);
		 			builderInfo.setTitle("Informazioni");
		 			builderInfo.setMessage("Questo semplice passatempo è stato sviluppato da Rossi Mario. \n\n" +
		 					"Lo scopo del gioco è riuscire a riempire l'intera tabella con i numeri dall'1 al 100" +
		 					" cliccando sulle caselle e tenendo conto che bisogna saltare due caselle se ci si sposta" +
		 					" in verticale o orizzontale oppure una se ci si sposta in obliquo.\n\n" +
		 					"Per maggiori informazioni contatta lo sviluppatore all'indirizzo e-mail:\n\nsviluppatore@posta.example");
		 			builderInfo.show();
		 			return true;
		 case 2:     
		 			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		 			intent.setType("text/plain");
		 			intent.putExtra(android.content.Intent.EXTRA_TEXT, "Scarica anche tu questo bellissimo passatempo da https://play.google.com/store/apps/details?id=com.miravia.UpTo100LITE");
		 			startActivity(Intent.createChooser(intent, "Consiglia ad un amico tramite:"));
		 			return true;
		 			
		       
		 case 3:
					// Exit asks for confirmation; "SI" ends the process with status 1, and "NO"
					// only closes the dialog.
					AlertDialog.Builder builderEsci = new AlertDialog.Builder(this);
					builderEsci.setTitle("ATTENZIONE!!!");
					builderEsci.setMessage("Sei sicuro di voler uscire?");
					builderEsci.setPositiveButton("SI", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which ){
							System.exit(1);
						}
					});
					builderEsci.setNegativeButton("NO", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
						}
					});
					builderEsci.show();
					return true;
		 }
		 // Unknown ids return false so the framework can handle them.
		 return false;
	
	 }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// MediaPlayer.create gives null when a sound can't be opened.
		if (ok_sound != null) {
			ok_sound.release();
		}
		if (no_sound != null) {
			no_sound.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, so a mode saved while the board was hidden applies at once; 0 if
		// the key is unset.
		modalita = sp.getInt("MODALITA", 0);
		
	}
}
