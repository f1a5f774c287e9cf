/*
 * Carries descriptive strings about one downloaded file: its directory, name, size, format, type,
 * source URL and two uuids. It is filled either from explicit values or from an existing File, and
 * every field has a plain accessor.
 */
package com.cyledex.hdvideo.videobox;

import java.io.File;

public class DownloadFileInfo {
	private String fileDir;
	private String fileName;
	private String videoUuid;
	private String imageUuid;
	private String fileSize;
	private String format;
	private String fileType;
	private String fileUrl;
	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getVideoUuid() {
		return videoUuid;
	}

	public void setVideoUuid(String videoUuid) {
		this.videoUuid = videoUuid;
	}

	public String getImageUuid() {
		return imageUuid;
	}

	public void setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getFileDir() {
		return fileDir;
	}

	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Parameter order differs from field order, starting with videoUuid and then fileName, so
	 * callers must pass arguments in this sequence.
	 */
	public DownloadFileInfo(String videoUuid, String fileName,
			String imageUuid, String fileSize, String format, String fileDir,
			String fileType, String fileUrl) {
		this.fileDir = fileDir;
		this.fileName = fileName;
		this.videoUuid = videoUuid;
		this.format = format;
		this.imageUuid = imageUuid;
		this.fileSize = fileSize;
		this.fileType = fileType;
		this.fileUrl = fileUrl;
	}

	/**
	 * Only size and name are set, and the other six fields stay null. The size is the byte count
	 * as decimal text: a 2048-byte file gives "2048", and File.length() yields 0 for a missing
	 * file.
	 */
	public DownloadFileInfo(File file) {
		this.fileSize = String.valueOf(file.length());
		this.fileName = file.getName();
	}

}
