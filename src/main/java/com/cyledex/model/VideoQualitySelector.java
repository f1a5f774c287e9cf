/*
 * Keeps a map from quality label to stream URL, plus the chosen label and a playback position, and
 * resolves which URL to play. Assigning a map picks a default label at once, and getSelectedUrl
 * falls back to that pick when no label is set.
 */
package com.cyledex.model;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.cyledex.core.ServiceLocator;

import java.util.Map;

public class VideoQualitySelector extends BaseInfo {
	private static final long serialVersionUID = 1L;
	private Map<String, String> qualityUrls;
	private String selectedQuality;
	private long position;
	
	public VideoQualitySelector() {
		super();
	}

	public VideoQualitySelector(final Map<String, String> qualityUrls, final String name) {
		setQualityUrls(qualityUrls);
		setName(name);
	}
	
	/**
	 * With a label set, this is a plain map lookup, so a label missing from the map yields null
	 * rather than a default. A null or empty label runs the default pick, which also stores the
	 * picked label.
	 */
	public String getSelectedUrl() {
		if (selectedQuality == null || selectedQuality.equals("")) {
			return selectDefaultUrl();
		}
		
		return qualityUrls.get(selectedQuality);
	}
	
	public Map<String, String> getQualityUrls() {
		return qualityUrls;
	}

	public void setQualityUrls(final Map<String, String> qualityUrls) {
		this.qualityUrls = qualityUrls;
		// Assigning a map also reselects: a key containing "640 x 360" wins, otherwise an earlier
		// selection still present in the map is kept, otherwise the first key in iteration order.
		selectDefaultUrl();
	}

	private String selectDefaultUrl() {
		String url = null;
		if (qualityUrls != null && qualityUrls.size() >= 1) {
			// Reads the default display through the context held by ServiceLocator, so that
			// context must exist before a non-empty map is assigned.
			Display display = ((WindowManager) ServiceLocator.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		    Point point = new Point();
		    display.getSize(point);
		    int width = point.x;
		    int heigth = point.y;
		    
		    try {
		    	// Example: keys "1280 x 720" and "640 x 360 (mp4)" pick the latter whatever their
		    	// order; with no "640 x 360" key and no prior label, the map's first key wins.
		    	for(String quality: qualityUrls.keySet()) {
		    		if (quality.contains("640 x 360")) {
		    			selectedQuality = quality;
		    			break;
		    		}
		    	}
		    	
		    	if (selectedQuality == null || !qualityUrls.containsKey(selectedQuality)) {
					selectedQuality = qualityUrls.keySet().iterator().next();
		    	}
		    } catch (Throwable t) {
		    	selectedQuality = qualityUrls.keySet().iterator().next();
		    }
		    
			url = qualityUrls.get(selectedQuality);
		}
		
		return url;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public String getSelectedQuality() {
		return selectedQuality;
	}

	public void setSelectedQuality(String selectedQuality) {
		this.selectedQuality = selectedQuality;
	}
}
