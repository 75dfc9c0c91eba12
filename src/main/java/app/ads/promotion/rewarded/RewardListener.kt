package app.ads.promotion.rewarded

import ads.video.rules.VideoEndedListener
import app.ads.callbacks.AdVideoListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/** The reward of a watched video: the same as the end of an Appnext video. */
class RewardListener(private val listener: AdVideoListener?) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        VideoEndedListener(listener).videoEnded()
    }
}
