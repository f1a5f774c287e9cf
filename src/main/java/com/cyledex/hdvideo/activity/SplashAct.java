package com.cyledex.hdvideo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;

import org.apache.log4j.w;

/**
 * The launcher: shows the splash screen while the services start, then opens MainAct.
 */
public class SplashAct extends FragmentActivity {

    private static final w logger = w.g("SplashAct");

    static w getLogger() {
        return logger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SplashFragment()).commit();
        }
    }

    /**
     * Starts the services' initialisation; SplashCallback opens MainAct when they are ready.
     */
    public static class SplashFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_splash, container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            ServiceLocator.getInstance().init(new SplashCallback(this));
        }
    }
}
