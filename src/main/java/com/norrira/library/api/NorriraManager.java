/*
 * Sets up the ad SDK in two steps that must run in order. start records the application in the
 * shared static c_2.a, which the ad classes also read (NorriraInterstitial sizes its ads from it),
 * and prepares logging, core state, image loading and the app configuration. initialize then
 * builds the User-Agent header from that configuration and device data and runs j.a
 * asynchronously. On success it swaps in a fresh event tracker, and in every case it reports the
 * outcome to the caller's callback. The lazily created singleton exists only to keep the event
 * tracker between initialize calls.
 */
package com.norrira.library.api;

import android.app.Application;
import android.util.Log;

import com.norrira.library.b.a_2;
import com.norrira.library.b.b_2;
import com.norrira.library.b.c;
import com.norrira.library.b.d;
import com.norrira.library.b.e;
import com.norrira.library.b.f;
import com.norrira.library.b.g;
import com.norrira.library.b.i;
import com.norrira.library.b.j;
import com.norrira.library.c.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norrira.library.c.n;
import com.norrira.library.c.o;
import com.norrira.library.c.s;

import java.util.Date;

public class NorriraManager {
    /**
     * Define callback when initialize sdk
     */
    public interface Callback {
        /**
         * Initialize is complete
         *
         * @param success whether initializing succeeded
         */
        void initialized(boolean success);
    }

    private static NorriraManager shareManager;

    private b_2 mAppLifeCycleObserver;
    private g mEventTracker;

    /**
     * Get sdk version code
     */
    public static int getSDKVersionCode() {
        return 7;
    }

    /**
     * Get sdk version name
     */
    public static String getSDKVersionName() {
        return "1.3.5.2";
    }

    /**
     * Initialize the Norrira SDK
     *
     * @param callback callback, may be null
     */
    public static void initialize(final Callback callback) {
        // c_2.a stays null until start completes, so calling initialize first, or in a process
        // that start rejected, only logs and never invokes the callback.
        if (c_2.a == null) {
            Log.w("NorriraLib", "Ignore initialize SDK without an valid application context!"
                + " This may because not running in the default process");
            return;
        }
        // The header takes the form "d()/e() (b(); c(); WxH)", where the first two values come
        // from the configuration and the rest from f's device data.
        com.norrira.library.b.b.a.a("User-Agent",
            c.a().d() + "/" + c.a().e() + " ("
                + f.a().b() + "; "
                + f.a().c() + "; "
                + f.a().t().a + "x" + f.a().t().b + ")");

        j.a(c_2.a, false, new j.a() {
            @Override
            public void a(boolean success) {
                if (success) {
                    // Replace the previous event tracker.
                    if (manager().mEventTracker != null) {
                        // The old tracker gets b() before it is dropped, so repeated successful
                        // initialize calls keep at most one tracker referenced.
                        manager().mEventTracker.b();
                        manager().mEventTracker = null;
                    }
                    // The check is an exact class match, so a subclass of a_2 would get no
                    // tracker. start installs a plain a_2 configuration.
                    if (c.a().getClass().equals(a_2.class)) {
                        // Create event tracker and start work.
                        manager().mEventTracker = new g(c_2.a, c.a().a());
                        manager().mEventTracker.a();
                    }
                    if (!d.a().d()) {
                        i.a(c_2.a, c.a().a());
                        d.a().a((Date) null);
                    }
                }
                // Callback
                if (callback != null) {
                    // The callback receives failures as well as successes, and a null callback is
                    // allowed.
                    callback.initialized(success);
                }
            }
        });
    }

    /**
     * Get the shared manager, creating it on first use.
     */
    private static NorriraManager manager() {
        if (shareManager == null) {
            shareManager = new NorriraManager();
        }

        return shareManager;
    }

    private NorriraManager() {
        // Nothing.
    }

    /**
     * Start manager with the application.
     *
     * @param app application
     */
    public static void start(Application app, String appID, String appKey, String appChannel) {
        // If o.a returns null, the process check is skipped and start goes on.
        String processName = o.a(app, android.os.Process.myPid());
        if (processName != null
            && !s.a(processName, app.getPackageName())) {
            Log.w("NorriraLib", "Running SDK on a non-default process(" + processName + ") is unsupported!");
            return;
        }
        // Check app channel
        // Non-empty channels may hold only letters, digits and underscores.
        boolean isValid = s.a(appChannel) || s.b(appChannel, "^[a-z0-9A-Z_]+$");
        if (!isValid) {
            throw new IllegalArgumentException(
                appChannel + " is invalid format, only 0-9 a-Z _ supported");
        }
        // The channel is validated before this guard, so an invalid channel throws even on a
        // repeated start.
        if (c_2.a != null) {
            Log.e("NorriraLib", "Start Norrira manager repeated is forbidden!!!");
            return;
        }
        // Store application context.
        c_2.a = app;

        // Initialize logger.
        new n.a(app).a("NorriraLib").a(Log.WARN).b(Log.WARN);

        // Initialize core with the application context.
        d.a(app);

        // Initialize image loader
        ImageLoaderConfiguration.Builder imageBuilder = new ImageLoaderConfiguration.Builder(app);

        imageBuilder.threadPriority(4);
        imageBuilder.denyCacheImageMultipleSizesInMemory();
        imageBuilder.diskCacheFileNameGenerator(
            new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        // The disk cache is 50 MiB (52,428,800 bytes) and the memory cache 2 MiB (2,097,152
        // bytes).
        imageBuilder.diskCacheSize(50 * 1024 * 1024);
        imageBuilder.memoryCacheSize(2 * 1024 * 1024);
        imageBuilder.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache());
        // With LIFO order, the most recently queued image requests load first.
        imageBuilder.tasksProcessingOrder(
            com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
        imageBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(imageBuilder.build());

        f.a(app);
        f.a(new e(app));

        // Initialize default configuration.
        c.a(app);
        // initialize later reads this object through c.a() for the User-Agent and the event
        // tracker.
        a_2 configuration = new a_2(app);
        configuration.a(appKey);
        configuration.b(appID);
        configuration.c(appChannel);
        c.a(configuration);
    }
}
