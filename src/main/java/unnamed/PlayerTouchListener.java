/*
 * Records the start point, brightness and stream volume at ACTION_DOWN and measures every later
 * move from them, so each value is absolute from the gesture's start rather than summed per frame.
 * The activity's gestureMode stays 0 until vertical travel passes the touch slop. It is then fixed
 * at 1 for brightness or 2 for volume, chosen by the start x, for the rest of the gesture.
 * ACTION_UP uses the mode to tell a drag from a tap, and every event is consumed.
 */
package unnamed;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.dorsavan.app.ui.PlayerActivity;

/**
 * Touches on the gesture layer. A vertical drag on the left half sets the brightness, on the right
 * half the volume, shown in the gesture HUD until about 800 ms after release. A tap toggles the
 * controls, or while locked shows the unlock button for 3 s.
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerActivity activity;
    public float startX;
    public float startY;
    public float startBrightness;
    public int startVolume;

    public PlayerTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PlayerBinding binding = activity.binding;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                startBrightness = activity.brightness;
                startVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Reset on each press, so a tap that follows a drag is not mistaken for another
                // drag.
                activity.gestureMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // While locked, moves never set a mode, so the release is handled as a tap and
                // brings up the unlock button.
                if (activity.isLocked) {
                    return true;
                }
                // Positive when the finger moves up, because y grows downward.
                float dy = startY - event.getY();
                if (activity.gestureMode == 0) {
                    if (Math.abs(dy) <= ViewConfiguration.get(activity).getScaledTouchSlop()) {
                        return true;
                    }
                    activity.gestureMode = startX < view.getWidth() / 2f ? 1 : 2;
                }
                // A drag over the whole height goes from one end of the scale to the other.
                float fraction = dy / Math.max(1, view.getHeight());
                if (activity.gestureMode == 1) {
                    // Kept within 0.01 to 1. Example: start 0.5, drag up 250 px on a 1000 px view
                    // gives fraction 0.25, brightness 0.75 and "Brightness 75%".
                    activity.brightness = Math.max(0.01f, Math.min(1f, startBrightness + fraction));
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.screenBrightness = activity.brightness;
                    activity.getWindow().setAttributes(attributes);
                    binding.gestureHudText.setText("Brightness " + Math.round(activity.brightness * 100) + "%");
                } else {
                    int max = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Example: max 15, start 5, fraction 0.25 gives round(3.75) = 4, so volume 9
                    // and "Volume 9/15"; flag 0 asks the system not to show its own volume UI.
                    int volume = Math.max(0, Math.min(max, startVolume + Math.round(fraction * max)));
                    activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    binding.gestureHudText.setText("Volume " + volume + "/" + max);
                }
                binding.gestureHud.setVisibility(View.VISIBLE);
                // Cancels any pending hide so the HUD stays up during the drag; the release posts
                // the hide again.
                activity.mainHandler.removeCallbacks(activity.hideHudTask);
                return true;
            case MotionEvent.ACTION_UP:
                if (activity.gestureMode != 0) {
                    activity.mainHandler.postDelayed(activity.hideHudTask, 800L);
                } else if (activity.isLocked) {
                    binding.lockedOverlay.setVisibility(View.VISIBLE);
                    binding.unlockButton.setVisibility(View.VISIBLE);
                    // Removing first restarts the 3 s window on each tap instead of letting an
                    // earlier hide fire early.
                    activity.mainHandler.removeCallbacks(activity.hideUnlockTask);
                    activity.mainHandler.postDelayed(activity.hideUnlockTask, 3000L);
                } else if (activity.controlsVisible) {
                    activity.hideControls();
                } else {
                    activity.showControls();
                }
                return true;
            default:
                return true;
        }
    }
}
