/*
 * Applies the quality chosen from an AlertDialog list. The dialog is dismissed, the clicked row's
 * string is read back from the list adapter by index, and it is passed to the player view.
 */
package com.cyledex.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;

class QualityDialogListener implements DialogInterface.OnClickListener {
	final PlayerFragment2 fragment;

	QualityDialogListener(PlayerFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ListAdapter adapter = ((AlertDialog)dialog).getListView().getAdapter();
		String quality = (String) adapter.getItem(which);

		fragment.playerView.setQuality(quality);
	}
}
