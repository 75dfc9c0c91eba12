/*
 * Supplies the small native content layout and three ad unit ids for a native ad rule; each id
 * comes from the inherited resolveString with the caller's slot index and a fixed key.
 */
package ads.nativead

import android.app.Application
import android.content.Context
import com.app.ads.core.providers.R

class SmallNativeAdsRule : NativeAdsRule() {
    override fun getTag(): String = SmallNativeAdsRule::class.java.simpleName

    override fun getLayoutResId(): Int {
        return R.layout.promotion_ads_layout_native_content_small_type
    }

    override fun getPrimaryAdUnitId(context: Context, index: Int): String {
        return resolveString(context, index, 6319)
    }

    override fun getSecondaryAdUnitId(context: Context, index: Int): String {
        return resolveString(context, index, 6320)
    }

    override fun getTertiaryAdUnitId(context: Context, index: Int): String {
        return resolveString(context, index, 6318)
    }

    /**
     * Returns true whatever the application holds, so no host setting can switch this rule off.
     */
    override fun isNativeEnabled(application: Application): Boolean {
        return true
    }
}
