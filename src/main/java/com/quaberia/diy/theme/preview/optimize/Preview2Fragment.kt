/*
 * Shows a live keyboard preview with a horizontal picker and a control panel for one DIY theme
 * resource type at a time (background, button, font, effect or sound), chosen by
 * CreateThemeViewModel.resType. All six view models come from the activity's ViewModelStore, so
 * their events and downloads are shared with anything else in the activity that obtains them the
 * same way. initObservers subscribes to theme-change and download events and then calls onRefresh.
 * onRefresh picks the control panel, attaches that type's adapter with the selected item centred,
 * and slides the bottom panel in. Item clicks either select an item at once or show a loading
 * state until the download result comes back; results are applied only while their type is still
 * the one displayed, and the hide animation ends by calling DiyTabHost.onBack.
 */
package com.quaberia.diy.theme.preview.optimize

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import sounds.SoundManager
import base.BindingFragment
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.create.DiyTabHost
import com.quaberia.diy.theme.create.optimize.CycleCenterLayoutManager
import com.quaberia.diy.theme.preview.DiyListener
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewBackgroundAdapter
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewButtonAdapter
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewEffectAdapter
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewFontAdapter
import com.quaberia.diy.theme.preview.optimize.adapter.DiyPreviewSoundAdapter
import com.quaberia.diy.theme.res.bg.BackgroundViewModel
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.DiyButtonViewModel
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.effect.DiyEffectViewModel
import com.quaberia.diy.theme.res.font.DiyFontViewModel
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.DiySoundViewModel
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.unlockType
import com.bralerix.font.FontInfo
import com.bralerix.widget.hide
import com.bralerix.widget.setNetworkEnabled
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentDiyPreview2Binding
import com.xinmei365.fontsdk.bean.Font
import widget.util.DeviceStatus
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.util.NetworkUtils
import placement.AdPlacement
import app.diy.DiyThemeTracker
import app.util.bindClick
import app.util.BitmapLoader
import app.extension.applicationViewModelFactory

/**
 * The control layouts get this fragment as their diyListener in initControlLayout, and okClick is
 * the DiyListener callback overridden here.
 */
class Preview2Fragment : BindingFragment<FragmentDiyPreview2Binding>(), DiyListener {

