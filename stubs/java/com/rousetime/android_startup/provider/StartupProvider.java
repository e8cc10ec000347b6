// Stand-in for the android-startup library (com.rousetime.android_startup), not served by any registry: the ContentProvider that runs the startup tasks named in its manifest <meta-data> before Application.onCreate.
package com.rousetime.android_startup.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.StartupListener;
import com.rousetime.android_startup.model.CostTimesModel;
import com.rousetime.android_startup.model.LoggerLevel;
import com.rousetime.android_startup.model.StartupConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Meta-data entries with value "android.startup" name startup tasks (class names); the entry with
 * value "android.startup.provider.config" names the StartupProviderConfig. Each task and the tasks
 * it depends on (dependenciesByName) are created by reflection and run in dependency order:
 * main-thread tasks right here, the others on a thread pool. The main thread then waits, at most the
 * config's await timeout, for the background tasks that ask for it (waitOnMainThread).
 */
public class StartupProvider extends ContentProvider {
    private static final String TAG = "StartupProvider";
    private static final String STARTUP = "android.startup";
    private static final String CONFIG = "android.startup.provider.config";

    private LoggerLevel loggerLevel = LoggerLevel.NONE;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        Bundle metaData;
        try {
            // Asked with GET_META_DATA: the ProviderInfo given to attachInfo may lack the meta-data.
            ProviderInfo info = context.getPackageManager().getProviderInfo(
                    new ComponentName(context.getPackageName(), getClass().getName()), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<String> names = new ArrayList<>();
        StartupConfig config = new StartupConfig.Builder().build();
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                Object value = metaData.get(key);
                if (STARTUP.equals(value)) {
                    names.add(key);
                } else if (CONFIG.equals(value)) {
                    config = ((StartupProviderConfig) newInstance(key)).getConfig();
                }
            }
        }
        Collections.sort(names);
        run(context, names, config);
        return true;
    }

    private void run(Context context, List<String> names, StartupConfig config) {
        long start = now();
        loggerLevel = config.getLoggerLevel();
        // Dependencies first: each task comes after every task it names.
        LinkedHashMap<String, AndroidStartup<?>> ordered = new LinkedHashMap<>();
        for (String name : names) {
            sort(name, ordered, new HashSet<>());
        }
        Map<String, CountDownLatch> dependencyLatches = new HashMap<>();
        Map<String, List<String>> dependents = new HashMap<>();
        int mainWaits = 0;
        for (Map.Entry<String, AndroidStartup<?>> entry : ordered.entrySet()) {
            List<String> deps = dependenciesOf(entry.getValue());
            dependencyLatches.put(entry.getKey(), new CountDownLatch(deps.size()));
            for (String dep : deps) {
                List<String> list = dependents.get(dep);
                if (list == null) {
                    list = new ArrayList<>();
                    dependents.put(dep, list);
                }
                list.add(entry.getKey());
            }
            if (!entry.getValue().callCreateOnMainThread() && entry.getValue().waitOnMainThread()) {
                mainWaits++;
            }
        }
        CountDownLatch mainLatch = new CountDownLatch(mainWaits);
        Run run = new Run(ordered.size(), config.getListener());
        ExecutorService executor = null;
        for (Map.Entry<String, AndroidStartup<?>> entry : ordered.entrySet()) {
            final String name = entry.getKey();
            final AndroidStartup<?> startup = entry.getValue();
            Runnable task = () -> {
                long taskStart = now();
                try {
                    await(dependencyLatches.get(name), 0);
                    startup.create(context);
                } finally {
                    List<String> children = dependents.get(name);
                    if (children != null) {
                        for (String child : children) {
                            dependencyLatches.get(child).countDown();
                        }
                    }
                    if (!startup.callCreateOnMainThread() && startup.waitOnMainThread()) {
                        mainLatch.countDown();
                    }
                    long taskEnd = now();
                    log(name + " finished in " + (taskEnd - taskStart) + " ms on " + Thread.currentThread().getName());
                    run.finished(new CostTimesModel(name, startup.callCreateOnMainThread(),
                            startup.waitOnMainThread(), taskStart, taskEnd));
                }
            };
            if (startup.callCreateOnMainThread()) {
                task.run();
            } else {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool(r -> {
                        Thread thread = new Thread(r, "android-startup");
                        thread.setDaemon(true);
                        return thread;
                    });
                }
                executor.execute(task);
            }
        }
        if (!await(mainLatch, config.getAwaitTimeout()) && loggerLevel != LoggerLevel.NONE) {
            Log.e(TAG, "main thread stopped waiting after " + config.getAwaitTimeout() + " ms");
        }
        if (executor != null) {
            executor.shutdown();
        }
        long mainCost = now() - start;
        log("main thread cost " + mainCost + " ms");
        run.mainThreadDone(mainCost);
    }

    private void sort(String name, LinkedHashMap<String, AndroidStartup<?>> ordered, Set<String> visiting) {
        if (ordered.containsKey(name)) {
            return;
        }
        if (!visiting.add(name)) {
            throw new IllegalStateException("startup dependency cycle at " + name);
        }
        AndroidStartup<?> startup = (AndroidStartup<?>) newInstance(name);
        for (String dep : dependenciesOf(startup)) {
            sort(dep, ordered, visiting);
        }
        visiting.remove(name);
        ordered.put(name, startup);
    }

    private static List<String> dependenciesOf(AndroidStartup<?> startup) {
        List<String> deps = startup.dependenciesByName();
        return deps == null ? Collections.<String>emptyList() : deps;
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    /** Waits for the latch; timeout 0 waits without limit. Returns false on timeout. */
    private static boolean await(CountDownLatch latch, long timeoutMillis) {
        try {
            if (timeoutMillis <= 0) {
                latch.await();
                return true;
            }
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Milliseconds of a clock that runs also where the Android clock is simulated. */
    private static long now() {
        return System.nanoTime() / 1000000L;
    }

    private void log(String message) {
        if (loggerLevel == LoggerLevel.DEBUG) {
            Log.d(TAG, message);
        }
    }

    /** Calls the listener once, when every task has finished and the main thread is done waiting. */
    private static final class Run {
        private final StartupListener listener;
        private final List<CostTimesModel> costs = new ArrayList<>();
        private int remaining;
        private long mainCost = -1;

        Run(int count, StartupListener listener) {
            remaining = count;
            this.listener = listener;
        }

        synchronized void finished(CostTimesModel model) {
            costs.add(model);
            remaining--;
            report();
        }

        synchronized void mainThreadDone(long cost) {
            mainCost = cost;
            report();
        }

        private void report() {
            if (remaining == 0 && mainCost >= 0 && listener != null) {
                listener.onCompleted(mainCost, new ArrayList<>(costs));
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
