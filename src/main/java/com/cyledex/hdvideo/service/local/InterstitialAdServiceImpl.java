/*
 * Persistent service that owns one interstitial ad and tracks whether it is loaded. prepare builds
 * the ad, its listener and the request on the first call only, then loads when the config enables
 * ads. The listener sets adLoaded and calls notifyListeners, and showAd shows the ad if ready and
 * then clears the flag. showAd and loadAd assume prepare has run, since the ad and the request are
 * created there. Listeners are kept in a Vector and notified from an array snapshot.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.ServiceCallback;
import com.cyledex.hdvideo.api.ITubeConfig;
import com.cyledex.hdvideo.api.InterstitialAdService;

import org.apache.log4j.w;

import java.util.Vector;

public class InterstitialAdServiceImpl extends BaseAppService implements InterstitialAdService{

	private InterstitialAd interstitialAd;
	private ITubeConfig config;
	private ServiceCallback adCallback;
	private AdRequest adRequest;

    private boolean initialized = false;
    Handler handler = new Handler(Looper.getMainLooper());

	private Vector<AdStateListener> listeners = new Vector<>();
	w logger = w.g("InterstitialAdServiceImpl");
	boolean adLoaded = false;
	
	public InterstitialAdServiceImpl(Application application,AppConfig config) {
		super(application,config);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		setPersistent(true);
	}

	private void initAd(Activity parentActivity){
        // Runs only once; later prepare calls reuse the ad, which is bound to the application context.
        if(!initialized) {
            // The cast requires the service registered under CONFIG_SERVICE to implement
            // ITubeConfig.
            config = (ITubeConfig) ServiceLocator.getInstance().getService("CONFIG_SERVICE");
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(config.getConfig().getInterstitialAdUnitId());
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            ServiceLocator.getInstance().getAdEnvironment().prepare();
            // Marks only the emulator as a test device, so the library serves test ads to it and
            // real ads to devices.
            adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            initialized = true;
        }
	}
	
	final void notifyListeners() {
        // Iterates over a snapshot, so a listener that adds or removes listeners during its
        // callback does not disturb this loop.
        for(AdStateListener l:listeners.toArray(new AdStateListener[0])){
            l.onAdStateChanged(this.adLoaded);
        }
	}



	@Override
	public void showAd() {
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}
		// Clears the flag and notifies even when no ad was loaded, so listeners always see false
		// after a show attempt.
		this.adLoaded = false;
		notifyListeners();
	}

	@Override
	public void prepare(Activity activity) {
		this.initAd(activity);
		if(config.getConfig().isShowAds()){
			loadAd();
		}
	}

	final void loadAd() {
		interstitialAd.loadAd(adRequest);
	}
	
	

	@Override
	public boolean isAdLoaded() {
		return adLoaded;
	}

	@Override
	public void addListener(AdStateListener adStateListener) {
		this.listeners.add(adStateListener);
	}

	@Override
	public void removeListener(AdStateListener adStateListener){
		this.listeners.remove(adStateListener);
	}

}
