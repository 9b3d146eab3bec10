/*
 * Starts three ad SDKs (Google Mobile Ads, AppLovin and TopOn) behind the shared AdCore and tells
 * waiting listeners when all three are ready. init runs a single startup coroutine on the main
 * thread. That coroutine decides debug mode, picks an AdConfig from remote or bundled JSON,
 * registers the three providers with AdCore and applies the config. It then starts each SDK on a
 * background dispatcher. Each SDK sets its own flag when it reports, or when its start fails; once
 * all three flags are set, the queued CompletionListeners run on the main thread. Remote config
 * events later replace AdCore's config only when a higher version arrives.
 */
package com.bralerix.app.ad

import app.admob.AdMobOptions
import app.admob.AdMobProvider
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Log
import androidx.collection.ArrayMap
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kk.valtara.config.AdConfig
import com.kk.valtara.max.model.MaxAdResult
import com.bralerix.app.consts.PageStyleConfig
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.application.AppInstance
import util.PackageUtils
import config.RemoteConfig
import util.ScreenUtils
import valtara.manager.AdManager as AdCore
import ad.config.DevConfig
import config.AppConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import helper.FontPickerDialog
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.nativead.AdLayoutProvider
import ads.nativead.AdLayoutRegistry
import max.MaxAdOptions
import max.MaxAdProvider
import adoptions.ViewFactory
import adoptions.AdOptionsListener
import placement.ActivityAd
import app.nativead.AdViewRegistry
import app.data.source.DataSetRemoteDataSource
import app.adreport.AdRevenueReporter
import ad.event.AdEventListener
import topon.TopOnOptions
import topon.TopOnPlatform
import app.util.LogConfig
import app.util.DialogDismissListener
import app.adreport.FirebaseEventLogger
import app.analytics.SingularReporter

object AdManager {
    /**
     * Both flags are written inside the startup coroutine, so they read false until that coroutine
     * has run its first lines.
     */
    private var testDeviceEnabled = false
    private var debugEnabled = false

    /**
     * sdkInitStarted lets the startup coroutine run once per process. Each SDK flag is also set on
     * the failure paths of AdMob and AppLovin, so isAllInitialized can still become true when one
     * of them throws.
     */
    private val sdkInitStarted = AtomicBoolean(false)
    private val admobInitialized = AtomicBoolean(false)
    private val applovinInitialized = AtomicBoolean(false)
    private val topOnInitialized = AtomicBoolean(false)

    /**
     * Holds listeners until all three SDKs are ready. Entries are not removed after they are
     * notified; they stay until removeInitCompleteListener is called.
     */
    private val initListeners = ArrayList<CompletionListener>(2)
    /**
     * The SupervisorJob keeps one failing launched job, such as a remote refresh, from cancelling
     * the scope and its other jobs.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    /**
     * Maps snake_case JSON keys onto the AdConfig fields. It is used for both the remote ad_config
     * string and the bundled raw resource.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
    }

    /**
     * Both callbacks end in launchRemoteUpdate. This listener is only attached once
     * registerRemoteListener is called.
     */
    private val remoteConfigListener = object : RemoteConfig.Listener {
        override fun onComplete() {
            if (isDebug) {
                Log.i("ValtaRa", " AdManager:  onComplete: remote -> success")
            }
            onRemoteUpdate()
        }

        override fun onUpdate() {
            if (isDebug) {
                Log.i("ValtaRa", " AdManager:  onUpdate: remoteConfig ")
            }
            launchRemoteUpdate()
        }
    }

    // Fallback registries that never provide a view for any oid.
    private val emptyOfferSourceRegistry = object : AdOptionsListener {
        override fun get(oid: String): ViewFactory? {
            return null
        }
    }

    /**
     * Passed to MaxAdOptions as the second registry; every lookup yields null.
     */
    private val emptyAdLayoutRegistry = object : AdLayoutRegistry {
        override fun get(oid: String): AdLayoutProvider? {
            return null
        }
    }

    /**
     * When all SDKs are already ready, the listener runs at once on the caller's thread and is not
     * stored. Otherwise it is queued once, because contains() skips an equal listener that is
     * already queued.
     */
    fun addInitCompleteListener(listener: CompletionListener) {
        if (isAllInitialized()) {
            listener.onComplete()
            if (isDebug) {
                Log.i("ValtaRa", " AdManager:  addInitCompleteListener:  listener = $listener")
            }
        } else if (!initListeners.contains(listener)) {
            initListeners.add(listener)
        }
    }

