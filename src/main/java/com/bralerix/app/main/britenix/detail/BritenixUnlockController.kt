/*
 * Hosts an unlock bottom sheet for a detail screen. It shows the sheet, supplies the banner and
 * interstitial ads chosen by the activity's resType, and forwards unlock and apply calls to the
 * activity. Download events flow back through the notify methods to the listener that the sheet
 * registers.
 */
package com.bralerix.app.main.britenix.detail

import app.britenix.anim.UnlockNaTransition
import app.britenix.anim.UnlockRwTransition
import com.bralerix.app.detail.britenix.KaoMjiQTContentActivity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.lang.ref.WeakReference

class BritenixUnlockController(
    private val detailActivity: KaoMjiQTContentActivity
) : ResourceUnlockHost {

    /**
     * The reference is weak, so a dismissed sheet's listener is not kept alive. Each notify call
     * does nothing once the listener is unset or collected.
     */
    private var resourceListener: WeakReference<ResourceDownloadListener>? = null

    fun showUnlockSheet(trackSpec: TrackSpec) {
        val sheet = with(UnlockBottomSheetFragment) {
            // Inside with, applyTrackSpec resolves against the companion and receives the new
            // sheet as its first argument.
            createPlain(this@BritenixUnlockController).apply { applyTrackSpec(this, trackSpec) }
        }

        sheet.showAllowingStateLoss(
            detailActivity.supportFragmentManager,
            "UnlockSheetFragment"
        )
    }

    fun notifyStartDownload() {
        resourceListener?.get()?.onStartDownload()
    }

    fun notifyProgress(progress: Int) {
        resourceListener?.get()?.onProgress(progress)
    }

    fun notifyDownloaded() {
        resourceListener?.get()?.onDownloaded()
    }

    override fun getEmbeddedAd(): BannerAd {
        return UnlockNaTransition.forBritenixType(detailActivity.resType)
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockRwTransition.forBritenixType(detailActivity.resType)
    }

    override fun getUnlockedTitle(): String =
        detailActivity.getString(R.string.unlock_successfully)

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        // A null listener is still wrapped, which leaves an empty reference that the notify calls
        // skip.
        resourceListener = WeakReference(listener)
    }

    override fun unlockResource() = detailActivity.unlockResource()

    override fun applyResource() = detailActivity.applyResource()
}
