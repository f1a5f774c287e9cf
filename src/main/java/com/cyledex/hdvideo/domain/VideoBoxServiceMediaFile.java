/*
 * A MediaFile with a video id and an optional inner Uri, both added to the parcel bundle under
 * "videoId" and "innerUri".
 */
package com.cyledex.hdvideo.domain;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

public class VideoBoxServiceMediaFile extends MediaFile {

	/**
	 * Package-private, so other classes in this package can read it without the getter.
	 */
	String videoId;
	private Uri innerUri;
	
	@Override
	public int describeContents() {
		return 2;
	}

	@Override
	protected Bundle toBundle() {
		Bundle m = super.toBundle();
		m.putString("videoId", videoId);
		m.putString("innerUri", innerUri == null ? null : innerUri.toString());
		return m;
	}

	@Override
	protected void fromBundle(Bundle b) {
		// Base fields are restored first, then the extras. videoId may come back null, while
		// innerUri is only set when a string was stored.
		super.fromBundle(b);
		setVideoId(b.getString("videoId"));
		String innerUriString = b.getString("innerUri");
		if(innerUriString != null){
			setInnerUri(Uri.parse(innerUriString));
		}
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public Uri getInnerUri() {
		return innerUri;
	}

	public void setInnerUri(Uri innerUri) {
		this.innerUri = innerUri;
	}


	public static final Parcelable.Creator<VideoBoxServiceMediaFile> CREATOR = new VideoBoxServiceMediaFileCreator();
}
