package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorsavan.app.R;

/**
 * Puts a loaded image into its view on the UI thread, unless the view was bound to another url
 * meanwhile. source is 0 for the disk cache and 1 for the network.
 */
public final class ImageResultTask implements Runnable {
    public final ImageView view;
    public final String url;
    public final Bitmap bitmap;
    public final int source;

    public ImageResultTask(ImageView view, String url, Bitmap bitmap, int source) {
        this.view = view;
        this.url = url;
        this.bitmap = bitmap;
        this.source = source;
    }

    @Override
    public void run() {
        if (url.equals(view.getTag(R.id.imageUrlTag))) {
            view.setImageBitmap(bitmap);
        }
    }
}
