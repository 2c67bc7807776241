/*
 * Rebuilds a FragmentManagerState from a Parcel as a Parcelable.Creator, reading its fields in one
 * fixed sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a FragmentManagerState back from a Parcel (kind 5, the only kind), in the order it is written.
 */
public final class StateCreator implements Parcelable.Creator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // The reads must keep exactly this sequence so they match the writer. Swapping any two
        // reads would misalign every value read after them.
        FragmentManagerState state = new FragmentManagerState();
        state.active = in.createStringArrayList();
        state.added = in.createStringArrayList();
        state.backStack = in.createTypedArray(SavedEntry.CREATOR);
        state.backStackIndex = in.readInt();
        state.primaryNavActiveWho = in.readString();
        state.backStackStateKeys = in.createStringArrayList();
        state.backStackStates = in.createTypedArrayList(SavedEntry.CREATOR);
        state.launchedFragments = in.createTypedArrayList(SavedEntry.CREATOR);
        return state;
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed as FragmentManagerState[] so it can hold the states this creator
        // builds.
        return new FragmentManagerState[size];
    }
}
