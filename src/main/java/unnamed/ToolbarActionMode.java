/*
 * Action mode shown in the ActionBarContextView of a ToolbarPresenter. It owns an ActionMenu whose
 * callback is this object, so item selections and menu closes come back here and go on to the
 * ActionCallback. Title, subtitle and custom view calls are forwarded to the owner's context view.
 * finish and invalidate act only while owner.activeMode is this instance. finish also clears the
 * callback, so menu events after it are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionModeBase implements ActionModeProvider {
  /**
   * Held weakly so the mode does not keep the view alive. getCustomView returns null if no view
   * was set or it has been collected.
   */
  public WeakReference customViewRef;
  public final ToolbarPresenter owner;
  public final Context context;
  public ActionCallback callback;
  public final ActionMenu menu;

  public ToolbarActionMode(ToolbarPresenter owner, Context context, ActionCallback callback) {
    this.owner = owner;
    this.context = context;
    this.callback = callback;
    ActionMenu menu = new ActionMenu(context);
    // New items default to showing as an action only if there is room.
    menu.defaultShowAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
    this.menu = menu;
    this.menu.callback = this;
  }

  @Override
  public final void finish() {
    // Does nothing if another mode has replaced this one or this one is already finished.
    if (owner.activeMode != this) {
      return;
    }
    // With a pending finish, the destroy callback is not called now. This mode and its callback
    // are stored on the owner instead.
    if (!owner.pendingFinish) {
      this.callback.onDestroyActionMode(this);
    } else {
      owner.pendingMode = this;
      owner.pendingCallback = this.callback;
    }
    // Once the callback is null, onMenuItemSelected returns false and onMenuClosed does nothing.
    this.callback = null;
    owner.setActionModeVisible(false);
    ActionBarContextView contextView = owner.actionBarView;
    // killMode runs only when the context view has no close view.
    if (contextView.mClose == null) {
      contextView.killMode();
    }
    owner.actionBar.setHideOnContentScrollEnabled(owner.hideOnScroll);
    owner.activeMode = null;
  }

  @Override
  public final View getCustomView() {
    return this.customViewRef != null ? (View) this.customViewRef.get() : null;
  }

  @Override
  public final ActionMenu getMenu() {
    return this.menu;
  }

  @Override
  public final MenuInflater getMenuInflater() {
    return new MenuInflater(this.context);
  }

  @Override
  public final CharSequence getSubtitle() {
    return owner.actionBarView.getSubtitle();
  }

  @Override
  public final boolean onMenuItemSelected(ActionMenu actionMenu, MenuItem menuItem) {
    if (this.callback != null) {
      return this.callback.listener.onActionItemClicked(this, menuItem);
    } else {
      return false;
    }
  }

  @Override
  public final CharSequence getTitle() {
    return owner.actionBarView.getTitle();
  }

  @Override
  public final void invalidate() {
    if (owner.activeMode != this) {
      return;
    }
    // Item-change dispatch is paused while the callback prepares the menu, then resumed in finally
    // so it resumes even if the callback throws.
    this.menu.stopDispatchingItemsChanged();
    try {
      this.callback.onPrepareActionMode(this, this.menu);
    } finally {
      this.menu.startDispatchingItemsChanged();
    }
  }

  @Override
  public final boolean isTitleOptional() {
    return owner.actionBarView.mTitleOptional;
  }

  @Override
  public final void setCustomView(View view) {
    owner.actionBarView.setCustomView(view);
    this.customViewRef = new WeakReference(view);
  }

  @Override
  public final void setSubtitle(int resId) {
    // The string is resolved through the owner's context, not this mode's context. setTitle with a
    // resource id does the same.
    this.setSubtitle(owner.context.getResources().getString(resId));
  }

  @Override
  public final void setSubtitle(CharSequence subtitle) {
    owner.actionBarView.setSubtitle(subtitle);
  }

  @Override
  public final void setTitle(int resId) {
    this.setTitle(owner.context.getResources().getString(resId));
  }

  @Override
  public final void onMenuClosed(ActionMenu actionMenu) {
    if (this.callback != null) {
      this.invalidate();
      OverflowMenuPresenter presenter = owner.actionBarView.mActionMenuPresenter;
      if (presenter != null) {
        presenter.hideOverflowMenu();
      }
    }
  }

  @Override
  public final void setTitle(CharSequence title) {
    owner.actionBarView.setTitle(title);
  }

  @Override
  public final void setTitleOptional(boolean titleOptional) {
    this.titleOptional = titleOptional;
    owner.actionBarView.setTitleOptional(titleOptional);
  }
}
