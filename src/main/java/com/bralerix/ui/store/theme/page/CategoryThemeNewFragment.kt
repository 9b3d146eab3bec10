package com.bralerix.ui.store.theme.page

import com.bralerix.ui.store.StoreThemePageFragment

/** The store's theme page. */
class CategoryThemeNewFragment : StoreThemePageFragment() {
    override val sectionKey: String = "theme"

    companion object {
        /** A theme key opens that theme's detail once the page has its list. */
        @JvmStatic
        fun newInstance(themeKey: String?, position: String?, count: Int) =
            CategoryThemeNewFragment().apply { arguments = themeArguments(themeKey) }
    }
}
