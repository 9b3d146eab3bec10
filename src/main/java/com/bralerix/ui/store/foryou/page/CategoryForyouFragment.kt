package com.bralerix.ui.store.foryou.page

import com.bralerix.ui.store.StoreThemePageFragment
import likes.LikeManager

/**
 * The store's themes picked for the user. The like guide may show here while the user has liked
 * no theme yet.
 */
class CategoryForyouFragment : StoreThemePageFragment() {
    override val sectionKey: String = "foryou"

    private var showThemeLikeGuide = false

    fun setShowThemeLikeGuide(show: Boolean) {
        showThemeLikeGuide = show
    }

    fun checkThemeLikeGuideCondition(): Boolean =
        showThemeLikeGuide && LikeManager.getInstance().getThemeLikes().isEmpty()
}
