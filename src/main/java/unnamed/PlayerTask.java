package unnamed;

import android.view.View;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.ui.PlayerActivity;

/**
 * The player's small jobs, picked by kind: 0 fetches the app config (on workerExecutor) and hands
 * it to ActionRunnable 12; 1 hides the gesture/error HUD; 2 hides the unlock button; 3 hides the
 * controls.
 */
public final class PlayerTask implements Runnable {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerTask(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    FoundationConfig config = DorsaVanApi.fetchAppConfig();
                    activity.runOnUiThread(new ActionRunnable(activity, 12, config));
                } catch (Exception e) {
                    // The stored config stays in force.
                }
                return;
            case 1:
                activity.binding.gestureHud.setVisibility(View.GONE);
                return;
            case 2:
                activity.binding.unlockButton.setVisibility(View.GONE);
                return;
            default:
                activity.hideControls();
        }
    }
}
