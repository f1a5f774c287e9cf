/*
 * Delayed retry that the listener posts after a failed load; it asks the listener's owning service
 * to load an ad again.
 */
package com.cyledex.hdvideo.service.local;

class InterstitialAdRetryTask implements Runnable {
    final InterstitialAdListener listener;

    InterstitialAdRetryTask(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.loadAd();
    }
}
