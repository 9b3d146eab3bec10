/*
 * Lets the user type text into a preview card, tint it with a font color and background taken from
 * a sticker config, and save the card as an image; it also lists icon packs that open a detail
 * screen. initViews reads the page name and preview text from the intent and sizes the preview,
 * and the view model's loading, error, stickerConfig and icons LiveData then drive the status
 * view, the two color lists and the icon list. All button clicks go through onClick: save asks for
 * permission and captures a bitmap, the watermark views unlock at once for subscribers or open an
 * unlock sheet, and the text field opens the keyboard after a setup check. As a ResourceUnlockHost
 * the activity supplies the unlock ads and is told through unlockResource to drop the watermark.
 * Each tracking event starts from a spec built from reportPageName and viewModel.resource.
 */
package com.bralerix.zallerio.tryout

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.extension.applicationViewModelFactory
import app.extension.launchSafely
import app.extension.startActivitySafely
import app.security.StatusBarHelper
import app.track.ins.ZalleRioTracker
import app.track.ins.ResType
import app.track.ins.applyThemePackItem
import app.track.ins.getSpecFromIntent
import app.track.ins.putSpecInIntent
import app.util.getScreenWidth
import app.util.showToast
import valtara.adapter.ItemListener
import adunit.ExitInterstitialAd
import tryoutads.TryoutBannerAd
import tryoutads.TryoutEmbeddedAd
import tryoutads.TryoutUnlockAd
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bumptech.glide.Glide
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.showAd
import com.bralerix.app.ad.showEmbeddedAd
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.icon.diy.data.ZalleRioIconItem
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.sticker.StickerColorItem
import com.bralerix.app.sticker.StickerColorListAdapter
import com.bralerix.app.sticker.StickerConfig
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.unlock.PermissionRequester
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.ui.dialog.setup.createArguments
import com.bralerix.widget.ViewVisibilityUtils
import com.bralerix.widget.WrapLinearLayoutManager
import com.synovik.inputmethod.databinding.ActivityTryoutZallerioBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.launch
import util.DensityUtils
import utils.KeyboardUtils
import ime.InputMethodChecker

/**
 * 编辑酷字体
 */
