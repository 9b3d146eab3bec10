/*
 * Builds the custom views for a TabLayout's DIY tabs and later fills them with previews of the
 * current picks. As the mediator's configuration strategy, onConfigureTab inflates one view per
 * position, takes its title from tabData and marks position 0 as selected. updateTabSelection then
 * moves that highlight to another position. Each bind method finds its tab by a fixed index and
 * toggles the default icon, card and preview views; the effects switch, read once at construction,
 * decides whether the sound tab sits at index 3 or 4.
 */
package com.quaberia.diy.theme.create

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.synovik.inputmethod.databinding.ItemDiyTabLayoutBinding
import com.bralerix.widget.hide
import com.bralerix.widget.show
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import theme.ThemeManager
import feature.FeatureSwitch

/**
 * 管理 DIY Tab 的创建与绑定
 */
class DiyTabCustomizer(
    context: Context,
    private val tabLayout: TabLayout
) : TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Built from the constructor context and reused for every tab view inflated in createTabView.
     */
    private val inflater = LayoutInflater.from(context)
    /**
     * Created once and shared by all tabs: this plain face marks unselected titles, and the medium
     * face marks the selected one.
     */
    private val sansTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    /**
     * Read only once, so tabData and bindSoundTab agree on the layout for this instance's whole
     * life; a later change to the switch does not move tabs.
     */
    private val effectsTabEnabled = FeatureSwitch.isEnabled()

    // Tab 配置映射
    private val tabData by lazy {
        // Position 4 always maps to sounds, so with the switch off both 3 and 4 carry the sounds
        // title; any position without a key keeps the layout's own title text.
        mapOf(
            1 to TabData(R.string.diy_kb_tab_keys),
            2 to TabData(R.string.diy_kb_tab_fonts),
            3 to if (effectsTabEnabled) TabData(R.string.diy_kb_tab_effects)
                 else TabData(R.string.diy_kb_tab_sounds),
            4 to TabData(R.string.diy_kb_tab_sounds),
            0 to TabData(R.string.diy_kb_tab_images)
        )
    }

    /**
     * The mediator calls this once per position when it attaches, so every tab gets a fresh custom
     * view that the bind methods later look up.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = createTabView(position)
    }

    /**
     * 创建 Tab 视图
     */
    private fun createTabView(position: Int): View = ItemDiyTabLayoutBinding.inflate(
        inflater, tabLayout, false
    ).apply {
        val resources = root.resources

        // A position missing from the map skips this step and leaves tvTitle as inflated.
        tabData[position]?.let { data ->
            tvTitle.text = resources.getString(data.titleResId)
        }

        // 设置选中状态
        if (position == 0) {
            ivSelected.show()
            tvTitle.typeface = mediumTypeface
        } else {
            ivSelected.hide()
            tvTitle.typeface = sansTypeface
        }
    }.root

    /**
     * 更新Tab选中状态
     */
    fun updateTabSelection(tabLayout: TabLayout, position: Int) {
        // Visits every tab so that exactly one ends up highlighted; a position outside 0 until
        // tabCount leaves every tab in the unselected style.
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.customView?.let { customView ->
                val ivSelected = customView.findViewById<View>(R.id.ivSelected)
                val tvTitle = customView.findViewById<AppCompatTextView>(R.id.tvTitle)

                if (i == position) {
                    ivSelected?.show()
                    tvTitle.typeface = mediumTypeface
                } else {
                    ivSelected?.hide()
                    tvTitle.typeface = sansTypeface
                }
            }
        }
    }

    /**
     * 绑定背景Tab图片
     */
    fun bindBackgroundTab(tabLayout: TabLayout, url: String?, bitmap: Bitmap) {
        // Does nothing if tab 0 or its custom view does not exist yet, so this must run after the
        // mediator has configured the tabs.
        tabLayout.getTabAt(0)?.customView?.let { customView ->
            val ivDefault = customView.findViewById<AppCompatImageView>(R.id.ivDefault)
            val cardContent = customView.findViewById<CardView>(R.id.cardContent)
            val ivBg = customView.findViewById<AppCompatImageView>(R.id.ivBg)

            // When the url equals this fixed bundled asset path, the plain default icon is shown
            // and the bitmap is ignored; a null or any other url shows the bitmap in the card.
            if (url == "file:///android_asset/images/theme/custom_background_1.webp") {
                ivDefault.show()
                cardContent.hide()
            } else {
                ivDefault.hide()
                cardContent.show()
                ivBg.show()
                ivBg.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * 绑定按钮Tab图片
     */
    fun bindButtonTab(tabLayout: TabLayout, item: DiyButtonItem) {
        tabLayout.getTabAt(1)?.customView?.let { customView ->
            val ivDefault = customView.findViewById<AppCompatImageView>(R.id.ivDefault)
            val cardContent = customView.findViewById<CardView>(R.id.cardContent)
            val ivIcon = customView.findViewById<AppCompatImageView>(R.id.ivIcon)

            // Flat and normal items use bundled border drawables; every other item loads thumbUrl
            // through Glide, with the placeholder colour shown both while loading and on failure.
            if (item.isFlat()) {
                ivDefault.hide()
                cardContent.show()
                ivIcon.show()
                ivIcon.setImageResource(R.drawable.ic_diy_generic_border_flat)
            } else if (item.isNormal()) {
                ivDefault.hide()
                cardContent.show()
                ivIcon.show()
                ivIcon.setImageResource(R.drawable.ic_diy_generic_border_normal)
            } else {
                ivDefault.hide()
                cardContent.show()
                ivIcon.show()
                Glide.with(ivIcon.context).load(item.thumbUrl)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(ivIcon)
            }
        }
    }

    /**
     * 绑定特效Tab图片
     */
    fun bindEffectTab(tabLayout: TabLayout, item: ButtonEffectItem) {
        tabLayout.getTabAt(3)?.customView?.let { customView ->
            val ivDefault = customView.findViewById<AppCompatImageView>(R.id.ivDefault)
            val cardContent = customView.findViewById<CardView>(R.id.cardContent)
            val ivIcon = customView.findViewById<AppCompatImageView>(R.id.ivIcon)

            // Type 0 shows the bundled block drawable; any other type parses thumbUrl into a Uri
            // before Glide loads it.
            if (item.type == 0) {
                ivDefault.hide()
                cardContent.show()
                ivIcon.show()
                ivIcon.setImageResource(R.drawable.ic_diy_button_effect_block)
            } else {
                ivDefault.hide()
                cardContent.show()
                ivIcon.show()
                Glide.with(ivIcon.context).load(Uri.parse(item.thumbUrl))
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(ivIcon)
            }
        }
    }

    /**
     * 绑定字体Tab
     */
    fun bindFontTab(tabLayout: TabLayout, item: DiyFontInfoItem) {
        tabLayout.getTabAt(2)?.customView?.let { customView ->
            val ivDefault = customView.findViewById<AppCompatImageView>(R.id.ivDefault)
            val cardContent = customView.findViewById<CardView>(R.id.cardContent)
            val ivIcon = customView.findViewById<AppCompatImageView>(R.id.ivIcon)
            val tvFont = customView.findViewById<AppCompatTextView>(R.id.tvFont)

            // The font tab shows a text sample in the item's typeface instead of an image, so
            // ivIcon is hidden here and tvFont keeps whatever text the layout gives it.
            ivDefault.hide()
            cardContent.show()
            ivIcon.hide()
            tvFont.show()
            tvFont.typeface = item.info.getTypeface(tvFont.context)
        }
    }

    /**
     * 绑定音效Tab图片
     */
    fun bindSoundTab(tabLayout: TabLayout, item: DiySoundItem) {
        // The index matches tabData: with the switch on, effects sit at 3 and sounds at 4; with it
        // off, sounds sit at 3.
        tabLayout.getTabAt(if (effectsTabEnabled) 4 else 3)?.customView?.let { customView ->
            val ivDefault = customView.findViewById<AppCompatImageView>(R.id.ivDefault)
            val cardContent = customView.findViewById<CardView>(R.id.cardContent)
            val ivIcon = customView.findViewById<AppCompatImageView>(R.id.ivIcon)

            ivDefault.hide()
            cardContent.show()
            ivIcon.show()

            when (item.sound.type) {
                4 -> {
                    // Type 4 shows the current theme's preview drawable and falls back to the
                    // launcher mipmap when there is no theme or it has no preview.
                    val d = ThemeManager.getInstance().getCurrentTheme()?.getPreviewDrawable()
                    if (d == null) {
                        ivIcon.setImageResource(R.mipmap.ic_launcher_keyboard)
                    } else {
                        ivIcon.setImageDrawable(d)
                    }
                }

                5 -> {
                    Glide.with(ivIcon.context).load(item.sound.preview)
                        .placeholder(R.color.diy_item_res_place_holder)
                        .error(R.color.diy_item_res_place_holder)
                        .into(ivIcon)
                }

                else -> {
                    val resources = ivIcon.context.resources
                    try {
                        // The icon name is looked up as a drawable in the app package; a null name
                        // or a name with no match yields 0. For example, an unknown name gives 0,
                        // which becomes sound_item_img.
                        val resId = item.sound.icon
                            ?.let { resources.getIdentifier(it, "drawable", ivIcon.context.packageName) }
                            ?: 0

                        val finalResId = if (resId == 0) R.drawable.sound_item_img else resId

                        ivIcon.setImageDrawable(ContextCompat.getDrawable(ivIcon.context, finalResId))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ivIcon.setImageResource(R.drawable.sound_item_img)
                    }
                }
            }
        }
    }

    /**
     * Holds only the string resource for a tab title; tabData keys these by tab position.
     */
    data class TabData(val titleResId: Int)
}
