package com.bralerix.inputmethod.keyboard.ui.view.`fun`.content

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.extension.setOnTabSelectedListener
import com.bralerix.inputmethod.keyboard.ui.adapter.FunContentAdapter
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunCategoryModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunItemModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import com.google.android.material.tabs.TabLayout
import hashtag.HashTagModel

/**
 * One page of the keyboard's fun panel: a tab for each category of its model over the list of the
 * selected category's items (the recent tab lists the recent items). The categories are fetched
 * again each time the page is shown, the one that the showing request names
 * (extra_britenix_group_key, or extra_ins_hash_tag_group for a hashtag set) selected where the page
 * lists it, else the first. A hashtag group still locked opens its unlock page instead.
 */
class FunContentView(context: Context, private val model: FunContentModel) : LinearLayout(context),
    FunContainerView.Listener, FunContentModel.OnFetchCategoriesFinishListener {

    private val tabLayout = TabLayout(context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
    private val list = KikaRecyclerView(context)
    private val contentAdapter = FunContentAdapter(model.javaClass.simpleName)
    private var categories: List<FunCategoryModel> = emptyList()
    private var shown: FunCategoryModel? = null
    private var requestedKey: String? = null

    init {
        orientation = VERTICAL
        list.adapter = contentAdapter
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        tabLayout.setOnTabSelectedListener { showCategory(it.position) }
    }

    override fun onViewShown(extra: Bundle?) {
        requestedKey = extra?.getString("extra_britenix_group_key") ?: extra?.getString("extra_ins_hash_tag_group")
        model.fetchCategories(this)
    }

    override fun onViewHidden() {}

    override fun onFetchCategoryFinish(categories: List<FunCategoryModel>) {
        this.categories = categories
        tabLayout.removeAllTabs()
        // The selected tab shows its items.
        val selected = categories.indexOfFirst { it.key == requestedKey }.coerceAtLeast(0)
        categories.forEachIndexed { i, it -> tabLayout.addTab(tabLayout.newTab().setText(it.title), i == selected) }
    }

    private fun showCategory(position: Int) {
        val category = categories.getOrNull(position) ?: return
        if (category.categoryType == FunCategoryModel.PresentType.TEXT_HASHTAG_LOCKED && model is HashTagModel) {
            model.openHashTagDetails(context, position)
            return
        }
        shown = category
        list.layoutManager = if (category.layoutManager == FunCategoryModel.ItemLayoutManager.STAGGERED_GRID) {
            StaggeredGridLayoutManager(category.itemColumnCount, StaggeredGridLayoutManager.VERTICAL)
        } else {
            GridLayoutManager(context, category.itemColumnCount)
        }
        list.setPadding(category.itemListPageEdge, 0, category.itemListPageEdge, 0)
        contentAdapter.setData(emptyList())
        // Items of a tab left meanwhile are dropped.
        val listener = object : FunContentModel.OnItemFetchedListener {
            override fun onFetchFinish(items: List<FunItemModel>) {
                if (shown === category) contentAdapter.setData(items)
            }

            override fun onResultEmpty() {}
        }
        if (category.key == BritenixModel.RECENT_CATEGORY_KEY) model.fetchRecentData(category, listener) else model.fetchItems(category, listener)
    }
}