class TryoutZalleRioActivity : BindingActivity<ActivityTryoutZallerioBinding>(), View.OnClickListener,
    ResourceUnlockHost {

    /**
     * Delay in milliseconds before startShowKeyboard asks for the soft keyboard.
     */
    private val SHOW_KEYBOARD_DELAYED: Long = 200
    private val TAG = "TryoutZalleRioActivity"

    private val viewModel by viewModels<TryoutZalleRioViewModel> { applicationViewModelFactory() }

    private var previewViewWidth = 0
    private var previewViewHeight = 0
    /**
     * Guard so a second save request is ignored while one is still running; savePreview clears it
     * when it finishes.
     */
    private var hasAlreadySaveRunning: Boolean = false
    private var onDownloadListener: ResourceDownloadListener? = null
    private var permissionBridge: PermissionRequester? = null
    /**
     * Page name taken from the intent's track spec in initViews, or empty when no spec was passed;
     * every tracking spec in this class starts from it.
     */
    private var reportPageName = ""
    /**
     * Kept false because initViews applies its own transparent status bar.
     */
    override val hasDefaultStatusBar = false

    /**
     * Used by the back callback and the close button, so every exit path shows the exit
     * interstitial before the activity finishes.
     */
    private fun finishActivity() {
        ExitInterstitialAd.showAd(this)
        finish()
    }

    /**
     * Renders the preview card onto a white ARGB_8888 bitmap of the size computed in
     * initConfigView. If that size is still zero, createBitmap throws, the exception is caught and
     * null is returned, and savePreview then shows no toast.
     */
    private fun getViewBitmap(): Bitmap? {
        return try {
            val b = Bitmap.createBitmap(
                previewViewWidth, previewViewHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(b)
            canvas.drawColor(Color.WHITE)
            binding.cardPreview.draw(canvas)
            b
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun initConfigView() {
        // Preview width is the screen width minus the margin on both sides; with a 1080 px screen
        // and a 24 px margin this gives 1080 - 48 = 1032 px.
        previewViewWidth =
            getScreenWidth() - resources.getDimensionPixelSize(R.dimen.cool_font_tryout_preview_margin_space) * 2
        previewViewHeight =
            resources.getDimensionPixelSize(R.dimen.cool_font_tryout_preview_height)
        // Horizontal gap of 8 dp converted to pixels, passed to the item decoration of both color
        // lists.
        val offsetRect = Rect(0, 0, DensityUtils.dpToPx(this, 8f), 0)
        fontColorAdapter = StickerColorListAdapter(this).apply {
            // A font color tap recolors the preview and is tracked with type "color".
            onItemClick = {
                onFontColorItemClick(it)
                // tracker
                val spec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.resource)
                spec.type = "color"
                ZalleRioTracker.trackResourceEditClick(spec)
            }
        }
        binding.rvFont.apply {
            layoutManager = WrapLinearLayoutManager(
                this@TryoutZalleRioActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            adapter = fontColorAdapter
            addItemDecoration(
                MarginRectItemDecoration(
                    offsetRect,
                    offsetRect,
                    offsetRect
                )
            )
        }

        bgColorAdapter = StickerColorListAdapter(this).apply {
            // A background tap reloads the preview background and is tracked with type
            // "background".
            onItemClick = {
                onBackgroundItemClick(it)
                // tracker
                val spec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.resource)
                spec.type = "background"
                ZalleRioTracker.trackResourceEditClick(spec)
            }
        }
        binding.rvBg.apply {
            layoutManager = WrapLinearLayoutManager(
                this@TryoutZalleRioActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            adapter = bgColorAdapter
            addItemDecoration(
                MarginRectItemDecoration(
                    offsetRect,
                    offsetRect,
                    offsetRect
                )
            )
        }
    }

    private var fontColorAdapter: StickerColorListAdapter? = null
    private var bgColorAdapter: StickerColorListAdapter? = null

    /**
     * Records whether the background changed by comparing the tapped item with the last one, then
     * loads its image scaled and center-cropped to the preview size. The result is applied through
     * realBinding with safe calls, so a load that finishes after the binding is gone changes
     * nothing.
     */
    private fun onBackgroundItemClick(item: StickerColorItem) {
        viewModel.hasEditBackground = viewModel.lastBackgroundItem != item
        viewModel.lastBackgroundItem = item
        Glide.with(this)
            .asDrawable()
            .load(item.resourceURL)
            .override(previewViewWidth, previewViewHeight)
            .centerCrop()
            .into(
                object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        realBinding?.rlPreview?.background = resource
                    }
                })
    }

    /**
     * parseColor throws on a color string it cannot read; runCatching swallows that, and the
     * preview keeps its previous color.
     */
    private fun onFontColorItemClick(item: StickerColorItem) {
        viewModel.hasEditColor = viewModel.lastColorItem != item
        viewModel.lastColorItem = item
        runCatching {
            binding.tvPreview.setTextColor(Color.parseColor(item.color))
        }
    }

    /**
     * When the input method still needs setup, the setup screen is launched and the keyboard is
     * only shown from its result callback; otherwise the keyboard is requested directly.
     */
    private fun openKeyboard() {
        if (InputMethodChecker.isSetupRequired(applicationContext)) {
            val arguments = createArguments(
                reportPageName,
                ResType.COOL_FONT.typeName, ""
            )
            val intent = SetupKeyboardActivity.createIntent(this, arguments)
            openSetupKeyboardLauncher.launchSafely(intent)
        } else {
            startShowKeyboard()
        }
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Shows the keyboard only if the setup screen returned RESULT_OK and the checker no
            // longer reports setup as required.
            if (it.resultCode == Activity.RESULT_OK) {
                if (!InputMethodChecker.isSetupRequired(applicationContext)) {
                    startShowKeyboard()
                }
            }
        }

    /**
     * Reached only through the permission grant callback. The watermark close mark is hidden so
     * that it does not appear in the captured bitmap. It is shown again only if the app logo is
     * still visible, so after unlockResource the close mark stays hidden.
     */
    private fun savePreview() {
        if (hasAlreadySaveRunning) return
        lifecycleScope.launch {
            hasAlreadySaveRunning = true
            if (binding.ivMarkClose.isVisible)
                ViewVisibilityUtils.hide(binding.ivMarkClose)
            val bitmap = getViewBitmap()
            if (bitmap != null) {
                if (viewModel.savePreview(applicationContext, bitmap)) {
                    this@TryoutZalleRioActivity.showToast(R.string.cool_font_tryout_save_successful)
                } else {
                    this@TryoutZalleRioActivity.showToast(R.string.sticker2_action_save_failed)
                }
            }
            if (realBinding?.ivAppLogo?.isVisible == true) {
                realBinding?.ivMarkClose?.let {
                    ViewVisibilityUtils.show(it)
                }
            }
            hasAlreadySaveRunning = false
        }
    }

    /**
     * Fills the text field hint and the preview with the view model's hint text, loads both color
     * lists with position 0 selected, and applies the first item of each list.
     */
    private fun setConfigDataView(config: StickerConfig) {
        binding.editFont.apply {
            hint = viewModel.hintText
        }
        binding.tvPreview.apply {
            text = viewModel.hintText
        }
        val fontColorItems = config.fontColor
        val backgroundColorItems = config.stickerBackground
        fontColorAdapter?.let {
            it.setData(fontColorItems, 0, false)
            fontColorItems.getOrNull(0)?.let { item ->
                viewModel.lastColorItem = item
                onFontColorItemClick(item)
            }
        }
        bgColorAdapter?.let {
            it.setData(backgroundColorItems, 0, false)
            // The same ordering leaves hasEditBackground false for the default background, so a
            // save without any taps is tracked with tp "3".
            backgroundColorItems.getOrNull(0)?.let { item ->
                viewModel.lastBackgroundItem = item
                onBackgroundItemClick(item)
            }
        }
    }

    /**
     * A new adapter is created and attached on every icons emission. A null or empty list leaves
     * the list attached but with nothing submitted.
     */
    private fun setIconViews(list: List<Item>?) {
        val adapter = TryoutIconListAdapter(this)
        adapter.onCommonItemClickListener = object : ItemListener<ThemePackItem> {
            override fun onItemSelected(item: ThemePackItem) {
                // The detail screen gets the pack key, or "" when it is missing, its icon configs,
                // or an empty list when there are none, and the resource currently selected in
                // ZalleRioManager; this activity finishes after launching it.
                val resource = ZalleRioManager.getInstance().getSelectedResource()
                val iconItem = ZalleRioIconItem(
                    item.key ?: "",
                    item.iconContent?.iconConfigs ?: listOf(),
                    resource
                )
                startActivitySafely(
                    IconsDetailActivity.createZalleRioIntent(
                        this@TryoutZalleRioActivity,
                        iconItem,
                        reportPageName
                    )
                )
                // tracker
                val spec = TrackSpec()
                spec.pageName = reportPageName
                spec.applyThemePackItem(item)
                ZalleRioTracker.trackResourceListClick(spec)
                finish()
            }
        }
        binding.iconList.apply {
            layoutManager =
                WrapLinearLayoutManager(this@TryoutZalleRioActivity, RecyclerView.VERTICAL, false)
            setAdapter(adapter)
        }
        if (list.isNullOrEmpty()) return
        adapter.submitList(list)
    }

    /**
     * Subscribers skip the sheet and unlock at once. Other users get an unlock sheet in mode 0
     * with a "watermark" track spec, and this activity is passed to it as the host that receives
     * the unlock.
     */
    private fun showHideWaterMarkDialog() {
        if (Subscribe2.isSubscribed()) {
            unlockResource()
        } else {
            val spec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.resource)
            spec.type = "watermark"
            val unlockTitle = getString(R.string.cool_font_tryout_unlock_title)
            val unlockSheet = UnlockBottomSheetFragment.setUnlockTitle(unlockTitle)
                .setMode(0)
                .setTrackSpec(spec)
                .newInstance(this)
            UnlockBottomSheetFragment.showUnlockSheet(unlockSheet, supportFragmentManager)
        }
    }

    /**
     * Makes the field focusable in touch mode and focuses it before asking KeyboardUtils to show
     * the keyboard for it.
     */
    private fun showKeyboard() {
        realBinding?.editFont?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            performClick()
            KeyboardUtils.showKeyboard(this@TryoutZalleRioActivity, this)
        }
    }

    /**
     * Kept in a field so the same Runnable instance is posted by startShowKeyboard.
     */
    private val showIMERunnable = Runnable { showKeyboard() }

    private fun startShowKeyboard() {
        // Posts the delayed request only when the keyboard is not already showing for the text
        // field.
        if (!KeyboardUtils.isKeyboardShown(this, binding.editFont)) {
            binding.editFont.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
        }
    }

    override fun getViewBinding(): ActivityTryoutZallerioBinding {
        return ActivityTryoutZallerioBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        super.initObservers()
        // Mirrors the typed text into the preview and shows the clear button only while the text
        // is non-empty.
        binding.editFont.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val binding = realBinding
                if (binding != null) {
                    val input = binding.editFont.text ?: ""
                    binding.tvPreview.text = input
                    binding.ivClearInput.visibility = if (input.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        })
        // Lets the preview scroll when the typed text is longer than the card.
        binding.tvPreview.setMovementMethod(ScrollingMovementMethod())
        val views = arrayOf(
            binding.ivClose,
            binding.tvSave,
            binding.ivWaterMark,
            binding.ivMarkClose,
            binding.ivAppLogo,
            binding.ivEditIndicator,
            binding.editFont,
            binding.ivClearInput
        )
        // All eight views share the onClick dispatcher below, which tells them apart by view id.
        for (view in views) {
            view.setOnClickListener(this)
        }
        // A retry from the status view asks the view model to load again; the loading and error
        // LiveData then update the status view.
        binding.statusView.setRetryListener { viewModel.retry() }
        viewModel.loading.observe(this) {
            binding.statusView.setLoadingVisible(it)
        }
        viewModel.error.observe(this) {
            binding.statusView.setErrorVisible(it)
        }
        viewModel.stickerConfig.observe(this) {
            it?.let { config ->
                setConfigDataView(config)
            }
        }
        viewModel.icons.observe(this) {
            setIconViews(it)
        }
        // Permission grant is the only path into savePreview; a denial does nothing.
        permissionBridge = PermissionRequester(this).apply {
            setOnGranted { savePreview() }
            setOnDenied { }
        }
        // Back presses go through finishActivity so the exit interstitial is shown there as well.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        val spec = intent?.getSpecFromIntent()
        reportPageName = spec?.pageName ?: ""
        // Must run before any bitmap capture or background load, because it sets the preview size
        // that both of them use.
        initConfigView()
        // The preview text may be null when newIntent was called without one; the view model
        // receives it as is.
        viewModel.attachPreview(intent?.getStringExtra(EXTRA_TRYOUT_PREVIEW))
    }

    companion object {
        private const val EXTRA_TRYOUT_PREVIEW = "extra_tryout_preview"

        /**
         * Builds the launch intent; callers must pass a TrackSpec because initViews reads the page
         * name from it.
         */
        fun newIntent(
            context: Context,
            trackSpec: TrackSpec,
            previewText: String? = null
        ): Intent {
            return Intent(context, TryoutZalleRioActivity::class.java).apply {
                putExtra(EXTRA_TRYOUT_PREVIEW, previewText)
                putSpecInIntent(trackSpec)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                KeyboardUtils.hideKeyboard(this)
                finishActivity()
            }

            // The save itself runs later from the permission callback. The download click is
            // tracked with tp "3" when neither color nor background was changed from the default,
            // and "2" otherwise; for example, one background tap and no color tap gives "2".
            R.id.tvSave -> {
                permissionBridge?.requestPermissions()
                val spec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.resource)
                spec.setTp(
                    if (!viewModel.hasEditColor && !viewModel.hasEditBackground) "3" else "2")
                ZalleRioTracker.trackResourceDownloadClick(spec)
            }

            // Watermark, close mark and app logo all lead to the same unlock flow and the same
            // mark-click event.
            R.id.ivWaterMark, R.id.ivMarkClose, R.id.ivAppLogo -> {
                showHideWaterMarkDialog()
                // tracker
                val spec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.resource)
                ZalleRioTracker.trackResourceMarkClick(spec)
            }

            // Tapping the text field or the edit indicator opens the keyboard and tracks an enter
            // click.
            R.id.ivEditIndicator, R.id.editFont -> {
                openKeyboard()
                val spec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.resource)
                ZalleRioTracker.trackResourceEnterClick(spec)
            }

            R.id.ivClearInput -> {
                // Clearing the field triggers the text watcher, which empties the preview and
                // hides the clear button.
                binding.editFont.setText("")
            }
        }
    }

    override fun applyResource() {
    }

    /**
     * On every resume the banner is shown and the unlock, exit and embedded ads are loaded, so the
     * ads used later by the unlock sheet and finishActivity are requested here.
     */
    override fun onResume() {
        super.onResume()
        TryoutBannerAd.showEmbeddedAd(binding.adContainer, this)
        TryoutUnlockAd.loadAd(this)
        ExitInterstitialAd.loadAd(this)
        TryoutEmbeddedAd.loadAd(this)
    }

    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_successfully)

    val resourcePage: FragmentActivity
        get() = this

    /**
     * Returns the unlock ad that onResume loads.
     */
    override fun getUnlockAd(): InterstitialAd2 =
        TryoutUnlockAd

    override fun getEmbeddedAd(): BannerAd =
        TryoutEmbeddedAd

    /**
     * Stores the unlock sheet's listener so that unlockResource can notify it.
     */
    override fun setResourceListener(listener: ResourceDownloadListener?) {
        onDownloadListener = listener
    }

    /**
     * Hides the app logo, watermark and close mark, notifies the stored listener that its dialog
     * is dismissed, and tracks the unlock with type "watermark". Because the logo is hidden, later
     * saves leave the close mark hidden.
     */
    override fun unlockResource() {
        realBinding?.let {
            ViewVisibilityUtils.hide(it.ivAppLogo)
            ViewVisibilityUtils.hide(it.ivWaterMark)
            ViewVisibilityUtils.hide(it.ivMarkClose)
        }
        onDownloadListener?.onDialogDismiss()
        val spec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.resource)
        spec.type = "watermark"
        ZalleRioTracker.trackResourceUnlock(spec)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
