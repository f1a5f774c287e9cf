/*
 * Supplies built-in configuration values: each field has an initializer, and the constructor adds
 * a list of two behavior-observer maps. AppSettings copies all fields from an instance. Changing a
 * default here, or calling a setter before that copy, therefore changes what AppSettings starts
 * with. The observer maps use the same keys that AppBehaviorObserver and ReminderDelays read, so
 * each entry can be turned into those objects directly.
 */
package com.cyledex.hdvideo.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultSettings {

    private String removeAdProductId = "Remove_Ads_for_fvdl_advanced_Lite";
    private boolean pro = false;
    private boolean showAds = true;
    private boolean showUpgradeToProRow = true;
    private String flurryAnalyticsAppKey = "YOUR_FLURRY_APP_KEY";
    private String googleAnalyticsAppKey = "YOUR_GOOGLE_ANALYTICS_APP_KEY";
    /**
     * This is the only field without an initializer; initBehaviorObservers fills it in the
     * constructor.
     */
    private List<Map> appBehaviorObservers;
    private boolean limitDownloadFiles = false;
    /**
     * A default cap of 50, paired with limitDownloadFiles, which starts as false.
     */
    private int maxDownloadFiles = 50;
    private String appsFlyerDevKey = "YOUR_APPSFLYER_DEV_KEY";
    private boolean showCache = true;
    private boolean showYouTube = true;
    private String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    public DefaultSettings(){
        initBehaviorObservers();
    }

    /**
     * Builds two entries, each a map with a class name, an enabled flag and a nested user-info
     * map. Both entries use the class name SBReviewReminder and differ only in their user info:
     * the first carries SBReviewReminderDelay 30, the second SBBuyProReminderDelay 300. Passing
     * the second user-info map to ReminderDelays yields buyProDelay 300 and reviewDelay 0, since
     * the absent key leaves its field at zero.
     */
    private void initBehaviorObservers(){
        appBehaviorObservers = new ArrayList<Map>();
        Map reviewReminderMap = new HashMap();
        reviewReminderMap.put("SBAppBehaviorObserverClassName","SBReviewReminder");
        // The enabled flag is stored as a Boolean object, which AppBehaviorObserver casts and
        // unboxes.
        reviewReminderMap.put("SBAppBehaviorObserverEnabled", true);
        Map userInfoMap = new HashMap();
        // Delays are stored as Integer because ReminderDelays casts each one to Integer.
        userInfoMap.put("SBReviewReminderDelay",30);
        reviewReminderMap.put("SBAppBehaviorObserverUserInfo", userInfoMap);
        appBehaviorObservers.add(reviewReminderMap);

        Map buyProReminderMap = new HashMap();
        buyProReminderMap.put("SBAppBehaviorObserverClassName","SBReviewReminder");
        buyProReminderMap.put("SBAppBehaviorObserverEnabled", true);
        Map buyProUserInfoMap = new HashMap();
        buyProUserInfoMap.put("SBBuyProReminderDelay",300);
        buyProReminderMap.put("SBAppBehaviorObserverUserInfo", buyProUserInfoMap);
        appBehaviorObservers.add(buyProReminderMap);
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
     * Returns the internal list without copying, and AppSettings shares that same list.
     */
    public List<Map> getAppBehaviorObservers() {
        return appBehaviorObservers;
    }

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
