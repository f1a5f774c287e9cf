/*
 * On any dialog button press, stores true under "record_youtube_tip" in the given preference
 * service, whichever button was pressed.
 */
package com.cyledex.hdvideo.widget;

import android.content.DialogInterface;

import com.cyledex.core.preference.PreferenceService;

class YoutubeTipClickListener implements DialogInterface.OnClickListener {
	final WebSearchView.PageClient owner;
    private final PreferenceService preferences;

    YoutubeTipClickListener(WebSearchView.PageClient owner, PreferenceService preferenceService) {
    	this.owner = owner;
    	this.preferences = preferenceService;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.preferences.putBoolean("record_youtube_tip", true);
    }
}
