/*
 * Holds text layout settings as a TextPaint, a text direction, a break strategy and a hyphenation
 * frequency, and compares them by value. equals and hashCode read the paint's attributes at call
 * time. Two instances with different paint objects are therefore equal when those paints currently
 * match in size, scale, skew, letter spacing, feature settings, flags, elegant height, locales and
 * typeface. The second constructor copies the four settings out of an existing
 * PrecomputedText.Params.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
  public final TextPaint textPaint;
  public final TextDirectionHeuristic textDirection;
  public final int breakStrategy;
  public final int hyphenationFrequency;

  public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDir).build();
    }
    this.textPaint = textPaint;
    this.textDirection = textDir;
    this.breakStrategy = breakStrategy;
    this.hyphenationFrequency = hyphenationFrequency;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TextLayoutParams)) {
      return false;
    }
    TextLayoutParams other = (TextLayoutParams) o;
    TextPaint textPaint = this.textPaint;
    TextPaint otherPaint = other.textPaint;
    // The int fields are checked first, before any paint getter is called.
    if (this.breakStrategy != other.breakStrategy || this.hyphenationFrequency != other.hyphenationFrequency) {
      return false;
    }
    // Direction is compared by reference, typeface by equals with nulls allowed, and font feature
    // settings through TextUtils.equals, which treats two nulls as equal.
    return textPaint.getTextSize() == otherPaint.getTextSize()
      && textPaint.getTextScaleX() == otherPaint.getTextScaleX()
      && textPaint.getTextSkewX() == otherPaint.getTextSkewX()
      && textPaint.getLetterSpacing() == otherPaint.getLetterSpacing()
      && TextUtils.equals(textPaint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings())
      && textPaint.getFlags() == otherPaint.getFlags()
      && textPaint.isElegantTextHeight() == otherPaint.isElegantTextHeight()
      && textPaint.getTextLocales().equals(otherPaint.getTextLocales())
      && (textPaint.getTypeface() == null ? otherPaint.getTypeface() == null : textPaint.getTypeface().equals(otherPaint.getTypeface()))
      && this.textDirection == other.textDirection;
  }

  @Override
  public final int hashCode() {
    // The hash covers the same paint attributes as equals except font feature settings. Equal
    // objects still hash alike, because leaving a field out cannot split them.
    float textSize = this.textPaint.getTextSize();
    float textScaleX = this.textPaint.getTextScaleX();
    float textSkewX = this.textPaint.getTextSkewX();
    float letterSpacing = this.textPaint.getLetterSpacing();
    int flags = this.textPaint.getFlags();
    Object textLocales = this.textPaint.getTextLocales();
    return Objects.hash(new Object[]{Float.valueOf(textSize), Float.valueOf(textScaleX), Float.valueOf(textSkewX), Float.valueOf(letterSpacing), Integer.valueOf(flags), textLocales, this.textPaint.getTypeface(), Boolean.valueOf(this.textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("{");
    sb.append("textSize=" + this.textPaint.getTextSize());
    sb.append(", textScaleX=" + this.textPaint.getTextScaleX());
    sb.append(", textSkewX=" + this.textPaint.getTextSkewX());
    sb.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
    sb.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
    sb.append(", textLocale=" + this.textPaint.getTextLocales());
    sb.append(", typeface=" + this.textPaint.getTypeface());
    // Font variation settings are printed here but are not compared by equals.
    sb.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
    sb.append(", textDir=" + this.textDirection);
    sb.append(", breakStrategy=" + this.breakStrategy);
    sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
    sb.append("}");
    return sb.toString();
  }

  /**
   * Copies the four values from params without the API check of the other constructor.
   * PrecomputedText.Params exists only from API 28, so this constructor needs that level.
   */
  public TextLayoutParams(PrecomputedText.Params params) {
    this.textPaint = params.getTextPaint();
    this.textDirection = params.getTextDirection();
    this.breakStrategy = params.getBreakStrategy();
    this.hyphenationFrequency = params.getHyphenationFrequency();
  }
}
