package unnamed;

import android.app.Activity;

/**
 * Common base of the app's screens. Everything the screens use comes from the platform Activity.
 */
public class BaseActivity extends Activity {
}
