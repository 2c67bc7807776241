package unnamed;

/**
 * Resolves start/end spacing onto left/right according to isRtl.
 */
public final class HorizontalSpacing {
  public int left;
  public int right;
  public int start;
  public int end;
  public int explicitLeft;
  public int explicitRight;
  public boolean isRtl;
  public boolean hasRelative;

  public final void setRelative(int start, int end) {
    this.start = start;
    this.end = end;
    // Marked relative even when both values are unset.
    this.hasRelative = true;
    // In right-to-left layouts, start maps to the right side and end to the left side.
    if (this.isRtl) {
      // Integer.MIN_VALUE means unset and leaves the current side value unchanged.
      if (end != Integer.MIN_VALUE) {
        this.left = end;
      }
      if (start != Integer.MIN_VALUE) {
        this.right = start;
        return;
      }
      return;
    }
    if (start != Integer.MIN_VALUE) {
      this.left = start;
    }
    if (end != Integer.MIN_VALUE) {
      this.right = end;
    }
  }
}
