/*
 * Tells the owning service's pending callback that the service is created, then clears that
 * callback on the owner.
 */
package com.cyledex.hdvideo.service.local;

import com.cyledex.core.service.ServiceCallback;

class HisAndFavReloadTask implements Runnable {

    final HisAndFavServiceImpl owner;

    HisAndFavReloadTask(HisAndFavServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getCallback().onServiceCreated(owner);
        owner.setCallback((ServiceCallback) null);

    }
}
