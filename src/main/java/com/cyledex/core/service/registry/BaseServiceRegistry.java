package com.cyledex.core.service.registry;

import android.app.Application;

import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the app's services by lookup key, in the order they were registered.
 */
public class BaseServiceRegistry {

    private final Map<String, BaseAppService> services = new LinkedHashMap<String, BaseAppService>();

    public BaseServiceRegistry(Application app, AppConfig appConfig) {
    }

    public synchronized void registerService(String name, BaseAppService service) {
        service.setRegistry(this);
        services.put(name, service);
    }

    /** Registers a service under its class name. */
    public void register(BaseAppService service) {
        registerService(service.getClass().getName(), service);
    }

    public synchronized BaseAppService getService(String name) {
        return services.get(name);
    }

    public synchronized Map<String, BaseAppService> getServices() {
        return new LinkedHashMap<String, BaseAppService>(services);
    }
}
