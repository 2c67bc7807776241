package unnamed;

import android.view.View;

import com.dorsavan.app.ui.PlayerActivity;

/**
 * Skip button: dir 0 seeks back by stepMs, dir 1 forward. seekBy clamps to the length.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final long stepMs;
    public final int dir;

    public SkipClickListener(PlayerActivity activity, long stepMs, int dir) {
        this.activity = activity;
        this.stepMs = stepMs;
        this.dir = dir;
    }

    @Override
    public final void onClick(View view) {
        activity.seekBy(dir == 0 ? -stepMs : stepMs);
    }
}
