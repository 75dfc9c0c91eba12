/*
 * Hands each interstitial error message from the SDK, unchanged, to the failure function given at
 * construction.
 */
package ads.interstitial;

import com.appnext.core.callbacks.OnAdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdErrorListener implements OnAdError {
    public final Function1<String, Unit> failedBlock;

    public AdErrorListener(Function1<String, Unit> failedBlock) {
        this.failedBlock = failedBlock;
    }

    @Override
    public final void adError(String str) {
        Function1<String, Unit> failedBlock = this.failedBlock;
        failedBlock.invoke(str);
    }
}
