/*
 * Rebuilds a VideoBoxServiceMediaFile from a parcel. It reads the one Bundle that writeToParcel
 * wrote and passes it to a new instance's fromBundle, which restores videoId and innerUri along
 * with the base fields.
 */
package com.cyledex.hdvideo.domain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

class VideoBoxServiceMediaFileCreator implements Parcelable.Creator {
	

	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns a typed VideoBoxServiceMediaFile array rather than a plain Object array.
		return createArray(size);
	}

	public VideoBoxServiceMediaFile readFromParcel(Parcel in) {
    	Bundle b = in.readBundle();
    	VideoBoxServiceMediaFile mf = new VideoBoxServiceMediaFile();
    	mf.fromBundle(b);

        return mf;
    }

	public VideoBoxServiceMediaFile[] createArray(int size) {
		return new VideoBoxServiceMediaFile[size];
	}
}
