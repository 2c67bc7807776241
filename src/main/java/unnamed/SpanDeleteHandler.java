package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;

/**
 * Deletes an emoji or image span as a whole when a delete key reaches it.
 */
public final class SpanDeleteHandler {
    /**
     * With no modifier and a collapsed selection, a span that starts at the cursor (forward
     * delete), ends at it (backspace) or holds it is removed whole, and true is returned.
     */
    public static boolean handleDelete(Editable content, KeyEvent event, boolean forwardDelete) {
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int start = Selection.getSelectionStart(content);
        int end = Selection.getSelectionEnd(content);
        if (start == -1 || start != end) {
            return false;
        }
        for (ReplacementSpan span : content.getSpans(start, end, ReplacementSpan.class)) {
            int spanStart = content.getSpanStart(span);
            int spanEnd = content.getSpanEnd(span);
            if (forwardDelete && spanStart == start || !forwardDelete && spanEnd == start
                    || start > spanStart && start < spanEnd) {
                content.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }
}
