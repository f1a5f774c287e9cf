/*
 * Rebuilds a base MediaFile from a parcel by reading the single Bundle that writeToParcel wrote
 * and applying it through fromBundle on a new instance.
 */
package com.cyledex.hdvideo.domain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class MediaFileCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns a typed MediaFile array rather than a plain Object array.
		return createArray(size);
	}

	public MediaFile readFromParcel(Parcel in) {
    	Bundle b = in.readBundle();
    	MediaFile mf = new MediaFile();
    	mf.fromBundle(b);

        return mf;
    }

	public MediaFile[] createArray(int size) {
		return new MediaFile[size];
	}
}
