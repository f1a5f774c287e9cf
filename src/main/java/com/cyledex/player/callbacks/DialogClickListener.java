/*
 * Any button pressed on the dialog this listener is attached to reports playback as stopped to the
 * owner's callback.
 */
package com.cyledex.player.callbacks;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final PlayerView owner;

	DialogClickListener(PlayerView owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.callback.onPlayStopped();
	}
}
