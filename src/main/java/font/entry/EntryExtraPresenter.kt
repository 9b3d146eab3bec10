/*
 * Shows a tab strip of fonts on the font-editing page in place of the left and right entry
 * containers, and restores those containers on any other page. The strip lists My Font items
 * first, then Other fonts, and each tab is drawn in its own typeface. bindViews finds the three
 * containers, subscribes to EventBus messages and starts initFontList, which fills myFontItems and
 * otherFontItems and joins them into tabItems. Later events reload one list or the other, and a
 * visibility event starts a network fetch and a redraw. Every launch runs on the MainScope held in
 * scope, so list changes and view work stay on the main thread, and unBind cancels all of it.
 */
package font.entry

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.sticker.StickerFontHelper
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.synovik.inputmethod.databinding.FunctionEntryOwnFontTabBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import app.extension.setOnTabSelectedListener
import app.hostentry.SpecialKeyboardEntry
import app.track.ins.PortTrack

import config.KeyboardSettings

import event.EventMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import fonts.FontEventHub

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import theme.ThemeManager

import config.AppConfig

import keyboard.KeyboardColors
import keyboard.KeyboardControllerProvider

import popup.PopupType

import kotlin.coroutines.CoroutineContext

/**
 * Implementing CoroutineScope lets the bare launch calls below run on scope, so the single
 * cancel() in unBind stops every pending load, delay and redraw.
 */
class EntryExtraPresenter : BaseEntryPresenter(), CoroutineScope {

