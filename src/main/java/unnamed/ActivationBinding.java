package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsavan.app.R;

/**
 * Views of the activation screen (activity_activation).
 */
public final class ActivationBinding {
    public final LinearLayout root;
    public final Button activateButton;
    public final EditText codeInput;
    public final TextView statusText;
    public final ProgressBar progressBar;

    public ActivationBinding(LinearLayout root, Button activateButton, EditText codeInput, TextView statusText, ProgressBar progressBar) {
        this.root = root;
        this.activateButton = activateButton;
        this.codeInput = codeInput;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    public static ActivationBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_activation, null, false);
        return new ActivationBinding((LinearLayout) root, (Button) require(root, R.id.activateButton),
                (EditText) require(root, R.id.codeInput), (TextView) require(root, R.id.statusText),
                (ProgressBar) require(root, R.id.progressBar));
    }

    /** The child view with this id; a missing one throws as the other bindings do. */
    static View require(View root, int id) {
        View view = ViewAndHistoryHelpers.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
