package com.cyledex.hdvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.freevideo.browser.hdvideo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.hdvideo.api.ITubeConfig;

import org.apache.log4j.w;

/**
 * 自定义google admob
 * 
 * 
 */
public class AdMobView extends LinearLayout {

	/**
	 * The Size_banner.
	 */
	public static final int SIZE_BANNER = 0;
	/**
	 * The Size_large banner.
	 */
	public static final int SIZE_LARGE_BANNER = 1;
	/**
	 * The Size_medium rectangle.
	 */
	public static final int SIZE_MEDIUM_RECTANGLE = 2;
	/**
	 * The Size_full banner.
	 */
	public static final int SIZE_FULL_BANNER = 3;
	/**
	 * The Size_leaderboard.
	 */
	public static final int SIZE_LEADERBOARD = 4;
	/**
	 * The Size_smart banner.
	 */
	public static final int SIZE_SMART_BANNER = 5;

	/**
	 * The Log.
	 */
	w logger = w.g("FragmentAdMob");
	/**
	 * The Ad view.
	 */
	private AdView adView;
	/**
	 * The Ad request.
	 */
	private AdRequest adRequest;
	/**
	 * The Ad size.
	 */
	private AdSize adSize;

	/**
	 * Instantiates a new Ad mob view.
	 *
	 * @param context the context
	 */
	public AdMobView(final Context context) {
		// Without XML attributes the size is always BANNER.
		super(context);
		adSize = AdSize.BANNER;

		setUpAds();

	}

	/**
	 * Instantiates a new Ad mob view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public AdMobView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AdMobView);

		// Attribute 0 of the AdMobView styleable; it defaults to 0, which is SIZE_BANNER.
		setAdMobSize(a.getInt(0, 0));
		a.recycle();

		// The size must be set before this call, because setUpAds passes adSize to the AdView; a
		// later setAdMobSize call does not change an AdView that already exists.
		setUpAds();

	}

	/**
	 * setUp Google AdMobs
	 */
	public void setUpAds() {
		ITubeConfig configService = (ITubeConfig) ServiceLocator.getInstance()
				.get("CONFIG_SERVICE");
		// When the config service is missing or disabled, no AdView is created, so loadAd returns
		// false and pause, resume and destroy do nothing.
		if (configService == null) {
			return;
		}
		// The config service must also be a BaseAppService, or this cast throws
		// ClassCastException.
		if (!((BaseAppService) configService).isEnabled()) {
			return;
		}

		adView = new AdView(getContext());
		adView.setAdUnitId(configService.getConfig().getBannerAdUnitId());
		adView.setAdSize(adSize);

		ServiceLocator.getInstance().getAdsService().init();

		// Only the emulator is registered as a test device, so real devices get real ads.
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		adView.setAdListener(new AdMobLogListener(this));
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		adView.setLayoutParams(params);
		adView.setBackgroundResource(android.R.color.transparent);
		addView(adView);
	}

	/**
	 * Load ad view.
	 *
	 * @return the boolean
	 */
	public boolean loadAd() {
		// The view is null when setUpAds returned early.
		if (adView == null) {
			return false;
		}
		adView.loadAd(adRequest);
		return true;
	}

	/**
	 * DestroyAd ad view.
	 * 
	 */
	public void destroyAd() {
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * pauseAd ad view.
	 * 
	 */
	public void pauseAd() {
		if (adView != null) {
			adView.pause();
		}
	}

	/**
	 * resumeAd ad view.
	 * 
	 */
	public void resumeAd() {
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * Set admob size.
	 *
	 * @param size the size
	 */
	public void setAdMobSize(final int size) {

		// Values outside 0 to 5 leave adSize as it was.
		switch (size) {
		case SIZE_FULL_BANNER:
			adSize = AdSize.FULL_BANNER;
			break;
		case SIZE_LARGE_BANNER:
			adSize = AdSize.LARGE_BANNER;
			break;
		case SIZE_BANNER:
			adSize = AdSize.BANNER;
			break;
		case SIZE_LEADERBOARD:
			adSize = AdSize.LEADERBOARD;
			break;
		case SIZE_MEDIUM_RECTANGLE:
			adSize = AdSize.MEDIUM_RECTANGLE;
			break;
		case SIZE_SMART_BANNER:
			adSize = AdSize.SMART_BANNER;
			break;
		}
	}
}
