/*
 * Pools views inflated from one layout, filling the pool at construction through
 * ObjectPool.prepare.
 */
package app.weather.ui.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class LayoutViewPool extends ObjectPool {
    public final int layoutId;
    public final LayoutInflater inflater;
    public final ViewGroup parent;

    /**
     * @param parent 只用于预加载layoutId，将LayoutParams解析正确
     */
    public LayoutViewPool(int layoutId, ViewGroup parent, int prepareCount) {
        this.layoutId = layoutId;
        this.parent = parent;
        inflater = LayoutInflater.from(parent.getContext());
        // Debug mode rejects counts below 1, so at least one view is requested; the fields above
        // are set first because off the main thread prepare calls create at once.
        prepareCount = prepareCount < 1 ? 1 : prepareCount;
        prepare(prepareCount);
    }

    @Override
    public Object create() {
        return InflateUtils.inflate(inflater, parent, layoutId);
    }
}
