/*
 * Implements DownloadService by forwarding each call to HDVideoDownloadAndroidService, which
 * onCreate both starts and binds. DownloadServiceConnection fills the service field on connect and
 * clears it on disconnect. Each call first passes through ensureServiceBound: while unbound it
 * opens the splash screen and the call does nothing, and the methods with results return null, 0
 * or false instead. Callers therefore cannot tell an unbound service from an empty or failed
 * result, and a request made while unbound is dropped, not queued.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.FileDownloader;
import com.cyledex.hdvideo.HDVideoDownloadAndroidService;
import com.cyledex.hdvideo.activity.SplashAct;
import com.cyledex.hdvideo.api.DownloadService;
import com.cyledex.hdvideo.parser.ParseResult;
import com.cyledex.hdvideo.videobox.MediaItem;

import java.util.List;

public class DownloadServiceImpl extends BaseAppService implements DownloadService  {
    /**
     * Package-private so DownloadServiceConnection can set it; null until the binding connects and
     * again after a disconnect.
     */
    HDVideoDownloadAndroidService service;
    /**
     * Built with this instance so the connection callbacks can reach the service field and the
     * lifecycle listener.
     */
    private ServiceConnection connection = new DownloadServiceConnection(this);

    public DownloadServiceImpl(Application application, AppConfig config) {
        super(application, config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startDownloadService();
    }

    private void startDownloadService() {
        Intent intent = new Intent(getContext(), HDVideoDownloadAndroidService.class);
        // The service is started as well as bound, so it keeps running after onDestroy unbinds.
        getContext().startService(intent);
        // Binding is asynchronous; until onServiceConnected runs every call below takes the
        // unbound path.
        getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void startDownloadFromMedia(ParseResult parseResult, String referer, DownloadListener listener) {
        // Like every forwarding method, the request is handed on only when bound; otherwise the
        // splash screen opens and nothing is downloaded.
        if (ensureServiceBound()) {
            service.startDownloadFromMedia(parseResult, referer, listener);
        }
    }

    @Override
    public void queueDownloadFromMedia(ParseResult parseResult, String referer, DownloadListener listener) {
        if (ensureServiceBound()) {
            service.queueDownloadFromMedia(parseResult, referer, listener);
        }
    }

    @Override
    public void startDownloadTask(MediaItem item, DownloadListener listener) {
        if (ensureServiceBound()) {
            service.startDownloadTask(item, listener);
        }
    }

    @Override
    public void queueDownloadTask(MediaItem item, DownloadListener listener) {
        if (ensureServiceBound()) {
            service.queueDownloadTask(item, listener);
        }
    }

    @Override
    public void submitTasks(List<MediaItem> items) {
        // Passes the whole list at once; when unbound none of the items is submitted.
        if (ensureServiceBound()) {
            service.submitTasks(items);
        }
    }

    @Override
    public void pauseDownload(String id) {
        if (ensureServiceBound()) {
            service.pauseDownload(id);
        }
    }

    @Override
    public void startDownload(MediaItem item, DownloadListener listener) {
        if (ensureServiceBound()) {
            service.startDownload(item, listener);
        }
    }

    @Override
    public List<MediaItem> getDownloads() {
        // Callers get null, not an empty list, while unbound.
        return ensureServiceBound() ? service.getDownloads() : null;
    }

    @Override
    public void removeDownloads(List<MediaItem> downloads) {
        if (ensureServiceBound()) {
            service.removeDownloads(downloads);
        }
    }

    @Override
    public void startDownloadById(String id, DownloadListener listener) {
        if (ensureServiceBound()) {
            service.startDownloadById(id, listener);
        }
    }

    @Override
    public void addCountListener(ProgressListener listener) {
        if (ensureServiceBound()) {
            service.addCountListener(listener);
        }
    }

    @Override
    public void removeCountListener(ProgressListener listener) {
        if (ensureServiceBound()) {
            service.removeCountListener(listener);
        }
    }

    @Override
    public void clearCountListeners() {
        if (ensureServiceBound()) {
            service.clearCountListeners();
        }
    }

    @Override
    public void addDownloadListener(DownloadListener listener, String id) {
        if (ensureServiceBound()) {
            service.addDownloadListener(listener, id);
        }
    }

    @Override
    public void removeDownloadListener(DownloadListener listener, String id) {
        if (ensureServiceBound()) {
            service.removeDownloadListener(listener, id);
        }
    }

    @Override
    public void addProgressListener(DownloadListener listener, String id) {
        if (ensureServiceBound()) {
            service.addProgressListener(listener, id);
        }
    }

    @Override
    public int countActiveDownloads() {
        // Returns 0 while unbound, which looks the same as having no active downloads.
        return ensureServiceBound() ? service.countActiveDownloads() : 0;
    }

    @Override
    public boolean removeDownload(MediaItem item) {
        // False while unbound, the same value as a removal that failed.
        return ensureServiceBound() ? service.removeDownload(item) : false;
    }

    @Override
    public void removeProgressListener(DownloadListener listener, String id) {
        if (ensureServiceBound()) {
            service.removeProgressListener(listener, id);
        }
    }

    @Override
    public boolean deleteDownloadById(String id) {
        // False while unbound; nothing is deleted.
        return ensureServiceBound() ? service.deleteDownloadById(id) : false;
    }

    @Override
    public boolean deleteDownloadsById(List<String> ids) {
        return  ensureServiceBound() ? service.deleteDownloadsById(ids) : false;
    }

    // Opens the splash screen when the download service is not bound yet.
    private boolean ensureServiceBound() {
        // True before onServiceConnected has run and after a disconnect.
        if (service == null) {
            Intent intent = new Intent(getContext(), SplashAct.class);
            // Starting an activity from a context outside an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            // The caller's request is dropped; it must be repeated once the service is bound.
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding does not stop the service, because it was also started with startService.
        getContext().unbindService(connection);
    }

    @Override
    public void downloadFile(String url, String name,
            FileDownloader.DownloadCallback callback) {
        if (ensureServiceBound()) {
            // The file download goes through the same bound service as media downloads, and the
            // callback is not called at all while unbound.
            service.downloadFile(url, name, callback);
        }
    }
}
