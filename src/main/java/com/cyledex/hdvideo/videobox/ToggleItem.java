/*
 * Serializable option entry with a title and URL plus two flags; selected starts false, enabled
 * starts true, and title and url stay null until set.
 */
package com.cyledex.hdvideo.videobox;

import java.io.Serializable;

public class ToggleItem implements Serializable {
	private String title;
	private boolean selected = false;
	private String url;
	private boolean enabled = true;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
