/*
 * Extends the quality-selecting record with a local file's path, name, MIME type, total length and
 * a byte range. The sizes are BigInteger, so values beyond the long range still fit.
 */
package com.cyledex.model;

import java.math.BigInteger;

public class CachedVideo extends VideoQualitySelector {
	private static final long serialVersionUID = 1L;
	private BigInteger rangeStart;
	private BigInteger rangeEnd;
	private BigInteger fileLength;
	private String filePath;
	private String mimeType;
	private String fileName;

	/**
	 * Calls the no-argument parent constructor, so only fileName is filled. The quality map and
	 * inherited name stay null, and getSelectedUrl returns null until setQualityUrls is called.
	 */
	public CachedVideo(final String name) {
		this.fileName = name;
	}

	public BigInteger getRangeStart() {
		return rangeStart;
	}
	
	public void setRangeStart(final BigInteger rangeStart) {
		this.rangeStart = rangeStart;
	}

	public BigInteger getRangeEnd() {
		return rangeEnd;
	}

	public void setRangeEnd(final BigInteger rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	public BigInteger getFileLength() {
		return fileLength;
	}

	public void setFileLength(final BigInteger fileLength) {
		this.fileLength = fileLength;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(final String filePath) {
		this.filePath = filePath;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(final String mimeType) {
		this.mimeType = mimeType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}
}
