/*
 * Abstract base for browser tabs that gives every lifecycle, state and accessor method a
 * do-nothing default, so subclasses override only what they need. Getters return null, false,
 * STATE_IDLE or -1, and setters discard their argument, so a subclass that keeps a title, URL,
 * progress or listeners must add its own fields. It implements VarargsListener but leaves
 * dispatch(int, Object...) unimplemented, so each concrete subclass must supply it.
 */
package com.cyledex.hdvideo.model;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.cyledex.hdvideo.activity.DownloadVideoUrlActivity;

import java.util.ArrayList;

public abstract class BaseBrowserTab implements VarargsListener {
    public static int STATE_PLAYING = 1;
    public static int STATE_PAUSED = 2;
    public static int STATE_IDLE = 0;
    /**
     * Read once when the class loads, giving subclasses the device API level without querying
     * Build on each use.
     */
    protected static int sdkVersion = Build.VERSION.SDK_INT;

    public void setStatus(int status) {
    }

    public int getStatus() {
        // The base reports idle and ignores setStatus, so a status change sticks only in
        // subclasses that override both methods.
        return STATE_IDLE;
    }

    public void onMessage(String message) {
    }

    public String getTitle() {
        return null;
    }

    public void onStop() {
    }

    public View getContentView() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public void onResume() {
    }

    public void onProgress(int percent) {
    }

    public BrowserHost getHost2() {
        return null;
    }

    public void setContentView(View view) {
    }

    public View getVideoView() {
        return null;
    }

    public void setTitle(String title) {
    }

    public void setUrl(String url) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public boolean isFullscreen() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    public String getStateLabel(int state) {
        return null;
    }

    public String getCurrentUrl() {
        return null;
    }

    public void onDestroy() {
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public void setClickListener(View.OnClickListener listener) {
    }

    public ClickHandler getCallback() {
        return null;
    }

    public void setCallback(ClickHandler callback) {
    }

    public Notifier getReporter() {
        return null;
    }

    public void setReporter(Notifier reporter) {
    }

    public WebView getWebView() {
        return null;
    }

    public int getProgress() {
        // Returns -1 by default; setProgress and onProgress do nothing here, so the value never
        // changes without an override.
        return -1;
    }

    public void setProgress(int progress) {
    }

    public void bindCallback(int action, ClickHandler callback) {
    }

    public void onBackPressed() {
    }

    public void onRefresh() {
    }

    public void onShow() {
    }

    /**
     * Null rather than an empty list, so callers working with the base type must null-check the
     * history and video info lists.
     */
    public ArrayList<String> getHistory() {
        return null;
    }

    public ArrayList<DownloadVideoUrlActivity.VideoUrlInfo> getVideoInfos() {
        return null;
    }

    public boolean hasVideo() {
        return false;
    }

    public void switchTo(int modeFullscreen, BaseBrowserTab player, boolean force, boolean immediate) {
    }

    public void setLoading(boolean loading) {
    }

    /**
     * A tab is active unless a subclass says otherwise.
     */
    public boolean isActive() {
        return true;
    }

    public void clearHistory() {
    }

    public void selectUrl(String url) {
    }
}
