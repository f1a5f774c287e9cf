/*
 * Holds two integer delays, one for review reminders and one for buy-pro reminders, either read
 * from an observer's user-info map or given directly.
 */
package com.cyledex.hdvideo.domain;

import java.util.Map;

class ReminderDelays {

    private int buyProDelay;
    private int reviewDelay;

    /**
     * Each key is optional, and an absent one leaves its field at 0. For example,
     * {SBBuyProReminderDelay=300} gives buyProDelay 300 and reviewDelay 0. Any value present must
     * be an Integer, and the map itself must be non-null.
     */
    public ReminderDelays(Map userInfoMap) {
        if(userInfoMap.get("SBReviewReminderDelay") != null)
            reviewDelay = (Integer) userInfoMap.get("SBReviewReminderDelay");
        if(userInfoMap.get("SBBuyProReminderDelay") != null)
            buyProDelay = (Integer) userInfoMap.get("SBBuyProReminderDelay");
    }

    public ReminderDelays(int reviewDelay){
        this.reviewDelay = reviewDelay;
    }

    public int getBuyProDelay() {
        return buyProDelay;
    }

    public void setBuyProDelay(int buyProDelay) {
        this.buyProDelay = buyProDelay;
    }

    public int getReviewDelay() {
        return reviewDelay;
    }

    public void setReviewDelay(int reviewDelay) {
        this.reviewDelay = reviewDelay;
    }
}
