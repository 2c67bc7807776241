package unnamed;

/**
 * A scroll to an adapter position, driven one frame at a time by ViewFlinger.
 */
public class PositionScroller {
    public boolean pendingStart;
    public boolean running;
    public int targetPosition;

    /** Ends the scroll. */
    public void stop() {
        this.running = false;
    }

    /** One frame of the scroll; the first call clears pendingStart. */
    public void onScrollStep(int dx, int dy) {
        this.pendingStart = false;
    }
}
