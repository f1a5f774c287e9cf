/*
 * Rebuilds a FileMediaFile from a parcel. It reads the single Bundle that writeToParcel wrote and
 * passes it to a new instance's fromBundle, which restores the fileUri along with the base fields.
 */
package com.cyledex.hdvideo.domain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class FileMediaFileCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns a typed FileMediaFile array rather than a plain Object array.
		return createArray(size);
	}

	public FileMediaFile readFromParcel(Parcel in) {
    	Bundle b = in.readBundle();
    	FileMediaFile mf = new FileMediaFile();
    	mf.fromBundle(b);

        return mf;
    }

	public FileMediaFile[] createArray(int size) {
		return new FileMediaFile[size];
	}
}
