package com.cyledex.core.service;

/** Told when a service has started. */
public interface ServiceStartListener {
    void onServiceStarted(BaseAppService service);
}
