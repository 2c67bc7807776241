/*
 * Hosts ActivationActivity under Robolectric against the local API server and waits until its
 * progress bar hides. It then prints the visible text, inputs, buttons and any dialog that is
 * showing. Given a code property, it types the code, presses activate and prints again.
 */
package stubs;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsavan.app.ui.ActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiTestSupport;

/**
 * The start, not a test: hosts the launcher activity under Robolectric against the stand-in API
 * server and prints what the screen shows; with -Dcode=XXXX it types the code, presses Activate
 * and prints the screen after the answer. Run: mvn -q test -Dtest=AppLauncher [-Dcode=XXXX]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        ApiTestSupport.server();
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        ApiTestSupport.await(() -> activity.binding.progressBar.getVisibility() != View.VISIBLE);
        print(activity);
        String code = System.getProperty("code");
        if (code != null && !code.isEmpty()) {
            activity.binding.codeInput.setText(code);
            activity.binding.activateButton.performClick();
            ApiTestSupport.await(() -> activity.binding.progressBar.getVisibility() != View.VISIBLE);
            print(activity);
        }
    }

    private static void print(ActivationActivity activity) {
        System.out.println("---- screen ----");
        print(activity.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- dialog ----");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("input: " + (field.length() > 0 ? field.getText() : "(" + field.getHint() + ")"));
        } else if (view instanceof Button) {
            System.out.println("[" + ((Button) view).getText() + "]" + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
