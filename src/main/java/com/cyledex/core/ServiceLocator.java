package com.cyledex.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyledex.core.service.BaseAppService;
import com.cyledex.core.service.ServiceLifecycle;
import com.cyledex.core.service.registry.BaseServiceRegistry;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the app's services by key, runs work on the main thread or in the background, and brings
 * the services up: every service is created (onCreate), then started, off the main thread.
 */
public class ServiceLocator {

    /** Told how the services' initialisation goes; called on the main thread. */
    public interface InitCallback {
        void onProgress(InitResult result);

        void onReady();

        void onFailure(Throwable thrown);
    }

    /** One step of the initialisation. */
    public static class InitResult {
        private final String message;

        public InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private static ServiceLocator instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Context context;
    private BaseServiceRegistry registry;
    private volatile boolean initialized;
    private final List<InitCallback> pending = new ArrayList<>();
    private final MobileAds ads = new MobileAds();

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /** Hands the locator the application and the services it serves. */
    public void setup(Context context, BaseServiceRegistry registry) {
        this.context = context.getApplicationContext();
        this.registry = registry;
        initialized = false;
    }

    /** Creates, then starts, every registered service in the background, then calls onReady. */
    public void init(final InitCallback callback) {
        synchronized (pending) {
            if (!initialized) {
                pending.add(callback);
                if (pending.size() > 1) {
                    return;
                }
            }
        }
        if (initialized) {
            callback.onReady();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, BaseAppService> services = registry.getServices();
                    for (Map.Entry<String, BaseAppService> entry : services.entrySet()) {
                        entry.getValue().setListener(new ProgressListener(callback, entry.getKey()));
                        entry.getValue().onCreate();
                    }
                    for (BaseAppService service : services.values()) {
                        service.start();
                    }
                    final List<InitCallback> waiting;
                    synchronized (pending) {
                        initialized = true;
                        waiting = new ArrayList<>(pending);
                        pending.clear();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (InitCallback waiter : waiting) {
                                waiter.onReady();
                            }
                        }
                    });
                } catch (final Throwable thrown) {
                    final List<InitCallback> waiting;
                    synchronized (pending) {
                        waiting = new ArrayList<>(pending);
                        pending.clear();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (InitCallback waiter : waiting) {
                                waiter.onFailure(thrown);
                            }
                        }
                    });
                }
            }
        });
    }

    /** Reports each service's readiness to the init callback. */
    private class ProgressListener implements ServiceLifecycle.Listener {
        private final InitCallback callback;
        private final String name;

        ProgressListener(InitCallback callback, String name) {
            this.callback = callback;
            this.name = name;
        }

        @Override
        public void onServiceReady(BaseAppService service) {
            report(name + " ready");
        }

        @Override
        public void onServiceFailed(BaseAppService service, Throwable thrown) {
            report(name + " failed: " + thrown.getMessage());
        }

        private void report(final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(new InitResult(message));
                }
            });
        }
    }

    /** True once init has created and started every service. */
    public boolean isInitialized() {
        return initialized;
    }

    public Object getService(String name) {
        return registry == null ? null : registry.getService(name);
    }

    public Object get(String name) {
        return getService(name);
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    /** Runs the task on the main thread. */
    public void execute(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public Executor getExecutor() {
        return executor;
    }

    /** The ad library's start-up, asked for before a banner's first request. */
    public MobileAds getAdsService() {
        return ads;
    }

    /** The ad library's start-up, asked for before the interstitial's first request. */
    public MobileAds getAdEnvironment() {
        return ads;
    }

    public Context getContext() {
        return context;
    }
}
