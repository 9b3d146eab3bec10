/*
 * Sets this store page's section key to "3d" for its fetch and page name.
 */
package com.bralerix.ui.store.threedimen.page

import com.bralerix.ui.store.StoreThemePageFragment

/** The store's 3D themes. */
class CategoryThreeDimensionFragment : StoreThemePageFragment() {
    override val sectionKey: String = "3d"
}
