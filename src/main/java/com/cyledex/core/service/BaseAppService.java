package com.cyledex.core.service;

import android.app.Application;
import android.content.Context;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.registry.BaseServiceRegistry;

/**
 * Base of every app service: created with the application, then onCreate and start are called by
 * ServiceLocator.init, stop and onDestroy when the app ends.
 */
public class BaseAppService {

    private final Application application;
    private final AppConfig config;
    private BaseServiceRegistry registry;
    private ServiceLifecycle.Listener listener;
    private ServiceStartListener startListener;
    private ErrorListener errorListener;
    private ServiceCallback callback;
    private volatile boolean ready;
    private volatile boolean started;
    private boolean persistent;

    public BaseAppService(Application application, AppConfig config) {
        this.application = application;
        this.config = config;
    }

    public void initialize() {
    }

    public void onCreate() {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void onDestroy() {
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public BaseServiceRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(BaseServiceRegistry registry) {
        this.registry = registry;
    }

    public ServiceLifecycle.Listener getListener() {
        return listener;
    }

    public void setListener(ServiceLifecycle.Listener listener) {
        this.listener = listener;
    }

    public ServiceStartListener getStartListener() {
        return startListener;
    }

    public void setStartListener(ServiceStartListener startListener) {
        this.startListener = startListener;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public ServiceCallback getCallback() {
        return callback;
    }

    public void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /** A service is enabled once it is ready for use. */
    public boolean isEnabled() {
        return ready;
    }
}
