/*
 * A base adapter fixed to the plain ItemViewHolder, for lists whose rows all use one holder type.
 */
package app.ui.adapter2;

public abstract class SingleTypeAdapter<DATA> extends BaseAdapter2<DATA, ItemViewHolder> {
    public SingleTypeAdapter() {
        super();
    }

}
