/*
 * Startup jobs selected by taskId. Id 1 posts id 2 to the main looper after 5000–5999 ms; id 2
 * hands id 3 to a one-thread executor; id 3, the default branch, installs the app profile with a
 * direct executor. Id 0 moves stored app locales to the platform locale manager once on Android 13
 * and later, then marks the locale state as initialized.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class InitRunnable implements Runnable {
    public final int taskId;

    public final Context context;

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // hands the stored app locales over to the platform once on API 33+
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    ComponentName componentName = new ComponentName(this.context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // A component that is already enabled shows that this move has been done, so
                    // the work runs only once per install.
                    if (this.context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        LocaleList applicationLocales;
                        resolve:
                        {
                            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                                // Uses the first live delegate that still has a context to reach
                                // the locale service; delegates that are gone or have no context
                                // are skipped.
                                CollectionIterator iterator = new CollectionIterator(AppLocalesState.activeDelegates);
                                while (true) {
                                    Object localeService;
                                    if (iterator.hasNext()) {
                                        AppLocalesState delegate = (AppLocalesState) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((LocaleDelegate) delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeService = delegateContext.getSystemService(Context.LOCALE_SERVICE);
                                    } else {
                                        localeService = null;
                                    }
                                    if (localeService != null) {
                                        applicationLocales = ((android.app.LocaleManager) localeService).getApplicationLocales();
                                        break resolve;
                                    }
                                    // Leaves the loop when no delegate yields a locale service;
                                    // the locales are then treated as empty.
                                    break;
                                }
                                applicationLocales = LocaleList.getEmptyLocaleList();
                            } else {
                                applicationLocales = AppLocalesState.appLocales;
                                if (applicationLocales == null) {
                                    applicationLocales = LocaleList.getEmptyLocaleList();
                                }
                            }
                        }

                        // Stored locales are written only when the platform has none, so locales
                        // the platform already holds are not overwritten.
                        if (applicationLocales.isEmpty()) {
                            String storedLocales = AppHelpers.loadAppLocales(this.context);
                            Object systemService = this.context.getSystemService(Context.LOCALE_SERVICE);
                            if (systemService != null) {
                                ((android.app.LocaleManager) systemService).setApplicationLocales(LocaleList.forLanguageTags(storedLocales));
                            }
                        }
                        // Enabling the component records that the move is done; DONT_KILL_APP
                        // keeps the running process alive.
                        this.context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }

                // Set on every path, including older SDKs where nothing is moved.
                AppLocalesState.initialized = true;
                return;
            case 1:
                Handler handler;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }

                // The delay is 5000 ms plus a random 0–999 ms, so it lands between 5000 and 5999
                // ms.
                handler.postDelayed(new InitRunnable(this.context, 2), new Random().nextInt(Math.max(1000, 1)) + 5000);
                return;
            case 2:
                // With no core threads, a maximum of one and zero keep-alive, the worker thread
                // ends after its task finishes.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new InitRunnable(this.context, 3));
                return;
            default:
                AppHelpers.installProfile(this.context, new DirectExecutor(), AppHelpers.profileInstallDiagnostics, false);
                return;
        }
    }

    /**
     * The initializer argument is not stored; this always builds the id-1 scheduling job.
     */
    public InitRunnable(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.taskId = 1;
        this.context = context;
    }

    public InitRunnable(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }
}
