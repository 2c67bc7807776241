/*
 * Drives the app's toolkit views and helpers under Robolectric: RecyclerView with its ViewFlinger,
 * animator listeners, HoverListView, ToolbarDecor, ToolbarActionMode, and the image and
 * compound-button helpers. Each test sets the fields a hosting screen would set, then checks the
 * result through plain view getters. Animations and posted work move only when idle() advances the
 * paused main looper. Callbacks append to the shared calls list, so assertions check both which
 * callbacks fired and in what order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavan.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolkit views and their helpers, driven by the test as their (missing) hosts would. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitViewsTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by ms, running any frames, animations and posts due in that
     * time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void recyclerViewShowsItemsAndSmoothScrollsAndFlingsThroughViewFlinger() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) items.add("row " + i);
        // Each row is a TextView 100 px tall, so 30 items give 3000 px of content to scroll
        // through.
        RecyclerAdapterBase adapter = new RecyclerAdapterBase() {
            public int getItemCount() { return items.size(); }
            public ViewHolderBase onCreateViewHolder(ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new ViewHolderBase(row);
            }
            public void onBindViewHolder(ViewHolderBase holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }
        };
        RecyclerView rv = new RecyclerView(activity);
        rv.setOrientation(LinearLayout.VERTICAL);
        rv.setAdapter(adapter);
        // setAdapter builds one child per item right away, with no recycling, so every row exists
        // as a child.
        activity.setContentView(rv);
        idle(100);
        assertEquals("row 29", ((TextView) rv.getChildAt(29)).getText().toString());

        // smoothScrollBy hands the scroll to the ViewFlinger, which must report SETTLING before
        // any frame runs.
        rv.smoothScrollBy(0, 300);
        assertEquals(RecyclerView.SCROLL_STATE_SETTLING, rv.scrollState);
        idle(1000);
        // After a second of frames the scroll has covered exactly the 300 px asked for and the
        // state is back to IDLE.
        assertEquals(300, rv.getScrollY());
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, rv.scrollState);

        // The huge fling is clamped by scrollStep at the last child's bottom plus padding minus
        // the view's height, which is 3000 − getHeight() with no padding.
        rv.fling(0, 100000);
        idle(5000);
        assertEquals(3000 - rv.getHeight(), rv.getScrollY());
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, rv.scrollState);

        items.remove(0);
        // notifyChanged reaches the registered observer, which rebuilds the children from the 29
        // remaining items.
        adapter.dataObservable.notifyChanged();
        assertEquals(29, rv.getChildCount());
    }

    @Test
    public void alphaAndActionBarAnimatorListenersFollowTheAnimation() {
        FastScroller scroller = new FastScroller();
        scroller.thumbDrawable = new GradientDrawable();
        scroller.trackDrawable = new GradientDrawable();
        scroller.view = new View(activity);
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator gives linear timing, so fraction 0.5 yields the value 0.5.
        fade.setInterpolator(null);
        fade.addUpdateListener(new AlphaUpdateListener(scroller));
        fade.setCurrentFraction(0.5f);
        // The expected alpha is 0.5 × 255 = 127.5 with the fraction dropped, giving 127, and both
        // drawables get it.
        assertEquals(127, scroller.thumbDrawable.getAlpha());
        assertEquals(127, scroller.trackDrawable.getAlpha());

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        // In this form the listener forwards to the callback. On the platform, cancel() fires
        // onAnimationCancel and then onAnimationEnd, which gives "start, cancel, end".
        anim.addListener(new ActionBarAnimatorListener(new AnimatorCallback() {
            public void onAnimationStart() { calls.add("start"); }
            public void onAnimationEnd() { calls.add("end"); }
            public void onAnimationCancel() { calls.add("cancel"); }
        }, null));
        anim.start();
        anim.cancel();
        assertEquals("[start, cancel, end]", calls.toString());

        ActionBarOverlayLayout overlay = new ActionBarOverlayLayout(activity);
        overlay.mCurrentActionBarTopAnimator = overlay.animate();
        overlay.mAnimatingForFling = true;
        // Built around an overlay, the listener's cancel must clear the running top animator and
        // the fling flag.
        new ActionBarAnimatorListener(overlay).onAnimationCancel(anim);
        assertNull(overlay.mCurrentActionBarTopAnimator);
        assertFalse(overlay.mAnimatingForFling);
    }

    @Test
    public void hoverListViewReportsHoverChangesAndMapsArrowKeys() {
        ActionMenu menu = new ActionMenu(activity);
        menu.items.add(new MenuItemModel("Plain"));
        // Only "More" has a submenu, and it is the item that receives hover and arrow-key actions
        // below.
        MenuItemModel withSub = new MenuItemModel("More");
        withSub.subMenu = new ActionMenu(activity);
        menu.items.add(withSub);
        menu.callback = new ActionModeProvider() {
            public boolean onMenuItemSelected(ActionMenu m, android.view.MenuItem item) { return false; }
            public void onMenuClosed(ActionMenu m) { calls.add("closed"); }
        };
        HoverListView list = new HoverListView(activity, false);
        list.setAdapter(new MenuAdapter(menu));
        list.setOnItemClickListener((parent, view, position, id) -> calls.add("open " + position));
        list.setHoverListener(new HoverListener() {
            public void onItemHoverEnter(ActionMenu m, MenuItemModel item) { calls.add("enter " + item.title); }
            public void onItemHoverExit(ActionMenu m, MenuItemModel item) { calls.add("exit " + item.title); }
        });
        activity.setContentView(list);
        idle(100);
        View second = list.getChildAt(1);
        // A hover over the second row's top edge reports "More" on move, and the same item again
        // on exit.
        list.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 5, second.getTop() + 1, 0));
        list.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 5, second.getTop() + 1, 0));
        assertEquals("[enter More, exit More]", calls.toString());

        // With row 1 selected, DPAD_RIGHT opens it through the item-click listener ("open 1") and
        // DPAD_LEFT closes the menu through onMenuClosed.
        list.setSelection(1);
        idle(100);
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertEquals("[enter More, exit More, open 1, closed]", calls.toString());
    }

    @Test
    public void toolbarDecorAppliesOnlyChangedDisplayOptions() {
        ToolbarDecor decor = new ToolbarDecor();
        decor.mToolbar = new Toolbar(activity);
        decor.mTitle = "Title";
        decor.mSubtitle = "Sub";
        decor.mIcon = new GradientDrawable();
        decor.mDefaultNavigationIcon = new GradientDrawable();
        decor.mNavigationDescription = "Back";
        // These flags turn on the title, the subtitle, the icon as logo and the default navigation
        // icon with its description.
        decor.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
        assertEquals("Title", decor.mToolbar.getTitle().toString());
        assertEquals("Sub", decor.mToolbar.getSubtitle().toString());
        assertSame(decor.mIcon, decor.mToolbar.getLogo());
        assertSame(decor.mDefaultNavigationIcon, decor.mToolbar.getNavigationIcon());
        assertEquals("Back", decor.mToolbar.getNavigationContentDescription().toString());
        // Clearing every flag must remove the title, the logo and the navigation icon that the
        // previous call set.
        decor.setDisplayOptions(0);
        assertNull(decor.mToolbar.getTitle());
        assertNull(decor.mToolbar.getLogo());
        assertNull(decor.mToolbar.getNavigationIcon());
    }

    @Test
    public void toolbarActionModeShowsTitleAndFinishesOnce() {
        // Fields set directly, as a hosting screen would: the context, the context bar, the
        // overlay and the hide-on-scroll setting to restore.
        ToolbarPresenter owner = new ToolbarPresenter();
        owner.context = activity;
        owner.actionBarView = new ActionBarContextView(activity);
        owner.actionBar = new ActionBarOverlayLayout(activity);
        owner.hideOnScroll = true;
        ActionCallback callback = new ActionCallback() {
            // Records whether menu dispatch was paused while the callback prepared the menu.
            public boolean onPrepareActionMode(ActionModeBase mode, ActionMenu m) { calls.add("prepare " + m.dispatchPaused); return true; }
            public void onDestroyActionMode(ActionModeBase mode) { calls.add("destroy"); }
        };
        callback.listener = (mode, item) -> calls.add("click");
        ToolbarActionMode mode = new ToolbarActionMode(owner, activity, callback);
        owner.activeMode = mode;
        mode.setTitle("Sel");
        mode.setTitleOptional(true);
        assertEquals("Sel", mode.getTitle().toString());
        assertTrue(mode.isTitleOptional());
        // invalidate() must pause dispatch around prepare (logged as "prepare true") and resume it
        // afterwards.
        mode.invalidate();
        assertFalse(mode.getMenu().dispatchPaused);
        // While the mode is live, a selection reaches the callback's listener ("click") and
        // reports true.
        assertTrue(mode.onMenuItemSelected(mode.getMenu(), null));
        mode.finish();
        // The second finish must do nothing, so "destroy" is logged only once.
        mode.finish();
        // After finish, a selection is refused and no further "click" is logged.
        assertFalse(mode.onMenuItemSelected(mode.getMenu(), null));
        assertEquals("[prepare true, click, destroy]", calls.toString());
        // Finishing clears the owner's active mode, hides the context bar and turns
        // hide-on-content-scroll back on from hideOnScroll.
        assertNull(owner.activeMode);
        assertEquals(View.GONE, owner.actionBarView.getVisibility());
        assertTrue(owner.actionBar.hideOnContentScroll);

        ToolbarActionMode deferred = new ToolbarActionMode(owner, activity, callback);
        owner.activeMode = deferred;
        // With pendingFinish set, finish only parks the mode and callback in the pending fields.
        // No callback runs, so calls stays at 3.
        owner.pendingFinish = true;
        deferred.finish();
        assertSame(deferred, owner.pendingMode);
        assertSame(callback, owner.pendingCallback);
        assertEquals(3, calls.size());
    }

    @Test
    public void imageAndButtonHelpersReadDrawableAndTintFromAttributes() {
        ImageView image = new ImageView(activity);
        // The attribute set supplies a drawable, a red tint and multiply mode, and all three must
        // appear on the ImageView.
        new ImageViewHelper(image).loadFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.srcCompat, "@android:drawable/btn_star")
                .addAttribute(R.attr.tint, "#ff0000")
                .addAttribute(R.attr.tintMode, "multiply").build(), 0);
        assertNotNull(image.getDrawable());
        assertEquals(Color.RED, image.getImageTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.MULTIPLY, image.getImageTintMode());

        CheckBox box = new CheckBox(activity);
        CompoundButtonHelper tint = new CompoundButtonHelper(box);
        // The same pattern for a CheckBox: the button drawable, a green tint and src_in mode.
        tint.loadFromAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonCompat, "@android:drawable/btn_star")
                .addAttribute(R.attr.buttonTint, "#00ff00")
                .addAttribute(R.attr.buttonTintMode, "src_in").build(), 0);
        assertNotNull(box.getButtonDrawable());
        assertEquals(Color.GREEN, box.getButtonTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.SRC_IN, box.getButtonTintMode());
    }

    @Test
    public void compoundButtonHelperRegistryRefusesDuplicateKeysAndHandsStateOutOnce() {
        // The no-argument form acts as a registry of saved-state providers, keeping them in the
        // SavedStateProviderMap held in view.
        CompoundButtonHelper registry = new CompoundButtonHelper();
        SavedStateProvider provider = new SavedStateProvider() { };
        registry.registerSavedStateProvider("a", provider);
        registry.registerSavedStateProvider("b", provider);
        // The same provider may be registered under two keys, which gives size 2.
        assertEquals(2, ((SavedStateProviderMap) registry.view).size);
        // Registering a key twice throws, and consuming before any state is restored throws
        // IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> registry.registerSavedStateProvider("a", provider));
        assertThrows(IllegalStateException.class, () -> registry.consumeRestoredStateForKey("a"));

        Bundle restored = new Bundle();
        restored.putBundle("a", new Bundle());
        // The restored bundle sits in tintList and hasTintMode marks it as restored, so
        // consumption is now allowed.
        registry.tintList = restored;
        registry.hasTintMode = true;
        assertNotNull(registry.consumeRestoredStateForKey("a"));
        // A key is handed out only once, and consuming the last key drops the restored bundle,
        // leaving tintList null.
        assertNull(registry.consumeRestoredStateForKey("a"));
        assertNull(registry.tintList);
    }
}
