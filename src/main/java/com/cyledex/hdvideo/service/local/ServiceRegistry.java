/*
 * Builds the app's service registry. The constructor creates one implementation per entry of
 * serviceNames and registers it under that key, in array order, then registers the player cache
 * under its own key. Each registration reads its key by index, so the array and the calls must
 * stay aligned; reordering one without the other would bind services to the wrong names.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;

import com.cyledex.core.PlayerCacheKeys;
import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.registry.BaseServiceRegistry;
import com.cyledex.core.service.impl.GenericDownloadServiceImpl;
import com.cyledex.core.service.impl.PreferenceServiceImpl;
import com.cyledex.player.cache.impl.CacheServiceImpl;

public class ServiceRegistry extends BaseServiceRegistry {

    // Lookup keys, in the order the services are registered below
    public static String[] serviceNames = new String[] {
            "PREFERENCE_SERVICE",
            "CONFIG_SERVICE",
            "INTERSTITIALAD_SERVICE",
            "LOCAL_MEDIA_STORAGE_SERVICE",
            "HISTORY_AND_FAVORITE_SERVICE",
            "HDVIDEO_DOWNLOAD_SERVICE",
            "HDVIDEO_PARSE_URL_SERVICE",
            "PLAYLIST_SERVICE",
            "ITUBE_VIDEOBOX_SERVICE",
            "HDVIDEO_MANAGE_SERVICE",
            "DATA_ANALYTICS_SERVICE",
            "BACKGROUND_CHECK_PASSLOCK",
            "DOWNLOAD_SERVICE",
            "MEDIA_STORAGE_SERVICE"
    };

    public ServiceRegistry(Application app, AppConfig appConfig) {
        super(app, appConfig);

        registerService(serviceNames[0], new PreferenceServiceImpl(app, appConfig));
        registerService(serviceNames[1], new TubeConfigServiceImpl(app, appConfig));
        // The interstitial service looks up CONFIG_SERVICE only when prepare runs, not here, so
        // that key must be registered by then.
        registerService(serviceNames[2], new InterstitialAdServiceImpl(app, appConfig));
        registerService(serviceNames[3], new LocalMediaStorageService(app, appConfig));
        registerService(serviceNames[4], new HisAndFavServiceImpl(app, appConfig));
        registerService(serviceNames[5], new DownloadServiceImpl(app, appConfig));
        registerService(serviceNames[6], new MediaUrlParserImpl(app, appConfig));
        registerService(serviceNames[7], new PlaylistService(app, appConfig));
        registerService(serviceNames[8], new VideoService(app, appConfig));
        registerService(serviceNames[9], new ActivityStackService(app, appConfig));
        registerService(serviceNames[10], new AppTrackingServiceImpl(app, appConfig));
        registerService(serviceNames[11], new BackgroundCheckServiceImpl(app, appConfig));
        registerService(serviceNames[12], new GenericDownloadServiceImpl(app, appConfig));
        // Creates a second LocalMediaStorageService instance instead of reusing the one registered
        // under LOCAL_MEDIA_STORAGE_SERVICE.
        registerService(serviceNames[13], new LocalMediaStorageService(app, appConfig));
        // The player's cache, looked up by PlayerView and LegacyMediaPlaybackService.
        registerService(PlayerCacheKeys.SERVICE_NAME, new CacheServiceImpl(app, appConfig));
    }

}
