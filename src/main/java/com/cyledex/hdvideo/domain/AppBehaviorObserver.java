/*
 * Holds one behavior-observer entry: a class name, an enabled flag and a ReminderDelays. It can be
 * built from a settings map shaped like those DefaultSettings produces, or from explicit values.
 */
package com.cyledex.hdvideo.domain;

import java.util.Map;

class AppBehaviorObserver {
    private String className;
    private boolean enabled;
    private ReminderDelays userInfo;

    /**
     * The map must hold SBAppBehaviorObserverEnabled as a Boolean, because unboxing a missing
     * value throws NullPointerException. It must also hold a non-null
     * SBAppBehaviorObserverUserInfo map for ReminderDelays to read.
     */
    public AppBehaviorObserver(Map appBehaviorObserverMap) {
        className = (String) appBehaviorObserverMap.get("SBAppBehaviorObserverClassName");
        enabled = (Boolean) appBehaviorObserverMap.get("SBAppBehaviorObserverEnabled");
        userInfo = new ReminderDelays((Map) appBehaviorObserverMap.get("SBAppBehaviorObserverUserInfo"));
    }

    /**
     * Only the review delay is set here, so the buy-pro delay stays 0.
     */
    public AppBehaviorObserver(String className, boolean enabled, int reviewDelay) {
        this.className = className;
        this.enabled = enabled;
        userInfo = new ReminderDelays(reviewDelay);
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ReminderDelays getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ReminderDelays userInfo) {
        this.userInfo = userInfo;
    }
}
