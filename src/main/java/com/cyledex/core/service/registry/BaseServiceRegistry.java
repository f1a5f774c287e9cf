package com.cyledex.core.service.registry;

import android.app.Application;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseDownloadService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the app's services by lookup key, in the order they were registered.
 */
public class BaseServiceRegistry {

    private final Map<String, BaseDownloadService> services = new LinkedHashMap<String, BaseDownloadService>();

    public BaseServiceRegistry(Application app, AppConfig appConfig) {
    }

    public synchronized void registerService(String name, BaseDownloadService service) {
        service.setRegistry(this);
        services.put(name, service);
    }

    /** Registers a service under its class name. */
    public void register(BaseDownloadService service) {
        registerService(service.getClass().getName(), service);
    }

    public synchronized BaseDownloadService getService(String name) {
        return services.get(name);
    }

    public synchronized Map<String, BaseDownloadService> getServices() {
        return new LinkedHashMap<String, BaseDownloadService>(services);
    }
}
