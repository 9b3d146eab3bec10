package com.bralerix.app.main.font

import androidx.fragment.app.Fragment
import britenix.BritenixType
import britenix.CategoryInfo
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.britenix.list.BritenixCategoryFragment
import com.bralerix.app.main.britenix.list.BritenixListFragment
import com.bralerix.mix.list.MixListFeedHost
import com.bralerix.mix.list.MixResourceListFragment
import com.bralerix.zallerio.ui.fragment.ZalleRioListFragment

/**
 * One tab of the home font page: its name, the title it shows and the list page it opens.
 */
sealed class FontTabCategory {
    abstract val name: String
    abstract val title: String
    abstract fun createFragment(): Fragment

    /** The cool fonts mixed with other resources, in one feed. */
    class MixZalleRioTab(val category: Category, private val callback: MixListFeedHost) : FontTabCategory() {
        override val name: String get() = category.name
        override val title: String get() = category.name
        override fun createFragment(): Fragment =
            MixResourceListFragment.setCategoryKey(category.key).newInstance(callback)
    }

    /** The cool fonts of one category. */
    class ZalleRioTab(val category: Category) : FontTabCategory() {
        override val name: String get() = category.name
        override val title: String get() = category.name
        override fun createFragment(): Fragment =
            ZalleRioListFragment.newInstance(category.key, category.name)
    }

    /**
     * The page of one britenix type: the kaomoji's key names a data set, whose categories with
     * their items one page lists; the other types' keys name one section, listed as it is.
     */
    class BritenixTab(val info: CategoryInfo) : FontTabCategory() {
        override val name: String get() = info.title.orEmpty()
        override val title: String get() = info.title.orEmpty()
        override fun createFragment(): Fragment = if (info.type == BritenixType.BRITENIX) {
            BritenixCategoryFragment.newInstance(info.key.orEmpty(), info.title.orEmpty(), info.type.value)
        } else {
            BritenixListFragment.newInstance(info.key.orEmpty(), info.title.orEmpty(), info.type.value)
        }
    }
}
