/*
 * Accumulates ad revenue from AdMob, AppLovin MAX and TopOn callbacks and turns it into analytics
 * events sent to Firebase and Facebook. Each on…Revenue entry point passes its amount, as a
 * Double, to reportRevenue. On first use reportRevenue restores the four running totals from
 * SharedPreferences, then checks three separate thresholds, and it persists the new totals through
 * saveRevenueCache after every call. The report…Impression methods are independent: each logs one
 * per-impression event and never touches the totals.
 */
package app.adreport

import analytics.FacebookReporter
import android.content.Context
import android.os.Bundle
import android.util.Log
import config.AppConfig
import com.anythink.core.api.ATAdInfo
import com.google.android.gms.ads.AdValue
import com.kk.valtara.max.model.MaxAdResult
import com.bralerix.application.AppInstance
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale
import config.RemoteConfig

/**
 * 广告收益统计相关
 */
object AdRevenueReporter {

    /**
     * SharedPreferences file holding the four totals, opened on first access so the application
     * context is only needed once reporting starts.
     */
    private val preferencesLazy = lazy {
        AppInstance.getInstance().context.getSharedPreferences("app_ad_track", Context.MODE_PRIVATE)
    }
    /**
     * Uses English symbols and truncates rather than rounds to two decimals, so 0.139 becomes
     * ".13"; the leading zero is dropped because the integer digit is optional.
     */
    private val decimalFormatLazy = lazy {
        DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).apply {
            roundingMode = RoundingMode.DOWN
        }
    }
    /**
     * Currency passed with the Facebook purchase event.
     */
    private val usdCurrency = Currency.getInstance("USD")

    // 全量广告收益的累计数值
    private var grandTotalValue = 0F

    // 未达上报的广告收益累计数值
    private var totalValue = 0F

    // 上次上报时的全量收益数值
    private var lastReportValue = 0F

    // 统计上次上报满足内购阈值之前的收益数据
    private var remoteTotalValue = 0F


    private fun reportRevenue(revenue: Double) {
        // An all-zero in-memory state is taken to mean the cache has not been loaded yet; the
        // remote total is not part of this check.
        if (grandTotalValue == 0F && totalValue == 0F && lastReportValue == 0F) {
            loadRevenueCache()
        }
        // 总广告收益未达上报，累计
        val newTotalValue: Float
        // Small revenues are pooled: a carried 0.004 plus a new 0.003 gives 0.007, which stays
        // below 0.01 and is kept; a further 0.005 gives 0.012, which is reported and resets the
        // pool to zero.
        val currentTotalValue = totalValue + revenue
        if (currentTotalValue >= 0.01) {
            val bundle = Bundle().apply {
                putDouble("value", currentTotalValue)
                putString("currency", "USD")
            }
            FirebaseEventLogger.logEvent("Total_Ads_Revenue_001", bundle)
            FacebookReporter.logEvent("Total_Ads_Revenue_001", bundle)
            newTotalValue = 0F
        } else {
            newTotalValue = currentTotalValue.toFloat()
        }

        // 收益累计达到内购阈值时上报购买事件
        var newRemoteValue = 0F
        val threshold = readPurchaseThreshold()
        if (threshold > 0F) {
            // The stored value may be -1 from a call made while the threshold was off, hence the
            // clamp. With threshold 0.5, a carried 0.45 and revenue 0.06, the sum 0.51 is logged
            // as a purchase.
            val value = remoteTotalValue.coerceAtLeast(0F) + revenue
            if (value >= threshold) {
                val bundle = Bundle().apply {
                    putDouble("value", value)
                    putString("currency", "USD")
                }
                FacebookReporter.logPurchase(value, usdCurrency, bundle)
            } else  {
                newRemoteValue = value.toFloat()
            }
        } else {
            // Marks the pool as inactive while no positive threshold is configured.
            newRemoteValue = -1f
        }

        // 全量广告收益，差值溢出的上报
        val currentAllGrandValue = grandTotalValue + revenue
        // Only the gain since the last reported lifetime total counts: lifetime 0.127 plus 0.005
        // gives 0.132, and minus the last reported 0.12 this leaves 0.012, enough to report.
        val grandDiffValue = currentAllGrandValue - lastReportValue
        var currentLastReportValue = lastReportValue
        if (AppConfig.DEV) {
            Log.i("FirebaseAdReporter", "checkCombinationAdsRevenueReporter: currentAllGrandValue: ${currentAllGrandValue} , revenue: ${revenue} , grandDiffValue: ${grandDiffValue} , lastReportValue: ${lastReportValue}")
        }
        if (grandDiffValue >= 0.01) {
            val bundle = Bundle().apply {
                putDouble("value", currentAllGrandValue)
                putString("currency", "USD")
            }
            val name = getReportName(currentAllGrandValue)
            FirebaseEventLogger.logEvent(name, bundle)
            FacebookReporter.logEvent(name, bundle)
            // The new baseline is truncated to cents, here 0.13, so the 0.002 remainder counts
            // toward the next report.
            currentLastReportValue = BigDecimal(currentAllGrandValue.toString()).setScale(2, RoundingMode.DOWN).toFloat()
        }
        // Runs on every call, whether or not anything was reported, so memory and disk stay in
        // step.
        saveRevenueCache(newTotalValue, currentAllGrandValue.toFloat(), currentLastReportValue, newRemoteValue)
    }

    /**
     * Fields are set before writing, so memory keeps the new values even if the synchronous commit
     * fails and only an error is logged.
     */
    private fun saveRevenueCache(total: Float, grandTotal: Float, lastReport: Float, remote: Float) {
        totalValue = total
        grandTotalValue = grandTotal
        lastReportValue = lastReport
        remoteTotalValue = remote
        val editor = preferences.edit()
        editor.putFloat("total_revenue_cache", totalValue)
        editor.putFloat("grand_total_revenue_cache", grandTotalValue)
        editor.putFloat("grand_report_revenue_cache", lastReportValue)
        editor.putFloat("remote_report_revenue_cache", remoteTotalValue)
        if (!editor.commit()) {
            Log.e("FirebaseAdReporter", "editReport fail ")
        }
    }

    // 读取内购上报阈值对应的数值，如果返回值不大于0，不做该统计
    private fun readPurchaseThreshold(): Float {
        // Empty, non-numeric or failing lookups all yield 0, which turns the purchase check off.
        return try {
            val configValue = RemoteConfig.getInstance().getString("purchase_threshold_value")
            if (configValue.isEmpty()) return 0f
            configValue.toFloatOrNull() ?: 0f
        } catch (e: Throwable) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * Builds a four-digit name from the truncated total: 0.132 formats to ".13", gets two padding
     * zeros and becomes Ad_Revenue_0013. 1.234 gives "1.23" and Ad_Revenue_0123, and 12.5 gives
     * Ad_Revenue_1250. From 100 upward only the first four digits are kept, so 123.4 yields
     * Ad_Revenue_1234.
     */
    private fun getReportName(all: Double): String {
        try {
            val scaleValue = decimalFormat.format(all)
            val name = StringBuilder("Ad_Revenue_")
            // A formatted length of 3 gives two zeros and a length of 4 gives one; lengths of 5 or
            // more give no padding.
            val outNameOffset = 4 - (scaleValue.length - 1)
            val outName = StringBuilder()
            if (outNameOffset in 1..3) {
                for (i in 0 until outNameOffset) {
                    outName.append("0")
                }
            }
            for (char in scaleValue.toCharArray()) {
                // Skips the decimal point and any digit beyond the fourth.
                if (char == '.' || outName.length >= 4) {
                    continue
                }
                outName.append(char)
            }
            val result = name.append(outName).toString()
            if (AppConfig.DEV) {
                Log.i("FirebaseAdReporter", "getReportName() revenue: $all , scaleValue: $scaleValue, outSize: $outNameOffset , name: $result")
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback name used if formatting throws.
            return "Ad_Revenue_0001"
        }
    }

    /**
     * Missing keys read as zero, so a fresh install starts every total at zero.
     */
    private fun loadRevenueCache() {
        totalValue = preferences.getFloat("total_revenue_cache", 0F)
        grandTotalValue = preferences.getFloat("grand_total_revenue_cache", 0F)
        lastReportValue = preferences.getFloat("grand_report_revenue_cache", 0F)
        remoteTotalValue = preferences.getFloat("remote_report_revenue_cache", 0F)
    }

    private val preferences
        get() = preferencesLazy.value

    private val decimalFormat
        get() = decimalFormatLazy.value


    /**
     * Admob
     */
    fun reportAdmobImpression(oid: String, adValue: AdValue, adUnitId: String?, networkName: String?) {
        try {
            // AdMob reports the value in micros, millionths of the currency unit.
            val value = adValue.valueMicros / 1000000.0
            val impReportBundle = Bundle().apply {
                putString("oid", oid)
                putString("ad_platform", "Admob")
                putString("ad_source", networkName ?: "")
                putString("ad_unit_name", adUnitId ?: "")
                putString("currency", "USD")
                putDouble("value", value)
            }
            // Per-impression event only; the running totals are fed through onAdmobRevenue
            // instead.
            FirebaseEventLogger.logEvent("Ad_Impression_Revenue", impReportBundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onAdmobRevenue(adValue: AdValue) {
        try {
            val value = adValue.valueMicros / 1000000.0
            reportRevenue(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * AppLovin
     */
    fun reportMaxImpression(oid: String, result: MaxAdResult) {
        try {
            val impReportBundle = Bundle().apply {
                putString("oid", oid)
                putString("ad_platform", "AppLovin")
                putString("ad_source", result.networkName)
                putString("ad_format", result.formatLabel)
                putString("ad_unit_name", result.adUnitId)
                putString("currency", "USD")
                putDouble("value", result.revenue)
            }
            FirebaseEventLogger.logEvent("Ad_Impression_Revenue", impReportBundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onMaxRevenue(result: MaxAdResult) {
        try {
            // The MAX revenue is passed on as is, without conversion.
            reportRevenue(result.revenue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * TopOn
     */
    fun reportTopOnImpression(oid: String, adInfo: ATAdInfo?) {
        // A null info sends no event.
        adInfo ?: return
        try {
            val impReportBundle = Bundle().apply {
                putString("oid", oid)
                putString("ad_platform", "TopOn")
                putString("ad_source", adInfo.networkFirmId.toString())
                putString("ad_format", adInfo.topOnAdFormat ?: "")
                putString("ad_unit_name", adInfo.topOnPlacementId ?: "")
                putString("currency", "USD")
                // TopOn's publisher revenue is used directly and labelled USD.
                putDouble("value", adInfo.publisherRevenue)
            }
            FirebaseEventLogger.logEvent("Ad_Impression_Revenue", impReportBundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onTopOnRevenue(info: ATAdInfo?) {
        // A null info leaves the totals unchanged.
        info ?: return
        try {
            val amount = info.publisherRevenue
            reportRevenue(amount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
