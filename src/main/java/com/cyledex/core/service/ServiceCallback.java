package com.cyledex.core.service;

/** Told when a service has created its data. */
public interface ServiceCallback {
    void onServiceCreated(BaseAppService service);
}
