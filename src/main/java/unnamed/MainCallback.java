package unnamed;

import com.dorsavan.app.ui.MainActivity;

import java.util.Iterator;

/**
 * Home-screen callback. Kind 0 gets a Boolean and shows or hides the progress bar, kind 1 gets a
 * message for the status line. Any instance also answers get, the watch progress of a title.
 */
public final class MainCallback implements MovieListener {
    public final MainActivity activity;
    public final int kind;

    public MainCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void post(Object value) {
        if (kind == 0) {
            activity.binding.progressBar.setVisibility((Boolean) value ? 0 : 8);
        } else if (kind == 1) {
            activity.binding.statusText.setText((String) value);
        }
    }

    /**
     * The watched fraction (position / duration) of the newest history entry with this stable
     * key, or null when there is none.
     */
    public Float get(String stableKey) {
        Iterator it = ViewAndHistoryHelpers.loadRecentWatch(activity).iterator();
        while (it.hasNext()) {
            WatchEntry entry = (WatchEntry) it.next();
            if (entry.movie.stableKey().equals(stableKey) && entry.duration > 0) {
                return (float) entry.position / entry.duration;
            }
        }
        return null;
    }
}
