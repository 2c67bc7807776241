/*
 * Tints the button or check-mark drawable of a wrapped TextView subclass and reads its button
 * attributes from XML; the no-argument form instead keeps a linked list of saved-state providers
 * and hands out a restored bundle key by key. Tinting applies only when a has-flag is set, and it
 * works on a mutated copy of the current drawable that is given the view's state and set back on
 * the view.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

// Also serves as a saved-state registry: view then holds the provider map,
// tintList the restored bundle and hasTintMode the restored flag.
public final class CompoundButtonHelper
{
    /**
     * The view constructor stores its TextView here; each method casts it to the type it needs, so
     * calling a method for the other role fails with ClassCastException.
     */
    public final Object view;
    
    public Parcelable tintList;
    public Object tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;
    
    /**
     * Set true only by the registry constructor.
     */
    public boolean attached;
        
    /**
     * Registry mode: view holds the SavedStateProviderMap and attached starts true.
     */
    public CompoundButtonHelper()
    {
        this.view = new SavedStateProviderMap();
        this.attached = true;
    }

    public CompoundButtonHelper(TextView view)
    {
        tintList = null;
        tintMode = null;
        hasTintList = false;
        hasTintMode = false;
        this.view = view;
    }
    
    public void applyButtonTint() {
        CompoundButton view = (CompoundButton) this.view;
        Drawable buttonDrawable = view.getButtonDrawable();
        if (buttonDrawable != null && (hasTintList || hasTintMode)) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // users of the same resource.
            Drawable mutated = buttonDrawable.mutate();
            if (hasTintList) {
                mutated.setTintList((ColorStateList) tintList);
            }
            if (hasTintMode) {
                mutated.setTintMode((PorterDuff.Mode) tintMode);
            }
            // A stateful drawable takes the view's current drawable state so it shows the right
            // variant at once.
            if (mutated.isStateful()) {
                mutated.setState(view.getDrawableState());
            }
            view.setButtonDrawable(mutated);
        }
    }

    public void applyCheckMarkTint() {
        android.widget.CheckedTextView view = (android.widget.CheckedTextView) this.view;
        Drawable checkMarkDrawable = view.getCheckMarkDrawable();
        if (checkMarkDrawable != null && (hasTintList || hasTintMode)) {
            Drawable mutated = checkMarkDrawable.mutate();
            if (hasTintList) {
                mutated.setTintList((ColorStateList) tintList);
            }
            if (hasTintMode) {
                mutated.setTintMode((PorterDuff.Mode) tintMode);
            }
            if (mutated.isStateful()) {
                mutated.setState(view.getDrawableState());
            }
            view.setCheckMarkDrawable(mutated);
        }
    }

    public Bundle consumeRestoredStateForKey(String key) {
        // hasTintMode marks that restoration has happened; before that the call throws.
        if (hasTintMode) {
            Bundle restored = (Bundle) tintList;
            if (restored != null) {
                // Null is returned when the key is absent, and also when no restored bundle
                // remains.
                Bundle state = restored.getBundle(key);
                Bundle target = (Bundle) tintList;
                if (target != null) {
                    // Removing the key makes a second call for the same key return null.
                    target.remove(key);
                }
                Bundle remaining = (Bundle) tintList;
                // Once the last key is consumed the bundle is dropped; with keys a and b,
                // consuming a then b leaves tintList null.
                if (remaining == null || remaining.isEmpty()) {
                    tintList = null;
                }
                return state;
            }
            return null;
        }
        throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
    }
    
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        CompoundButton view = (CompoundButton) this.view;
        Context context = view.getContext();
        // Indices 0 to 3 read below are positions in this attribute array.
        int[] styleable = CompoundButtonAttrs.ATTRS;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
        view.saveAttributeDataForStyleable(view.getContext(), styleable, attrs, typedArray, defStyleAttr, 0);
        try {
            boolean buttonDrawableSet = false;
            // The drawable at index 1 is tried first; if it is absent, zero or not found, index 0
            // is used instead.
            if (typedArray.hasValue(1)) {
                int resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        view.setButtonDrawable(view.getContext().getDrawable(resourceId));
                        buttonDrawableSet = true;
                    } catch (Resources.NotFoundException unused) {
                    }
                }
            }
            if (!buttonDrawableSet && typedArray.hasValue(0)) {
                int resourceId = typedArray.getResourceId(0, 0);
                if (resourceId != 0) {
                    view.setButtonDrawable(view.getContext().getDrawable(resourceId));
                }
            }
            if (typedArray.hasValue(2)) {
                view.setButtonTintList(typedArray.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                view.setButtonTintMode(TintUtils.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // recycle runs in finally so the TypedArray is released even when a drawable lookup
            // throws.
            typedArray.recycle();
        }
    }
    
    /**
     * Keys are unique. A new key is appended at the tail of the doubly linked list and the size
     * grows by one. A key that is already present keeps its first provider and reports an error.
     */
    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        SavedStateProviderMap providers = (SavedStateProviderMap) this.view;
        SavedStateProviderEntry entry;
        SavedStateProvider existing;
        // Linear scan from head for an equal key; entry ends null when the key is new.
        for (entry = providers.head; entry != null && !entry.key.equals(key); entry = entry.next) 
			{}
        if (entry != null) {
            existing = entry.provider;
        } 
        else 
        {
            SavedStateProviderEntry newEntry = new SavedStateProviderEntry(key, provider);
            // size grows only for new keys, one per entry.
            providers.size++;
            SavedStateProviderEntry lastEntry = providers.tail;
            if (lastEntry == null) {
                providers.head = newEntry;
            } else {
                lastEntry.next = newEntry;
                newEntry.previous = lastEntry;
            }
            providers.tail = newEntry;
            existing = null;
        }
        if (existing == null) {
            return;
        }
        throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
    }
}
