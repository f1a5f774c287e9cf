/*
 * Supplies playback settings to the player from the preference service, which is looked up on
 * every call, so stored changes apply at the next read. Only the back-play mode, the memory-play
 * flag and the auto-play-next mode hold logic, and share hands off to ShareHelper. getVideo and
 * getView return null; playVideo and attachToView do nothing.
 */
package com.cyledex.hdvideo;

import android.app.Activity;
import android.view.View;

import com.cyledex.core.PlayerFactory;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.camera.MiuiDetector;
import com.cyledex.hdvideo.camera.ShareHelper;
import com.cyledex.model.CachedVideo;
import com.cyledex.model.StreamUrl;

import java.io.IOException;

class PlaySettingsProvider implements PlayerFactory.PlayerHost {
	
	PlaySettingsProvider(HDVideoApp app) {
	}

	@Override
	public CachedVideo getVideo(String url) throws IOException {
		return null;
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	public int getBackPlayMode() {
		PreferenceService pref = (PreferenceService) ServiceLocator.getInstance()
				.getService("PREFERENCE_SERVICE");
		
		int defaultPlay = 3;
		// On MIUI the default back-play mode is 1 instead of 3; a stored value overrides either
		// default.
		if(MiuiDetector.isMiui()){
			defaultPlay = 1;
		}
		
		int backPlay = pref.getInt(PreferenceKeys.BackPlayKey,
				defaultPlay);
		return backPlay;
	}

	@Override
	public boolean isMemoryPlayEnabled() {
		PreferenceService pref = (PreferenceService) ServiceLocator.getInstance()
				.getService("PREFERENCE_SERVICE");
		// Returns the stored memory-play setting.
		return pref.getBoolean(PreferenceKeys.MemoryPlayKey);
	}

	@Override
	public int getAutoPlayNextMode() {
		PreferenceService pref = (PreferenceService) ServiceLocator.getInstance()
				.getService("PREFERENCE_SERVICE");
		// Mode 5 is returned when no value has been stored.
		return pref.getInt(PreferenceKeys.AutoPlayNextKey,
				5);
	}

	@Override
	public void playVideo(StreamUrl streamUrl) {
	}

	@Override
	public void share(Activity activity, View anchor, String id) {
		ShareHelper.shareContent(id, activity);
	}

	@Override
	public void attachToView(Activity activity, final View view,
			String label) {
	}
}