    companion object {
        private const val TAG = "EntryExtraPresenter"
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()

    private var leftContainer: LinearLayout? = null
    private var rightContainer: LinearLayout? = null
    private var extraContainer: FrameLayout? = null
    /**
     * Set when the strip is requested while tabItems is still empty; initFontList reads it to draw
     * the strip once loading ends, and inflateOwnFontEntry clears it.
     */
    private var isExtraVisible = false
    private var needsRefresh = false  // Others 列表更新后置为 true

    /**
     * Key of the tab to mark as selected. It comes from a pending bundle, the sticker helper, or
     * the last tab the user picked, and the tab listener stores only non-empty keys.
     */
    private var selectedFontKey: String? = null
    private var initJob: Job? = null
    /**
     * Each rebuild clears this list and re-adds myFontItems followed by otherFontItems. Tab
     * positions therefore match indexes here, which the tab listener relies on through getOrNull.
     */
    private val tabItems = ArrayList<Pair<Item, Typeface>>()
    private val myFontItems = ArrayList<Pair<Item, Typeface>>()   // 已加载的 My Font 列表
    private val otherFontItems = ArrayList<Pair<Item, Typeface>>() // 已加载的 Other Font 列表

    /** 检查用户订阅状态，记录上次是否已订阅，用于判断订阅状态是否变化 */
    private var wasSubscribed = Subscribe2.isSubscribed()
    /**
     * All three lookups use the same root view from aQuery. The EventBus registration made here is
     * paired with the unregister in unBind.
     */
    override fun bindViews(model: EntryModel) {
        val leftParent = aQuery.getView()
        leftContainer = leftParent?.findViewById(R.id.entry_left_container)

        val rightParent = aQuery.getView()
        rightContainer = rightParent?.findViewById(R.id.entry_right_container)

        val extraParent = aQuery.getView()
        extraContainer = extraParent?.findViewById(R.id.entry_extra_container)

        EventBus.getDefault().register(this)

        initFontList()
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, the same thread the coroutines use, so the
     * handlers and the loaders do not change the lists concurrently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        when (eventMsg.type) {
            EventMessage.Type.FUNCTION_ENTRY_BECOME_VISIBLE -> refreshIfVisible()
            EventMessage.Type.OWN_FONT_CHANGED -> updateMyFontList()
            EventMessage.Type.OTHER_FONT_CHANGED -> updateOtherFontList()
            else -> {}
        }
    }

    /**
     * Cancelling the scope also cancels initJob and any pending network load, so no redraw can
     * reach views after unbinding.
     */
    override fun unBind() {
        cancel()
        EventBus.getDefault().unregister(this)
        FontOtherManager.setSelectedFont(null)
    }

    /**
     * Returns true only when the container state disagrees with the page. On the font page with
     * the container GONE, it returns true so the strip is shown. Off that page with the container
     * VISIBLE, it returns true so the strip is hidden. When the two already agree, it returns
     * false and refreshIfVisible does nothing.
     */
    private fun canShowExtraEntry(): Boolean {
        val visible = extraContainer?.visibility == View.VISIBLE
        val isOwnFontPage = SpecialKeyboardEntry.isOwnFontPage(KeyboardSettings.getInstance().getEditorInfo())
        return if (isOwnFontPage) {
            !visible
        } else {
            visible
        }
    }

    /**
     * 仅当 extra 区域的可见状态与当前页面不一致时才刷新。
     */
    private fun refreshIfVisible() {
        if (canShowExtraEntry()) {
            // The network fetch runs in its own coroutine and redraws a second time if it returns
            // entries.
            loadOtherFont()
            refreshExtraEntry()
        }
    }

    /**
     * 刷新 extra 区域：OwnFont 页面显示带 tab 字体预览的视图，否则恢复左右入口。
     */
    private fun refreshExtraEntry() {
        val extra = extraContainer ?: return
        val isOwnFontPage = SpecialKeyboardEntry.isOwnFontPage(KeyboardSettings.getInstance().getEditorInfo())
        if (isOwnFontPage) {
            // MainScope dispatches on Dispatchers.Main, so this body runs after the current call
            // returns rather than inline.
            launch {
                if (tabItems.isNotEmpty()) {
                    inflateOwnFontEntry(extra)
                } else {
                    // FontList is empty, defer until loaded. initFontList will call
                    // refreshExtraEntry() once list is ready.
                    isExtraVisible = true
                }
            }
        } else {
            leftContainer?.visibility = View.VISIBLE
            rightContainer?.visibility = View.VISIBLE
            extra.removeAllViews()
            extra.visibility = View.GONE
            // Posting queues the popup dismissal behind the view removal and hiding already
            // requested on this view.
            extra.post { dismissFontTips() }
        }
    }

    private fun setFontEntryView(
        entryBinding: FunctionEntryOwnFontTabBinding,
        selectedFontKey: String?,
    ) {
        if (AppConfig.DEV) {
            Log.i(TAG, "setFontEntryView: selectedFontKey = $selectedFontKey")
        }
        // Tabs and listeners are cleared first, so repeated inflations do not stack duplicate tabs
        // or several listeners.
        entryBinding.tabLayout.removeAllTabs()
        entryBinding.tabLayout.clearOnTabSelectedListeners()
        val unselectedColor = KeyboardColors.getTabTintColor()
        val selectedColor =
            ThemeManager.getInstance().getColor("emojiBottomgBgColor", Color.WHITE)
        // The selected state set is listed before the empty set because the empty set matches any
        // state. With the opposite order, selected tabs would also get unselectedColor.
        val tabColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            ), intArrayOf(
                selectedColor, unselectedColor
            )
        )
        var selectedPosition = 0
        // Compares the current subscription state with the last value stored. Other items refresh
        // their status only when it has flipped, and the new value is stored for the next rebuild.
        val subscriptionStateChanged = Subscribe2.isSubscribed() != wasSubscribed
        wasSubscribed = Subscribe2.isSubscribed()
        tabItems.forEachIndexed { index, it ->
            val tab = entryBinding.tabLayout.newTab()
            when (it.first) {
                is FontOtherItem -> {
                    val fontItem = it.first as FontOtherItem
                    if (subscriptionStateChanged) {
                        fontItem.refreshStatus()
                    }
                    tab.setCustomView(R.layout.board_other_font_tab_view)
                }

                else -> {
                    tab.setCustomView(R.layout.board_own_font_tab_view)
                }
            }
            if (it.first is EmptyMyFont || it.first is ContentFontItem) {
                tab.setText("My Font")
            } else {
                tab.setText("Font")
            }
            // default background
            tab.customView?.setBackgroundResource(R.drawable.bg_own_font_tab)
            // SRC_IN replaces the drawable's colors with unselectedColor and keeps its alpha
            // shape.
            tab.customView?.background?.setColorFilter(PorterDuffColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN))
            val tabTextView = tab.customView?.findViewById<TextView?>(android.R.id.text1)
            tabTextView?.setTextColor(tabColor)
            tabTextView?.gravity = Gravity.CENTER
            tabTextView?.typeface = it.second

            // With no key, only index 0 is selected. With a key, every BaseFontItem whose key
            // equals it is selected. For example, key "k3" with tabs [EmptyMyFont, k1, k3] selects
            // index 2. If nothing matches, selectedPosition stays 0 for the scroll below.
            val select = if (selectedFontKey.isNullOrEmpty()) {
                when (index) {
                    0 -> true
                    else -> false
                }
            } else {
                when (it.first) {
                    !is BaseFontItem -> false
                    else -> (it.first as BaseFontItem)?.getKey() == selectedFontKey
                }
            }

