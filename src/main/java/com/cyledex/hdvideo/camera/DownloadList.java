package com.cyledex.hdvideo.camera;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadList {
    private static DownloadList instance = null;
    private static List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();

    static DownloadList getInstance() {
        if (instance == null) {
            instance = new DownloadList();
        }
        return instance;
    }

    public static List<DownloadInfo> getDownloads() {
        DownloadList.getInstance();
        return downloads;
    }

    public static void addAll(ArrayList<DownloadInfo> downloads) {
        for (DownloadInfo download : downloads) {
            DownloadList.add(download);
        }
    }

    public static void add(DownloadInfo downloadInfo) {
        DownloadList.getInstance();
        for (DownloadInfo download : downloads) {
            if (TextUtils.equals(download.getUrl(), downloadInfo.getUrl())) {
                return;
            }
        }
        DownloadList.getInstance();
        downloads.add(downloadInfo);

        persist();
    }

    // Persistence is not implemented.
    static void persist() {
    }

    public static void addUrl(String url) {
        add(new DownloadInfo(url, ""));
    }
}
