/*
 * Parcelable.Creator that rebuilds DownloadVideoUrlActivity.VideoUrlInfo objects through their
 * Parcel constructor and makes typed arrays of the requested size. The untyped Object methods
 * forward to the typed helpers.
 */
package com.cyledex.hdvideo.activity;

import android.os.Parcel;
import android.os.Parcelable;

class VideoUrlInfoCreator  implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return this.readVideoUrlInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newVideoUrlInfoArray(size);
	}
	public DownloadVideoUrlActivity.VideoUrlInfo readVideoUrlInfo(Parcel source) {
		return new DownloadVideoUrlActivity.VideoUrlInfo(source);
	}
	public DownloadVideoUrlActivity.VideoUrlInfo[] newVideoUrlInfoArray(int size) {
		return new DownloadVideoUrlActivity.VideoUrlInfo[size];
	}
}
