/*
 * Loads the app settings at start-up from a property-list file. It refreshes a cached copy in app
 * storage from a remote server and, when no cached file exists and the download fails, falls back
 * to a preset DefaultSettings or a bundled asset. onCreate sets up an HTTP client with short
 * timeouts, runs the load once, reports failure to the lifecycle listener and marks the service
 * ready either way. getConfig then returns whatever was loaded, which can be null.
 */
package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.content.res.AssetManager;

import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.cyledex.core.config.AppConfig;
import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.ServiceLifecycle;
import com.cyledex.core.http.HttpClientFactory;
import com.cyledex.core.http.AppHttpClient;
import com.cyledex.hdvideo.api.ITubeConfig;
import com.cyledex.hdvideo.domain.AppSettings;
import com.cyledex.hdvideo.domain.DefaultSettings;
import com.cyledex.hdvideo.camera.FileStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.log4j.w;

public class TubeConfigServiceImpl extends BaseAppService implements ITubeConfig {
    private w logger = w.g("ITubeConfigServiceImpl");

    /**
     * Taken from BaseAppService in onCreate; every load error is reported through it.
     */
    private ServiceLifecycle.Listener errorCallback;
    /**
     * Stays null until onCreate loads it, and remains null if every source fails.
     */
    private AppSettings config = null;
    private AppHttpClient httpClient;
    /**
     * Only loadBundledConfig reads this, and the only load runs in onCreate, so a preset set
     * afterwards has no effect.
     */
    private DefaultSettings presetConfig = null;

    public TubeConfigServiceImpl(Application application, AppConfig config) {
        super(application, config);
    }

    @Override
    public void setConfig(DefaultSettings presetSettingConfig) {
        presetConfig = presetSettingConfig;
    }

    @Override
    public AppSettings getConfig() { return config; }

    /**
     * Override method from BaseAppService
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Created here and closed in onDestroy; each download in loadConfig uses it.
        httpClient = HttpClientFactory.create(getContext());
        // set the default timeout is 2 seconds
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 2000);
        // set the socket timeout is 3 seconds.
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 3000);
        // Read before loadConfig, since readConfigFile and loadBundledConfig report errors through
        // it.
        errorCallback = getListener();

        // Null means every source failed: the failure is reported, yet the service still marks
        // itself ready.
        if (loadConfig() == null) {
            errorCallback.onServiceFailed(this, new Throwable("ITubeConfig initialize is failed!"));
        }
        setReady(true);
    }

    @Override
    public void onDestroy() {
        httpClient.close();
        super.onDestroy();
    }

    private AppSettings loadConfig() {
        boolean getSciFile = false;
        // With a cached file present, a successful download overwrites it; the result is ignored,
        // so the cached or new file is parsed either way.
        if (this.getConfigFile().exists()) {
            downloadConfig(getRemoteConfigUrl());
            this.config = readConfigFile(this.getConfigFile());
        } else {
            // Without a cache the day config is tried; it is written to the same file path.
            getSciFile = downloadConfig(getDayConfigUrl());
            if (getSciFile) {
                this.config = readConfigFile(getConfigFile());
            } else {
                // No cache and no download: use the preset or the bundled asset.
                this.config = loadBundledConfig();
            }
        }
        return config;
    }

    private AppSettings readConfigFile(File configFile) {
        AppSettings result = null;
        try {
            NSObject rootDict = PropertyListParser.parse(getConfigFile());
            @SuppressWarnings("unchecked")
			Map<String, Object> dic = (Map<String, Object>) rootDict.toJavaObject();
            result = new AppSettings(dic);
        } catch (Exception e) {
            // Any parse error is reported and leaves the result null.
            errorCallback.onServiceFailed(this, e);
        }
        return result;
    }

    private boolean downloadConfig(String url) {
        boolean result = false;
        HttpGet getRequest = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(getRequest);
            // Only a 200 response is written to the config file; other statuses leave result
            // false.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                FileStorage.writeStreamToFile(response.getEntity()
                        .getContent(), getConfigFile());
                result = true;
            }
        } catch (ClientProtocolException e) {
            // Protocol and I/O errors are only logged; the caller sees false.
            logger.d(e.getMessage());
        } catch (IOException e) {
            logger.d(e.getMessage());
        }

        return result;
    }

    private String getRemoteConfigUrl() {
        return configHost() + "/3_googleplay//SBTargetConfig.plist";
    }

    private String getDayConfigUrl() {
        return configHost() + "/3_googleplay/day/SBTargetConfig.plist";
    }

    /** The system property hdvideo.config.host, when set, points the settings file at another server. */
    private static String configHost() {
        return System.getProperty("hdvideo.config.host", "https://config.example");
    }

    private File getConfigFile() {
        // Downloads and reads share this one path, so the main and day files land in the same
        // place.
        File rootFolder = FileStorage.getStorageDir("configs");
        return new File(rootFolder, "SBTargetConfig.plist");
    }

    private AppSettings loadBundledConfig() {
        final String bundle = "SBTargetConfig.plist";
        AppSettings result = null;
        // A preset from setConfig takes priority over the bundled asset.
        if (presetConfig != null) {
            result = new AppSettings(presetConfig);
        } else {
            try {
                AssetManager am = getContext().getResources().getAssets();
                InputStream inputStream;
                inputStream = am.open(bundle);
                // The stream is closed in finally even when parsing throws; a close error is only
                // logged.
                try {
                    NSObject rootDict = PropertyListParser.parse(inputStream);
                    @SuppressWarnings("unchecked")
					Map<String, Object> dic = (Map<String, Object>) rootDict.toJavaObject();
                    result = new AppSettings(dic);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        logger.d(closeError.getMessage());
                    }
                }
            } catch (Exception e) {
                // Errors from opening or parsing the asset are reported and leave the result null.
                errorCallback.onServiceFailed(this, e);
            }
        }
        return result;
    }
}
