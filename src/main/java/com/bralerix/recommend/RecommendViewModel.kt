/*
 * Loads a recommendation page from DataSetRemoteDataSource and exposes each section as LiveData
 * for the UI. initData resets theme-pack paging and then fetches the page layout. handlePageData
 * reads that layout and, by each section's first item type, starts the keyboard, ZalleRio or
 * theme-pack fetch with that section's key. Highlights and buzzwords load on their own paths.
 * Theme packs page through a shared volatile offset and an in-flight flag, which canLoadMore also
 * reads. Click reports need the source that reportShow reads from the intent, so initData must run
 * before clicks are reported.
 */
package com.bralerix.recommend

import analytics.Analytics
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.ins.getAllItems
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.model.ZalleRioData
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import com.bralerix.model.app.LayoutItem
import com.bralerix.model.toLayoutList
import com.bralerix.ui.CategoryCommonActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.fragment.SettingsAdvancedFragment
import config.RemoteConfig
import app.data.source.DataSetRemoteDataSource
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The intent supplies the "KEY_SHOW_BUZZWORD" and "key_source" extras read during initData.
 */
class RecommendViewModel(val intent: Intent) : ViewModel() {
    /**
     * initialLoading is set true when the page fetch starts and is set false again only on the
     * error path; success is signalled through initialFinish instead.
     */
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading
    private val _initialFinish = MutableLiveData<Boolean>()
    val initialFinish: LiveData<Boolean> = _initialFinish
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    //Page data
    private val _title = MutableLiveData<Pair<Int, String>>()
    /**
     * Holds the first item's type paired with the section title. It is set once per non-empty
     * section on the main thread, so an active observer gets each pair in turn and the stored
     * value is the last section's.
     */
    val title: LiveData<Pair<Int, String>> = _title

    //Buzzword data
    private val _buzzwordList = MutableLiveData<List<String>>()
    val buzzwordList: LiveData<List<String>> = _buzzwordList

    //High light data
    private val _highLightList = MutableLiveData<List<HighlightItem>>()
    val highLightList: LiveData<List<HighlightItem>> = _highLightList

    //Keyboard data
    private val _keyboardList = MutableLiveData<List<KeyboardListItem>>()
    val keyboardList: LiveData<List<KeyboardListItem>> = _keyboardList

    //ZalleRio data
    private val _zalleRioList = MutableLiveData<List<ZalleRioResourceItem>>()
    val zalleRioList: LiveData<List<ZalleRioResourceItem>> = _zalleRioList

    //ThemePack data
    private val _themePackList = MutableLiveData<List<ThemePackItem>>()
    val themePackList: LiveData<List<ThemePackItem>> = _themePackList

    //Params
    var keyKeyboardRecommend: String? = null
    private var keyZalleRioRecommend: String? = null
    private var keyThemePackRecommend: String? = null

    /**
     * Stays null until reportShow runs, and reportClick sends nothing while it is null.
     */
    private var source: String? = null
    /**
     * 0 requests the first page, a positive value is the number of packs loaded so far, and -1
     * means no more pages. It is volatile because it is written on the IO dispatcher and read on
     * the main thread.
     */
    @Volatile
	private var themePackOffset: Int = 0
    @Volatile
	private var isRequestThemePack: Boolean = false


    private fun fetchBuzzword() {
        if (intent.getBooleanExtra("KEY_SHOW_BUZZWORD", false)) {
            var buzzwordStr = RemoteConfig.getInstance()
                .getString("Recommend_buzzword_update")
            // A null or blank remote value falls back to the bundled default. The split does not
            // trim, so "a, b" gives "a" and " b".
            if (buzzwordStr.isNullOrBlank()) {
                buzzwordStr =
                    AppInstance.getInstance().context.getString(R.string.recommend_buzzword_default)
            }
            _buzzwordList.value = buzzwordStr.split(",")
        }
    }

    /**
     * Only the first item of each section decides its type and key. Types other than 6, 7 and 4
     * update only the title.
     */
    private fun handlePageData(layoutList: List<LayoutItem?>?) {
        layoutList?.forEach { layoutItem ->
            layoutItem?.items?.let { items ->
                if (items.isNotEmpty()) {
                    val item = items[0]
                    _title.value = Pair(item.type, layoutItem.title)
                    when (item.type) {
                        6 -> {
                            keyKeyboardRecommend = item.key
                            fetchKeyboard()
                        }
                        7 -> {
                            keyZalleRioRecommend = item.key
                            fetchZalleRio()
                        }
                        4 -> {
                            keyThemePackRecommend = item.key
                            fetchThemePack()
                        }
                    }
                }
            }
        }
    }

    private fun reportClick(type: String) {
        source?.let {
            val analyticsExtra = Analytics.newExtra().apply {
                put("page_name", it)
                put("type", type)
            }
            Analytics.getInstance()
                .reportEvent(
                    "recommend_page_more_click",
                    analyticsExtra.build(),
                    2
                )
        }
    }

    private fun reportShow() {
        source = intent.getStringExtra("key_source")
        source?.let { showSource ->
            val analyticsExtra = Analytics.newExtra().apply {
                put("page_name", showSource)
            }
            Analytics.getInstance().reportEvent("recommend_page_show", analyticsExtra.build(), 2)
        }
    }

    fun fetchKeyboardPageData() {
        _initialLoading.value = true
        _error.value = false
        viewModelScope.launch {
            val datasetPageSections = withContext(Dispatchers.IO) {
                DataSetRemoteDataSource.getPageData(
                    "theme",
                    "recommend"
                )?.sections
            }
            // Null or empty sections count as an error, and no section fetch starts.
            if (datasetPageSections.isNullOrEmpty()) {
                _initialLoading.value = false
                _error.value = true
            } else {
                handlePageData(datasetPageSections.toLayoutList().layoutList)
                _initialFinish.value = true
            }
        }
    }

