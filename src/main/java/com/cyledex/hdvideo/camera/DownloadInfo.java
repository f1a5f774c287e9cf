package com.cyledex.hdvideo.camera;

public class DownloadInfo {

    enum DownloadState {
        None, Waiting, DownloadedSuccess, Downloading, DownloadedFailed, Paused,
        Retriveving, Pausing, Resuming
    }

    private String title;
    private long size;
    private String url;
    private String path;
    private DownloadState state;
    private double progress;
    private String fileName;

    public DownloadInfo(String url, String path) {
        this.title = "";
        this.size = 0;
        this.url = "";
        this.path = "";
        this.progress = 0;
        this.fileName = "";
        this.state = DownloadState.None;
        this.url = url;
        this.path = path;
    }

    public DownloadInfo() {
        this.title = "";
        this.size = 0;
        this.url = "";
        this.path = "";
        this.progress = 0;
        this.fileName = "";
        this.state = DownloadState.None;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public DownloadState getState() {
        return this.state;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
