/*
 * Contract for the object that owns a tab's WebView page. It covers navigation (loadUrl, goBack,
 * goForward, reload, stopLoading), lifecycle hooks (onPause, onResume, onActivityStop,
 * destroyView), view and display control (visibility, fullscreen, custom views, zoom, scrolling,
 * screenshots) and page-state queries such as title, URL, user agent and loading state.
 * BaseBrowserTab.getHost2 returns this type, and setHostListener attaches a Refreshable.
 */
package com.cyledex.hdvideo.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyledex.hdvideo.api.Refreshable;

public interface BrowserHost {
    void attachContext(Context context);

    boolean canGoBack();

    boolean canZoom();

    Bitmap captureThumbnail();

    void clearCache();

    void clearHistory();

    void configureSettings(WebSettings settings, Context context);

    void destroyView();

    Activity getActivity();

    View getContentView();

    String getCurrentUrl();

    Bitmap getScreenshot();

    int getScrollY();

    String getTitle();

    String getUserAgent();

    WebView getWebView();

    void goBack();

    void goForward();

    void hideCustomView();

    void invalidateView();

    boolean isLoading();

    void loadData(String data);

    void loadUrl(String url);

    void onActivityStop();

    void onPageFinished();

    void onPause();

    void onResume();

    void onSubmitChoice(boolean result, Message message);

    void onTouchEvent(MotionEvent event);

    void openFileChooser(ValueCallback<Uri> uploadCallback);

    void reload();

    void scrollToTop();

    void setCookie(String cookie);

    void setFavicon(String url);

    void setFullscreen(boolean fullscreen);

    void setHostListener(Refreshable listener);

    void setOrientation(int orientation);

    void setProgressBar(int progress);

    void setVisibility(int visibility);

    /**
     * Takes the view, requested orientation and callback in the same order as WebChromeClient's
     * onShowCustomView overload with an orientation, so a chrome client can pass its arguments
     * straight on.
     */
    void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback customViewCallback);

    void stopLoading();

    void zoomIn();

    void zoomOut();

    void evaluateScript(String script);
}
