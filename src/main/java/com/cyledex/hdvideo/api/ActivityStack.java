package com.cyledex.hdvideo.api;

import android.app.Activity;

/**
 * The app's list of open activities: each activity registers when created and unregisters when
 * destroyed; the finish calls close parts of the list.
 */
public interface ActivityStack {
    void registerActivity(Activity activity);
    void unregisterActivity(Activity activity);

    void finishAllActivities();
    void finishActivitiesAbove();
    void finishAllExceptCurrent();

    void setCurrentActivity(Activity activity);
    void setStopActivity(Activity activity);
}
