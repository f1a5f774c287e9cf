/*
 * Rebuilds a ProviderMediaFile from a parcel. It reads the one Bundle written by writeToParcel,
 * creates an empty instance and lets its fromBundle override restore innerUri and the base fields.
 */
package com.cyledex.hdvideo.domain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class ProviderMediaFileCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns a typed ProviderMediaFile array rather than a plain Object array.
		return createArray(size);
	}

	public ProviderMediaFile readFromParcel(Parcel in) {
    	Bundle b = in.readBundle();
    	ProviderMediaFile mf = new ProviderMediaFile();
    	mf.fromBundle(b);

        return mf;
    }

	public ProviderMediaFile[] createArray(int size) {
		return new ProviderMediaFile[size];
	}
}