    fun removeInitCompleteListener(listener: CompletionListener) {
        initListeners.remove(listener)
    }

    /**
     * startup reads the remote ad_config only once, so later remote changes reach AdCore only
     * through this listener.
     */
    fun registerRemoteListener() {
        RemoteConfig.getInstance().addListener(remoteConfigListener)
    }

    @JvmStatic
    fun init(context: Context) {
        initSdk(context)
    }

    val isDebug: Boolean
        get() = debugEnabled

    /**
     * Steps in order: the test-device check, then the debug flag, then the AdCore DevConfig and
     * the log switch, then the config load on IO, provider registration and config apply, and last
     * the SDK starts on Default.
     */
    private fun initSdk(context: Context) {
        if (sdkInitStarted.compareAndSet(false, true)) {
            scope.launch {
                // For example, with DEV false and the tool installed, debugEnabled is true; with
                // DEV false and the tool absent, it is false.
                testDeviceEnabled = hasTopActivityApp(context)
                debugEnabled = AppConfig.DEV || testDeviceEnabled

                if (isDebug) {
                    Log.i("ValtaRa", " AdManager:  initSdk：init start")
                }
                AdCore.initDevConfig(DevConfig(isDebug))
                LogConfig.isEnabled = isDebug
                // The config is in place before any SDK reports ready: the init listeners load ads
                // at once, and an SDK may report during its own init. Sources are registered with
                // AdCore before the config is applied.
                val config = fetchAdConfig()
                registerAdapters()
                applyAdConfig(config)
                // The three calls run in sequence. AdMob and AppLovin report later through
                // callbacks, while TopOn sets its flag as soon as its init calls return.
                withContext(Dispatchers.Default) {
                    initAdMob(context)
                    initAppLovin(context)
                    initTopOn(context)
                }

                if (isDebug) {
                    Log.i("ValtaRa", " AdManager:  initSdk：init complete")
                }
            }
        } else {
            Log.e("ValtaRa", " AdManager:  initSdk： sdk already initial")
        }
    }

    // Devices with the top-activity tool installed are treated as test devices.
    private fun hasTopActivityApp(context: Context): Boolean {
        return PackageUtils.isInstalled(context, "com.willme.topactivity")
    }

