package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a SearchState back from a Parcel (kind 5, the only kind), in the order it is written.
 */
public final class StateCreator implements Parcelable.Creator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        SearchState state = new SearchState();
        state.keywords = in.createStringArrayList();
        state.aliases = in.createStringArrayList();
        state.results = in.createTypedArray(SavedEntry.CREATOR);
        state.pageIndex = in.readInt();
        state.nextToken = in.readString();
        state.tags = in.createStringArrayList();
        state.typedItems = in.createTypedArrayList(SavedEntry.CREATOR);
        state.typedEntries = in.createTypedArrayList(SavedEntry.CREATOR);
        return state;
    }

    @Override
    public Object[] newArray(int size) {
        return new SearchState[size];
    }
}
