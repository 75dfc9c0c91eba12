package app.ads.type

import android.util.SparseArray
import com.app.ads.core.manager.Releasable

/** An ad source whose managers are registered by format. */
abstract class AdTypeRegistry : AdItem() {
    protected val factories = SparseArray<Releasable>()

    override fun getFactory(format: Int): Releasable? = factories.get(format, null)
}
