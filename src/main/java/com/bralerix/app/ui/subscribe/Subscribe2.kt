/*
 * Tracks whether the user holds an active subscription by connecting a billing library to a
 * configurable list of subscription SKUs. init starts billing on a background scope and waits for
 * the billing state to report ready. It then loads the product config, trying the remote value
 * first and the bundled raw file second, and combines one purchase flow per SKU. If any SKU is
 * purchased, the combined value is true; it is stored in memory, in preferences and in a LiveData.
 * Callers read it through isSubscribed, getSubscribedState and isStateSaved, and can request a
 * refresh with refreshSubscribeState.
 */
package com.bralerix.app.ui.subscribe

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.DialogDismissListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralerix.app.data.model.subscribe.SubscribeConfig
import com.bralerix.application.AppInstance
import com.bralerix.billing.Billing
import com.bralerix.billing.BillingConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.RemoteConfig
import config.AppConfig
import widget.util.PreferenceHelper

object Subscribe2 {

    /**
     * 订阅信息状态
     */
    @Volatile
    private var subscribed = false

    /**
     * 是否缓存了订阅信息状态
     */
    @Volatile
    private var hasSavedState = false

    /**
     * GSON
     */
    private val gsonLazy by lazy { GsonBuilder().create() }

    /**
     * These SKUs are registered with the billing repository at setup, but the SKUs observed for
     * purchase come from the product config instead.
     */
    private val skus = listOf(
        "app_full_sub_weekly",    // 每周订阅
        "app_full_sub_monthly",   // 每月订阅
        "app_full_sub_yearly"     // 每年订阅
    )

    /**
     * 后台线程
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val subscribedState = MutableLiveData<Boolean>()

    private val subscribedLiveData: LiveData<Boolean> = subscribedState

    /**
     * 初始化
     */
    @JvmStatic
    fun init(application: Application) {
        scope.launch {
            // Billing must be initialised first because every later step goes through
            // Billing.billingRepository. collectBillingState then suspends for as long as the
            // billing state is being collected.
            setupBilling(application)
            collectBillingState()
            subscribed = PreferenceHelper.getBoolean("key_has_subscribe", false)
        }
    }

    /**
     * 初始化支付
     */
    private fun setupBilling(application: Application) {
        val config = BillingConfig(AppConfig.DEV)
        config.publicKey = "YOUR_PLAY_LICENSE_PUBLIC_KEY"
        config.application = application
        config.defaultScope = scope
        Billing.initBilling(config)
        // 添加订阅Sku
        Billing.billingRepository.addSkus(skus, "subs")
    }

    /**
     * 监听支付状态
     */
    private suspend fun collectBillingState() {
        // 监听当前支付状态，状态为1时支付已就绪
        Billing.billingRepository.billingState.collect {
            // Each emission of 1 runs onBillingReady again, so every ready signal reloads the
            // config and launches a new observer.
            if (it == 1) {
                onBillingReady()
            }
        }
    }

    /**
     * 支付准备就绪
     */
    private suspend fun onBillingReady() {
        val productConfig = getProductConfig()
        // Shadows the fixed skus field, so only the SKUs listed in the loaded config are observed.
        val skus = mutableListOf<String>().apply {
            productConfig.subs.forEach {
                add(it.sku)
            }
        }
        // 监听订阅状态
        observeSubscriptionState(skus)
    }

    /**
     * 解析配置文件
     */
    private fun parseConfig(json: String): SubscribeConfig? {
        try {
            // Any parse error returns null, which lets getProductConfig move on to the next
            // source.
            return getGson().fromJson(json, SubscribeConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 远程配置文件
     */
    private suspend fun getRemoteConfig(): SubscribeConfig? {
        val json = RemoteConfig.getInstance().getString("subs_config")
        // A missing or empty remote value counts as no config, so the bundled file is used.
        if (json.isNullOrEmpty()) {
            return null
        } else {
            return withContext(Dispatchers.Default) { parseConfig(json) }
        }
    }

    /**
     * 本地配置文件
     */
    private suspend fun getLocalConfig(): SubscribeConfig? {
        return withContext(Dispatchers.IO) {
            val context = AppInstance.getInstance().context
            // A read failure becomes an empty string, which is then mapped to null below.
            val json = try {
                DialogDismissListener.readRawText(context, R.raw.subs_config)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            return@withContext if (json.isEmpty()) {
                null
            } else {
                parseConfig(json)
            }
        }
    }

    /**
     * 获取订阅能力配置表
     */
    suspend fun getProductConfig(): SubscribeConfig {
        // Example: if the remote string is empty and the bundled file parses, the bundled config
        // is returned. If both sources give null, SubscribeConfig.EMPTY is returned, so callers
        // never receive null.
        val config = getRemoteConfig() ?: getLocalConfig()
        return config ?: SubscribeConfig.EMPTY
    }

    /**
     * 是否已经订阅
     */
    fun isSubscribed(): Boolean {
        if (AppConfig.DEV) {
            Log.i("Subscribe", "isSubscribed: subscribed = $subscribed")
        }
        return subscribed
    }

    /**
     * 缓存是否订阅
     */
    fun saveSubscriptionState(newState: Boolean) {
        if (AppConfig.DEV) {
            Log.i("Subscribe", "saveSubscriptionState: newState = $newState")
        }
        subscribed = newState
        // Set only here, so isStateSaved stays false until the first billing-derived state has
        // been saved.
        hasSavedState = true
        PreferenceHelper.putBoolean("key_has_subscribe", newState)
        // postValue is used because this runs on the background scope; observers receive the value
        // on the main thread.
        subscribedState.postValue(subscribed)
    }

    /**
     * GSON解析JSON
     */
    private fun getGson(): Gson {
        return gsonLazy
    }

    /**
     * 监听当前订阅的状态
     */
    private fun observeSubscriptionState(skus: List<String>) {
        scope.launch {
            val activeTypes = skus.map {
                val flow = Billing.billingRepository.isSkuPurchased(it)
                flow
            }
            // combine emits only after every SKU flow has emitted at least once. The result is
            // true if any SKU is purchased: weekly false, monthly false and yearly true gives
            // true.
            combine(*activeTypes.toTypedArray()) { types ->
                types.contains(true)
            }.collect {
                // 缓存订阅状态
                saveSubscriptionState(it)
            }
        }
    }

    /**
     * 订阅信息状态
     */
    fun getSubscribedState() = subscribedLiveData

    /**
     * 订阅信息是否已经缓存
     */
    fun isStateSaved() = hasSavedState

    /**
     * 刷新订阅状态的缓存
     */
    fun refreshSubscribeState() {
        scope.launch {
            // This only requests the refresh. The subscribed value changes only when the observed
            // purchase flows emit and saveSubscriptionState runs.
            Billing.billingRepository.refreshPurchases()
        }
    }

}
