/*
 * Holds the app's runtime configuration: a purchase product id, pro and ad flags, analytics and ad
 * unit keys, download limits, visibility switches and a list of behavior-observer maps. One
 * constructor copies every value from a DefaultSettings, and the other reads the same fields from
 * a keyed map, so either can be the source. After construction every field can be changed through
 * its setter. The observer entries stay raw maps, and AppBehaviorObserver can parse them one at a
 * time.
 */
package com.cyledex.hdvideo.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppSettings {

    private String removeAdProductId;
    private boolean pro;
    private boolean showAds;
    private boolean showUpgradeToProRow;
    private String flurryAnalyticsAppKey;
    private String googleAnalyticsAppKey;
    /**
     * Each element is a map keyed like those built in DefaultSettings, carrying
     * SBAppBehaviorObserverClassName, SBAppBehaviorObserverEnabled and
     * SBAppBehaviorObserverUserInfo.
     */
    private List<Map> appBehaviorObservers;
    private boolean limitDownloadFiles;
    /**
     * Paired with limitDownloadFiles; DefaultSettings supplies 50 with the limit switched off.
     */
    private int maxDownloadFiles;
    private String appsFlyerDevKey;
    private boolean showCache;
    private boolean showYouTube;
    private String interstitialAdUnitId;
    private String bannerAdUnitId;

    /**
     * Copies each value field by field. The observer list is taken by reference, so a change made
     * through either object's list shows up in the other.
     */
    public AppSettings(DefaultSettings ds){
        removeAdProductId = ds.getRemoveAdProductId();
        pro = ds.isPro();
        showAds = ds.isShowAds();
        showUpgradeToProRow = ds.isShowUpgradeToProRow();
        flurryAnalyticsAppKey = ds.getFlurryAnalyticsAppKey();
        googleAnalyticsAppKey = ds.getGoogleAnalyticsAppKey();
        appBehaviorObservers = ds.getAppBehaviorObservers();
        limitDownloadFiles = ds.isLimitDownloadFiles();
        maxDownloadFiles = ds.getMaxDownloadFiles();
        appsFlyerDevKey = ds.getAppsFlyerDevKey();
        showCache = ds.isShowCache();
        showYouTube = ds.isShowYouTube();
        interstitialAdUnitId = ds.getInterstitialAdUnitId();
        bannerAdUnitId = ds.getBannerAdUnitId();
    }

    /**
     * Every Boolean and Integer key must be present, because unboxing a null cast throws
     * NullPointerException, and a value of another type throws ClassCastException. String keys may
     * be missing and simply leave their field null.
     */
    public AppSettings(Map<String, Object> settings) {
        removeAdProductId = (String) settings.get("SBInAppPurchaseRemoveAdID");
        pro = (Boolean) settings.get("SBISPro");
        showAds = (Boolean) settings.get("SBShowAds");
        showUpgradeToProRow = (Boolean) settings.get("SBShouldShowUpgradeToProRow");
        flurryAnalyticsAppKey = (String) settings.get("SBFlurryAnalyticsAppKey");
        googleAnalyticsAppKey = (String) settings.get("SBGoogleAnalyticsAppKey");
        // The observers arrive as an Object array rather than a List. A missing array makes the
        // loop below throw NullPointerException, and each element must be a Map.
        Object[] appBehaviorObserversARR = (Object[]) settings.get("SBAppBehaviorObservers");
        // A fresh ArrayList is built, so the result is a mutable List separate from the source
        // array.
        appBehaviorObservers = new ArrayList<Map>();
        for(Object appBehaviorObserver: appBehaviorObserversARR){
            appBehaviorObservers.add((Map) appBehaviorObserver);
        }
        limitDownloadFiles = (Boolean) settings.get("SBLimitCountOfDownloadFiles");
        maxDownloadFiles = (Integer) settings.get("SBMaxCountOfDownloadFiles");
        appsFlyerDevKey = (String) settings.get("SBAppsFlyerDevKey");
        showCache = (Boolean) settings.get("SBShowCache");
        showYouTube = (Boolean) settings.get("SBShowYouTube");
        interstitialAdUnitId = (String) settings.get("SBInterstitialAdmobUnitid");
        bannerAdUnitId = (String) settings.get("SBBannerAdmobUnitid");
    }

    public String getRemoveAdProductId() {
        return removeAdProductId;
    }

    public void setRemoveAdProductId(String removeAdProductId) {
        this.removeAdProductId = removeAdProductId;
    }

    public boolean isPro() {
        return pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean isShowUpgradeToProRow() {
        return showUpgradeToProRow;
    }

    public void setShowUpgradeToProRow(boolean showUpgradeToProRow) {
        this.showUpgradeToProRow = showUpgradeToProRow;
    }

    public String getFlurryAnalyticsAppKey() {
        return flurryAnalyticsAppKey;
    }

    public void setFlurryAnalyticsAppKey(String flurryAnalyticsAppKey) {
        this.flurryAnalyticsAppKey = flurryAnalyticsAppKey;
    }

    public String getGoogleAnalyticsAppKey() {
        return googleAnalyticsAppKey;
    }

    public void setGoogleAnalyticsAppKey(String googleAnalyticsAppKey) {
        this.googleAnalyticsAppKey = googleAnalyticsAppKey;
    }

    /**
     * Returns the live list, so edits to it change this object's configuration.
     */
    public List<Map> getAppBehaviorObservers() {
        return appBehaviorObservers;
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setAppBehaviorObservers(List<Map> appBehaviorObservers) {
        this.appBehaviorObservers = appBehaviorObservers;
    }

    public boolean isLimitDownloadFiles() {
        return limitDownloadFiles;
    }

    public void setLimitDownloadFiles(boolean limitDownloadFiles) {
        this.limitDownloadFiles = limitDownloadFiles;
    }

    public int getMaxDownloadFiles() {
        return maxDownloadFiles;
    }

    public void setMaxDownloadFiles(int maxDownloadFiles) {
        this.maxDownloadFiles = maxDownloadFiles;
    }

    public String getAppsFlyerDevKey() {
        return appsFlyerDevKey;
    }

    public void setAppsFlyerDevKey(String appsFlyerDevKey) {
        this.appsFlyerDevKey = appsFlyerDevKey;
    }

    public boolean isShowCache() {
        return showCache;
    }

    public void setShowCache(boolean showCache) {
        this.showCache = showCache;
    }

    public boolean isShowYouTube() {
        return showYouTube;
    }

    public void setShowYouTube(boolean showYouTube) {
        this.showYouTube = showYouTube;
    }

    public String getInterstitialAdUnitId() {
        return interstitialAdUnitId;
    }

    public void setInterstitialAdUnitId(String interstitialAdUnitId) {
        this.interstitialAdUnitId = interstitialAdUnitId;
    }

    public String getBannerAdUnitId() {
        return bannerAdUnitId;
    }

    public void setBannerAdUnitId(String bannerAdUnitId) {
        this.bannerAdUnitId = bannerAdUnitId;
    }
}
