/*
 * Drives a subscription screen: on creation it loads eight card drawables off the main thread and
 * builds an item list of one header plus the active product configs. It then registers every
 * configured sku with the billing repository, replaces the list with priced copies and watches
 * purchase state. Items, cards, the subscribed flag and one-shot hint messages are exposed as
 * LiveData for the UI. purchase records the chosen product and sku before starting a buy, and the
 * buy-state collector reads those fields to track each outcome and, on success, report revenue for
 * that sku.
 */
package com.bralerix.app.ui.subscribe

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.SingularReporter
import app.extension.getDrawable
import app.track.ins.SubscribeTracker
import app.util.Event
import app.util.NetworkUtils
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.bralerix.app.data.model.subscribe.SubscribeHeader
import com.bralerix.app.data.model.subscribe.SubscribeSuccessFul
import com.bralerix.app.track.TrackSpec
import com.bralerix.billing.Billing
import com.bralerix.billing.BillingRepository
import com.bralerix.billing.SkuBuyProcess
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscribeViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "SubscribeViewModel"
    }

    /**
     * Tracking spec passed to every tracker call; it stays null until attach sets it.
     */
    var trackSpec: TrackSpec? = null

    private val _cardListEvent = MutableLiveData<List<SubscribeCard>>()
    val cardListEvent: LiveData<List<SubscribeCard>> = _cardListEvent

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _subscribed = MutableLiveData<Boolean>()
    val subscribed: LiveData<Boolean> = _subscribed

    /**
     * One-shot hints carrying a string resource id for the network error, subscribe success or
     * subscribe failure.
     */
    private val _subscribeHintEvent = MutableLiveData<Event<Int>>()
    val subscribeToastEvent: LiveData<Event<Int>> = _subscribeHintEvent

    /**
     * Product from the last purchase call, read by the buy-state collector for tracking.
     */
    private var currentProduct: ProductConfig? = null

    val billingRepository: BillingRepository = Billing.billingRepository

    /**
     * Sku from the last purchase call; while it is empty, sendTransaction does nothing.
     */
    private var currentBuySku: String = ""

    /**
     * Both start at construction, before attach can set trackSpec.
     */
    init {
        initSubscribe()
        observeSkuBuyProcessState()
    }

    /**
     * Drops any existing header and inserts one at index 0, so the list holds exactly one header,
     * in first place.
     */
    private fun addSubscribeHeader(list: MutableList<Item>) {
        list.removeAll { it is SubscribeHeader }
        list.add(0, SubscribeHeader())
    }

    /**
     * Collects buy states for the life of the view model; START, SUCCESS, CANCEL and FAIL each
     * send a tracker event with the current product, and any other state is ignored.
     */
    private fun observeSkuBuyProcessState() {
        billingRepository.skuBuyProcessState
            .onEach {
                when (it) {
                    SkuBuyProcess.SKU_BUY_START -> {
                        SubscribeTracker.trackSubscriptionStart(trackSpec, currentProduct)
                    }
                    SkuBuyProcess.SKU_BUY_SUCCESS -> {
                        _subscribeHintEvent.value = Event(R.string.subscribe_success)
                        SubscribeTracker.trackSubscriptionSuccess(trackSpec, currentProduct)
                        // Runs after the success tracker, so revenue is reported for the sku
                        // stored by purchase.
                        sendTransaction()
                    }
                    // Cancel shows the same fail hint and is tracked as a failure, just like
                    // SKU_BUY_FAIL.
                    SkuBuyProcess.SKU_BUY_CANCEL -> {
                        _subscribeHintEvent.value = Event(R.string.subscribe_fail)
                        SubscribeTracker.trackSubscriptionFail(trackSpec, currentProduct)
                    }
                    SkuBuyProcess.SKU_BUY_FAIL -> {
                        _subscribeHintEvent.value = Event(R.string.subscribe_fail)
                        SubscribeTracker.trackSubscriptionFail(trackSpec, currentProduct)
                    }
                    else -> {
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reports revenue only when the sku, its details and its purchase result are all present; if
     * any one is missing, it returns silently.
     */
    private fun sendTransaction() {
        if (currentBuySku.isEmpty()) return
        val skuDetails = billingRepository.getSkuDetailsForValue(currentBuySku) ?: return
        val resultPurchase = billingRepository.getResultPurchase(currentBuySku) ?: return
        SingularReporter.trackPurchaseRevenue(skuDetails, resultPurchase)
    }

    /**
     * When subscribed, the list becomes the existing headers followed by one success item,
     * dropping the product rows. Otherwise the current list is kept minus any success items. It
     * does nothing while the list is unset.
     */
    private fun showSuccessItem(hasSubscribe: Boolean) {
        val currentItem = _items.value ?: return
        val successItems: MutableList<Item> = arrayListOf()
        if (hasSubscribe) {
            val filterList = currentItem.filterIsInstance<SubscribeHeader>()
            if (filterList.isNotEmpty()) {
                successItems.addAll(filterList)
            }
            successItems.add(SubscribeSuccessFul())
        } else {
            successItems.addAll(currentItem)
            successItems.removeAll {
                it is SubscribeSuccessFul
            }
        }
        _items.value = successItems
    }

    /**
     * Builds the eight cards, ids 0 to 7, on the Default dispatcher so that drawable loading stays
     * off the main thread.
     */
    private suspend fun getSubscribeCards(): List<SubscribeCard> {
        return withContext(Dispatchers.Default) {
            arrayListOf<SubscribeCard>(
                SubscribeCard(0, getDrawable(R.drawable.img_vip_card_1)),
                SubscribeCard(1, getDrawable(R.drawable.img_vip_card_2)),
                SubscribeCard(2, getDrawable(R.drawable.img_vip_card_3)),
                SubscribeCard(3, getDrawable(R.drawable.img_vip_card_4)),
                SubscribeCard(4, getDrawable(R.drawable.img_vip_card_5)),
                SubscribeCard(5, getDrawable(R.drawable.img_vip_card_6)),
                SubscribeCard(6, getDrawable(R.drawable.img_vip_card_7)),
                SubscribeCard(7, getDrawable(R.drawable.img_vip_card_8))
            )
        }
    }

    /**
     * Maps each config to a copy holding the repository price and period, so the config objects
     * already in the list are not changed.
     */
    private fun updatePrices(activeSubscriptions: List<ProductConfig>) {
        val configs = activeSubscriptions.map {
            val productPrice = billingRepository.getProductPrice(it.sku)
            it.copy(price = productPrice.price).apply { periodDays = productPrice.periodDay }
        }
        val currentItem = items.value ?: return
        val updatePriceItems = mutableListOf<Item>()
        val filterList = currentItem.filterIsInstance<SubscribeHeader>()
        if (filterList.isNotEmpty()) {
            updatePriceItems.addAll(filterList)
        }
        // Selection is set on the new copies because the list shown next is built from them. For
        // example, three configs give a header, the selected first config, and then the other two.
        selectProduct(configs)
        updatePriceItems.addAll(configs)
        _items.value = updatePriceItems
    }

    /**
     * Combines one purchased flow per sku. Each emission sets the flag, switches the list to the
     * success view or removes the success item, and saves the state.
     */
    private fun updateSubscriptionStatus(subscriptions: List<ProductConfig>) {
        // 任一订阅已购买即视为已订阅
        combine(subscriptions.map {
            billingRepository.isSkuPurchased(it.sku)
        }) {
            it.contains(true)
        }.onEach {
            _subscribed.value = it
            showSuccessItem(it)
            Subscribe2.saveSubscriptionState(it)
        }.launchIn(viewModelScope)
    }

    /**
     * The source becomes the page name only when the spec has none; a null spec is stored as is.
     */
    fun attach(source: String, spec: TrackSpec?) {
        this.trackSpec = spec
        if (trackSpec?.pageName.isNullOrEmpty()) {
            spec?.pageName = source
        }
    }

    /**
     * Clears the recorded sku so that no later transaction report uses it.
     */
    override fun onCleared() {
        super.onCleared()
        currentBuySku = ""
    }

    /**
     * With no network, it only posts the network error hint and never starts a buy, leaving the
     * recorded product and sku unchanged.
     */
    fun purchase(activity: Activity, product: ProductConfig) {
        val appContext = activity.applicationContext
        val isNetworkConnected = NetworkUtils.isNetworkConnected(appContext)
        if (!isNetworkConnected) {
            _subscribeHintEvent.value = Event(R.string.network_error)
            return
        }
        // 记录购买的产品信息
        currentProduct = product

        // 记录购买的 sku ，这个必须要记录，后续统计交易信息使用
        currentBuySku = product.sku

        // 开始购买流程
        billingRepository.buySku(activity, product.sku)
    }

    /**
     * Marks only the first config as selected and leaves the others as they are; an empty list
     * changes nothing.
     */
    private fun selectProduct(list: List<ProductConfig>) {
        val firstItem = list.getOrNull(0)
        firstItem?.isSelect = true
    }

    private fun initSubscribe() {
        viewModelScope.launch {
            _cardListEvent.value = getSubscribeCards()

            // 获取产品配置信息
            val updateItems = arrayListOf<Item>()
            addSubscribeHeader(updateItems)
            // Only active configs are shown, but below, the skus of all configs, active or not,
            // are registered and checked for purchase.
            val productConfig = Subscribe2.getProductConfig()
            val mSubscriptions = productConfig.subs.filter {
                it.isActive
            }
            selectProduct(mSubscriptions)
            updateItems.addAll(mSubscriptions)
            // The unpriced list is shown first; updatePrices reads it back to keep the header.
            _items.value = updateItems

            val activeProductSkus = productConfig.subs.map {
                it.sku
            }

            // 向计费库添加所有订阅的 sku
            billingRepository.addSkus(activeProductSkus, "subs")

            // 更新价格
            updatePrices(mSubscriptions)

            // 更新订阅状态
            updateSubscriptionStatus(productConfig.subs)

            // 统计显示的内购列表
            val cfgList = items.value?.filterIsInstance<ProductConfig>() ?: emptyList()
            // Reads the list after updatePrices, so the tracked sku and price pairs carry the
            // repository prices.
            SubscribeTracker.trackSubscriptionShow(trackSpec, cfgList.map {
                it.sku to it.price
            })
        }
    }

    /**
     * Runs the suspend refresh in viewModelScope, so it is cancelled when the view model is
     * cleared.
     */
    fun refreshPurchases() {
        viewModelScope.launch {
            billingRepository.refreshPurchases()
        }
    }
}
