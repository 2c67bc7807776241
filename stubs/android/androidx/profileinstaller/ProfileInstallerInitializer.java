package androidx.profileinstaller;

/**
 * Stand-in for androidx's ProfileInstallerInitializer, not the real library: only the type that
 * the app's start-up runnable takes.
 */
public class ProfileInstallerInitializer {
}
