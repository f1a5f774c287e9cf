package com.cyledex.core.service;

/** Told when a service meets an error while it starts. */
public interface ErrorListener {
    void onError(BaseAppService service, Throwable thrown);
}
