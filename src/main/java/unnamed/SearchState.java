package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SearchState implements android.os.Parcelable {
    public static final Parcelable.Creator<SearchState> CREATOR = new StateCreator(5);
    public java.util.ArrayList aliases;
    public java.util.ArrayList keywords;
    public int pageIndex;
    public String nextToken;
    public java.util.ArrayList tags;
    public ArrayList typedEntries;
    public java.util.ArrayList typedItems;
    public SavedEntry[] results;

    public SearchState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(keywords);
        dest.writeStringList(aliases);
        dest.writeTypedArray(results, flags);
        dest.writeInt(pageIndex);
        dest.writeString(nextToken);
        dest.writeStringList(tags);
        dest.writeTypedList(typedItems);
        dest.writeTypedList(typedEntries);
    }
}
