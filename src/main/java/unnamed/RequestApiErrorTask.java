package unnamed;

import com.dorsavan.app.ui.RequestActivity;

/**
 * Shows an API error of the request screen: kind 0 saving a request, 1 the title search.
 */
public final class RequestApiErrorTask implements Runnable {
    public final RequestActivity activity;
    public final ActivationException error;
    public final int kind;

    public RequestApiErrorTask(RequestActivity activity, ActivationException error, int kind) {
        this.activity = activity;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.binding.statusText.setText(RequestErrorTask.prefix(kind) + " (" + error.statusCode + "): " + error.getMessage());
        activity.setLoading(null, false);
    }
}
