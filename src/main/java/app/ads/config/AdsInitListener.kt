package app.ads.config

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Once the SDK is up, its ads start muted; a rewarded video unmutes them while it plays. */
class AdsInitListener(context: Context) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        MobileAds.setAppMuted(true)
    }
}
