package unnamed;

import android.os.LocaleList;
import android.util.ArraySet;

/**
 * The app-locale bookkeeping shared by the live locale delegates.
 */
public abstract class AppLocalesState {
    /** WeakReferences to the live delegates. */
    public static final ArraySet activeDelegates = new ArraySet();
    /** The locales asked for below API 33. */
    public static LocaleList appLocales;
    /** Set once the stored locales have been handed over to the platform. */
    public static boolean initialized;
}
