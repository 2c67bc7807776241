/*
 * Runs on a worker thread, reads the session token, and hands its result to the activity through
 * runOnUiThread. Kind 0 posts an empty list when the related fetch fails, so the screen still gets
 * an answer. Kind 1 falls back to kind 2 on the same thread when the series fetch throws. Kind 2
 * groups the variants itself and posts null when nothing usable comes back.
 */
package unnamed;

import com.dorsavan.app.model.Movie;
import com.dorsavan.app.ui.MovieDetailActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Pair;

/**
 * Loads a detail screen's extras for a group key off the UI thread. Kind 0: related titles
 * (ActionRunnable 11). Kind 1: the series episodes (BackgroundTask 5). Kind 2: episodes built from
 * the group's variants by their season/episode numbers (ActionRunnable 10, null when none).
 */
public final class DetailLoadTask implements Runnable {
    public final String key;
    public final MovieDetailActivity activity;
    public final int kind;

    public DetailLoadTask(String key, MovieDetailActivity activity, int kind) {
        this.key = key;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        String token = AppHelpers.readAccessToken(activity);
        if (kind == 0) {
            java.util.List related;
            try {
                related = DorsaVanApi.fetchRelated(token, key);
            } catch (Exception e) {
                related = new ArrayList();
            }
            activity.runOnUiThread(new ActionRunnable(related, 11, activity));
        } else if (kind == 1) {
            try {
                activity.runOnUiThread(new BackgroundTask(DorsaVanApi.fetchSeriesEpisodes(token, key), activity, key, 5));
            } catch (Exception e) {
                // The fallback is called through run() directly rather than posted, so the variant
                // fetch also stays off the UI thread.
                new DetailLoadTask(key, activity, 2).run();
            }
        } else {
            activity.runOnUiThread(new ActionRunnable(fromVariants(token), 10, activity));
        }
    }

    /** Variants grouped by season, then episode, in number order; null when none has numbers. */
    private SeriesEpisodes fromVariants(String token) {
        // TreeMaps keep seasons and episodes sorted by number. For example, variants S2E1, S1E3
        // and S1E1 come out as season 1 (episodes 1 and 3), then season 2 (episode 1).
        TreeMap<Integer, TreeMap<Integer, ArrayList>> seasons = new TreeMap<>();
        try {
            for (Object item : DorsaVanApi.fetchVariants(token, key).items) {
                Pair<Integer, Integer> se = ((Movie) item).detectedSeasonEpisode();
                // Variants with no detected season and episode are left out of the grouping.
                if (se != null) {
                    seasons.computeIfAbsent(se.getFirst(), s -> new TreeMap<>())
                            .computeIfAbsent(se.getSecond(), e -> new ArrayList()).add(item);
                }
            }
        } catch (Exception e) {
            // A failed fetch gives null, the same result as finding no numbered variants.
            return null;
        }
        if (seasons.isEmpty()) {
            return null;
        }
        ArrayList seasonList = new ArrayList();
        int total = 0;
        for (Map.Entry<Integer, TreeMap<Integer, ArrayList>> season : seasons.entrySet()) {
            ArrayList episodes = new ArrayList();
            for (Map.Entry<Integer, ArrayList> episode : season.getValue().entrySet()) {
                ArrayList qualities = new ArrayList();
                for (Object variant : episode.getValue()) {
                    qualities.add(((Movie) variant).getQualityLabel());
                }
                // An episode's list is created only to add a variant, so it is never empty here.
                // The episode title comes from its first variant in fetch order.
                Movie first = (Movie) episode.getValue().get(0);
                episodes.add(new Episode(season.getKey(), episode.getKey(), first.getTitle(), qualities, episode.getValue()));
            }
            total += episodes.size();
            seasonList.add(new Season(season.getKey(), episodes));
        }
        // total counts episodes across all seasons, so two seasons with 3 and 2 episodes give
        // (true, 2, 5, seasonList).
        return new SeriesEpisodes(true, seasonList.size(), total, seasonList);
    }
}
