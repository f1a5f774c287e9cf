package com.cyledex.hdvideo;

import android.app.Activity;
import android.app.Application;

import com.cyledex.core.PlayerFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.config.AppConfig;
import com.cyledex.hdvideo.camera.LockPatternManager;
import com.cyledex.hdvideo.service.local.ActivityStackService;
import com.cyledex.hdvideo.service.local.ServiceRegistry;
import com.cyledex.hdvideo.activity.DownloadVideoUrlActivity;
import com.cyledex.hdvideo.widget.NetPowerWebView;

import java.util.ArrayList;

/**
 * The application: builds the services and hands them to the ServiceLocator; keeps the list of
 * open activities through the HDVIDEO_MANAGE_SERVICE.
 */
public class HDVideoApp extends Application {

	private static HDVideoApp instance;
	private final LockPatternManager lockPatternManager = new LockPatternManager();

	public static HDVideoApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppConfig appConfig = new AppConfig();
		ServiceLocator.getInstance().setup(this, new ServiceRegistry(this, appConfig));
		PlayerFactory.init(new PlaySettingsProvider(this));
		// One image loader for the thumbnails of every screen.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** Checks and saves the unlock pattern. */
	public LockPatternManager getViewManager() {
		return lockPatternManager;
	}

	private ActivityStackService getActivityStack() {
		return (ActivityStackService) ServiceLocator.getInstance().getService("HDVIDEO_MANAGE_SERVICE");
	}

	public void registerActivity(Activity activity) {
		getActivityStack().registerActivity(activity);
	}

	public void unregisterActivity(Activity activity) {
		getActivityStack().unregisterActivity(activity);
	}

	/** Told when the videos found on the current page change (DownloadVideoUrlActivity). */
	public interface DownloadCallback {
		void onVideoListChanged(ArrayList<DownloadVideoUrlActivity.VideoUrlInfo> list, boolean[] checked);
	}

	private DownloadCallback downloadCallback;
	private NetPowerWebView webView;

	public DownloadCallback getDownloadCallback() {
		return downloadCallback;
	}

	public void setDownloadCallback(DownloadCallback callback) {
		downloadCallback = callback;
	}

	/** The browser view of the browser tab. */
	public NetPowerWebView getWebView() {
		return webView;
	}

	public void setWebView(NetPowerWebView view) {
		webView = view;
	}

	/** Closes every open activity. */
	public void exitApp() {
		getActivityStack().finishAllActivities();
	}
}
