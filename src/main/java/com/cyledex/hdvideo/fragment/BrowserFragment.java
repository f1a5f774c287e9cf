/*
 * Hosts the browser screen. After the activity is created, it binds the web view from its inflated
 * layout, makes this fragment the web view's event callback, starts the ad and then opens the
 * start page through the shared browser controller. Long-presses and touches on items launch popup
 * activities, choosing landscape or portrait variants from a width check made once in initBrowser.
 * Ad pause, resume and destroy follow the fragment lifecycle, and each of those hooks depends on
 * initBrowser having assigned adView first.
 */
package com.cyledex.hdvideo.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.HDVideoApp;
import com.cyledex.hdvideo.activity.AddTopSiteActivity;
import com.cyledex.hdvideo.activity.LandAddTopSiteActivity;
import com.cyledex.hdvideo.activity.LandWebViewPopupActivity;
import com.cyledex.hdvideo.activity.MainAct;
import com.cyledex.hdvideo.activity.WebViewPopupActivity;
import com.cyledex.hdvideo.api.ITubeConfig;
import com.cyledex.hdvideo.camera.UrlUtils;
import com.cyledex.hdvideo.config.Analytics;
import com.cyledex.hdvideo.data.AppConfig;
import com.cyledex.hdvideo.model.Notifier;
import com.cyledex.hdvideo.widget.AddTopSitePopup;
import com.cyledex.hdvideo.widget.AdMobView;
import com.cyledex.hdvideo.widget.BrowserMenu;
import com.cyledex.hdvideo.widget.MultiBrowserController;
import com.cyledex.hdvideo.widget.NetPowerWebView;

public class BrowserFragment extends PasscodeLockFragment implements View.OnClickListener, Notifier, BrowserMenu.Callback {
    private static final String LOG_TAG = "BrowserFgt";
    private View rootView;
    private ITubeConfig config;
    private AdMobView adView;
    private boolean adLoaded;
    private boolean pageLoaded;
    NetPowerWebView webView;
    BrowserMenu browserMenu;
    AddTopSitePopup addTopSitePopup;
    Analytics analytics;
    /**
     * Set only in initBrowser, to true when the screen width is strictly above
     * AppConfig.MIN_LANDSCAPE_WIDTH, so a width equal to the limit counts as portrait. It selects
     * the Land* activities and skips the controller callbacks in loadStartPage.
     */
    boolean isLandscape;
    boolean pendingReload;

    public BrowserFragment() {
        this.analytics = new Analytics();
        this.pendingReload = false;
    }

