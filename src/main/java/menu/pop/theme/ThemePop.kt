/*
 * Builds a keyboard-menu popup with two horizontal theme rows, the user's own themes and a set of
 * online recommendations, and turns item clicks into applying a theme or launching an activity.
 * createView stores the context, initViews creates both adapters, and fetchData then fills them on
 * a main-thread coroutine scope. fetchData must run after initViews, because it submits lists to
 * those adapters through safe calls and would silently do nothing if they were still null.
 * sectionKey is shared: the recommendation loading sets it, and the find-more click reads it.
 * onDismiss cancels the scope.
 */
package menu.pop.theme

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.source.DataSetRemoteDataSource
import app.diy.DiyLauncher
import app.hostentry.HostEntryManager
import app.track.ins.PortTrack
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.splash.LaunchParams
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.menu.model.MenuCustomize
import com.bralerix.menu.model.MenuFindMore
import com.bralerix.ui.CategoryCommonActivity
import com.bralerix.ui.adapter.MenuThemePopAdapter
import config.AppConfig
import keyboard.KeyboardControllerProvider
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pop.BasePop
import store.KeyValueStore
import theme.KeyboardItem
import theme.ThemeManager
import popup.PopupType
import util.DensityUtils

class ThemePop : BasePop() {
    private lateinit var context: Context
    /**
     * Created afresh by each fetchData call and cancelled in onDismiss; it stays null if
     * createView never ran.
     */
    private var scope: CoroutineScope? = null
    private var recommendAdapter: MenuThemePopAdapter? = null
    private var myThemeAdapter: MenuThemePopAdapter? = null
    /**
     * Key of the recommended section, taken from storage on a cache hit or from the first remote
     * section; it is passed to the category screen as an empty string when null.
     */
    private var sectionKey: String? = null

    private val recommendKeyStorageKey = "recommend_keyboard_key"
    private val recommendListStorageKey = "recommend_keyboard_list"

