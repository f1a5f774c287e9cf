/*
 * A MediaFile with an optional inner Uri, stored under "innerUri" alongside the base keys and left
 * null when absent.
 */
package com.cyledex.hdvideo.domain;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

public class ProviderMediaFile extends MediaFile {
	
	private Uri innerUri;
	
	public Uri getInnerUri() {
		return innerUri;
	}

	public void setInnerUri(Uri innerUri) {
		this.innerUri = innerUri;
	}

	@Override
	public int describeContents() {
		return 3;
	}

	@Override
	protected Bundle toBundle() {
		Bundle m = super.toBundle();
		// A missing inner Uri is written as null and skipped on restore.
		m.putString("innerUri", innerUri == null ? null : innerUri.toString());
		return m;
	}
	
	@Override
	protected void fromBundle(Bundle b) {
		// Reads innerUri before the base fields; the keys do not overlap, so the order does not
		// change the result.
		String innerUriString = b.getString("innerUri");
		if(innerUriString != null){
			setInnerUri(Uri.parse(innerUriString));
		}
		super.fromBundle(b);
	}
	
	public static final Parcelable.Creator<ProviderMediaFile> CREATOR = new ProviderMediaFileCreator();
}
