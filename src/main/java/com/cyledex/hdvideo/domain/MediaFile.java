/*
 * Describes one browsable media entry by its Uri path, name, MIME type, size, modification time,
 * thumbnail and permission flags. Parceling goes through a Bundle: writeToParcel stores the result
 * of toBundle, and MediaFileCreator rebuilds an object by calling fromBundle on a new instance.
 * Subclasses extend both bundle methods with extra keys and supply their own creator, so toBundle
 * and fromBundle must use matching keys. Two entries are equal when their paths are equal.
 */
package com.cyledex.hdvideo.domain;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaFile implements Parcelable{

	private Uri path;
	private boolean dir = false;
	private boolean subfileCreatable = false;
	private boolean deletable = false;
	private boolean movable = false;
	private boolean renamable = false;
	private boolean copyable = false;
	/**
	 * Derived from the path in setPath rather than set directly.
	 */
	private boolean root = false;
	private String name;
	private String mimeType;
	private long size;
	private long lastModified;
	private Uri thumbnail;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public Uri getPath() {
		return path;
	}

	public void setPath(Uri path) {
		this.path = path;
		if(path.toString().equals("media:///")){
			root = true;
		}
		else{
			root = false;
		}
	}

	public boolean isDir() {
		return dir;
	}

	public void setDir(boolean dir) {
		this.dir = dir;		
	}

	public boolean isDeletable() {
		return deletable;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public boolean isMovable() {
		return movable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	public boolean isRenamable() {
		return renamable;
	}

	public void setRenamable(boolean renamable) {
		this.renamable = renamable;
	}

	public boolean isRoot() {
		return root;
	}



	public boolean isSubfileCreatable() {
		return subfileCreatable;
	}

	public void setSubfileCreatable(boolean subfileCreatable) {
		this.subfileCreatable = subfileCreatable;
	}

	public MediaType getMediaType(){
		// Matches by prefix: "video/mp4" gives VIDEO, "audio/mpeg" gives AUDIO and a null MIME
		// type gives UNKNOWN. A type such as "text/plain" returns null rather than UNKNOWN.
		return (mimeType == null) ? MediaType.UNKNOWN: mimeType.startsWith("video") ? MediaType.VIDEO :
			mimeType.startsWith("audio") ? MediaType.AUDIO :
				mimeType.startsWith("image") ? MediaType.IMAGE :
					null;
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole state travels as one Bundle, which is what each creator's readFromParcel reads
		// back.
		dest.writeBundle(toBundle());
		
	}

	protected Bundle toBundle() {
		Bundle m = new Bundle();
		// path must be set before parceling.
		m.putString("path",path.toString());
		m.putBoolean("isDir",dir);
		m.putBoolean("canMkSubfile", subfileCreatable);
		m.putBoolean("canBeDeleted", deletable);
		m.putBoolean("canBeMoved", movable);
		m.putBoolean("canBeRenamed", renamable);
		m.putString("name", name);
		m.putString("mimeType", mimeType);
		// fromBundle does not read this key; root is recomputed from the path instead.
		m.putBoolean("isRoot", root);
		m.putLong("size", size);
		m.putLong("lastModified", lastModified);
		// A missing thumbnail is stored as a null string, so fromBundle can skip it.
		m.putString("thumbnail", thumbnail == null ? null : thumbnail.toString());
		m.putBoolean("canBeCopyed", copyable);
		return m;
	}
	
	protected void fromBundle(Bundle b) {
		// setPath runs first and recomputes root from the stored path.
		setPath(Uri.parse(b.getString("path")));
		setDir(b.getBoolean("isDir",false));
		setSubfileCreatable(b.getBoolean("canMkSubfile",false));
		setDeletable(b.getBoolean("canBeDeleted",false));
		setMovable(b.getBoolean("canBeMoved",false));
		setRenamable(b.getBoolean("canBeRenamed", false));
		setName(b.getString("name"));
		setMimeType(b.getString("mimeType"));
		setLastModified(b.getLong("lastModified", 0));
		setSize(b.getLong("size", 0));
		
		String thumbnailUrl = b.getString("thumbnail");
		setCopyable(b.getBoolean("canBeCopyed"));
		// Without a stored thumbnail, the field keeps its current value, which is null on a
		// freshly built instance.
		if(thumbnailUrl != null){
			setThumbnail(Uri.parse(thumbnailUrl));
		}
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public Uri getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Uri thumnail) {
		this.thumbnail = thumnail;
	}

	public boolean isCopyable() {
		return copyable;
	}

	public void setCopyable(boolean copyable) {
		this.copyable = copyable;
	}

	@Override
	public boolean equals(Object o) {
		// Requires this object's path to be non-null. Equality ignores name, flags and subclass,
		// so a FileMediaFile and a MediaFile with the same path compare equal.
		if(o instanceof MediaFile)
			return this.getPath().equals(((MediaFile)o).getPath());
		else
			return false;
	}

	@Override
	public int hashCode() {
		// Hashes the path alone, matching equals, and yields 0 when no path is set.
		return path == null ? 0 : path.hashCode();
	}



	public static final Parcelable.Creator<MediaFile> CREATOR = new MediaFileCreator(); 
	
}
