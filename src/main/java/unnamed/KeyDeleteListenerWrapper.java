/*
 * Wraps a KeyListener and intercepts only onKeyDown. DEL and FORWARD_DEL go first to
 * SpanDeleteHandler.handleDelete. When that handler consumes the key, meta state is adjusted and
 * the event is reported as handled; otherwise the delegate gets the key. Every other method passes
 * straight through to the delegate.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

/**
 * Lets delete keys go to SpanDeleteHandler first, and forwards everything else unchanged to
 * the wrapped listener.
 */
public final class KeyDeleteListenerWrapper implements KeyListener {
    public final KeyListener delegate;

    public KeyDeleteListenerWrapper(KeyListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        // Backward delete passes false and forward delete passes true; other keys never reach the
        // handler.
        boolean handled = (keyCode != KeyEvent.KEYCODE_DEL) ? (keyCode != KeyEvent.KEYCODE_FORWARD_DEL) ? false : SpanDeleteHandler.handleDelete(content, event, true)
            : SpanDeleteHandler.handleDelete(content, event, false);
        if (handled) {
            // Updates the modifier state after a consumed keypress, since the delegate does not
            // see this key.
            MetaKeyKeyListener.adjustMetaAfterKeypress(content);
            return true;
        } else {
            // The delegate gets the key only when the span handler did not consume it.
            boolean consumed = delegate.onKeyDown(view, content, keyCode, event);
            if (consumed) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return delegate.onKeyOther(view, content, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, content, keyCode, event);
    }
}
