/*
 * Sets this store page's section key to "daily" for its fetch and page name.
 */
package com.bralerix.ui.store.daily.page

import com.bralerix.ui.store.StoreThemePageFragment

/** The store's daily themes. */
class CategoryDailyFragment : StoreThemePageFragment() {
    override val sectionKey: String = "daily"
}
