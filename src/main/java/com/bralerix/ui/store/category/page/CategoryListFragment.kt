/*
 * Sets this store page's section key to "category" for its fetch and page name.
 */
package com.bralerix.ui.store.category.page

import com.bralerix.ui.store.StoreThemePageFragment

/** The store's category themes. */
class CategoryListFragment : StoreThemePageFragment() {
    override val sectionKey: String = "category"
}
