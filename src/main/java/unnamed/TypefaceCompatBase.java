/*
 * Collects static helpers for views, text layout and a stored recent-watch list, plus an abstract
 * typeface factory that subclasses implement. The recent-watch path runs recordWatchProgress,
 * which loads the stored list through loadRecentWatch and parseMovie, edits it, and writes it back
 * through saveRecentWatch as a JSON array under one preferences key. The keys written there are
 * the keys parseMovie reads, so the two must change together. The text helpers turn a requested
 * line height or baseline distance into padding or extra line spacing from the paint's font
 * metrics. The action-mode pair wraps callbacks on older releases and unwraps them again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.InputType;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsavan.app.model.Movie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class TypefaceCompatBase {

    public TypefaceCompatBase() {
    }

    /**
     * Searches only the children, each with findViewById on its own subtree, and returns the first
     * match in child order. The view passed in is never matched itself, and a view that is not a
     * group yields null.
     */
    public static View findChildViewById(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View found = viewGroup.getChildAt(index).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static List loadRecentWatch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("dorsavan_watch_progress", Context.MODE_PRIVATE);
        String fallback = "[]";
        // A missing preference falls back to an empty JSON array, so the first call returns an
        // empty list rather than failing.
        String stored = sharedPreferences.getString("recent", "[]");
        try {
            JSONArray jsonArray = new JSONArray(stored != null ? stored : fallback);
            ArrayList entries = new ArrayList();
            IntRangeIterator indices = new IntRangeIterator(0, jsonArray.length() - 1, 1);
            while (indices.hasNextElement) {
                // Elements that are not objects, that lack a movie object, or whose movie has a
                // blank id are skipped instead of aborting the whole list.
                JSONObject entryJson = jsonArray.optJSONObject(indices.nextInt());
                WatchEntry watchEntry = null;
                if (entryJson != null) {
                    JSONObject movieJson = entryJson.optJSONObject("movie");
                    if (movieJson != null) {
                        Movie movie = parseMovie(movieJson);
                        if (movie != null) {
                            watchEntry = new WatchEntry(movie, entryJson.optLong("position"), entryJson.optLong("duration"), entryJson.optLong("updated"));
                        }
                    }
                }
                if (watchEntry != null) {
                    entries.add(watchEntry);
                }
            }
            return entries;
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    public static TextLayoutParams createTextLayoutParams(TextView textView) {
        // From API P the view supplies its own metrics params. Below it, the params are assembled
        // from a copy of the paint, the break strategy, the hyphenation frequency and a direction
        // heuristic.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            return new TextLayoutParams(textView.getTextMetricsParams());
        }
        // Copying the paint keeps the params unaffected by later changes to the view's paint.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();
        // Password text is always laid out left to right, whatever the view's direction setting.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else if (sdkInt >= Build.VERSION_CODES.P && (textView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            // Phone input follows the direction of the locale's digits
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(textView.getTextLocale());
            String[] digitStrings = symbols.getDigitStrings();
            byte directionality = Character.getDirectionality(digitStrings[0].codePointAt(0));
            textDirectionHeuristic = directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ? TextDirectionHeuristics.LTR
                    : TextDirectionHeuristics.RTL;
        } else {
            boolean isRtlLayout = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            switch (textView.getTextDirection()) {
                case View.TEXT_DIRECTION_ANY_RTL:
                    textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_RTL:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    // First-strong LTR keeps the initial heuristic, even in an RTL layout.
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                // Inherited or first-strong direction follows the layout, so an RTL layout
                // falls back to RTL.
                default:
                    if (isRtlLayout) {
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    }
                    break;
            }
        }
        return new TextLayoutParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
    }

    public static Movie parseMovie(JSONObject json) {
        String id = json.optString("id");
        // A blank or missing id makes the whole entry invalid, and loadRecentWatch then drops it.
        if (StringsKt.isBlank(id)) {
            return null;
        }
        String title = json.optString("title", "Untitled");
        Integer year = Integer.valueOf(json.optInt("year"));
        // optInt yields 0 for a missing year, so absent, zero and negative years all become null.
        if (year.intValue() <= 0) {
            year = null;
        }
        String type = json.optString("type", "movie");
        Integer season = Integer.valueOf(json.optInt("season"));
        // Unlike year, a present season of 0 is kept; only a missing or JSON-null key becomes
        // null. Episode follows the same rule.
        if (!json.has("season") || json.isNull("season")) {
            season = null;
        }
        Integer episodeValue = Integer.valueOf(json.optInt("episode"));
        Integer episode = (!json.has("episode") || json.isNull("episode")) ? null : episodeValue;
        long size = json.optLong("size");
        String mimeType = json.optString("mime", "application/octet-stream");
        String path = json.optString("path");
        String posterValue = json.optString("poster");
        // A JSON null reads back through optString as the text "null", so it is treated like a
        // blank value.
        String posterUrl = StringsKt.isBlank(posterValue) || posterValue.equals("null") ? null : posterValue;
        String backdropValue = json.optString("backdrop");
        String backdropUrl = StringsKt.isBlank(backdropValue) || backdropValue.equals("null") ? null : backdropValue;
        String overview = json.optString("overview");
        Double ratingValue = Double.valueOf(json.optDouble("rating"));
        Double rating;
        // optDouble gives NaN for a missing or non-numeric value, and NaN > 0 is false. So
        // missing, null, zero and negative ratings all become null.
        if (!json.isNull("rating") && ratingValue.doubleValue() > 0.0d) {
            rating = ratingValue;
        } else {
            rating = null;
        }
        String genres = json.optString("genres");
        String groupKey = json.optString("groupKey");
        int variantCount = json.optInt("variantCount", 1);
        // Clamped so that a stored 0 or negative count reads as 1.
        if (variantCount < 1) {
            variantCount = 1;
        }
        String qualityLabel = json.optString("qualityLabel", "Source");
        String contentKey = json.optString("contentKey");
        return new Movie(id, title, year, type, season, episode, size, mimeType, path, posterUrl, backdropUrl, overview, rating, genres, groupKey, variantCount, qualityLabel, contentKey);
    }

    public static void recordWatchProgress(Context context, Movie movie, long position, long duration) {
        // Progress under 15000, or a duration of 0 or less, leaves the stored list untouched.
        if (position >= 15000 && duration > 0) {
            List recent = loadRecentWatch(context);
            ArrayList entries = new ArrayList(recent);
            // Drop older entries for the same title, keeping the order of the rest
            int kept = 0;
            // Compacts in place: each entry whose stableKey differs is shifted forward to index
            // kept. Example: keys A, B, A, C with movie A leave B and C in slots 0 and 1, with
            // kept = 2.
            for (int index = 0; index < entries.size(); index++) {
                Object entry = entries.get(index);
                if (!Intrinsics.areEqual(((WatchEntry) entry).movie.stableKey(), movie.stableKey())) {
                    if (kept != index) {
                        entries.set(kept, entry);
                    }
                    kept++;
                }
            }
            // Removes the leftover tail from the end so that nothing shifts; in the example, slots
            // 3 and then 2 go.
            for (int index = entries.size() - 1; index >= kept; index--) {
                entries.remove(index);
            }
            // Nearly finished titles are not kept in the recent list
            if (position >= duration - 30000) {
                // Example: with duration 100000, a position of 75000 reaches the 70000 threshold,
                // so the title is only removed and the rest is saved.
                saveRecentWatch(context, entries);
                return;
            }
            // The newest entry goes first and the list is cut to 25, so the oldest entries fall
            // off.
            entries.add(0, new WatchEntry(movie, position, duration, System.currentTimeMillis()));
            saveRecentWatch(context, CollectionsKt.take(entries, 25));
        }
    }

    public static void saveRecentWatch(Context context, List list) {
        try {
            JSONArray jsonArray = new JSONArray();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                WatchEntry watchEntry = (WatchEntry) it.next();
                Movie movie = watchEntry.movie;
                // The keys match the ones parseMovie reads. A null value, such as a missing year
                // or season, removes its key, and parseMovie reads an absent key back as null.
                JSONObject movieJson = new JSONObject().put("id", movie.getId()).put("title", movie.getTitle()).put("year", movie.getYear()).put("type", movie.getType()).put("season", movie.getSeason()).put("episode", movie.getEpisode()).put("size", movie.getSize()).put("mime", movie.getMimeType()).put("path", movie.getPath()).put("poster", movie.getPosterUrl()).put("backdrop", movie.getBackdropUrl()).put("overview", movie.getOverview()).put("rating", movie.getRating()).put("genres", movie.getGenres()).put("groupKey", movie.getGroupKey()).put("variantCount", movie.getVariantCount()).put("qualityLabel", movie.getQualityLabel()).put("contentKey", movie.getContentKey());
                jsonArray.put(new JSONObject().put("movie", movieJson).put("position", watchEntry.position).put("duration", watchEntry.duration).put("updated", watchEntry.updated));
            }
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // loadRecentWatch call right afterwards already sees the new list.
            context.getSharedPreferences("dorsavan_watch_progress", Context.MODE_PRIVATE).edit().putString("recent", jsonArray.toString()).apply();
        } catch (Throwable thrown) {
            // Failures while building the JSON are rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The font's bottom (or descent without font padding) is positive below the baseline. Example:
     * height = 20, bottom = 8 gives a bottom padding of 12. Sizes at or below the font's own distance
     * leave the padding unchanged.
     */
    public static void setBottomBaselineHeight(TextView textView, int height) {
        if (height < 0) {
            throw new IllegalArgumentException();
        }
        Paint paint = textView.getPaint();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int bottom = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
        if (height > Math.abs(bottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), height - bottom);
        }
    }

    /**
     * getFontMetricsInt(null) returns the font's recommended line spacing. The difference is added
     * as extra spacing, which is negative when lineHeight is smaller. Example: lineHeight = 60 with a font spacing
     * of 50 adds 10.
     */
    public static void setFontLineSpacing(TextView textView, int lineHeight) {
        if (lineHeight < 0) {
            throw new IllegalArgumentException();
        }
        Paint paint = textView.getPaint();
        int fontLineSpacing = paint.getFontMetricsInt(null);
        if (lineHeight != fontLineSpacing) {
            textView.setLineSpacing(lineHeight - fontLineSpacing, 1.0f);
        }
    }

    public static void setTopBaselineHeight(TextView textView, int height) {
        if (height < 0) {
            throw new IllegalArgumentException();
        }
        // From API P the platform applies the first-baseline distance itself; older releases
        // approximate it with top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFirstBaselineToTopHeight(height);
            return;
        }
        Paint paint = textView.getPaint();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Top and ascent are negative above the baseline, so height + top is height minus that distance.
        // Example: height = 40, top = -30 gives a top padding of 10.
        int top = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
        if (height > Math.abs(top)) {
            textView.setPadding(textView.getPaddingLeft(), height + top, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        // Reverses wrapActionModeCallback by returning the wrapped callback; any other callback
        // passes through as is.
        return callback instanceof ActionModeCallbackWrapper ? ((ActionModeCallbackWrapper) callback).wrapped : callback;
    }

    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        // Wrapping happens only up to API O_MR1, never on an existing wrapper and never for null,
        // so repeated calls cannot nest wrappers.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && !(callback instanceof ActionModeCallbackWrapper) && callback != null) {
            return new ActionModeCallbackWrapper(callback, textView);
        }
        return callback;
    }

    public Typeface createFromFontInfoWithFallback(Context context, List fonts, int style) {
        // The base version rejects every call.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract Typeface createFromFontFamily(Context context, FontFamilyEntry entry, Resources resources, int style);

    public abstract Typeface createFromFontInfo(Context context, android.provider.FontsContract.FontInfo[] fonts, int style);

    public abstract Typeface createFromResource(Context context, Resources resources, int id, String path);

    public TypefaceCompatBase(int i) {}

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked exception escapes
        // without a throws clause. The return type lets callers write throw.
        throw (T) thrown;
    }
}
