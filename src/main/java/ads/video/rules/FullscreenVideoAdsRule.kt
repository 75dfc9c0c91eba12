/*
 * Makes the abstract VideoAdRegistry instantiable without adding or overriding any behaviour.
 */
package ads.video.rules

import com.app.ads.core.manager.VideoAdRegistry

class FullscreenVideoAdsRule : VideoAdRegistry()
