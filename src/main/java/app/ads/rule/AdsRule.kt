/*
 * loadAdInternal lists the index's three unit ids, and loadFrom walks them by recursion. An empty
 * id is passed over with its own error text, and any other goes to the subclass's loadAdUnit,
 * whose failure block tries the next one. On success the chain simply stops; this class clears
 * loading only after every unit has failed.
 */
package app.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.ads.callbacks.AdHostConfig
import app.ads.callbacks.AdLoadCallback
import com.app.ads.core.rule.VideoRule

/**
 * A rewarded-video rule: three ad units tried in turn (secondary, primary, tertiary) until one
 * loads; the last failure goes to the callback.
 */
abstract class AdsRule : VideoRule {
    open val tag: String = AdsRule::class.java.simpleName

    @JvmField
    var loading: Boolean = false

    var isShowing: Boolean = false

    abstract fun getPrimaryAdUnitId(context: Context, index: Int): String

    abstract fun getSecondaryAdUnitId(context: Context, index: Int): String

    abstract fun getTertiaryAdUnitId(context: Context, index: Int): String

    abstract fun loadAdUnit(
        context: Context,
        adUnitId: String,
        callback: AdLoadCallback?,
        failedBlock: (String) -> Unit
    )

    open fun getAdKey(application: Application, index: Int, key: Int): String {
        // Hosts that are not an AdHostConfig get empty text.
        return if (application is AdHostConfig) application.getAdsKey(index, key) else ""
    }

    open fun isNativeEnabled(application: Application): Boolean {
        // Answers with the host's video switch, or false when the host is not an AdHostConfig.
        return if (application is AdHostConfig) application.isVideoEnabled() else false
    }

    fun loadAdInternal(context: Context, index: Int, callback: AdLoadCallback?) {
        loading = true
        val units = listOf(
            getSecondaryAdUnitId(context, index),
            getPrimaryAdUnitId(context, index),
            getTertiaryAdUnitId(context, index)
        )
        loadFrom(context, units, 0, callback, "")
    }

    private fun loadFrom(context: Context, units: List<String>, next: Int, callback: AdLoadCallback?, lastError: String) {
        // With three empty ids the chain skips each one and ends here with onError("AdUnitId is
        // empty").
        if (next == units.size) {
            loading = false
            callback?.onError(lastError)
            return
        }
        if (TextUtils.isEmpty(units[next])) {
            loadFrom(context, units, next + 1, callback, "AdUnitId is empty")
            return
        }
        loadAdUnit(context, units[next], callback) { error ->
            loadFrom(context, units, next + 1, callback, error)
        }
    }
}
