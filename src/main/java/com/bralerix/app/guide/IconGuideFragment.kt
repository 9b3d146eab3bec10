/*
 * Shows the icon setup guide as a fixed list of rows in a RecyclerView. initViews builds six steps
 * of three GuideItems each (title, description, image), where each type is a layout id and each
 * resId is a string or drawable matching that layout. It then hands the list to GuideAdapter.
 * createBinding inflates the shared guide layout that holds the RecyclerView. The first and sixth
 * steps reuse the icon_widget resources that the widget guide also shows.
 */
package com.bralerix.app.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BindingFragment
import com.synovik.inputmethod.databinding.FragmentThemePackGuideBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class IconGuideFragment : BindingFragment<FragmentThemePackGuideBinding>() {

    override fun initViews() {
        // The entries appear in this order. Each resId must be the resource kind its type expects:
        // a string for title and desc, a drawable for img. The adapter picks how to read resId by
        // type alone.
        val items = listOf(
            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step1),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide1),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step1),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step2),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.icon_guide2),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step2),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step3),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.icon_guide3),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step3),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step4),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.icon_guide4),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step4),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step5),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.icon_guide5),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step5),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step6),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide6),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step6),
        )
        // A new adapter is built from this list on each initViews call, and the list is read-only,
        // so the rows never change once shown.
        binding.recyclerView.adapter = GuideAdapter(items)
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentThemePackGuideBinding {
        // attachToParent is false because the fragment's returned root is added to the container
        // by the fragment system, not by the inflater.
        return FragmentThemePackGuideBinding.inflate(inflater, container, false)
    }
}
