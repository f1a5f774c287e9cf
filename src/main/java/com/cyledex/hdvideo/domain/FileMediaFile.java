/*
 * A MediaFile that also carries a file Uri, saved and restored under the bundle key "fileUri"
 * alongside the base class keys.
 */
package com.cyledex.hdvideo.domain;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

public class FileMediaFile extends MediaFile {

	private Uri fileUri;

	public Uri getFileUri() {
		return fileUri;
	}

	public void setFileUri(Uri fileUri) {
		this.fileUri = fileUri;
	}
	
	@Override
	public int describeContents() {
		return 1;
	}

	@Override
	protected Bundle toBundle() {
		Bundle m = super.toBundle();
		// fileUri must be set before parceling, since calling toString on a null Uri throws
		// NullPointerException.
		m.putString("fileUri", fileUri.toString());
		return m;
	}
	
	@Override
	protected void fromBundle(Bundle b) {
		super.fromBundle(b);
		// Base fields are restored first, then the Uri that toBundle wrote under "fileUri".
		setFileUri(Uri.parse(b.getString("fileUri")));
	}
	
	public static final Parcelable.Creator<FileMediaFile> CREATOR = new FileMediaFileCreator();
	
}
