package com.cyledex.core.service;

/**
 * Life-cycle events of a service.
 */
public interface ServiceLifecycle {

    /** Told when a service became ready or failed to. */
    interface Listener {
        void onServiceReady(BaseAppService service);

        void onServiceFailed(BaseAppService service, Throwable thrown);
    }
}
