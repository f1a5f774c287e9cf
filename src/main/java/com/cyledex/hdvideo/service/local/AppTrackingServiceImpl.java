/*
 * Implements tracking as a local app service whose three tracking methods do nothing. Its only
 * work is in onCreate, where it tells the lifecycle listener, if one is set, that the service is
 * ready; unlike the services that bind to an Android service, it reports readiness straight away.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.content.Context;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.ServiceLifecycle;
import com.cyledex.hdvideo.api.AppTrackingService;

public class AppTrackingServiceImpl extends BaseAppService implements AppTrackingService {
    private Application application;
    private ServiceLifecycle.Listener listener;

    public AppTrackingServiceImpl(Application context, AppConfig config) {
        super(context, config);
        application = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener comes from BaseAppService and may be null, so readiness is reported only
        // when one is set.
        listener = getListener();
        if (listener != null) {
            listener.onServiceReady(this);
        }
    }

    @Override
    public void trackScreen(Context context, String screenName) {

    }

    @Override
    public void trackSession(Context context) {

    }

    @Override
    public void trackEvent(String eventCategory, String eventAction, String eventLabel, String eventValue, Context context) {

    }
}
