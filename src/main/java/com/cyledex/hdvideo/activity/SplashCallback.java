package com.cyledex.hdvideo.activity;

import android.content.Intent;

import com.cyledex.core.ServiceLocator;
import com.cyledex.core.ServiceLocator.InitResult;

/**
 * Callback added by SplashFragment to interpret service initialization callbacks
 *
 */
class SplashCallback implements ServiceLocator.InitCallback {
    
    /**
     * Outer class activity (well, fragment)
     */
    final SplashAct.SplashFragment fragment;

    /**
     * Constructor
     * @param fragment parameter from the outer class, handled by the constructor
     */
    SplashCallback(SplashAct.SplashFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logs a reported initialization result.
     */
    @Override
    public void onProgress(InitResult result) {
        // Progress messages are only logged at debug level; nothing is shown on screen.
        SplashAct.getLogger().debug(result.getMessage());
    }

    /**
     * Called when initialization completes. This starts the
     * main activity
     */
    @Override
    public void onReady() {
        // The fragment may be detached by the time initialization ends; then getActivity() is null
        // and nothing is started.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), MainAct.class);
            fragment.startActivity(intent);
            // Finishing the splash removes it from the back stack, so pressing back in MainAct
            // does not return here.
            fragment.getActivity().finish();
        }
    }

    /**
     * Called when initialization fails; logs the failure.
     */
    @Override
    public void onFailure(Throwable thrown) {
        // Failure is only logged; this callback starts no screen.
        SplashAct.getLogger().error("Init splash fail!", thrown);
    }
    
}