    @Override
    public View onCreateView(final LayoutInflater inf, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inf.inflate(R.layout.fragment_browser, container, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initBrowser has to run before loadStartPage because it sets isLandscape, which
        // loadStartPage reads.
        this.initBrowser();
        this.loadStartPage();
    }

    /**
     * Reads rootView, so it only works after onCreateView has run. It publishes the web view to
     * HDVideoApp, so other code can reach the same instance.
     */
    public void initBrowser() {
        final PreferenceService preferenceService = (PreferenceService) ServiceLocator.getInstance().getService("PREFERENCE_SERVICE");
        this.isLandscape = UrlUtils.getScreenWidth(this.getActivity()) > AppConfig.MIN_LANDSCAPE_WIDTH;
        this.webView = (NetPowerWebView) this.rootView.findViewById(R.id.abc);
        HDVideoApp.getInstance().setWebView(this.webView);
        this.webView.setOnClickFavBtnListener(new HistoryClickListener(this));
        this.webView.setOnClickAddfavoriteBtnListener(new FavoriteMenuListener(this));
        this.webView.setOnWebViewEventCallback(this);
        this.browserMenu = new BrowserMenu(this);
        this.addTopSitePopup = new AddTopSitePopup(this);
        this.adView = (AdMobView) this.rootView.findViewById(R.id.ad_view);
        this.adView.loadAd();
    }

    @Override
    public void onClick(final View v) {
    }

    /**
     * Picks the start page from Analytics.getStartPageType. A value of 0 opens the home view with
     * no URL, 1 opens Analytics.getStartPageUrl as a web page, and any other value opens a web
     * view with a null URL.
     */
    public void loadStartPage() {
        if (Analytics.getStartPageType() == 0) {
            NetPowerWebView.getBrowserController().showNoticeSticky(null, MultiBrowserController.TYPE_HOME, false);
        } else if (Analytics.getStartPageType() == 1) {
            final String url = Analytics.getStartPageUrl();
            NetPowerWebView.getBrowserController().showNoticeSticky(url, MultiBrowserController.TYPE_WEB, false);
        } else {
            NetPowerWebView.getBrowserController().showNoticeSticky(null, MultiBrowserController.TYPE_WEB, false);
        }
        // Listeners go into controller slots 3, 4 and 2 only in portrait. In landscape those slots
        // are left untouched.
        if (!this.isLandscape) {
            NetPowerWebView.getBrowserController().setCallbackAt(3, new DownloadVideoListener(this));
            NetPowerWebView.getBrowserController().setCallbackAt(4, new FullscreenToggleListener(this));
            NetPowerWebView.getBrowserController().setCallbackAt(2, new TopSiteSettingListener(this));
        }
    }

    public void focusWebView() {
        NetPowerWebView.getBrowserController().getPlayer().getWebView().requestFocus();
    }

    @Override
    public void onItemLongPress(final String url, final String title, final View targetView) {
        Intent intent;
        if (this.isLandscape) {
            intent = new Intent(this.getActivity(), LandAddTopSiteActivity.class);
        } else {
            intent = new Intent(this.getActivity(), AddTopSiteActivity.class);
        }
        // Sends the URL, the title, the pressed view's on-screen top-left corner and its size.
        // Because the activity is started from the fragment with code 400, the result returns to
        // this fragment's onActivityResult.
        intent.putExtra("add_url_str", url);
        intent.putExtra("add_url_title", title);
        final int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        intent.putExtra("location_x", x);
        intent.putExtra("location_y", y);
        intent.putExtra("view_width", targetView.getWidth());
        intent.putExtra("view_height", targetView.getHeight());
        this.startActivityForResult(intent, 400);
    }

    @Override
    public void onItemTouch(final int type, final String url, final String urlName, final MotionEvent event) {
        Intent intent;
        if (this.isLandscape) {
            intent = new Intent(this.getActivity(), LandWebViewPopupActivity.class);
        } else {
            intent = new Intent(this.getActivity(), WebViewPopupActivity.class);
        }
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        intent.putExtra("urlname", urlName);
        final float x = event.getX();
        final float y = event.getY();
        final float rawx = event.getRawX();
        final float rawy = event.getRawY();
        // A touch has no target view, so the event's raw screen coordinates are sent as the
        // location, with width and height set to 0.
        intent.putExtra("location_x", rawx);
        intent.putExtra("location_y", rawy);
        intent.putExtra("view_width", 0);
        intent.putExtra("view_height", 0);
        // Started through the host activity with code 404 rather than through the fragment, so the
        // result is delivered to the activity's onActivityResult. The open animation is applied
        // right after the start.
        this.getActivity().startActivityForResult(intent, 404);
        this.getActivity().overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    public void onItemSelected(final String title) {
    }

    @Override
    public void onLoadChanged(final boolean isLongLoad, final String sourceCode) {
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any request code from 400 to 499, which covers both 400 and 404, sets the flag unless
        // the result code is 500. For example, code 400 with RESULT_OK (-1) sets it.
        if (resultCode != 500 && requestCode >= 400 && requestCode <= 499) {
            MainAct.adInterstitialShown = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        this.adView.pauseAd();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adView.resumeAd();
    }

    @Override
    public void onDestroy() {
        // Stops the shared browser controller before destroying the ad.
        NetPowerWebView.getBrowserController().onStop();
        this.adView.destroyAd();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private static org.apache.log4j.w getLogger() {
        return org.apache.log4j.w.g("BrowserFgt");
    }
}
