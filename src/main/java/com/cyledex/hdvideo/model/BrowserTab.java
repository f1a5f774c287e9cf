/*
 * Contract for a tab container that tracks BaseBrowserTab players, reached by index or by URL, and
 * routes their click handlers, reporters, loaders and downloads. Through EventDispatcher it keeps
 * VarargsListener subscribers and sends them integer-coded events with arbitrary arguments, and
 * Teardown adds release. The listener, callback and reporter getters and setters use the same
 * types as those on BaseBrowserTab.
 */
package com.cyledex.hdvideo.model;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.cyledex.core.service.FileDownloader;
import com.cyledex.hdvideo.api.Refreshable;

import java.util.List;

public interface BrowserTab extends EventDispatcher, Teardown, Refreshable {
    /**
     * Same state codes as the static fields on BaseBrowserTab: idle 0, playing 1, paused 2.
     */
    int STATE_IDLE = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;

    void bindWebView(WebView webView);

    void clearHistory();

    ClickHandler getCallback();

    View.OnClickListener getClickListener();

    String getLabel(int index);

    BaseBrowserTab getPlayer();

    BaseBrowserTab getPlayerAt(int index);

    BaseBrowserTab getPlayerFor(String url, int index);

    Notifier getReporter();

    List<String> getUrls();

    void handleTouch(String url, MotionEvent event);

    boolean isReady();

    void onBack();

    void onStop();

    void reload();

    void closeTabAt(int index);

    void updateNavigationButtons(BaseBrowserTab player);

    void removeUrl(String url);

    String resolveName(String url);

    String resolveUrl(String url);

    void selectTab(int index);

    void selectUrl(String url);

    void setCallback(ClickHandler callback);

    void setCallbackAt(int index, ClickHandler callback);

    void setClickListener(View.OnClickListener listener);

    /**
     * Overloaded with setFlag(BaseBrowserTab, boolean); the static type of the first argument
     * picks the overload, so an int flag and a player never reach the same method.
     */
    void setFlag(int flag, boolean enabled);

    void setInteractive(boolean interactive);

    void setLoader(RecordLoader loader);

    void setMeta(String key, String value);

    void setPlayer(BaseBrowserTab player);

    void setFlag(BaseBrowserTab player, boolean visible);

    void setReporter(Notifier notifier);

    void showNotice(String message, int duration);

    void showNoticeSticky(String message, int duration, boolean sticky);

    void startDownload(String url, String title, String path, FileDownloader.DownloadCallback callback);

    /**
     * Same parameters as BaseBrowserTab.switchTo, so a tab can pass the mode and flags
     * straight through.
     */
    void switchTo(int mode, BaseBrowserTab player, boolean force, boolean immediate);
}
