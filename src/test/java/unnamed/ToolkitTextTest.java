/*
 * Checks text helpers and saved state under Robolectric. TypefaceCompatBase must give layout
 * params that are equal when the TextViews match, and must derive line spacing and baseline
 * padding from font metrics. KeyDeleteListenerWrapper must delete a whole ReplacementSpan next to
 * the cursor, or else defer to the wrapped listener. FragmentManagerState must survive a Parcel
 * round trip field by field.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.TextKeyListener;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Text-view helpers, the delete-key wrapper and the saved search state. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitTextTest {
    /**
     * The Robolectric application serves as the Context for every view built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void equalTextLayoutParamsHaveEqualHashCodes() {
        TextView first = new TextView(app);
        TextView second = new TextView(app);
        TextLayoutParams a = TypefaceCompatBase.createTextLayoutParams(first);
        TextLayoutParams b = TypefaceCompatBase.createTextLayoutParams(second);
        // Two default TextViews must give equal params and, per the equals/hashCode contract,
        // equal hash codes.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Changing only the break strategy must make the params unequal, so the strategy takes
        // part in equality.
        second.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        assertNotEquals(a, TypefaceCompatBase.createTextLayoutParams(second));
    }

    @Test
    public void textHeightStaticsSetSpacingAndPadding() {
        TextView view = new TextView(app);
        // Passing null makes getFontMetricsInt return the paint's recommended line spacing in
        // pixels.
        int fontSpacing = view.getPaint().getFontMetricsInt(null);
        TypefaceCompatBase.setFontLineSpacing(view, fontSpacing + 10);
        // The extra spacing is the requested height minus the font spacing: (fontSpacing + 10) −
        // fontSpacing = 10.
        assertEquals(10f, view.getLineSpacingExtra(), 0f);

        Paint.FontMetricsInt metrics = view.getPaint().getFontMetricsInt();
        TypefaceCompatBase.setBottomBaselineHeight(view, Math.abs(metrics.bottom) + 20);
        // The bottom padding is the requested height minus metrics.bottom. For example, with
        // bottom = 5 a request of 25 gives 25 − 5 = 20.
        assertEquals(Math.abs(metrics.bottom) + 20 - metrics.bottom, view.getPaddingBottom());
        TypefaceCompatBase.setTopBaselineHeight(view, Math.abs(metrics.top) + 30);
        // The first-baseline-to-top height must equal the requested value exactly.
        assertEquals(Math.abs(metrics.top) + 30, view.getFirstBaselineToTopHeight());
        // A negative height is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> TypefaceCompatBase.setTopBaselineHeight(view, -1));
    }

    /**
     * Builds text with a 10-pixel ReplacementSpan that draws nothing over [start, end), and puts
     * the cursor at cursor.
     */
    private static Editable withSpan(String text, int start, int end, int cursor) {
        SpannableStringBuilder content = new SpannableStringBuilder(text);
        content.setSpan(new ReplacementSpan() {
            public int getSize(Paint p, CharSequence t, int s, int e, Paint.FontMetricsInt fm) { return 10; }
            public void draw(Canvas c, CharSequence t, int s, int e, float x, int top, int y, int bottom, Paint p) { }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(content, cursor);
        return content;
    }

    @Test
    public void deleteKeysRemoveAWholeSpanElseReachTheWrappedListener() {
        EditText view = new EditText(app);
        KeyDeleteListenerWrapper wrapper = new KeyDeleteListenerWrapper(TextKeyListener.getInstance());
        KeyEvent del = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        // The cursor (5) sits right after the span "XY" (3 to 5), so backspace removes both
        // characters and leaves "ab ".
        Editable back = withSpan("ab XY", 3, 5, 5);
        assertTrue(wrapper.onKeyDown(view, back, KeyEvent.KEYCODE_DEL, del));
        assertEquals("ab ", back.toString());
        // The cursor (0) sits right before the span (0 to 2), so forward delete removes "XY" and
        // leaves " ab".
        Editable forward = withSpan("XY ab", 0, 2, 0);
        assertTrue(wrapper.onKeyDown(view, forward, KeyEvent.KEYCODE_FORWARD_DEL,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FORWARD_DEL)));
        assertEquals(" ab", forward.toString());
        // The cursor (5) is not next to the span, which ends at 2. The key goes to
        // TextKeyListener, which deletes one character, so true here comes from the wrapped
        // listener.
        Editable plain = withSpan("XY ab", 0, 2, 5);
        assertTrue(wrapper.onKeyDown(view, plain, KeyEvent.KEYCODE_DEL, del));
        assertEquals("XY a", plain.toString());
    }

    @Test
    public void fragmentManagerStateSurvivesAParcel() {
        // Every field is given a distinct non-default value, so a field that is lost or swapped in
        // the parcel shows up.
        FragmentManagerState state = new FragmentManagerState();
        state.active = new ArrayList<>(Arrays.asList("a", "b"));
        state.added = new ArrayList<>(Arrays.asList("c"));
        state.backStack = new SavedEntry[] {new SavedEntry()};
        state.backStackIndex = 3;
        state.primaryNavActiveWho = "next";
        state.backStackStateKeys = new ArrayList<>();
        state.backStackStates = new ArrayList<>(Arrays.asList(new SavedEntry()));
        state.launchedFragments = new ArrayList<>();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The read position must be reset to 0, or createFromParcel would start reading at the end
        // of the written data.
        parcel.setDataPosition(0);
        FragmentManagerState read = FragmentManagerState.CREATOR.createFromParcel(parcel);
        assertEquals(state.active, read.active);
        assertEquals(state.added, read.added);
        // SavedEntry contents are not compared here, only how many survive.
        assertEquals(1, read.backStack.length);
        assertEquals(3, read.backStackIndex);
        assertEquals("next", read.primaryNavActiveWho);
        assertEquals(1, read.backStackStates.size());
        assertEquals(0, read.launchedFragments.size());
        // newArray must return an array of the requested length holding only nulls.
        assertArrayEquals(new FragmentManagerState[2], FragmentManagerState.CREATOR.newArray(2));
    }
}