    fun fetchThemePack() {
        // Skips the call while a request is in flight or after paging has ended.
        if (!isRequestThemePack && themePackOffset != -1) {
            isRequestThemePack = true
            viewModelScope.launch(Dispatchers.IO) {
                // The async is awaited at once, so the request runs sequentially within this
                // coroutine.
                val moreAsync = async {
                    DataSetRemoteDataSource.getThemePackData(
                        keyThemePackRecommend ?: "",
                        themePackOffset
                    )
                }
                val fetchedMore = moreAsync.await()
                val datasetPacks = fetchedMore.sections?.toItems() ?: emptyList()
                // An empty page at offset 0 leaves the offset at 0, so a later call retries the
                // first page. An empty page at offset 20 sets -1. A page of 10 packs at offset 20
                // moves the offset to 30.
                val result = if (datasetPacks.isEmpty()) {
                    // -1 marks that there are no more theme packs to load
                    if (themePackOffset > 0) {
                        themePackOffset = -1
                    }
                    datasetPacks
                } else {
                    themePackOffset += datasetPacks.size
                    datasetPacks
                }
                // Posts only this page's packs, not the accumulated list, so the observer must
                // append them itself.
                _themePackList.postValue(result)
                isRequestThemePack = false
            }
        }
    }

    /**
     * Paging is reset before the fetches, so a theme-pack fetch triggered by the page data starts
     * at offset 0.
     */
    fun initData() {
        themePackOffset = 0
        isRequestThemePack = false
        fetchKeyboardPageData()
        fetchHighLight()
        fetchBuzzword()
        reportShow()
    }

    /**
     * Opens SettingsActivity with the extra that names SettingsAdvancedFragment as the fragment to
     * show.
     */
    fun onClickBuzzword(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        intent.putExtra(
            ":android:show_fragment", SettingsAdvancedFragment::class.java.name
        )
        context.startActivity(intent)
    }

    fun onClickThemeMore(context: Context) {
        // With no key from the page data, nothing opens and no click is reported.
        val key = keyKeyboardRecommend ?: ""
        if (key.isNotEmpty()) {
            context.startActivity(
                CategoryCommonActivity.createIntent(
                    context,
                    key,
                    context.getString(R.string.recommend_themes_title),
                    "recommend_page",
                    "KEYBOARD_FRAGMENT"
                )
            )
            reportClick("keyboard")
        }
    }

    fun onClickZalleRio(context: Context) {
        val key = keyZalleRioRecommend ?: ""
        if (key.isNotEmpty()) {
            context.startActivity(
                CategoryCommonActivity.createIntent(
                    context,
                    key,
                    context.getString(R.string.recommend_cool_fonts_title),
                    "recommend_page",
                    "ZALLERIO_LIST_FRAGMENT"
                )
            )
            reportClick("zallerio")
        }
    }

    /**
     * Unlike the other "more" handlers, this one passes an empty key and always navigates and
     * reports "ins".
     */
    fun onClickHighlightMore(context: Context) {
        context.startActivity(
            CategoryCommonActivity.createIntent(
                context,
                "",
                context.getString(R.string.categoyy_highlight_title),
                "recommend_page",
                "HIGHLIGHT_FRAGMENT"
            )
        )
        reportClick("ins")
    }

    /**
     * Fetches the first page (offset 0) for the stored key and keeps at most six fonts.
     */
    private fun fetchZalleRio() = viewModelScope.launch(Dispatchers.IO) {
        val coolFontsAsync = async {
            DataSetRemoteDataSource.getZalleRioData(
                keyZalleRioRecommend?:"",
                0
            )
        }
        coolFontsAsync.await().let { dataSet: ZalleRioData? ->
           val coolFonts = dataSet.toZalleRioResourceItemList().take(6)
            // Each font's isAdded flag is set by whether its resource is among the unlocked cool
            // fonts.
            val unLockedFonts = LimitUnlockManager.getUnlockedCoolFonts()
            coolFonts.forEach { item ->
                item.resource.isAdded = unLockedFonts.contains(item.resource)
            }
            _zalleRioList.postValue(coolFonts)
        }
    }

    /**
     * Loads the highlight category list, takes the first category's key, and fetches that
     * category's first page, keeping at most six items. With no categories, nothing is posted.
     */
    private fun fetchHighLight() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val sets = DataSetRemoteDataSource.getPageData(
                    "highlight",
                    "highlight"
                )
                val categories = sets?.sections?.map { item -> Category.from(item) } ?: emptyList()
                if (categories.isNotEmpty()) {
                    val category = categories[0]
                    val popularSet = DataSetRemoteDataSource.getHighlightData(category.key, 0)
                    val highLightList = popularSet.getAllItems().take(6)
                    _highLightList.postValue(highLightList)
                }
            }
        }
    }

    /**
     * Requests the keyboard section with arguments 0 and 5, then keeps at most six items. Null
     * data posts an empty list.
     */
    private fun fetchKeyboard() = viewModelScope.launch(Dispatchers.IO) {
        val pageDataAsync = async {
            DataSetRemoteDataSource.getPageSectionData(
                keyKeyboardRecommend ?: "", 0,
                5
            )
        }
        val pageData = pageDataAsync.await()
        val items = pageData?.items?.take(6)?.map { item ->
            KeyboardListItem.from(item)
        }
        _keyboardList.postValue(items ?: emptyList())
    }

    /**
     * Returns true only after at least one theme-pack page has loaded and no request is in flight.
     * An offset of 0 or -1 both give false.
     */
    fun canLoadMore() = !isRequestThemePack && themePackOffset > 0
}
