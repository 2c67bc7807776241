package unnamed;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.LruCache;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.dorsavan.app.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads poster and backdrop images into image views: from memory, else on a worker from the disk
 * cache or the network (BackgroundTask 2). Each view is tagged with its url, so a late result for
 * a view that was bound again is dropped.
 */
public final class PosterLoader {
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** Decoded images by url, sized in bytes up to an eighth of the heap. */
    public static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** Disk writes so far; every 24th one trims the disk cache. */
    public static final AtomicInteger writeCount = new AtomicInteger();
    /** Disk cache cap in bytes. */
    static final long DISK_CACHE_BYTES = 100L * 1024 * 1024;

    /** Deletes the least recently used files while the directory is over the cap. */
    public static void trimDiskCache(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.length && total > DISK_CACHE_BYTES; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** Shows url's image in view with rounded corners of radiusDp; a blank url leaves it empty. */
    public static void load(ImageView view, String url, String title, float radiusDp) {
        view.setContentDescription(title);
        final float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(radius > 0);
        view.setTag(R.id.imageUrlTag, url);
        view.setImageDrawable(null);
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new BackgroundTask(view.getContext(), url, view, 2));
    }
}
