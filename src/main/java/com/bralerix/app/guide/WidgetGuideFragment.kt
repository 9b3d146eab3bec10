/*
 * Shows the widget setup guide as six title, description and image steps in a RecyclerView, handed
 * to GuideAdapter. Steps one and six share the icon_widget resources with the icon guide, while
 * steps two to five use widget-specific strings and drawables. Step five's description is
 * formatted here with the short input method name, so it is passed as text with resId 0 instead of
 * as a string id. createBinding inflates the same guide layout as the icon guide.
 */
package com.bralerix.app.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BindingFragment
import com.synovik.inputmethod.databinding.FragmentThemePackGuideBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class WidgetGuideFragment : BindingFragment<FragmentThemePackGuideBinding>() {
    override fun initViews() {
        // Each step is three consecutive entries, which the adapter shows in this order and reads
        // by each row's type.
        val items = listOf(
            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step1),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide1),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step1),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step2),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.widget_guide2),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.widget_guide_step2),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step3),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.widget_guide3),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.widget_guide_step3),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step4),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.widget_guide4),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.widget_guide_step4),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step5),
            GuideItem(
                R.layout.theme_pack_guide_item_desc,
                0,
                text = getString(R.string.widget_guide5, getString(R.string.english_ime_name_short))
            ),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.widget_guide_step5),

            GuideItem(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step6),
            GuideItem(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide6),
            GuideItem(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step6),
        )
        // The list is read-only and the adapter gets no change notifications, so the guide content
        // stays fixed while shown.
        binding.recyclerView.adapter = GuideAdapter(items)
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentThemePackGuideBinding {
        // attachToParent is false, leaving the fragment system to add the returned root to the
        // container.
        return FragmentThemePackGuideBinding.inflate(inflater, container, false)
    }
}
