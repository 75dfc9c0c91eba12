/*
 * Pins the holder type of ListAdapterBase to ItemViewHolder, so subclasses choose only the data
 * type.
 */
package app.ui.recycler;

public abstract class FixedViewHolderAdapter<DATA> extends ListAdapterBase<DATA, app.ui.recycler.ItemViewHolder> {
}
