package com.bralerix.app.main.diy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.synovik.inputmethod.databinding.FragmentHomeDiyBinding
import com.synovik.inputmethod.databinding.TabDiyCategoryBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The DIY tabs: the user's own fonts, cool fonts, keyboards and text art, one page each, with an
 * edit button that turns the current page's delete mode on and off.
 */
class HomeDiyFragment : BindingFragment<FragmentHomeDiyBinding>(), ChangedListener {

    /** The editor of the page on screen; set while that page is resumed. */
    private var editorListener: EditorListener? = null

    private var hasOpenEdit = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeDiyBinding {
        return FragmentHomeDiyBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val adapter = HomeDiyPagerAdapter(this)
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val title = adapter.getTitle(position)
            tab.customView = TabDiyCategoryBinding.inflate(layoutInflater).apply { text1.text = title }.root
            tab.text = title
        }.attach()
        binding.tvEdit.setOnClickListener {
            val editor = editorListener ?: return@setOnClickListener
            if (hasOpenEdit) {
                editor.onCloseEditor()
                onCompleteEdit(editor.hasEmpty)
            } else if (!editor.hasEmpty) {
                editor.onOpenEditor()
                hasOpenEdit = true
                binding.tvEdit.setText(R.string.mine_done)
            }
        }
    }

    override fun onCompleteEdit(hasEmpty: Boolean) {
        hasOpenEdit = false
        realBinding?.tvEdit?.apply {
            setText(R.string.mine_edit)
            isVisible = !hasEmpty
        }
    }

    override fun onCloseAppBarLayout() {
        // This tab has no collapsing app bar.
    }

    override fun onShowOrHideBannerAd(hasShow: Boolean) {
        // This tab shows no banner ad.
    }

    override fun onRegisterChangedListener(listener: EditorListener) {
        editorListener = listener
        onCompleteEdit(listener.hasEmpty)
    }

    override fun unRegisterChangedListener() {
        editorListener = null
    }
}
