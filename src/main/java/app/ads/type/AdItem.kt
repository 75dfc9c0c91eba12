package app.ads.type

import android.app.Activity
import android.content.Context
import com.app.ads.core.manager.Releasable

/**
 * One ad source (network) of the waterfall: its managers by format (0 banner, 1 interstitial,
 * 2 native, 3 video, 4 app-open), the screens it opens, its id and its SDK start.
 */
abstract class AdItem {
    abstract val activities: List<Class<out Activity>>

    abstract val version: Int

    abstract fun getFactory(format: Int): Releasable?

    abstract fun initialize(context: Context)
}
