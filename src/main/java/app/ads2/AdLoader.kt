package app.ads2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import loader.BaseAdLoader
import ads.cache.CachedAd
import app.ads3.AdUnitPresenter
import com.applovin.sdk.AppLovinSdk
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener

abstract class AdLoader(
    oid: String,
    adUnit:AdUnit,
    adUnitListener: AdUnitListener
) :BaseAdLoader(oid, adUnit, adUnitListener) {

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        // 被阻挡时的错误回调
        private fun reportNotInitialized(loader: AdLoader) = loader.onError("AppLovinSdk NOT Initialized")
        // The blocked call does not own the load in flight, so it leaves that load's mark in place.
        private fun reportLoading(loader: AdLoader) = loader.reportWithoutClearing(loader.adUnit.value + " is loading")
        private fun reportShowing(loader: AdLoader) = loader.onError(loader.adUnit.value +" is showing")

    }


    /**
     * This is final so subclasses load through realLoad and cannot skip the blocking checks.
     */
    final override fun load(activity: Activity) {
        super.load(activity)

        // 统一的前置检查
        if (checkBlocked(activity)) return

        // 通过所有检查，锁定状态并实作
        PendingAdIds.markPending(adUnit.value)
        // The mark is set before loading, so another load of the same unit is blocked until
        // onError or onLoaded clears it.
        realLoad(activity)
    }

    abstract fun realLoad(activity: Activity)

    private fun reportWithoutClearing(errorMsg: String) = super.onError(errorMsg)

    /**
     * 统一阻挡逻辑
     * @return true 表示被阻挡，不可 load; false 表示可以继续
     */
    private fun checkBlocked(activity: Activity): Boolean {
        // Checks run in order: SDK, then pending, then showing. Errors are posted to the main
        // looper, so they arrive after load returns.
        if (!isSdkInitialized(activity)) {
            mainHandler.post { reportNotInitialized(this) }
            return true
        }
        if (PendingAdIds.isPending(adUnit.value)) {
            mainHandler.post { reportLoading(this) }
            return true
        }
        if (AdUnitPresenter.isShown(adUnit.value)) {
            mainHandler.post { reportShowing(this) }
            return true
        }
        return false
    }



    /**
     * Failure clears the mark so the unit can be loaded again.
     */
    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
        PendingAdIds.clearPending(adUnit.value)
    }

    /**
     * Success also clears the mark.
     */
    override fun onLoaded(ad: CachedAd) {
        super.onLoaded(ad)
        PendingAdIds.clearPending(adUnit.value)
    }


    /**
     * 检查 AppLovin SDK 是否已初始化。
     */
    private fun isSdkInitialized(activity: Activity): Boolean {
        // 如果验证最终过不了，报错在上面的checkBlocked方法回调出去
        val appLovinSdk = AppLovinSdk.getInstance(activity.applicationContext)
        return appLovinSdk.isInitialized
    }
}
