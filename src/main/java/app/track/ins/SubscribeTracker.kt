/*
 * Reports subscription-page analytics events. Each public method fills the given spec with sku and
 * price extras, sets its unlock type and cost count, and passes it to TrackReporter.report under
 * the subscription_page category. Only the success event marks the spec VIP with cost count 0. The
 * others use NONE with -1, which toBundle leaves out of the output.
 */
package app.track.ins

import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.track.TrackSpec

object SubscribeTracker {

    /**
     * A null product writes both extras as empty strings. A null spec writes nothing, but the
     * callers still report an event.
     */
    private fun addSkuAndPrice(trackSpec: TrackSpec?, product: ProductConfig?) {
        trackSpec?.putExtra("sku", product?.sku ?: "")
        trackSpec?.putExtra("price", product?.price ?: "")
    }

    fun trackSubscriptionClick(trackSpec: TrackSpec?, product: ProductConfig?) {
        addSkuAndPrice(trackSpec, product)
        trackSpec?.costCnt = -1
        trackSpec?.unlockType = RewardType.NONE.typeName
        TrackReporter.report("subscription_page", "subscription_click", trackSpec)
    }

    fun trackSubscriptionStart(trackSpec: TrackSpec?, product: ProductConfig?) {
        addSkuAndPrice(trackSpec, product)
        trackSpec?.costCnt = -1
        trackSpec?.unlockType = RewardType.NONE.typeName
        TrackReporter.report("subscription_page", "start", trackSpec)
    }

    fun trackSubscriptionSuccess(trackSpec: TrackSpec?, product: ProductConfig?) {
        addSkuAndPrice(trackSpec, product)
        trackSpec?.costCnt = 0
        trackSpec?.unlockType = RewardType.VIP.typeName
        TrackReporter.report("subscription_page", "success", trackSpec)
    }

    fun trackSubscriptionFail(trackSpec: TrackSpec?, product: ProductConfig?) {
        addSkuAndPrice(trackSpec, product)
        trackSpec?.costCnt = -1
        trackSpec?.unlockType = RewardType.NONE.typeName
        TrackReporter.report("subscription_page", "fail", trackSpec)
    }

    /**
     * Unlike the single-product methods, a null spec here sends no event at all.
     */
    fun trackSubscriptionShow(trackSpec: TrackSpec?, products: List<Pair<String?, String?>?>) {
        if (trackSpec == null) return
        // Entries are joined with underscores, and a null entry or field leaves an empty slot, so
        // [(a,1), null] gives sku a_ and price 1_.
        trackSpec.putExtra("sku", products.joinToString("_") { it?.first ?: "" })
        trackSpec.putExtra("price", products.joinToString("_") { it?.second ?: "" })
        trackSpec.costCnt = -1
        trackSpec.unlockType = RewardType.NONE.typeName
        TrackReporter.report("subscription_page", "show", trackSpec)
    }
}
