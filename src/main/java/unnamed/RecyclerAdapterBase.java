package unnamed;

import android.database.DataSetObservable;
import android.view.ViewGroup;

/**
 * Base of the list adapters: item count, holder creation and binding, and one observable that
 * tells the list to rebuild when the data changes.
 */
public abstract class RecyclerAdapterBase {
    public final DataSetObservable dataObservable = new DataSetObservable();

    public abstract int getItemCount();

    public abstract ViewHolderBase onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolderBase holder, int position);
}
