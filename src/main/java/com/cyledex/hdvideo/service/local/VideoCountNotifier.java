/*
 * Posted to the main-thread handler by VideoService; it passes the stored "new_add_videoNum" count
 * to the service's listener.
 */
package com.cyledex.hdvideo.service.local;

import com.cyledex.core.preference.PreferenceService;

class VideoCountNotifier implements Runnable {
	
	private final PreferenceService preferences;
	final VideoService service;

	VideoCountNotifier(VideoService videoService, PreferenceService preferences) {
		this.service=videoService;
		this.preferences=preferences;
	}

	@Override
	public void run() {
		// The listener is read when the task runs, so one cleared after posting receives nothing.
		if(service.listener!=null){
			service.listener.onVideoCountChanged(preferences.getInt("new_add_videoNum"));
		}
	}

}
