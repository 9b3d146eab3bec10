/*
 * Shows the detail page for one keyboard theme, from which the user can buy it with gems,
 * download, preview, apply, share it or open its designer. A ThemeContentViewModel built from the
 * launching intent holds the state; the activity forwards clicks and lifecycle calls to it and
 * observes its LiveData fields, handing each value to a small inner observer class that updates
 * the data binding or starts another screen. Local broadcasts on pack-theme download status and
 * progress reach the view model through an inner receiver. onCreate registers the receiver, then
 * the observers, then the initial binding state, and onDestroy unregisters the receiver. The
 * companion object builds launch intents with different extra sets.
 */
package com.bralerix.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.Analytics
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.application.AppInstance
import com.bralerix.model.app.Item
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.ui.viewmodel.ThemeContentViewModel
import com.bralerix.ui.viewmodel.ThemeContentViewModelFactory
import com.synovik.inputmethod.databinding.ActivityThemeContentBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import transform.RoundedCornersTransform
import app.security.ShareHelper
import app.theme.state.ApplyPurchaseState
import app.theme.state.ThemeApplyPreviewState
import lr.StringUtils
import transform.CircleCropTransform
import util.DensityUtils
import util.FileSizeFormatter
import util.PrefUtils
import config.RemoteConfig

/**
 * Acts as its own click listener: initState stores this activity in the binding, and onClick
 * dispatches on the tapped view's ID.
 */
class ThemeContentActivity : BindingActivity<ActivityThemeContentBinding>(), View.OnClickListener {

    /**
     * Created lazily on first access, which happens in bindObserves; the factory is asked only
     * when the activity's ViewModelStore holds no instance yet, so a store that outlives a
     * configuration change keeps the existing view model.
     */
    private val viewModel: ThemeContentViewModel by ViewModelLazy(ThemeContentViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider())
    /**
     * Kept so onDestroy can unregister the same instance; stays null until bindReceiver runs.
     */
    private var mReceiver: DownloadPackThemeReceiver? = null

    /**
     * Holds the remote config value of "theme_recommend"; only the exact string "1" enables the
     * more-themes flow, and the "0" default applies until initState reads the real value.
     */
    private var showRecommend: String = "0"
    /**
     * Set by the Google Play button and consumed once by onResume when the user comes back.
     */
    private var click = false

    override fun getViewBinding(): ActivityThemeContentBinding = ActivityThemeContentBinding.inflate(layoutInflater)

    override fun getPageName(): String = "ThemeContentActivity"

    /**
     * The receiver is registered before observers are bound, and initState runs last so the click
     * listener and the 0% progress are set on the binding after every observer is in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindReceiver()
        bindObserves()
        initState()
    }

    override fun onDestroy() {
        // Skipped when no receiver was ever created, so unregister is called only for a registered
        // receiver.
        mReceiver?.let {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(it)
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Lifecycle calls are passed on: onStart here and onStop from onPause below, so the view
        // model is told to stop as soon as the activity leaves the foreground.
        viewModel.onStart()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onStop()
    }

    /**
     * A null view or an ID not listed below is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_theme_content_close -> {
                finish()
            }
            R.id.view_unlock_free -> {
                // The string passed along identifies this page as the source of the subscription
                // screen.
                startActivity(SubscribeActivity.createIntent(this, "Page_Theme_Detail"))
            }
            R.id.iv_more_theme -> {
                showMoreTheme()
            }
            R.id.view_gems_purchase -> {
                viewModel.consumeGems()
            }
            R.id.tv_theme_download -> {
                viewModel.proceedDownloadTheme()
            }
            R.id.tv_theme_apply -> {
                viewModel.previewTheme()
            }
            R.id.iv_theme_share -> {
                ShareHelper.shareText(this, getString(R.string.theme_share_content))
            }
            R.id.tv_author_name,
            R.id.iv_author_avatar -> {
                viewModel.startDesigner()
            }
            R.id.view_get_in_gp -> {
                // The result observer is attached before Google Play is started, so a false result
                // shows an error snackbar; click then records that the user left for the store.
                viewModel.gotoGPSuccess.observe(this, FunctionObserver(GooglePlayObserver()::checkGooglePlayResult))
                viewModel.startGooglePlay()
                click = true
            }
            R.id.image_preview -> {
                viewModel.obtainTheme()
            }
        }
    }

    /**
     * Runs on every resume, but acts only after a Google Play visit with recommendations on: it
     * shows the more-themes button, hides and disables the close button, then clears click so the
     * swap happens once per visit.
     */
    override fun onResume() {
        super.onResume()
        if ("1" == showRecommend && click) {
            binding.ivMoreTheme.visibility = View.VISIBLE
            binding.ivThemeContentClose.visibility = View.INVISIBLE
            binding.ivThemeContentClose.isClickable = false
            click = false
        }
    }

