/*
 * Hosts the story text-style panel. It fills a tabbed pager from the page list held by the
 * activity-scoped view model, and forwards font, alpha and texture picks back to that view model.
 * Text entry goes through a popup, but only once the keyboard check passes; otherwise the setup
 * screen opens first. Input-state codes coming back from the popup are routed by value: 2 and 4 go
 * to the pager adapter, and 3 goes to the view model. The finish click sends the view model a
 * state built from the current text.
 */
package com.bralerix.app.ui.ins.story.edit.font

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import base.BindingFragment
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ui.ins.story.edit.font.adapter.RenteRixTabPagerAdapter
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.ui.dialog.setup.createArguments
import com.synovik.inputmethod.databinding.FragmentInsRenteRixBinding
import app.extension.launchSafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import ime.InputMethodChecker
import renterix.InsRenteRixPageItem
import renterix.RenteRixInputState
import renterix.RenteRixListItem
import app.track.ins.FontPageNames

class InsRenteRixFragment : BindingFragment<FragmentInsRenteRixBinding>(),
    RenteRixTabPagerAdapter.OnFontItemActionListener,
    StoryInputPopup.OnInputStateListener {

    /**
     * activityViewModels returns the instance scoped to the host activity, so other fragments of
     * that activity share this state.
     */
    private val fontViewModel: InsRenteRixViewModel by activityViewModels()
    private val tabPagerAdapter =
        RenteRixTabPagerAdapter(this)
    /**
     * Results must be registered before the fragment starts, and a field initializer meets that
     * rule. A callback here only forwards to onSetupKeyboardResult.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSetupKeyboardResult(it)
        }


    companion object {
        private const val EXTRA_LAYER_ID = "extra_layer_id"


        /**
         * Arguments are set only for a non-null layerId. Otherwise they stay null, and
         * loadFontResource passes null to the view model.
         */
        fun newInstance(layerId: String?): InsRenteRixFragment {
            val fragment = InsRenteRixFragment()
            layerId?.let {
                val bundle = Bundle()
                bundle.putString(EXTRA_LAYER_ID, layerId)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInsRenteRixBinding {
        return FragmentInsRenteRixBinding.inflate(inflater, container, false)
    }

    /**
     * Takes the selected item's typeface from the first InsRenteRixPageItem in the list. It falls
     * back to Typeface.DEFAULT when there is no list, no such page or no selection.
     */
    private fun currentFontStyle(): Typeface {
        val list = fontViewModel.fontPageList.value
        val page = list?.filterIsInstance<InsRenteRixPageItem>()?.firstOrNull()
        val selectFontTypeface = page?.findSelectedItem()?.typeface ?: Typeface.DEFAULT
        return selectFontTypeface
    }


    /**
     * Returns null when the list is absent or holds no InsRenteRixPageItem.
     */
    private fun currentInputState(): RenteRixInputState? {
        return fontViewModel.fontPageList.value?.filterIsInstance<InsRenteRixPageItem>()
            ?.firstOrNull()?.inputState
    }

    private fun loadFontResource() {
        val layerId = arguments?.getString(EXTRA_LAYER_ID)
        fontViewModel.loadFontResource(layerId)
    }

    override fun initObservers() {
        fontViewModel.loading.observe(this) {
            binding.progressBar.visibility =
                if (it) View.VISIBLE
                else View.GONE
        }

        fontViewModel.fontPageList.observe(this) {
            // Each new page list replaces the pager's items.
            tabPagerAdapter.setPagerItems(it)
        }
        // Loading is requested only after both observers are attached.
        this.loadFontResource()
    }

    override fun initViews() {
        // Setting any click listener makes the root clickable, so taps on empty areas are consumed
        // here instead of reaching views behind it.
        binding.root.setOnClickListener {

        }

        binding.fontPager.adapter = tabPagerAdapter
        // Swiping is off, so pages change only through the tabs.
        binding.fontPager.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, binding.fontPager) { tab, position  ->
            tab.setCustomView(R.layout.tab_ins_story_font)
            // Position 0 gets the style icon, and every other position gets the texture icon.
            tab.setIcon(if (position == 0) {
                R.drawable.selector_tab_ins_font_style
            } else {
                R.drawable.selector_tab_ins_font_texture
            })
        }.attach()
    }

    override fun onFontAlphaChange(alpha: Int) {
        this.fontViewModel.setFontAlpha(alpha)
    }

    /**
     * 监听字体透明度
     */
    override fun onFontAlphaPicked(alpha: Int) {
        this.fontViewModel.pickFontAlpha(alpha)
    }

    /**
     * 监听字体切换
     */
    override fun onFontSelected(position: Int, item: RenteRixListItem) {
        this.fontViewModel.setFontStyle(item)
    }

    /**
     * 监听字体材质切换
     */
    override fun onTextureSelected(position: Int, item: StoryTextureListItem) {
        this.fontViewModel.setFontTexture(item)
    }

    /**
     * 监听输入文字
     */
    override fun onInputEditClick() {
        val context = activity ?: return
        // When the check fails, the setup screen opens and input starts only from its result;
        // otherwise input starts at once.
        if (!InputMethodChecker.isImeEnabled(context)){
            // The setup screen receives this page name and two empty strings.
            val inputPageName = FontPageNames.coolFontsPageName("ownfont")
            val arguments = createArguments(inputPageName, "", "")
            openSetupKeyboardLauncher.launchSafely(
                SetupKeyboardActivity.createIntent(context, arguments)
            )
        } else {
            startInput()
        }
    }

    private fun onSetupKeyboardResult(result: ActivityResult) {
        val context = activity ?: return
        // Input starts only on RESULT_OK and when the check now passes.
        if (result.resultCode == Activity.RESULT_OK
            && InputMethodChecker.isImeEnabled(context)){
            startInput()
        }
    }

    /**
     * Returns early when the fragment is no longer attached, because this can run from the setup
     * result callback. The adapter is first given a state built by createInputState2 from the
     * current text. The popup then opens with that same text and the current typeface.
     */
    private fun startInput() {
        if (!this.isAdded) return
        val inputState = currentInputState()
        val inputText = inputState?.text
        this.tabPagerAdapter.setStartInput(RenteRixInputState.createInputState2(inputText))
        val activity = this.activity ?: return
        StoryInputPopup.show(activity, this, inputText, currentFontStyle())
    }

    /**
     * 监听输入
     */
    override fun onInputStateChanged(inputState: RenteRixInputState) {
        // Codes other than 2, 3 and 4 are ignored.
        when(inputState.inputState) {
            2 -> {
                this.tabPagerAdapter.setStartInput(inputState)
            }
            3 -> {
                fontViewModel.setFontInputState(inputState)
            }
            4 -> {
                this.tabPagerAdapter.setFinishInput(inputState)
            }
        }
    }

    /**
     * 监听输入完成
     */
    override fun onInputFinishClick() {
        // The text comes from the current input state and is null when there is no such page.
        this.fontViewModel.setFontInputState(RenteRixInputState.createInputState5(currentInputState()?.text))
    }

}
