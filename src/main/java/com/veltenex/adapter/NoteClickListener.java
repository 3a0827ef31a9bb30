/*
 * Click listener for a note row's background layout, holding the adapter that created it.
 */
package com.veltenex.adapter;

import android.view.View;

class NoteClickListener implements android.view.View.OnClickListener {
	
	final NoteAdapter adapter;
	
	NoteClickListener(NoteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
	}

}
