package com.miravia.UpTo100LITE;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The 10x10 board and the game's rules: the first number goes on any cell, each next one on an
 * empty cell three cells from the last along a row or column, or two each way along a diagonal.
 */
public class ImageAdapter extends BaseAdapter {

	private static final int[][] SALTI = {{3, 0}, {-3, 0}, {0, 3}, {0, -3}, {2, 2}, {2, -2}, {-2, 2}, {-2, -2}};
	private Context mContext;
	private int[] tabella = new int[100];	// the number on each cell, 0 when empty
	private int cont;
	private boolean okSound;

	public ImageAdapter(Context c) {
		mContext = c;
	}

	public int getCount() {
		return tabella.length;
	}

	public Object getItem(int position) {
		return tabella[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		imageView.setImageResource(tabella[position] == 0 ? R.drawable.vuoto
				: mContext.getResources().getIdentifier("i" + tabella[position], "drawable", mContext.getPackageName()));
		return imageView;
	}

	public int getCont() {
		return cont;
	}

	/** Puts the next number on the cell if the rules allow it; returnOKsound() tells whether it did. */
	public void moveImage(int position) {
		okSound = tabella[position] == 0 && (cont == 0 || raggiungibile(posizione(cont), position));
		if (okSound) {
			tabella[position] = ++cont;
		}
	}

	public boolean returnOKsound() {
		return okSound;
	}

	/** True when the cell holds the last number and no empty cell can be reached from it; 100 is a win. */
	public boolean checkPerdita(int position) {
		if (cont == 0 || cont == 100 || tabella[position] != cont) {
			return false;
		}
		for (int[] salto : SALTI) {
			int cella = salta(position, salto);
			if (cella >= 0 && tabella[cella] == 0) {
				return false;
			}
		}
		return true;
	}

	public void reset() {
		tabella = new int[100];
		cont = 0;
	}

	public void Undo(View v) {
		if (cont > 0) {
			tabella[posizione(cont--)] = 0;
			notifyDataSetChanged();
		}
	}

	private boolean raggiungibile(int da, int a) {
		for (int[] salto : SALTI) {
			if (salta(da, salto) == a) {
				return true;
			}
		}
		return false;
	}

	/** The cell reached from da by the jump, or -1 past an edge of the table. */
	private int salta(int da, int[] salto) {
		int riga = da / 10 + salto[0];
		int colonna = da % 10 + salto[1];
		return riga < 0 || riga > 9 || colonna < 0 || colonna > 9 ? -1 : riga * 10 + colonna;
	}

	private int posizione(int numero) {
		int i = 0;
		while (tabella[i] != numero) {
			i++;
		}
		return i;
	}
}
