/*
 * Exposes the lock-screen and background-check state held by BackGroundCheckAtBackGroundService
 * through the BackgroundCheckService interface. onCreate binds to that Android service,
 * BackgroundServiceConnection fills the service field when the binding connects and clears it on
 * disconnect, and onDestroy unbinds. While the field is null every getter returns false and every
 * setter or action is dropped, so state set before the binding connects is lost and nothing is
 * retried.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.app.FragmentActivity;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.hdvideo.BackGroundCheckAtBackGroundService;
import com.cyledex.hdvideo.api.BackgroundCheckService;

public class BackgroundCheckServiceImpl extends BaseAppService implements BackgroundCheckService {
    /**
     * Package-private so BackgroundServiceConnection can set it; null before connecting and after
     * a disconnect.
     */
    BackGroundCheckAtBackGroundService service;
    /**
     * Built with this instance so the connection callbacks can reach the service field and the
     * lifecycle listener.
     */
    private ServiceConnection connection = new BackgroundServiceConnection(this);

    BackgroundCheckServiceImpl(Application app, AppConfig config) {
        super(app, config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding is asynchronous: the service field stays null until onServiceConnected runs, so
        // calls made right after creation see the unbound defaults.
        bindToService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds with the same connection object that was bound, as the platform requires.
        getContext().unbindService(connection);
    }

    private void bindToService() {
        Intent intent = new Intent(getContext(), BackGroundCheckAtBackGroundService.class);
        // BIND_AUTO_CREATE creates the Android service if it is not already running.
        getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean isLockRequired() {
        // Reports false while unbound, the same as a bound service answering no.
        return service != null ? service.isLockRequired() : false;
    }

    @Override
    public void scheduleCheck() {
        if (service != null) {
            service.scheduleCheck();
        }
    }

    @Override
    public boolean shouldShowVisitor() {
        return service != null ? service.shouldShowVisitor() : false;
    }

    @Override
    public void checkLockScreen(FragmentActivity activity) {
        // Without a bound service no lock-screen check happens for this activity.
        if (service != null) {
            service.checkLockScreen(activity);
        }
    }

    @Override
    public void setPasswordIgnored(boolean ignore) {
        if (service != null) {
            service.setPasswordIgnored(ignore);
        }
    }

    @Override
    public boolean isPasswordIgnored() {
        return service != null ? service.isPasswordIgnored() : false;
    }

    @Override
    public void setLockLaunched(boolean launched) {
        if (service != null) {
            service.setLockLaunched(launched);
        }
    }

    @Override
    public boolean isLockLaunched() {
        return service != null ? service.isLockLaunched() : false;
    }

    @Override
    public void setPaused(boolean paused) {
        if (service != null) {
            service.setPaused(paused);
        }
    }

    @Override
    public boolean isPaused() {
        return service != null ? service.isPaused() : false;
    }

    @Override
    public boolean isLockedOut() {
        return service != null ? service.isLockedOut() : false;
    }

    @Override
    public void setLockedOut(boolean lockedOut) {
        if (service != null) {
            service.setLockedOut(lockedOut);
        }
    }

    @Override
    public void setResetFlag(boolean reset) {
        if (service != null) {
            service.setResetFlag(reset);
        }
    }
}