    /**
     * The catch sets the flag anyway, so listeners are not left waiting on an AdMob start that
     * threw. The test-device setup runs whether or not the start succeeded.
     */
    private fun initAdMob(context: Context) {
        try {
            MobileAds.initialize(context) { status ->
                onAdMobInitialized(status)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            if (debugEnabled) {
                Log.e("ValtaRa", " AdManager:  initAdMob: error: ${t.message}")
            }
            admobInitialized.set(true)
            notifySdkInitialized()
        }
        setTestDeviceIds2(context)
    }

    private fun onAdMobInitialized(status: InitializationStatus) {
        val statusMap = status.adapterStatusMap
        // The readiness of the core MobileAds adapter is only logged; the flag is set whatever the
        // state is.
        val mobileAdsStatus = statusMap["com.google.android.gms.ads.MobileAds"]
        val state = mobileAdsStatus?.initializationState
        val isReady = AdapterStatus.State.READY == state
        admobInitialized.set(true)
        notifySdkInitialized()
        if (isDebug) {
            Log.i(
                "ValtaRa",
                " AdManager:  initAdMob: Initialized statusMap = $statusMap , complete with status: $state , isReady: $isReady"
            )
        }
    }

    /**
     * Runs only on test devices. The device identifier is hashed with getMD5Pass, upper-cased with
     * the ROOT locale and registered as the single AdMob test device ID. A null or blank
     * identifier skips this, and any exception is ignored.
     */
    private fun setTestDeviceIds2(context: Context) {
        if (testDeviceEnabled) {
            try {
                val androidId = ScreenUtils.getDeviceIdentifier(context)
                if (!androidId.isNullOrBlank()) {
                    val md5Pass = FontPickerDialog.getMD5Pass(androidId)
                    val testDeviceIds = listOf(md5Pass.uppercase(Locale.ROOT))

                    val builder = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds)
                    val configuration = builder.build()
                    MobileAds.setRequestConfiguration(configuration)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The mediation provider and settings are set before initializeSdk. Verbose logging follows
     * debugEnabled, which also covers test devices, while the creative debugger follows
     * AppConfig.DEV only.
     */
    private fun initAppLovin(context: Context) {
        try {
            val applovinSdk = AppLovinSdk.getInstance(context)
            applovinSdk.mediationProvider = "max"
            applovinSdk.settings.setVerboseLogging(debugEnabled)
            applovinSdk.settings.setCreativeDebuggerEnabled(AppConfig.DEV)
            applovinSdk.initializeSdk { configuration ->
                onAppLovinInitialized(configuration)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            applovinInitialized.set(true)
            notifySdkInitialized()
        }
    }

    private fun onAppLovinInitialized(configuration: AppLovinSdkConfiguration) {
        if (debugEnabled) {
            Log.d(
                "ValtaRa",
                " AdManager:  initApplovinSdk: Initialized , configuration: $configuration"
            )
        }
        applovinInitialized.set(true)
        notifySdkInitialized()
    }

    private fun initTopOn(appContext: Context) {
        ATSDK.init(appContext, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY")
        ATSDK.setNetworkLogDebug(debugEnabled)

        // Integration checking and test-mode device info run only in DEV builds; a test device
        // alone does not turn them on.
        if (AppConfig.DEV) {
            ATSDK.integrationChecking(appContext)
            ATSDK.testModeDeviceInfo(appContext) {
                Log.i("ValtaRa", "deviceInfo: $it")
            }
        }

        topOnInitialized.set(true)
        notifySdkInitialized()
    }

    /**
     * Runs ATSDK.setGDPRUploadDataLevel off the main thread. The context is taken from AppInstance
     * on the main thread first.
     */
    fun setTopOnGdprLevel() {
        scope.launch {
            val context = AppInstance.getInstance().context
            withContext(Dispatchers.Default) {
                ATSDK.setGDPRUploadDataLevel(context, 0)
            }
        }
    }

    /**
     * Inside one job the ad config refresh finishes first, since it suspends, and then the page
     * style and reward configs refresh. Each remote event launches a new job, and overlapping jobs
     * are not merged.
     */
    private fun launchRemoteUpdate() {
        scope.launch {
            refreshAdOnRemoteUpdate()
            PageStyleConfig.updateConfig()
            AppluckRewardManager.fetchRewardConfig(true)
        }
    }

    /**
     * Reached from onComplete; onUpdate calls launchRemoteUpdate directly, to the same effect.
     */
    private fun onRemoteUpdate() {
        launchRemoteUpdate()
    }

    /**
     * Example: with AdCore at version 5, a remote config at 6 is applied, while one at 5 or 4 is
     * ignored. A null remote config is only logged.
     */
    private suspend fun refreshAdOnRemoteUpdate() {
        val newConfig = DataSetRemoteDataSource.getAdConfig()
        if (newConfig != null) {
            val newVersion = newConfig.version
            val oldVersion = AdCore.versionCode
            if (isDebug) {
                Log.i(
                    "ValtaRa",
                    " AdManager:  onRemoteUpdate: newVersion = $newVersion , oldVersion = $oldVersion"
                )
            }
            if (newVersion > oldVersion) {
                AdCore.updateConfig(newConfig)
            }
        } else {
            if (isDebug) {
                Log.e("ValtaRa", " AdManager:  onRemoteUpdate: remote AdConfig is null")
            }
        }
    }

    /**
     * An empty remote string means the bundled config is used, or the default if that is null too.
     * Otherwise a missing config counts as version 0. Remote 3 against local 2 picks remote; 2
     * against 2 picks local, so ties go to the bundled file. A remote string that fails to parse
     * counts as 0 and so loses.
     */
    private suspend fun fetchAdConfig(): AdConfig = withContext(Dispatchers.IO) {
        val remoteJson = RemoteConfig.getInstance().getString("ad_config")
        if (remoteJson.isNullOrEmpty()) {
            val localConfig = getLocalAdConfig().orDefaultConfig()
            if (isDebug) {
                Log.i(
                    "ValtaRa",
                    " AdManager:  getAdConfig: use local config version: ${localConfig.version}"
                )
            }
            return@withContext localConfig
        }
        val remoteConfig = parseAdConfig(gson, remoteJson)
        val localConfig = getLocalAdConfig()
        val remoteVersion = remoteConfig?.version ?: 0
        val localVersion = localConfig?.version ?: 0
        val config = if (remoteVersion > localVersion) {
            remoteConfig?.orDefaultConfig() ?: localConfig.orDefaultConfig()
        } else {
            localConfig.orDefaultConfig()
        }
        if (isDebug) {
            Log.i(
                "ValtaRa",
                " AdManager:  getAdConfig: remoteVersion = $remoteVersion , localVersion = $localVersion"
            )
        }
        config
    }

    /**
     * Every return path of fetchAdConfig goes through this, so startup always applies a non-null
     * config.
     */
    private fun AdConfig?.orDefaultConfig(): AdConfig {
        return this ?: AdConfig.a()
    }

    /**
     * Any failure while reading or parsing the bundled raw ad_config gives null, which callers
     * then turn into the default.
     */
    private fun getLocalAdConfig(): AdConfig? {
        return try {
            val context = AppInstance.getInstance().context
            val data = DialogDismissListener.readRawText(context, R.raw.ad_config)
            parseAdConfig(gson, data)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    private fun applyAdConfig(adConfig: AdConfig) {
        AdCore.applyConfig(adConfig)
    }

    /**
     * New provider instances are built on each call; the only caller is the one-time startup
     * coroutine.
     */
    private fun registerAdapters() {
        AdCore.setSources(listOf(createOfferAdapter(), createMaxAdapter(), createTopOnAdapter()))
    }

    /**
     * Each AdMob paid event goes to Singular revenue tracking, the impression report and revenue
     * aggregation. The third callback argument is not used.
     */
    private fun createOfferAdapter(): AdMobProvider {
        val options = AdMobOptions(
            AdViewRegistry.getViewFactories(),
            emptyOfferSourceRegistry
        ) { oid, adValue, _, adUnitId, adSourceName ->
            SingularReporter.trackAdMobRevenue(adValue, adUnitId, adSourceName)
            AdRevenueReporter.reportAdmobImpression(oid, adValue, adUnitId, adSourceName)
            AdRevenueReporter.onAdmobRevenue(adValue)
        }
        return AdMobProvider(options)
    }

    /**
     * The TopOn options get an empty ArrayMap. Each event, including one with a null adInfo, is
     * passed unchanged to all four reporters.
     */
    private fun createTopOnAdapter(): TopOnPlatform {
        val options = TopOnOptions(ArrayMap(), object : AdEventListener {
            override fun onAdEvent(oid: String, adInfo: ATAdInfo?) {
                SingularReporter.trackTopOnRevenue(oid, adInfo)
                FirebaseEventLogger.reportTopOnRevenue(oid, adInfo)
                AdRevenueReporter.reportTopOnImpression(oid, adInfo)
                AdRevenueReporter.onTopOnRevenue(adInfo)
            }
        })
        return TopOnPlatform(options)
    }

    /**
     * The MAX ad is parsed into a MaxAdResult once, and that one result is shared by all four
     * reporters.
     */
    private fun createMaxAdapter(): MaxAdProvider {
        val options = MaxAdOptions(
            AdViewRegistry.getStyleProviders(),
            emptyAdLayoutRegistry
        ) { oid, maxAd ->
            val result = MaxAdResult.parse(maxAd)
            SingularReporter.trackMaxRevenue(result)
            FirebaseEventLogger.reportMaxRevenue(result)
            AdRevenueReporter.reportMaxImpression(oid, result)
            AdRevenueReporter.onMaxRevenue(result)
        }
        return MaxAdProvider(options)
    }

    /**
     * Called after every flag is set, but listeners run only on the call that finds all three
     * flags set. SDK callbacks may arrive off the main thread, so in that case notification is
     * posted to the AppInstance handler; when that handler is null, nothing is posted.
     */
    private fun notifySdkInitialized() {
        if (debugEnabled) {
            Log.i(
                "ValtaRa",
                " AdManager:  notifySdkInitialized: admob: ${admobInitialized.get()} , applovin: ${applovinInitialized.get()}, topOn: ${topOnInitialized.get()}"
            )
        }
        if (isAllInitialized()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifyListeners()
                return
            }
            val mHandler = AppInstance.getInstance().handler
            mHandler?.post { notifyListeners() }
        }
    }

    private fun isAllInitialized(): Boolean {
        return admobInitialized.get() && applovinInitialized.get() && topOnInitialized.get()
    }

    /**
     * Iterates over a copy, so a listener that removes itself inside onComplete does not disturb
     * the loop.
     */
    private fun notifyListeners() {
        val listeners = initListeners.toList()
        for (listener in listeners) {
            listener.onComplete()
            if (debugEnabled) {
                Log.i("ValtaRa", " AdManager:  onSdkInitialized: listener: $listener")
            }
        }
    }

    /**
     * Delegates straight to ActivityAd.loadAd for the given activity.
     */
    fun prepareForActivity(activity: Activity)  {
        ActivityAd.loadAd(activity)
    }
}
