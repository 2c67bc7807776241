package unnamed;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;
import com.dorsavan.app.ui.MainActivity;

import java.util.ArrayList;

/**
 * Loads data for the home screen off the UI thread. Kind 0 is the app config, 1 the home rows,
 * 2 and 3 the film and series browse lists (the first 100 catalog titles, split by type).
 */
public final class LoadCatalogTask implements Runnable {
    public final String token;
    public final MainActivity activity;
    public final int kind;

    public LoadCatalogTask(String token, MainActivity activity, int kind) {
        this.token = token;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            FoundationConfig config;
            try {
                config = DorsaVanApi.fetchAppConfig();
                AppHelpers.saveFoundationConfig(activity, config);
            } catch (Exception e) {
                // Offline: the stored config still ends the config load.
                config = AppHelpers.readFoundationConfig(activity);
            }
            activity.runOnUiThread(new ActionRunnable(activity, 6, config));
            return;
        }
        try {
            if (kind == 1) {
                HomeData home = DorsaVanApi.home(DorsaVanApi.execute("GET", "/api/v1/home", token, null));
                activity.runOnUiThread(new ActionRunnable(activity, 7, home));
                return;
            }
            ArrayList kept = new ArrayList();
            for (Object item : DorsaVanApi.searchCatalog(token, "").items) {
                if (((Movie) item).isSeriesLike() == (kind == 3)) {
                    kept.add(item);
                }
            }
            activity.runOnUiThread(new ActionRunnable(activity, 9, new CatalogResult(kept.size(), kept)));
        } catch (Exception e) {
            if (e instanceof ActivationException) {
                activity.runOnUiThread(new ActionRunnable(activity, 8, e));
            } else {
                activity.runOnUiThread(new CatalogErrorUpdater(activity, e, kind));
            }
        }
    }
}