    companion object {
        const val TAG = "Preview2Fragment"

        /**
         * Creates the fragment with an empty argument bundle, since nothing in the fragment reads
         * arguments.
         */
        fun newInstance(): Preview2Fragment {
            val args = Bundle()
            val fragment = Preview2Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each view model is created lazily on first access from the host activity's store, so this
     * needs an attached activity, and every fragment in that activity using the same store and
     * factory gets the same instance.
     */
    private val viewModel: CreateThemeViewModel by createViewModelLazy(
        CreateThemeViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { applicationViewModelFactory() }
    )
    private val buttonViewModel: DiyButtonViewModel by createViewModelLazy(
        DiyButtonViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { applicationViewModelFactory() }
    )
    private val effectViewModel: DiyEffectViewModel by createViewModelLazy(
        DiyEffectViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { applicationViewModelFactory() }
    )
    private val fontViewModel: DiyFontViewModel by createViewModelLazy(
        DiyFontViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { applicationViewModelFactory() }
    )
    private val soundViewModel: DiySoundViewModel by createViewModelLazy(
        DiySoundViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { applicationViewModelFactory() }
    )
    private val backgroundViewModel: BackgroundViewModel by createViewModelLazy(
        BackgroundViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { applicationViewModelFactory() }
    )
    /**
     * The adapters are created on demand in refreshRecycleView and kept for the fragment's
     * lifetime, so switching back to a type reuses its adapter and its loading/selection state.
     */
    private var backgroundAdapter: DiyPreviewBackgroundAdapter? = null
    private var buttonAdapter: DiyPreviewButtonAdapter? = null
    private var effectAdapter: DiyPreviewEffectAdapter? = null
    private var fontAdapter: DiyPreviewFontAdapter? = null
    private var soundAdapter: DiyPreviewSoundAdapter? = null
    /**
     * This is the resource type last shown by refreshRecycleView (0 background, 1 button, 2 font,
     * 3 effect, 4 sound) and stays null until the first refresh. The button, font, sound and
     * effect download callbacks drop results whose type no longer matches.
     */
    private var currentDiyType: Int? = null
    /**
     * The two sets are built on first use and then restarted, so their listeners are attached only
     * once.
     */
    private var showAnimationSet: AnimatorSet? = null
    private var hideAnimationSet: AnimatorSet? = null

    /**
     * 190 dp converted to pixels once, when the fragment is constructed. It is the vertical offset
     * llBottom slides between hidden and shown.
     */
    private val animDistance = DeviceStatus.dpToPxRounded(190).toFloat()
    private val animDuration = 300L

    // Swallows clicks on the control area so they do not reach the views below
    private val penetrationClickListener = View.OnClickListener { }

    /**
     * Seeds each control with the current value from customTheme2 and forwards user changes to
     * CreateThemeViewModel. The view model then emits the events that initObservers applies to the
     * keyboard preview.
     */
    private fun initControlLayout() {
        val customTheme = viewModel.customTheme2
        binding.diyBlurLayout.attachListener(
            customTheme.blur,
            object : DiyBgBlurLayout.OnBlurChangedListener {
                override fun onBlurChanged(blur: Float, hasStop: Boolean) {
                    // hasStop is not used, so every intermediate blur value is sent to the view
                    // model, not only the final one.
                    viewModel.setBgBlurBitmap(blur)
                }
            }
        )
        binding.diyAlphaLayout.attachListener(
            customTheme.keyBorderOpacity,
            object : DiyButtonAlphaLayout.OnAlphaChangedListener {
                override fun onAlphaChanged(alpha: Int) {
                    viewModel.setButtonAlpha(alpha)
                }
            }
        )
        binding.diyFontLayout.attachListener(
            customTheme.textColor,
            object : DiyFontColorLayout.OnColorChangedListener {
                override fun onColorChanged(@ColorInt color: Int) {
                    // recoverNinePatchDrawable is called after setTextColor on each colour change.
                    viewModel.setTextColor(color)
                    viewModel.recoverNinePatchDrawable()
                }
            }
        )
        // All four control layouts report back to this fragment, including the sound layout, which
        // gets no value listener here.
        binding.diyBlurLayout.diyListener = this
        binding.diyFontLayout.diyListener = this
        binding.diySoundLayout.diyListener = this
        binding.diyAlphaLayout.diyListener = this
    }

    /**
     * Applies a button download result only if the button adapter exists and buttons (type 1) are
     * the type on screen. Success selects the item together with its loaded info; failure clears
     * every loading indicator rather than just the one item.
     */
    private fun onDownloadButtonResult(result: LoadButtonResult) {
        if (buttonAdapter == null) {
            return
        }
        if (currentDiyType != 1) {
            return
        }
        if (result.hasSuccess) {
            buttonAdapter?.selectItem(result.itemId, true, result.info)
        } else {
            buttonAdapter?.closeAllLoadingItem()
        }
    }

    /**
     * Same pattern as the button result, for fonts (type 2): success selects and applies the
     * downloaded font, and failure clears all loading items.
     */
    private fun onDownloadItem(font: FontInfo, hasSuccess: Boolean) {
        if (fontAdapter == null) {
            return
        }
        if (currentDiyType != 2) {
            return
        }
        if (hasSuccess) {
            fontAdapter?.selectItemUpdateFont(font)
        } else {
            fontAdapter?.closeAllLoadingItem()
        }
    }

    /**
     * Handles sound results (type 4). The item is matched by sound name, not by key.
     */
    private fun onDownloadItemResult(soundName: String, hasSuccess: Boolean) {
        if (soundAdapter == null) {
            return
        }
        if (currentDiyType != 4) {
            return
        }
        if (hasSuccess) {
            soundAdapter?.selectItem(soundName)
        } else {
            soundAdapter?.closeAllLoadingItem()
        }
    }

    /**
     * Unlike the other result handlers, this one does not check currentDiyType. It converts the
     * local image Uri to a file path through BitmapLoader and selects the matching item with its
     * download URL; if no background adapter exists yet, nothing happens.
     */
    private fun onDownloadItems(result: BgDownloadResult) {
        val imgLocalUri: Uri? = result.imgLocalUri
        val downloadUrl = result.downloadUrl
        backgroundAdapter?.selectItem(BitmapLoader.getPath(imgLocalUri), downloadUrl, false)
    }

    /**
     * Handles effect results (type 3), matching the item by its id.
     */
    private fun onDownloadResult(id: String, hasSuccess: Boolean) {
        if (effectAdapter == null) {
            return
        }
        if (currentDiyType != 3) {
            return
        }
        if (hasSuccess) {
            effectAdapter?.selectItem(id)
        } else {
            effectAdapter?.closeAllLoadingItem()
        }
    }

    /**
     * Clicks are ignored while buttonViewModel.hasAlreadyDownload is true. An item with status 1
     * is selected at once without info; any other status shows a loading state and waits for
     * onDownloadButtonResult to select or clear it.
     */
    private fun onItemClick(item: DiyButtonItem, position: Int) {
        if (buttonViewModel.hasAlreadyDownload) {
            return
        }
        DiyThemeTracker.reportPreviewResourceClick(
            1, "",
            item.title, item.lock.unlockType(), item.key
        )
        if (item.status == 1) {
            buttonAdapter?.selectItem(item.key, false, null)
        } else {
            buttonAdapter?.showDownloadLoading(item)
        }
        // realBinding is used so a click arriving after the view is gone does nothing.
        realBinding?.rvList?.smoothScrollToPosition(position)
        buttonViewModel.updateOnItemClickEvent(item)
    }

    /**
     * Returns without changing anything if the view is gone, the fragment is detached or the
     * activity is not a DiyTabHost. currentDiyType is only updated after those checks pass. Every
     * branch uses the same tabHost.list as data and only differs in the adapter and in which item
     * class marks the selection.
     */
    private fun refreshRecycleView(resType: Int) {
        realBinding ?: return
        val activity = activity ?: return
        val tabHost = activity as? DiyTabHost ?: return
        val datas = tabHost.list
        currentDiyType = resType
        // Stays 0 when no item of the expected class is marked selected, so the list centres on
        // the first data item.
        var defaultIndex = 0
        when (resType) {
            0 -> {
                if (backgroundAdapter == null) {
                    backgroundAdapter =
                        DiyPreviewBackgroundAdapter(activity).apply {
                            onItemClick = { item, position ->
                                this@Preview2Fragment.onItemClick(item, position)
                            }
                        }
                }
                // The layout manager is replaced only when the adapter actually changes, so
                // refreshing the same type again keeps the existing manager.
                if (binding.rvList.adapter != backgroundAdapter) {
                    binding.rvList.layoutManager =
                        CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    binding.rvList.adapter = backgroundAdapter
                }
                // Only elements of the matching class count; items of other classes in the shared
                // list are skipped by the type check.
                val index = datas.indexOfFirst {
                    it is DiyBackgroundItem && it.hasSelect
                }
                if (index != -1) {
                    defaultIndex = index
                }
                if (datas.isNotEmpty()) {
                    backgroundAdapter?.let {
                        // Start near the middle of the cyclic list, aligned with the selected item
                        val padding = it.itemCount / 2 - 1
                        // padding minus over is always a multiple of datas.size, so finalIndex
                        // lands on a copy of the selected item. For example, with itemCount 100, 6
                        // data items and defaultIndex 2: padding 49, over 1, finalIndex 49 + 1 =
                        // 50, and 50 mod 6 = 2.
                        val over = padding % datas.size
                        val finalIndex = padding + (defaultIndex - over)
                        // itemCount was read above, before setList, so padding comes from the
                        // adapter's count before the new list is applied.
                        it.setList(datas)
                        // Jumps straight to the target first, then does a smooth scroll after 100
                        // ms through realBinding, so the delayed scroll does nothing if the view
                        // has been destroyed in the meantime.
                        binding.rvList.scrollToPosition(finalIndex)
                        binding.rvList.postDelayed({
                            realBinding?.rvList?.smoothScrollToPosition(finalIndex)
                        }, 100)
                    }
                }
            }

            1 -> {
                if (buttonAdapter == null) {
                    buttonAdapter =
                        DiyPreviewButtonAdapter(activity).apply {
                            onItemClick = { item, position ->
                                this@Preview2Fragment.onItemClick(item, position)
                            }
                        }
                }
                if (binding.rvList.adapter != buttonAdapter) {
                    binding.rvList.layoutManager =
                        CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    binding.rvList.adapter = buttonAdapter
                }
                val index = datas.indexOfFirst {
                    it is DiyButtonItem && it.hasSelect
                }
                if (index != -1) {
                    defaultIndex = index
                }
                if (datas.isNotEmpty()) {
                    buttonAdapter?.let {
                        // Same centring calculation as the background branch, applied to the
                        // button adapter.
                        val padding = it.itemCount / 2 - 1
                        val over = padding % datas.size
                        val finalIndex = padding + (defaultIndex - over)
                        it.setList(datas)
                        binding.rvList.scrollToPosition(finalIndex)
                        binding.rvList.postDelayed({
                            realBinding?.rvList?.smoothScrollToPosition(finalIndex)
                        }, 100)
                    }
                }
            }

            2 -> {
                if (fontAdapter == null) {
                    fontAdapter =
                        DiyPreviewFontAdapter(activity).apply {
                            onItemClick = { item, position ->
                                this@Preview2Fragment.onItemClick(item, position)
                            }
                        }
                }
                if (binding.rvList.adapter != fontAdapter) {
                    binding.rvList.layoutManager =
                        CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    binding.rvList.adapter = fontAdapter
                }
                val index =
                    datas.indexOfFirst {
                        it is DiyFontInfoItem && it.isSelect
                    }
                if (index != -1) {
                    defaultIndex = index
                }
                if (datas.isNotEmpty()) {
                    fontAdapter?.let {
                        // Same centring calculation as the background branch, applied to the font
                        // adapter.
                        val padding = it.itemCount / 2 - 1
                        val over = padding % datas.size
                        val finalIndex = padding + (defaultIndex - over)
                        it.setList(datas)
                        binding.rvList.scrollToPosition(finalIndex)
                        binding.rvList.postDelayed({
                            realBinding?.rvList?.smoothScrollToPosition(finalIndex)
                        }, 100)
                    }
                }
            }

            3 -> {
                if (effectAdapter == null) {
                    effectAdapter =
                        DiyPreviewEffectAdapter(activity).apply {
                            onItemClick = { item, position ->
                                this@Preview2Fragment.onItemClick(item, position)
                            }
                        }
                }
                if (binding.rvList.adapter != effectAdapter) {
                    binding.rvList.layoutManager =
                        CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    binding.rvList.adapter = effectAdapter
                }
                val index =
                    datas.indexOfFirst {
                        it is ButtonEffectItem && it.hasSelect
                    }
                if (index != -1) {
                    defaultIndex = index
                }
                if (datas.isNotEmpty()) {
                    effectAdapter?.let {
                        // Same centring calculation as the background branch, applied to the
                        // effect adapter.
                        val padding = it.itemCount / 2 - 1
                        val over = padding % datas.size
                        val finalIndex = padding + (defaultIndex - over)
                        it.setList(datas)
                        binding.rvList.scrollToPosition(finalIndex)
                        binding.rvList.postDelayed({
                            realBinding?.rvList?.smoothScrollToPosition(finalIndex)
                        }, 100)
                    }
                }
            }

            4 -> {
                if (soundAdapter == null) {
                    soundAdapter =
                        DiyPreviewSoundAdapter(activity).apply {
                            onItemClick = { item, position ->
                                this@Preview2Fragment.onItemClick(item, position)
                            }
                        }
                }
                if (binding.rvList.adapter != soundAdapter) {
                    binding.rvList.layoutManager =
                        CycleCenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    binding.rvList.adapter = soundAdapter
                }
                val index =
                    datas.indexOfFirst {
                        // Sound items keep their selection flag on the nested sound object rather
                        // than on the item itself.
                        it is DiySoundItem && it.sound.isSelect
                    }
                if (index != -1) {
                    defaultIndex = index
                }
                if (datas.isNotEmpty()) {
                    soundAdapter?.let {
                        // Same centring calculation as the background branch, applied to the sound
                        // adapter.
                        val padding = it.itemCount / 2 - 1
                        val over = padding % datas.size
                        val finalIndex = padding + (defaultIndex - over)
                        it.setList(datas)
                        binding.rvList.scrollToPosition(finalIndex)
                        binding.rvList.postDelayed({
                            realBinding?.rvList?.smoothScrollToPosition(finalIndex)
                        }, 100)
                    }
                }
            }
        }
    }

    /**
     * Resets the panel background first, because only the effect case overrides it. Then at most
     * one control layout is made visible per type: effects (3) show none, and type 0 together with
     * any unlisted value falls to the blur control. Blur and alpha are re-synced from customTheme2
     * whichever type is showing.
     */
    private fun showControlLayoutView() {
        binding.flKbControl.setBackgroundResource(R.drawable.bg_diy_blur)
        when (viewModel.resType) {
            1 -> {
                binding.diyAlphaLayout.show()
                binding.diyBlurLayout.hide()
                binding.diyFontLayout.hide()
                binding.diySoundLayout.hide()
            }

            2 -> {
                binding.diyFontLayout.show()
                binding.diyBlurLayout.hide()
                binding.diyAlphaLayout.hide()
                binding.diySoundLayout.hide()
            }

            3 -> {
                binding.flKbControl.setBackgroundResource(R.drawable.bg_diy_blur_effect)
                binding.diyBlurLayout.hide()
                binding.diyAlphaLayout.hide()
                binding.diyFontLayout.hide()
                binding.diySoundLayout.hide()
            }

            4 -> {
                binding.diySoundLayout.show()
                binding.diyBlurLayout.hide()
                binding.diyAlphaLayout.hide()
                binding.diyFontLayout.hide()
            }

            else -> {
                binding.diyBlurLayout.show()
                binding.diyAlphaLayout.hide()
                binding.diyFontLayout.hide()
                binding.diySoundLayout.hide()
            }
        }
        val customTheme = viewModel.customTheme2
        binding.diyBlurLayout.setBlur(customTheme.blur)
        binding.diyAlphaLayout.setAlphaValue(customTheme.keyBorderOpacity)
    }

    /**
     * Skips a restart if the show animation is already running, and cancels the hide set so the
     * two do not fight over llBottom. The ad container is hidden for the slide.
     */
    private fun showKbLayoutAnim() {
        if (showAnimationSet?.isRunning == true) {
            return
        }
        showAnimationSet?.cancel()
        hideAnimationSet?.cancel()
        realBinding?.kbLayout?.clearAnimation()
        realBinding?.adContainer?.let {
            it.hide()
        }
        // Built once: llBottom rises from animDistance to 0 while ivPreview turns from 0 to 180
        // degrees, both lasting animDuration. A later call only restarts the same set.
        if (showAnimationSet == null) {
            showAnimationSet = AnimatorSet()
            val animatorSetLayout = ObjectAnimator
                .ofFloat(binding.llBottom, "translationY", animDistance, 0f)
                .apply {
                    duration = animDuration
                }
            val animatorSetBtn = ObjectAnimator
                .ofFloat(binding.ivPreview, "rotation", 0f, 180f)
                .apply {
                    duration = animDuration
                }
            showAnimationSet?.let {
                it.play(animatorSetLayout).with(animatorSetBtn)
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        realBinding?.adContainer?.let {
                            // This return leaves onAnimationEnd, so the ad stays hidden if the
                            // fragment is detached by the time the slide finishes.
                            val activity = activity ?: return
                            it.show()
                            AdPlacement.show(
                                it,
                                activity,
                                true
                            )
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        }
        showAnimationSet?.start()
    }

    /**
     * Does nothing while either animation is running, so a hide cannot interrupt a show in
     * progress, and nothing once the view is gone. This is public and is also the ivPreview click
     * handler.
     */
    fun hideKbLayoutAnim() {
        if (hideAnimationSet?.isRunning == true) {
            return
        }
        if (showAnimationSet?.isRunning == true) {
            return
        }
        if (realBinding == null) {
            return
        }
        showAnimationSet?.cancel()
        binding.kbLayout.clearAnimation()
        // Mirrors the show set: llBottom drops from 0 to animDistance and ivPreview turns back
        // from 180 to 0 degrees.
        if (hideAnimationSet == null) {
            hideAnimationSet = AnimatorSet()
            val animatorSetLayout = ObjectAnimator
                .ofFloat(binding.llBottom, "translationY", 0f, animDistance)
                .apply {
                    duration = animDuration
                }
            val animatorSetBtn = ObjectAnimator
                .ofFloat(binding.ivPreview, "rotation", 180f, 0f)
                .apply {
                    duration = animDuration
                }
            hideAnimationSet?.let {
                it.play(animatorSetLayout).with(animatorSetBtn)
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Going back happens only after the slide-out finishes, so the panel is
                        // fully hidden before the tab host navigates.
                        val tabHost = activity as? DiyTabHost
                        tabHost?.onBack()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        }
        hideAnimationSet?.start()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDiyPreview2Binding {
        // Inflated with attachToRoot false, as the base fragment attaches the returned root
        // itself.
        return FragmentDiyPreview2Binding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        initControlLayout()
        // Starts at 180 degrees, the same angle the show animation ends on.
        binding.ivPreview.rotation = 180f
        // Applies the current connectivity to the list immediately; later changes arrive through
        // onNetworkChanged.
        onNetworkChanged(NetworkUtils.isNetworkConnected(requireContext()))
    }

    override fun initObservers() {
        super.initObservers()
        // customTheme is read once here and captured by the button-changed observer below, while
        // the other observers read viewModel.customTheme2 each time they fire.
        val customTheme = viewModel.customTheme2
        binding.kbLayout.setCurrentButtonEffect(customTheme.buttonEffect)
        // The empty listener makes the control panel consume taps so they do not fall through to
        // views underneath.
        binding.flKbControl.setOnClickListener(penetrationClickListener)
        binding.ivPreview.bindClick {
            hideKbLayoutAnim()
        }
        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again with a new view.
        viewModel.adjustBitmapEvent.observe(viewLifecycleOwner) { bitmap ->
            binding.kbLayout.setKbBackground(bitmap)
        }
        viewModel.buttonChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKeyBorderStyle(customTheme)
            binding.diyAlphaLayout.setAlphaValue(customTheme.keyBorderOpacity)
        }
        viewModel.textColorChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextColor(viewModel.customTheme2)
        }
        viewModel.textMarginEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextMargin(viewModel.customTheme2)
        }
        viewModel.textFontChangedEvent.observe(viewLifecycleOwner) {
            binding.kbLayout.setKbTextFont(viewModel.customTheme2)
        }
        viewModel.effectItemChangedEvent.observe(viewLifecycleOwner) {
            val buttonEffect = viewModel.customTheme2.buttonEffect
            binding.kbLayout.setKbButtonEffect(buttonEffect)
        }
        buttonViewModel.downloadItems.observe(viewLifecycleOwner) { result ->
            onDownloadButtonResult(result)
        }
        // Effect and sound downloads report a Pair of identifier and success flag, and they are
        // unpacked into the handler arguments.
        effectViewModel.getDownloadItems().observe(viewLifecycleOwner) {
            onDownloadResult(it.first, it.second)
        }
        fontViewModel.downloadItems.observe(viewLifecycleOwner) { result ->
            onDownloadItem(result.font, result.hasSuccess)
        }
        soundViewModel.downloadItems.observe(viewLifecycleOwner) {
            onDownloadItemResult(it.first, it.second)
        }
        backgroundViewModel.downloadItems.observe(viewLifecycleOwner) { result ->
            onDownloadItems(result)
        }
        // The first refresh runs only after every observer is registered, so download results
        // triggered by it are not missed.
        onRefresh()
    }

    /**
     * Goes back straight away, without the slide-out that hideKbLayoutAnim plays first.
     */
    override fun okClick() {
        val tabHost = activity as? DiyTabHost
        tabHost?.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Requests an ad each time the fragment resumes. Key border styling is re-applied in a post so
     * it runs after the keyboard view has been laid out, and realBinding is checked again inside
     * in case the view is gone by then.
     */
    override fun onResume() {
        super.onResume()
        AdPlacement
            .loadAd(requireActivity())
        realBinding?.kbLayout?.post {
            realBinding?.kbLayout?.setKeyBorderStyle(viewModel.customTheme2)
        }
    }

    /**
     * Stops both animations before the base class releases the binding, so no animator is left
     * updating views that are being torn down.
     */
    override fun onDestroyView() {
        showAnimationSet?.cancel()
        hideAnimationSet?.cancel()
        realBinding?.llBottom?.clearAnimation()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Public hook for connectivity changes. It has no effect while the fragment has no view.
     */
    fun onNetworkChanged(isNetworkConnected: Boolean) {
        realBinding?.rvList?.let {
            it.setNetworkEnabled(isNetworkConnected)
        }
    }

    /**
     * Public entry point for redrawing the preview when the resource type or theme changes. It
     * requires the view to exist, because it uses binding directly. With showAnim false the panel
     * is not animated and the ad is shown at once instead of after the slide.
     */
    fun onRefresh(showAnim: Boolean = true) {
        val resType = viewModel.resType
        showControlLayoutView()
        binding.kbLayout.setKeyBorderStyle(viewModel.customTheme2)
        refreshRecycleView(resType)
        if (showAnim) {
            showKbLayoutAnim()
        } else {
            AdPlacement.show(
                binding.adContainer,
                activity,
                true
            )
        }
    }

    /**
     * Ignored while soundViewModel.hasAlreadyDownload is true. Only sounds of type 5 are checked
     * against SoundManager's downloaded state; any other type is selected at once. Missing title,
     * key or name values are replaced with empty strings before tracking or selecting.
     */
    private fun onItemClick(item: DiySoundItem, position: Int) {
        if (soundViewModel.hasAlreadyDownload) {
            return
        }
        item.sound.apply {
            DiyThemeTracker.reportPreviewResourceClick(
                4, "",
                title ?: "", item.lock.unlockType(), key ?: ""
            )
            if (type == 5) {
                if (SoundManager.getInstance().isDownloaded(this)) {
                    soundAdapter?.selectItem(name ?: "")
                } else {
                    soundAdapter?.showDownloadLoading(this)
                }
            } else {
                soundAdapter?.selectItem(name ?: "")
            }
            realBinding?.rvList?.smoothScrollToPosition(position)
            soundViewModel.updateOnItemClickEvent(item)
        }
    }

    /**
     * Shows a loading state unless the item is already selected and has a local image Uri. In
     * either case the view model is notified, and the resulting selection comes back through
     * onDownloadItems.
     */
    private fun onItemClick(item: DiyBackgroundItem, position: Int) {
        if (backgroundViewModel.hasAlreadyDownload) {
            return
        }
        DiyThemeTracker.reportPreviewResourceClick(
            0, item.groupTitle, item.title,
            item.lock.unlockType(), item.key ?: ""
        )
        if (!item.hasSelect || item.imageLocalUri.isEmpty()) {
            backgroundAdapter?.showDownloadLoading(item)
        }
        realBinding?.rvList?.smoothScrollToPosition(position)
        backgroundViewModel.updateOnItemClickEvent(item)
    }

    /**
     * The position is mapped through the adapter's getRealPos before it goes to the view model. If
     * no font adapter exists, the click is still tracked but nothing is selected or forwarded.
     * Already downloaded fonts are selected at once; others show loading until onDownloadItem
     * runs.
     */
    private fun onItemClick(item: DiyFontInfoItem, position: Int) {
        if (fontViewModel.hasAlreadyDownload) {
            return
        }
        item.info.apply {
            val font: Font? = this.font
            DiyThemeTracker.reportPreviewResourceClick(
                2,
                "",
                font?.fontName,
                item.lock.unlockType(),
                font?.fontKey ?: ""
            )
            val adapter = fontAdapter ?: return
            val realPos = adapter.getRealPos(position)
            if (isDownloaded()) {
                adapter.selectItem(item)
            } else {
                adapter.showDownloadLoading(item)
            }
            realBinding?.rvList?.smoothScrollToPosition(position)
            fontViewModel.updateOnItemClickEvent(item, realPos)
        }
    }

    /**
     * Effects of type 0, or already downloaded ones, are selected by key at once; anything else
     * shows loading until onDownloadResult selects or clears it.
     */
    private fun onItemClick(item: ButtonEffectItem, position: Int) {
        if (effectViewModel.hasAlreadyDownload) {
            return
        }
        DiyThemeTracker.reportPreviewResourceClick(
            3, "",
            item.title, item.lock.unlockType(), item.key
        )
        if (item.type == 0 ||
            item.isDownloaded
        ) {
            effectAdapter?.selectItem(item.key)
        } else {
            effectAdapter?.showDownloadLoading(item)
        }
        effectViewModel.updateOnItemClickEvent(item)
        realBinding?.rvList?.smoothScrollToPosition(position)
        effectViewModel.updateOnItemClickEvent(item)
    }
}
