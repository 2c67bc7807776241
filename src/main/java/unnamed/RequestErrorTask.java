package unnamed;

import com.dorsavan.app.ui.RequestActivity;

/**
 * Shows any other error of the request screen: kind 0 saving a request, 1 the title search, 2
 * loading the user's requests.
 */
public final class RequestErrorTask implements Runnable {
    public final RequestActivity activity;
    public final Exception error;
    public final int kind;

    public RequestErrorTask(RequestActivity activity, Exception error, int kind) {
        this.activity = activity;
        this.error = error;
        this.kind = kind;
    }

    static String prefix(int kind) {
        return kind == 0 ? "Request gagal disimpan" : kind == 1 ? "Pencarian judul gagal" : "Request Anda gagal dimuat";
    }

    @Override
    public final void run() {
        activity.binding.statusText.setText(prefix(kind) + ": " + error.getMessage());
        activity.setLoading(null, false);
    }
}
