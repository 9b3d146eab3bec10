package com.bralerix.ui.store.home.page

import com.bralerix.ui.store.StoreThemePageFragment

/** The store's home page. */
class CategoryHomeNewFragment : StoreThemePageFragment() {
    override val sectionKey: String = "home"

    companion object {
        /** A theme key opens that theme's detail once the page has its list. */
        @JvmStatic
        fun newInstance(fromGuide: Boolean, themeKey: String?, position: String?, count: Int) =
            CategoryHomeNewFragment().apply { arguments = themeArguments(themeKey) }
    }
}
