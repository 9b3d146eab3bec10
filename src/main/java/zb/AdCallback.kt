package zb

/**
 * What a full-screen ad reports while it is shown. Ads without a reward never call onReward, and
 * not every ad reports clicks, so those two may be left as they are.
 */
interface AdCallback {
    fun onAdShowed()

    fun onAdFailedToShow(errorMsg: String)

    fun onAdClosed()

    fun onAdClicked() {}

    fun onReward() {}
}