            if (select) {
                selectedPosition = index
            }
            entryBinding.tabLayout.addTab(tab, select)
        }
        // The listener is attached after all tabs are added, so the selections made by addTab do
        // not post events or change popups.
        entryBinding.tabLayout.setOnTabSelectedListener { tab ->
            val selectedPosition = tab.position
            val pair = tabItems.getOrNull(selectedPosition)
            pair?.first?.let {
                val selectedKey = when (it) {
                    is ContentFontItem -> it.fontKey
                    is FontOtherItem -> it.fontKey
                    is EmptyMyFont -> it.getKey()
                    else -> ""
                }
                // Item types not listed in the when above give an empty key, so the previous
                // selectedFontKey is kept.
                if (selectedKey?.isNotEmpty() == true) {
                    this.selectedFontKey = selectedKey
                }
                EventBus.getDefault().post(
                    EventMessage(
                        EventMessage.Type.OWN_FONT_SWITCH_KEYBOARD_FONT_TAB,
                        it
                    )
                )
                if (it is FontOtherItem) {
                    FontOtherManager.setSelectedFont(it)
                } else {
                    FontOtherManager.setSelectedFont(null)
                }
                EventBus.getDefault().post(
                    EventMessage(
                        EventMessage.Type.DIY_FONT_SELECT_CHANGE,
                        it
                    )
                )
                // 根据选中项显示或关闭空字体气泡弹窗
                if (it is EmptyMyFont) {
                    if (!KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EMPTY)) {
                        KeyboardControllerProvider.showPopup(PopupType.BOARD_OWN_FONT_EMPTY)
                    }
                } else {
                    if (KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EMPTY)) {
                        KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EMPTY)
                    }
                }
            }
        }
        val selectedTab = entryBinding.tabLayout.getTabAt(selectedPosition)
        // The 50 ms delay and the post let the tab views be laid out so that x is valid. The strip
        // then scrolls so the selected tab starts at its left edge.
        launch {
            delay(50)
            selectedTab?.let { tab ->
                tab.view?.let { tabView ->
                    tabView.post {
                        entryBinding.tabLayout.scrollTo(tabView.x.toInt(), 0)
                    }
                }
            }
        }
        entryBinding.ivBack.setColorFilter(unselectedColor, PorterDuff.Mode.MULTIPLY)
        entryBinding.ivBack.setOnClickListener {
            dismissFontTips()
        }
        // Reports the number of tabs on every rebuild of the strip.
        PortTrack.trackFontCount(tabItems.size)
    }

    /**
     * 在 extra 区域填充 OwnFont tab 视图。
     */
    private fun inflateOwnFontEntry(extraContainer: ViewGroup) {
        // The pending flag is cleared here, so a later initFontList does not inflate the strip a
        // second time.
        isExtraVisible = false
        leftContainer?.visibility = View.GONE
        rightContainer?.visibility = View.GONE
        extraContainer.visibility = View.VISIBLE
        extraContainer.removeAllViews()

        val fontEntryBinding = FunctionEntryOwnFontTabBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(extraContainer.context, R.style.AppTheme)),
            extraContainer
        )
        // Priority for the selected key: the id in a pending bundle, then any key already held,
        // then the sticker helper's selected item if it is a BaseFontItem.
        val bundle = SpecialKeyboardEntry.takePendingBundle()
        val fontId = bundle?.getString("extra_own_font_id")
        if (!fontId.isNullOrEmpty()) {
            selectedFontKey = fontId
        } else if (selectedFontKey == null) {
            if (StickerFontHelper.getSelectedItem() != null) {
                val selectedItem = StickerFontHelper.getSelectedItem()
                if (selectedItem is BaseFontItem) {
                    selectedItem.getKey()?.let { selectedFontKey = it }
                }
            }
        }
        SpecialKeyboardEntry.setOwnFontId("")
        setFontEntryView(fontEntryBinding, selectedFontKey)
    }

    /**
     * The two font popups are closed only if they are showing. The sticker design popup is closed
     * without that check.
     */
    private fun dismissFontTips() {
        if (KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EXTRA)) {
            KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EXTRA)
        }
        if (KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EMPTY)) {
            KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EMPTY)
        }
        KeyboardControllerProvider.closePopup(PopupType.STICKER_DESIGN_POP)
    }

    // ── 数据层 ──

    /**
     * 加载 My Font 与本地 Others 字体列表，等待中的 extra 视图随后刷新。
     */
    private fun initFontList() {
        // The job is kept so that loadOtherFont can wait for the local lists before adding network
        // fonts. The strip is drawn here only if it was requested while the list was empty.
        initJob = launch {
            // My Font
            val fonts = getMyFontList()
            myFontItems.clear()
            myFontItems.addAll(fonts)

            // Other Font (local only)
            val others = getOtherFontLocalList()
            otherFontItems.clear()
            otherFontItems.addAll(others)

            // Combined
            tabItems.clear()
            tabItems.addAll(myFontItems)
            tabItems.addAll(otherFontItems)

            if (isExtraVisible) {
                refreshExtraEntry()
            }
        }
    }

    /**
     * 异步加载 others 字体列表
     */
    private fun loadOtherFont() {
        launch {
            val list = FontOtherManager.loadOtherFontFromNet()
            // The local lists come first, or refilling them would drop the fonts added here.
            initJob?.join()
            if (list.isNotEmpty()) {
                // Adds only network fonts whose fontKey is not already listed. For example, local
                // k1 and k2 plus network k2 and k3 adds only k3.
                otherFontItems.addAll(list.filter { net ->
                    otherFontItems.none { (it.first as? FontOtherItem)?.fontKey == (net.first as? FontOtherItem)?.fontKey }
                })
                tabItems.clear()
                tabItems.addAll(myFontItems)
                tabItems.addAll(otherFontItems)
                // The redraw happens only when the network returned something. An empty result
                // leaves the current strip as it is.
                refreshExtraEntry()
            }
        }
    }

    /**
     * My Font 变化时调用，重新加载 My Font 列表，不刷新 extra 视图。
     */
    private fun updateMyFontList() {
        // Only the data is rebuilt. The new tabs appear the next time setFontEntryView runs.
        launch {
            myFontItems.clear()
            myFontItems.addAll(getMyFontList())

            tabItems.clear()
            tabItems.addAll(myFontItems)
            tabItems.addAll(otherFontItems)
        }
    }

    /**
     * Others 变化时调用，重新加载锁定字体并更新列表，不立即刷新 UI。
     */
    private fun updateOtherFontList() {
        launch {
            val lockList = getLockedList()
            // Locked entries are removed and then re-inserted at index 0 from a fresh query, so
            // locked fonts stay ahead of the unlocked ones.
            otherFontItems.removeAll { isLockedFont(it.first as FontOtherItem) }
            otherFontItems.addAll(0, lockList)
            otherFontItems.forEach {
                val item = it.first as FontOtherItem
                item.refreshStatus()
                // If the selected font is in this list after reloading, an open unlock popup is
                // closed.
                if (item.fontKey == selectedFontKey) {
                    if (KeyboardControllerProvider.isPopupShowing(PopupType.FLOAT_FONT_UNLOCK)) {
                        KeyboardControllerProvider.closePopup(PopupType.FLOAT_FONT_UNLOCK)
                    }
                }
            }
            tabItems.clear()
            tabItems.addAll(myFontItems)
            tabItems.addAll(otherFontItems)
            // needsRefresh is set here only after tabItems has been rebuilt.
            needsRefresh = true
        }
    }

    // ── 数据加载工具 ──

    /**
     * 锁定的 Others 字体加上本地未锁定的 Others 字体
     */
    private suspend fun getOtherFontLocalList(): List<Pair<Item, Typeface>> {
        // Locked fonts come first. Local items whose key matches a locked font are skipped, so
        // each key appears once.
        val list = ArrayList<Pair<Item, Typeface>>()
        list.addAll(getLockedList())
        FontOtherManager.getFontLocalList().forEach {
            if (it is FontOtherItem) {
                if (!isLockedFont(it)) {
                    list.add(Pair(it, FontOtherManager.getTypeface(it)))
                }
            }
        }
        return list
    }

    /**
     * My Font 列表查询
     */
    private suspend fun getMyFontList(): List<Pair<Item, Typeface>> {
        // The work runs on the IO dispatcher and only the result returns to the caller's thread.
        // If there are no font infos, the list holds a single EmptyMyFont, so the My Font tab is
        // still present.
        return withContext(Dispatchers.IO) {
            val list = ArrayList<Pair<Item, Typeface>>()
            val fontInfos = FontEventHub.loadFontInfos()
            if (fontInfos.isEmpty()) {
                list.add(Pair(EmptyMyFont(), FontEventHub.getEmptyTypeface()))
            } else {
                fontInfos.forEach {
                    list.add(
                        Pair(
                            ContentFontItem(it.key, it), FontEventHub.getTypeface(it.key) ?: FontEventHub.getEmptyTypeface()
                        )
                    )
                }
            }
            list
        }
    }

    /**
     * 已锁定的 Others 字体
     */
    private suspend fun getLockedList(): List<Pair<Item, Typeface>> {
        // 先初始化锁定字体缓存
        FontOtherManager.initLockedList()
        val list = mutableListOf<Pair<Item, Typeface>>()
        // Each locked font is flagged isLocked before pairing with its typeface, so later status
        // checks treat it as locked.
        FontOtherManager.lockedFonts.forEach {
            it.isLocked = true
            list.add(Pair(it, it.getTypeface()))
        }
        return list
    }

    // ── 工具 ──

    private fun isLockedFont(item: FontOtherItem): Boolean {
        // Linear scan by fontKey over the current locked set; returns on the first match.
        FontOtherManager.lockedFonts.forEach {
            if (it.fontKey == item.fontKey) {
                return true
            }
        }
        return false
    }
}