    /**
     * Listens for both pack-theme download actions through LocalBroadcastManager on the
     * application context; an existing receiver is reused instead of a new one being created.
     */
    private fun bindReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        filter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        if (mReceiver == null) {
            mReceiver = DownloadPackThemeReceiver()
        }
        //注册广播接收器
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver!!, filter)
    }

    /**
     * Each LiveData field feeds one observer method; because the activity is the lifecycle owner,
     * values arrive only while it is started and the observers are dropped when it is destroyed.
     */
    private fun bindObserves() {
        viewModel.dataError.observe(this, FunctionObserver(DataErrorObserver::showDataErrorToast))
        viewModel.gemsCount.observe(this, FunctionObserver(GemsCountObserver()::updateGemsCount))
        viewModel.hideGemsCount.observe(this, FunctionObserver(HideGemsObserver()::handleHideGems))
        viewModel.imageUrl.observe(this, FunctionObserver(ImagePreviewObserver()::loadImagePreview))
        viewModel.iconUrl.observe(this, FunctionObserver(ThumbnailObserver()::loadThumbnail))
        viewModel.themeName.observe(this, FunctionObserver(ThemeNameObserver()::setThemeName))
        viewModel.authorAvatar.observe(this, FunctionObserver(AuthorAvatarObserver()::loadAuthorAvatar))
        viewModel.authorName.observe(this, FunctionObserver(AuthorNameObserver()::setAuthorName))
        viewModel.costTheme.observe(this, FunctionObserver(CostObserver()::setCostText))
        viewModel.gemsNotEnough.observe(this, FunctionObserver(GemsNotEnoughObserver::showGemsNotEnoughToast))
        viewModel.downloadSize.observe(this, FunctionObserver(DownloadSizeObserver()::setDownloadSize))
        viewModel.themeStatus.observe(this, FunctionObserver(ThemeStatusObserver()::applyStatusVisibility))
        viewModel.applyThemeName.observe(this, FunctionObserver(ApplyThemeObserver()::tryTheme))
        viewModel.downloadingProgress.observe(this, FunctionObserver(DownloadProgressObserver()::updateDownloadProgress))
        viewModel.downloadFailed.observe(this, FunctionObserver(DownloadFailedObserver()::showDownloadFailed))
        viewModel.openNewDesigner.observe(this, FunctionObserver(OpenDesignerObserver()::openDesigner))
        viewModel.exitThemeContent.observe(this, FunctionObserver(ExitObserver()::exitOnSignal))
        viewModel.themeApplyPreviewState.observe(this, FunctionObserver(PreviewStateObserver()::startPreview))
    }

    /**
     * Setting the listener on the binding lets the layout's click handlers reach onClick; progress
     * starts at 0 and its label at "0%".
     */
    private fun initState() {
        binding.onClickListener = this
        binding.downloadProgress = 0
        binding.downloadPercent = "0%"
        // Read once per creation, so a change in remote config takes effect on the next launch of
        // this page.
        showRecommend = RemoteConfig.getInstance().getString("theme_recommend")
    }

    /**
     * Does nothing unless showRecommend is "1"; otherwise it reports the event, closes this page,
     * raises the "pref_recommend_more" counter by one (read with a 0 default, so the first time
     * stores 1) and opens the recommend list.
     */
    private fun showMoreTheme() {
        if ("1" == showRecommend) {
            Analytics.getInstance().reportEvent("recommend_show", 2)
            finish()
            PrefUtils.putLong(AppInstance.getInstance().context, "pref_recommend_more", PrefUtils.getLong(AppInstance.getInstance().context, "pref_recommend_more", 0L) + 1)
            startActivity(ThemeRecommendMoreActivity.newIntent(this, true))
        }
    }

    /**
     * Inner, so it can reach the activity's view model and isFinishing state.
     */
    inner class DownloadPackThemeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts that arrive while the activity is finishing are dropped; any other
            // intent, even null, goes to the view model unchanged.
            if (isFinishing) {
                return
            }
            viewModel.handleDownloadingProgress(intent)
        }
    }

    /**
     * A null or blank URL leaves the current image in place; otherwise the thumbnail is fitted to
     * center with 4 dp rounded corners, showing the default background color while loading and on
     * error.
     */
    inner class ThumbnailObserver {
        fun loadThumbnail(thumbnailUrl: String?) {
            if (thumbnailUrl != null && !StringUtils.isBlank(thumbnailUrl)) {
                Glide.with(this@ThemeContentActivity).load(thumbnailUrl)
                        .placeholder(R.color.item_default_background)
                        .error(R.color.item_default_background)
                        .apply(RequestOptions().fitCenter()
                                .transform(RoundedCornersTransform(this@ThemeContentActivity, DensityUtils.dpToPx(this@ThemeContentActivity, 4F), 0)))
                        .into(binding.ivThemeThumbnail)
            }
        }
    }

    /**
     * Same guard as the thumbnail; the preview is center-cropped with 12 dp corners and a preview
     * placeholder drawable.
     */
    inner class ImagePreviewObserver {
        fun loadImagePreview(imageUrl: String?) {
            if (imageUrl != null && !StringUtils.isBlank(imageUrl)) {
                Glide.with(this@ThemeContentActivity).load(imageUrl)
                        .placeholder(R.drawable.placeholder_image_preview)
                        .error(R.drawable.placeholder_image_preview)
                        .apply(RequestOptions().centerCrop()
                                .transform(RoundedCornersTransform(this@ThemeContentActivity, DensityUtils.dpToPx(this@ThemeContentActivity, 12F), 0)))
                        .into(binding.imagePreview)
            }
        }
    }

    /**
     * A null or blank name keeps the text already shown.
     */
    inner class ThemeNameObserver {
        fun setThemeName(themeName: String?) {
            if (themeName != null && !StringUtils.isBlank(themeName)) {
                binding.tvThemeName.text = themeName
            }
        }
    }

    /**
     * Loaded as a bitmap and cropped to a circle, using the avatar placeholder while loading and
     * on error; null or blank URLs are skipped.
     */
    inner class AuthorAvatarObserver {
        fun loadAuthorAvatar(avatarUrl: String?) {
            if (avatarUrl != null && !StringUtils.isBlank(avatarUrl)) {
                Glide.with(this@ThemeContentActivity).asBitmap().load(avatarUrl)
                        .apply(RequestOptions().placeholder(R.drawable.placeholder_avatar).centerCrop()
                                .error(R.drawable.placeholder_avatar)
                                .transform(CircleCropTransform(this@ThemeContentActivity)))
                        .into(binding.ivAuthorAvatar)
            }
        }
    }

    /**
     * The placeholder is hidden on every emission, even a null or blank name, while the name text
     * is set only for a non-blank value, formatted into the theme_designer_name string.
     */
    inner class AuthorNameObserver {
        fun setAuthorName(authorName: String?) {
            binding.viewAuthorNamePlaceholder.visibility = View.GONE
            if (authorName != null && !StringUtils.isBlank(authorName)) {
                binding.tvAuthorName.text = getString(R.string.theme_designer_name, authorName)
            }
        }
    }

    /**
     * The first emission of any value reveals the gems area; later ones only replace the count
     * text.
     */
    inner class GemsCountObserver {
        fun updateGemsCount(gemsCount: Int?) {
            if (!binding.isGemsVisible) {
                binding.isGemsVisible = true
            }
            binding.tvGemsCount.text = gemsCount.toString()
        }
    }

    inner class CostObserver {
        /**
         * A null cost leaves the price text unchanged.
         */
        fun setCostText(cost: Int?) {
            cost?.let {
                binding.tvGemsPurchase.text = it.toString()
            }
        }
    }

    inner class DownloadSizeObserver {
        /**
         * Sizes of zero or below change nothing, so the size line keeps its current visibility; a
         * positive size is formatted through FileSizeFormatter.toMegabytes into the
         * theme_download_size string and shown.
         */
        fun setDownloadSize(downloadSize: Long) {
            if (downloadSize > 0) {
                binding.tvThemeSize.text = getString(R.string.theme_download_size, FileSizeFormatter.toMegabytes(downloadSize))
                binding.tvThemeSize.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each listed state makes one action widget visible and hides the other five, so the screen
     * shows a single choice; null or any state not listed leaves the views as they are.
     */
    inner class ThemeStatusObserver {
        fun applyStatusVisibility(status: ApplyPurchaseState?) {
            when (status) {
                ApplyPurchaseState.PURCHASE -> {
                    binding.isPurchaseGroupVisible = true
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isGpDownloadVisible = false
                }
                // Besides showing progress, this branch hides the author avatar, name and size and
                // clears the container background; none of the other branches here make those
                // views visible again.
                ApplyPurchaseState.DOWNLOADING -> {
                    binding.isProgressGroupVisible = true
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isPurchaseGroupVisible = false
                    binding.isGpDownloadVisible = false
                    binding.ivAuthorAvatar.visibility = View.GONE
                    binding.tvAuthorName.visibility = View.GONE
                    binding.tvThemeSize.visibility = View.GONE
                    binding.rlContentContainer.background = null
                    // Scrolls the content to its bottom once the download layout is in place.
                    binding.svContentContainer.fullScroll(View.FOCUS_DOWN)
                }
                ApplyPurchaseState.APPLY -> {
                    binding.tvThemeApply.visibility = View.VISIBLE
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isPurchaseGroupVisible = false
                    binding.isGpDownloadVisible = false
                }
                ApplyPurchaseState.APPLIED -> {
                    binding.tvThemeApplied.visibility = View.VISIBLE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isPurchaseGroupVisible = false
                    binding.isGpDownloadVisible = false
                }
                ApplyPurchaseState.DOWNLOAD -> {
                    binding.tvThemeDownload.visibility = View.VISIBLE
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isPurchaseGroupVisible = false
                    binding.isGpDownloadVisible = false
                }
                ApplyPurchaseState.GP -> {
                    binding.isGpDownloadVisible = true
                    binding.tvThemeApplied.visibility = View.GONE
                    binding.tvThemeApply.visibility = View.GONE
                    binding.tvThemeDownload.visibility = View.GONE
                    binding.isProgressGroupVisible = false
                    binding.isPurchaseGroupVisible = false
                }
                else -> {
                }
            }
        }
    }

    /**
     * A non-blank theme name opens the keyboard try screen with the type "theme", -1 and false,
     * then closes this page so it does not stay behind the try screen.
     */
    inner class ApplyThemeObserver {
        fun tryTheme(themeName: String?) {
            if (themeName != null && !StringUtils.isBlank(themeName)) {
                startActivity(KeyboardTryActivity.newIntent(this@ThemeContentActivity, "theme", themeName, -1, false))
                finish()
            }
        }
    }

    inner class DownloadProgressObserver {
        /**
         * Only values from 0 to 100 move the bar and label: 42 gives a bar at 42 and "42%", while
         * 150 or null leave both unchanged.
         */
        fun updateDownloadProgress(progress: Int?) {
            progress?.let {
                if (it in 0..100) {
                    binding.downloadProgress = it
                    binding.downloadPercent = "$it%"
                }
            }
            // Exactly 100 also reveals the download-complete icon; the icon is never hidden again
            // here.
            if (progress == 100) {
                binding.ivDownloadComplete.visibility = View.VISIBLE
            }
        }
    }

    inner class DownloadFailedObserver {
        /**
         * False is ignored; true shows the download-failed snackbar.
         */
        fun showDownloadFailed(needShow: Boolean) {
            if (needShow) {
                showSnackBar(R.string.download_failed)
            }
        }
    }

    inner class HideGemsObserver {
        /**
         * Only true acts, hiding the gems area; false never reveals it again, which is left to
         * GemsCountObserver.
         */
        fun handleHideGems(hide: Boolean) {
            if (hide) {
                binding.isGemsVisible = false
            }
        }
    }

    inner class OpenDesignerObserver {
        /**
         * A null designer starts nothing; otherwise the designer page opens on top of this one,
         * which stays open.
         */
        fun openDesigner(designer: Designer?) {
            designer?.let { designerInfo ->
                val intent = DesignerActivity.newIntent(this@ThemeContentActivity, designerInfo)
                startActivity(intent)
            }
        }
    }

    inner class ExitObserver {
        fun exitOnSignal(needExit: Boolean) {
            if (needExit) {
                finish()
            }
        }
    }

    inner class PreviewStateObserver {
        /**
         * The tryout keyboard screen starts only when the state carries both a pack name and a
         * source; if either is null nothing happens.
         */
        fun startPreview(state: ThemeApplyPreviewState) {
            state.packName?.let { packName ->
                state.source?.let { source ->
                    val intent = TryoutKeyboardActivity.newIntent(this@ThemeContentActivity, packName, source)
                    startActivity(intent)
                }
            }
        }
    }

    inner class GooglePlayObserver {
        /**
         * Only a failure is reported, as a snackbar; success needs no feedback here.
         */
        fun checkGooglePlayResult(success: Boolean) {
            if (!success) {
                showSnackBar(R.string.error_start_activity_url)
            }
        }
    }

    /**
     * Passed to ViewModelLazy as the factory supplier; it reads the activity's intent when called,
     * so the view model gets the extras the companion builders wrote.
     */
    inner class ViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return ThemeContentViewModelFactory(intent)
        }
    }

    /**
     * Every builder targets this activity and sets "key_source"; the rest differ by which of
     * "key_theme", "key_item" or "key" with "package_name" identifies the theme, and by which
     * optional extras they add, so extras a builder skips are simply absent.
     */
    companion object {

        /**
         * The cast selects the Parcelable overload of putExtra for the designer, which may be
         * null.
         */
        fun createDetailIntent(context: Context, theme: Theme, designer: Designer?, source: String?, position: Int, showAd: Boolean, forVip: Boolean) = Intent(context, ThemeContentActivity::class.java).apply {
            putExtra("key_theme", theme)
            putExtra("key_designer", designer as Parcelable?)
            putExtra("key_source", source)
            // The position goes under the key "key_postion"; any reader must use this exact
            // spelling.
            putExtra("key_postion", position)
            putExtra("key_show_ad", showAd)
            putExtra("key_for_vip", forVip)
        }

        /**
         * The minimal form: only the theme and its source.
         */
        fun createBasicIntent(context: Context, theme: Theme, source: String?) = Intent(context, ThemeContentActivity::class.java).apply {
            putExtra("key_theme", theme)
            putExtra("key_source", source)
        }

        /**
         * Like the detail builder but without a designer extra.
         */
        fun createPositionedIntent(context: Context, theme: Theme, source: String?, position: Int, showAd: Boolean, forVip: Boolean) = Intent(context, ThemeContentActivity::class.java).apply {
            putExtra("key_theme", theme)
            putExtra("key_source", source)
            putExtra("key_postion", position)
            putExtra("key_show_ad", showAd)
            putExtra("key_for_vip", forVip)
        }

        /**
         * Adds the category name and has no "key_for_vip" extra.
         */
        fun createCategoryIntent(context: Context, theme: Theme, source: String?, categoryName: String?, position: Int, showAd: Boolean) = Intent(context, ThemeContentActivity::class.java).apply {
            putExtra("key_theme", theme)
            putExtra("key_source", source)
            putExtra("key_category_name", categoryName)
            putExtra("key_postion", position)
            putExtra("key_show_ad", showAd)
        }

        /**
         * The category builder with "key_for_vip" added.
         */
        fun createCategoryVipIntent(context: Context, theme: Theme, source: String?, categoryName: String?, position: Int, showAd: Boolean, forVip: Boolean) = Intent(context, ThemeContentActivity::class.java).apply {
            putExtra("key_theme", theme)
            putExtra("key_source", source)
            putExtra("key_category_name", categoryName)
            putExtra("key_postion", position)
            putExtra("key_show_ad", showAd)
            putExtra("key_for_vip", forVip)
        }

        /**
         * Identifies the theme by an Item rather than a Theme and records the push ID under
         * "key_push".
         */
        fun createItemIntent(context: Context, item: Item, source: String?, pushId: Int) = Intent(context, ThemeContentActivity::class.java).apply {
            putExtra("key_item", item)
            putExtra("key_source", source)
            putExtra("key_push", pushId)
        }

        /**
         * Item-based launch carrying a category, position and a preview hint under
         * "key_preview_hint".
         */
        fun createItemPreviewIntent(context: Context, item: Item, source: String?, categoryName: String?, position: Int, previewHint: String?) = Intent(context, ThemeContentActivity::class.java).apply {
            putExtra("key_item", item)
            putExtra("key_source", source)
            putExtra("key_category_name", categoryName)
            putExtra("key_postion", position)
            putExtra("key_preview_hint", previewHint)
        }

        /**
         * Identifies the theme by a key and a package name instead of a Theme or Item object.
         */
        fun createPackageIntent(context: Context, source: String?, showAd: Boolean, key: String?, packageName: String?, forVip: Boolean) = Intent(context, ThemeContentActivity::class.java).apply {
            putExtra("key", key)
            putExtra("package_name", packageName)
            putExtra("key_source", source)
            putExtra("key_show_ad", showAd)
            putExtra("key_for_vip", forVip)
        }
    }
}
