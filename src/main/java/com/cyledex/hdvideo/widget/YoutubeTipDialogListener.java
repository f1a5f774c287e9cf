/*
 * Does the same as YoutubeTipClickListener, but with the PreferenceService type imported from a
 * different package: any button press stores true under "record_youtube_tip".
 */
package com.cyledex.hdvideo.widget;

import android.content.DialogInterface;

import com.cyledex.services.prefs.PreferenceService;

class YoutubeTipDialogListener implements DialogInterface.OnClickListener {
	final BrowserWidget.TipOwner owner;
    private final PreferenceService preferences;

    YoutubeTipDialogListener(BrowserWidget.TipOwner owner, PreferenceService preferenceService) {
    	super();
    	this.owner = owner;
        this.preferences = preferenceService;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        preferences.putBoolean("record_youtube_tip", true);
    }
}
