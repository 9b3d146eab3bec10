package com.bralerix.ui.store.branded.page

import androidx.core.os.bundleOf
import com.bralerix.ui.store.StoreThemePageFragment

/** The store's branded themes: the themes of the store section named by the page's key. */
class CategoryBrandedNewFragment : StoreThemePageFragment() {
    override val sectionKey: String
        get() = arguments?.getString(ARG_KEY).orEmpty()

    companion object {
        private const val ARG_KEY = "branded_key"

        @JvmStatic
        fun newInstance(key: String) = CategoryBrandedNewFragment().apply { arguments = bundleOf(ARG_KEY to key) }
    }
}