    private fun fetchData() {
        // Main.immediate starts the coroutine body at once when already on the main thread, and
        // SupervisorJob keeps one failing child from cancelling the scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope?.launch {
            //我的主题
            val myList = arrayListOf<Any>()
            // The customize entry is always first, so this row is never empty even with no saved
            // themes.
            myList.add(MenuCustomize())
            val tempTheme = ThemeManager.getInstance().customThemes
            if (tempTheme.isNotEmpty()) {
                myList.addAll(tempTheme)
            }
            // APK and pack themes are only added when their config flags are on.
            if (AppConfig.FUNC_APK_THEME) {
                myList.addAll(ThemeManager.getInstance().apkThemes)
            }
            if (AppConfig.FUNC_PACK_THEME) {
                val batteryList = ThemeManager.getInstance().packThemes
                myList.addAll(batteryList)
            }
            myThemeAdapter?.submitList(myList)

            //在线推荐
            val recommendList = arrayListOf<Any>()
            val cacheKeys: List<KeyboardListItem> =
                KeyValueStore.getList(recommendListStorageKey, multiProcess = false)
            // On a cache hit the stored list and key are used and no network request is made.
            if (cacheKeys.isNotEmpty()) {
                sectionKey =
                    KeyValueStore.getString(recommendKeyStorageKey, multiProcess = false)
                recommendList.addAll(cacheKeys)
            } else {
                val themeItems = getKeyboardList("theme", "kbtheme_keyboard")
                if (themeItems.isNotEmpty()) {
                    // Only the first 8 items are stored and shown; for example, 20 fetched items
                    // become 8. An empty result stores nothing, so the next open fetches again.
                    KeyValueStore.put(recommendListStorageKey, themeItems.take(8))
                    recommendList.addAll(themeItems.take(8))
                }
            }
            // The find-more entry is always last, even when no recommendations were loaded.
            recommendList.add(MenuFindMore())
            recommendAdapter?.submitList(recommendList)

        }
    }

    /**
     * Takes the first section of the page, saves its key both in sectionKey and in storage (an
     * empty string when the key is null), then loads page 0 of that section and maps each item. It
     * returns an empty list when there are no sections or no items.
     */
    private suspend fun getKeyboardList(type: String, dataSet: String): List<KeyboardListItem> {
        val pageData = DataSetRemoteDataSource.getPageData(type, dataSet)
        if (pageData?.sections.isNullOrEmpty()) {
            return emptyList()
        }
        pageData?.sections?.get(0).also {
            sectionKey = it?.key
            KeyValueStore.put(recommendKeyStorageKey, it?.key ?: "")
        }
        val model = DataSetRemoteDataSource.getPageSectionData(sectionKey ?: "", 0)
        return model?.items?.map { item ->
            KeyboardListItem.from(item)
        } ?: emptyList()
    }

    private fun initViews(view: View, context: Context) {
        // Both row titles use the theme's "colorSuggested" color, with 0 as the fallback.
        val backgroundColor = ThemeManager.getInstance().getThemeColor("colorSuggested", 0)
        view.findViewById<TextView?>(R.id.tvRecommend)?.setTextColor(backgroundColor)
        view.findViewById<TextView?>(R.id.tvMyTheme)?.setTextColor(backgroundColor)
        // Item spacing of 4dp and 10dp, converted to pixels, is shared by both rows' decorations.
        val itemSpaceSmall = DensityUtils.dp2px(AppInstance.getInstance().context, 4F)
        val itemSpaceBig = DensityUtils.dp2px(AppInstance.getInstance().context, 10F)

        view.findViewById<RecyclerView>(R.id.rvRecommend).let { recyclerView ->
            recommendAdapter = MenuThemePopAdapter {
                onItemClick(it)
            }
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = recommendAdapter
            recyclerView.addItemDecoration(
                MarginRectItemDecoration(
                    Rect(itemSpaceBig, 0, itemSpaceSmall, 0),
                    Rect(0, 0, itemSpaceBig, 0),
                    Rect(0, 0, itemSpaceSmall, 0)
                )
            )
        }


        view.findViewById<RecyclerView>(R.id.rvMyTheme).let { recyclerView ->
            myThemeAdapter = MenuThemePopAdapter {
                onItemClick(it)
            }
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = myThemeAdapter
            recyclerView.addItemDecoration(
                MarginRectItemDecoration(
                    Rect(itemSpaceBig, 0, itemSpaceSmall, 0),
                    Rect(0, 0, itemSpaceBig, 0),
                    Rect(0, 0, itemSpaceSmall, 0)
                )
            )
        }
        // Clicks on the root view are consumed and do nothing
        view.setOnClickListener {
        }

        // A show event is tracked every time the view is built.
        PortTrack.trackThemeShow()
    }


    private fun onItemClick(data: Any) {
        if (data is KeyboardItem) {
            // Clicking the theme already in use does nothing: the popup stays open and nothing is
            // tracked.
            if (!ThemeManager.getInstance().isCurrentTheme(data)) {
                // The menu popup is closed before the theme is applied.
                KeyboardControllerProvider.closePopup(PopupType.BOARD_MENU)
                ThemeManager.getInstance().applyTheme(data, true)
                PortTrack.trackApplyTheme(data.themeKey, data.themeName)
            }
        } else if (data is MenuCustomize) {

            // On API 29 and below, the soft input is hidden before launching, but only when the
            // IME instance and its implementation exist.
            if (LatinIME.getInstance() != null && LatinIME.getInstance().inputMethodImpl != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                LatinIME.getInstance().inputMethodImpl.hideSoftInput(0, null)
            }

            HostEntryManager.launchWithSplash(DiyLauncher.createIntent(context, TrackSpec()), LaunchParams("0", "keyboard_menu_theme"), false)

            PortTrack.trackThemeDiy()

        } else if (data is MenuFindMore) {

            if (LatinIME.getInstance() != null && LatinIME.getInstance().inputMethodImpl != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                LatinIME.getInstance().inputMethodImpl.hideSoftInput(0, null)
            }

            // Opens the category screen for the recommended section with the recommendation title
            // and the source tags, behind the splash launch.
            HostEntryManager.launchWithSplash(
                CategoryCommonActivity.createIntent(
                    context,
                    sectionKey ?: "",
                    context.getString(R.string.recommend_themes_title),
                    "keyboard_menu_theme",
                    "KEYBOARD_FRAGMENT"
                ), LaunchParams("0", "keyboard_menu_theme"), false
            )


            PortTrack.trackThemeMore()

        } else if (data is KeyboardListItem) {

            // The detail screen receives the source tag, the theme key and has_push_route set to
            // false.
            val intent = Intent(context, KeyboardDetailActivity::class.java)
            intent.putExtra("key_source", "keyboard_menu_theme")
            intent.putExtra("theme_key", data.key)
            intent.putExtra("has_push_route", false)

            HostEntryManager.launchWithSplash(intent, LaunchParams("0", "keyboard_menu_theme"), false)

            PortTrack.trackThemeResClick(data.name, data.key)


        }
    }

    /**
     * The context must be stored first, because the click handlers build intents with it.
     */
    override fun createView(context: Context): View {
        this.context = context
        // Inflated with the application context and no parent view.
        val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.menu_theme_pop_layout, null)
        initViews(view, context)
        fetchData()
        return view
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops any recommendation fetch still in flight, so no list is submitted after
        // dismissal.
        scope?.cancel()
    }

}
