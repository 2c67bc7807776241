/*
 * Holds a fragment manager's saved state in public fields and writes them to a Parcel; reading it
 * back goes through the StateCreator in CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class FragmentManagerState implements android.os.Parcelable {
    public static final Parcelable.Creator<FragmentManagerState> CREATOR = new StateCreator(5);
    public java.util.ArrayList added;
    public java.util.ArrayList active;
    public int backStackIndex;
    public String primaryNavActiveWho;
    public java.util.ArrayList backStackStateKeys;
    public ArrayList launchedFragments;
    public java.util.ArrayList backStackStates;
    public SavedEntry[] backStack;

    public FragmentManagerState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as active, added, backStack, backStackIndex, primaryNavActiveWho,
        // backStackStateKeys, backStackStates, launchedFragments, which differs from the
        // declaration order; any reader must take them back in exactly this order or every later
        // value shifts.
        dest.writeStringList(active);
        dest.writeStringList(added);
        dest.writeTypedArray(backStack, flags);
        dest.writeInt(backStackIndex);
        dest.writeString(primaryNavActiveWho);
        dest.writeStringList(backStackStateKeys);
        dest.writeTypedList(backStackStates);
        dest.writeTypedList(launchedFragments);
    }
}
