/*
 * Computes and caches pixel heights for the main screen layout: status bar, system navigation bar,
 * bottom navigation, title bar, and the content space left between them. Every field starts at -1
 * as a not-yet-measured marker. The getter measures lazily on first use, and measure() can be
 * called again to refresh all values together.
 */
package com.bralerix.app.main

import android.util.Log
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.util.getScreenHeight
import config.AppConfig

object MainHeightHelper {

    private var statusBarHeight = -1

    private var navigationBarHeight = -1

    private var totalHeight: Int = 0

    private var mainNavigationHeight: Int = -1

    private var commonTitleBarHeight: Int = -1

    /**
     * 适用所有包含顶部 CommonTitleBar 和
     * 底部 BottomNavigationView 的界面
     */
    private var mainRealChildViewHeight = -1

    fun getMainRealChildViewHeight(): Int {
        initIfNeeded(mainRealChildViewHeight)
        return mainRealChildViewHeight
    }

    fun measure() {
        val context = AppInstance.getInstance().context
        val resource = context.resources

        statusBarHeight = ImmersionBar.getStatusBarHeight(context)
        navigationBarHeight = ImmersionBar.getNavigationBarHeight(context)

        mainNavigationHeight = resource.getDimensionPixelSize(R.dimen.main_navigation_height)
        commonTitleBarHeight = resource.getDimensionPixelSize(R.dimen.common_tool_bar_height)

        totalHeight = getScreenHeight(context)

        // Example: screen 2400, status bar 80, navigation bar 130, bottom navigation 160, title
        // bar 150 gives 2400 - 520 = 1880.
        mainRealChildViewHeight = totalHeight - (
                statusBarHeight + navigationBarHeight
                        + mainNavigationHeight + commonTitleBarHeight)

        if (AppConfig.DEV) {
            Log.i(
                "AppHostUIHelper", "initial: statusBarHeight = $statusBarHeight , " +
                        "navigationBarHeight = $navigationBarHeight" +
                        " , mainNavigationViewHeight = $mainNavigationHeight" +
                        " , commonTitleBarHeight = $commonTitleBarHeight"
            )
            Log.i(
                "AppHostUIHelper", "initial: totalHeight = $totalHeight" +
                        " , mainRealChildViewHeight = $mainRealChildViewHeight ")
        }
    }

    /**
     * Takes the cached value to test, and any negative value counts as unmeasured.
     */
    private fun initIfNeeded(origin: Int) {
        if (origin < 0) {
            measure()
        }
    }
}
