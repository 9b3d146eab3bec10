/*
 * Runs the story editor screen, which starts from either a gallery image URI or a story template
 * passed in the launching intent. After layout it computes a safe zone on the photo maker view and
 * has the main view model load the story. The emoji, sticker and font panels are fragments swapped
 * into one container, and the picks and changes from their view models are applied to the photo
 * maker's currently selected layer. Saving renders the canvas to a bitmap and hands it to the view
 * model with a temp file; the resulting URI opens the unlock screen and this screen finishes.
 */
package com.bralerix.app.ui.ins.story.edit

import com.bralerix.app.ad.loadAdWithCallback
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import base.BindingActivity
import app.track.ins.InsTracker
import app.util.BitmapLoader
import app.layer.Layer2
import app.layer.TextElement
import app.layer.TextLayer
import app.layer.BitmapLayer
import app.extension.getPageName
import app.extension.putPageName
import ad.placement.StoryFinishNativeBanner
import ad.placement.StoryUnlockNative
import util.ScreenUtils
import renterix.RenteRixListItem
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.ui.ins.story.edit.emoji.InsStoryEmojiFragment
import com.bralerix.app.ui.ins.story.edit.emoji.InsStoryEmojiViewModel
import com.bralerix.app.ui.ins.story.edit.font.InsRenteRixFragment
import com.bralerix.app.ui.ins.story.edit.font.InsRenteRixViewModel
import com.bralerix.app.ui.ins.story.edit.sticker.InsStoryStickerFragment
import com.bralerix.app.ui.ins.story.edit.sticker.InsStoryStickerViewModel
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import com.bralerix.app.ui.ins.story.unlock.InsStoryUnlockActivity
import com.synovik.inputmethod.databinding.ActivityInsStoryEditBinding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.io.File

class InsStoryEditActivity : BindingActivity<ActivityInsStoryEditBinding>(),
    View.OnClickListener {

    /**
     * Activity-scoped view models; the observers in initObservers apply their events to the photo
     * maker view.
     */
    private val viewModel: InsStoryEditViewModel by viewModels()

    private val fontViewModel: InsRenteRixViewModel by viewModels()

    private val stickerViewModel: InsStoryStickerViewModel by viewModels()

    private val emojiViewModel: InsStoryEmojiViewModel by viewModels()

    /**
     * Read from the intent inside the post block in initViews, so it stays null until after the
     * first layout pass.
     */
    private var storyTemplate: InsStoryTemplate? = null

    /**
     * Also read in that post block; when it is non-null, templateTitle reports "gallery" instead
     * of the template title.
     */
    private var galleryUri: Uri? = null

    private var storyMakeLoadingDialog: FontLoadingDialogFragment? = null

    /**
     * Read fresh from the current story record on every access, so it is null until a record has
     * been emitted or while no layer is selected.
     */
    private val activeLayer: Layer2?
        get() = viewModel.storyRecord.value?.selectedLayer

    /**
     * Registered in a field initializer so registration happens before the activity starts. A null
     * URI, returned when the picker is cancelled, leaves the background unchanged.
     */
    private val getImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) {
            if (it == null) {
                return@registerForActivityResult
            }
            viewModel.changeBackground(it)
        }

    override fun getViewBinding(): ActivityInsStoryEditBinding {
        return ActivityInsStoryEditBinding.inflate(layoutInflater)
    }

    override fun initObservers() {
        viewModel.loading.observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.storyRecord.observe(this) {
            binding.viewPhotoMaker.attachRecorder(it)
        }
        // After the new layer is added, a selected text layer has its font style reset to the
        // default item, and then the font panel is opened.
        viewModel.addStoryLayer.observe(this, EventObserver {
            binding.viewPhotoMaker.addLayer(it)
            (activeLayer as? TextLayer)?.let { textLayer ->
                fontViewModel.onTextLayerFontStyleChanged(textLayer.id, RenteRixListItem.getDefault())
            }
            showMenuDialog(LAYER_TYPE_FONT)
        })
        viewModel.galleryBackground.observe(this, EventObserver {
            binding.viewPhotoMaker.setBg(it)
        })
        viewModel.makeStoryUri.observe(this, EventObserver {
            // The spec is built from the photo maker's record before finishing, while the view
            // still holds the edited layers.
            val spec = InsTracker.buildRecordSpec(templateKey, templateTitle, binding.viewPhotoMaker.storyRecord)
            InsStoryUnlockActivity.start(this@InsStoryEditActivity, it, spec)
            finishActivity()
        })
        viewModel.storyMakeLoading.observe(this, EventObserver {
            // true shows a new loading dialog and keeps a reference to it; false dismisses only
            // that stored dialog. The state-loss variant lets the dialog be shown even after state
            // has been saved.
            if (it) {
                storyMakeLoadingDialog = FontLoadingDialogFragment.setContent(getString(R.string.font_create_save_text))
                    .create()
                    .also {
                        it.showAllowingStateLoss(supportFragmentManager, "MakeStory")
                    }
            } else {
                storyMakeLoadingDialog?.dismiss()
            }
        })
        fontViewModel.fontAlphaChange.observe(this) {
            // Alpha changes are applied only when a text layer is selected; otherwise the value is
            // dropped and the font view model is not told.
            val activeLayer = activeLayer
            if (activeLayer is TextLayer) {
                binding.viewPhotoMaker.setTextAlpha(it)
                fontViewModel.onTextLayerAlphaChanged(activeLayer.id, it)
            }
        }
        fontViewModel.fontAlphaPick.observe(this, EventObserver {
            if (activeLayer is TextLayer) {
                InsTracker.trackFontTransparency(templateKey, templateTitle, it)
            }
        })
        // The pair holds the texture item, whose title becomes the stroke title, and the shader
        // applied to the view.
        fontViewModel.fontTexture.observe(this) {
            val activeLayer = activeLayer
            if (activeLayer is TextLayer) {
                activeLayer.setStrokeTitle(it.first.title)
                binding.viewPhotoMaker.setShader(it.second)
                fontViewModel.onTextLayerTextureChanged(activeLayer.id, it.first)
                InsTracker.trackFontColor(templateKey, templateTitle, it.first.title)
            }
        }
        fontViewModel.fontStyle.observe(this) {
            val activeLayer = activeLayer
            if (activeLayer is TextLayer) {
                activeLayer.setFillTitle(it.title.orEmpty())
                binding.viewPhotoMaker.setTypeface(it.typeface)
                fontViewModel.onTextLayerFontStyleChanged(activeLayer.id, it)
                InsTracker.trackFontTtf(templateKey, templateTitle, it.title)
            }
        }
        // Only input states 3 and 5 are handled; any other state value is ignored.
        fontViewModel.fontInputState.observe(this) {
            val activeLayer = activeLayer
            if (activeLayer is TextLayer) {
                when (it.inputState) {
                    3 -> {
                        binding.viewPhotoMaker.setText(it.text.orEmpty())
                        fontViewModel.onTextLayerTextChanged(activeLayer.id, it.text)
                    }
                    5 -> {
                        binding.viewPhotoMaker.clearSelection()
                    }
                }
            }
        }
        emojiViewModel.emojiPick.observe(this, EventObserver {
            // If the bitmap cannot be loaded, no layer is added and nothing is tracked.
            val bm = BitmapLoader.loadBitmap(it, 128f)
            if (bm != null) {
                // The layer gets both the default safe zone and the view's measured one, so emoji
                // and sticker layers are created the same way.
                val layer = BitmapLayer(bm,
                    ImageView.ScaleType.CENTER_INSIDE,
                    PhotoMakerView.defaultSafeZone,
                    binding.viewPhotoMaker.safeZone
                )
                layer.setEmoji(it)
                binding.viewPhotoMaker.addLayer(layer)
                InsTracker.trackEmojiAdd(templateKey, templateTitle, it)
            }
        })
        emojiViewModel.emojiExit.observe(this, EventObserver {
            cancelMenuDialog()
        })
        stickerViewModel.stickerPick.observe(this, EventObserver {
            // The pair holds the sticker item, which supplies the key and title, and its bitmap.
            val layer = BitmapLayer(it.second,
                ImageView.ScaleType.CENTER_INSIDE,
                PhotoMakerView.defaultSafeZone,
                binding.viewPhotoMaker.safeZone
            )
            layer.setSticker(it.first.key, it.first.title)
            binding.viewPhotoMaker.addLayer(layer)
            InsTracker.trackStickerAdd(templateKey, templateTitle, it.first.title)
        })
        stickerViewModel.stickerExit.observe(this, EventObserver {
            cancelMenuDialog()
        })
        // Resource loading starts only after every observer above is registered, so the loaded
        // results reach them.
        loadStoryResources()
    }

    override fun initViews() {
        InsTracker.setStoryPageName(intent?.getPageName(""))
        // Posted so the photo maker has been measured; before layout its width and height would be
        // zero. The safe zone is the view's bounds inset by the handle radius on every side; for
        // example, a 1080x1920 view with a 24px radius gives (24, 24, 1056, 1896).
        binding.root.post {
            val safeZone = RectF(0f, 0f,
                binding.viewPhotoMaker.width.toFloat(), binding.viewPhotoMaker.height.toFloat())
            val dx = PhotoMakerView.getHandleRadius(resources)
            safeZone.inset(dx, dx)
            binding.viewPhotoMaker.setSafeZone(safeZone)
            viewModel.attachStorySafeZone(safeZone)
            galleryUri = intent?.getParcelableExtra(EXTRA_FROM_GALLERY_IMG_URI)
            storyTemplate = intent?.getParcelableExtra(EXTRA_FROM_STORY_TEMPLATE)
            // The gallery URI is loaded first and the template second, each only when its extra is
            // present.
            galleryUri?.let { viewModel.loadStory(it) }
            storyTemplate?.let { viewModel.loadStory(it) }
        }
        initMovePanel()
        binding.btnBack.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.btnGallery.setOnClickListener(this)
        binding.menuEmoji.setOnClickListener(this)
        binding.menuSticker.setOnClickListener(this)
        binding.menuFont.setOnClickListener(this)
        // Keeps the layer-order buttons in step with whether the selected layer can still move
        // backward or forward.
        binding.viewPhotoMaker.statusChangedListener = {
            binding.ivMoveDown.isEnabled = binding.viewPhotoMaker.canMoveBackward()
            binding.ivMoveUp.isEnabled = binding.viewPhotoMaker.canMoveForward()
        }
        // When selection leaves a text layer while the font panel is open, the old layer's final
        // fill, stroke and alpha are tracked, with -1 used when the color value is not an Int. Any
        // new selection that is not a text layer, null included, closes the menu panel.
        binding.viewPhotoMaker.onActiveLayerChangedListener = { oldLayer, newLayer ->
            if (oldLayer is TextLayer && isFontDialogShow()) {
                val element = oldLayer.element
                if (element is TextElement) {
                    val fillTitle = element.fillElement.title
                    val strokeTitle = element.strokeElement.title
                    val alpha = element.colorElement.value as? Int
                    InsTracker.trackFontStyle(templateKey, templateTitle, fillTitle, strokeTitle, alpha ?: -1)
                }
            }
            if (newLayer !is TextLayer) {
                cancelMenuDialog()
            }
        }
        binding.viewPhotoMaker.onLayerClick = {
            if (binding.viewPhotoMaker.isTextSelected()) {
                // 3 is LAYER_TYPE_FONT, so tapping a selected text layer reopens the font panel.
                showMenuDialog(3)
            }
        }
        // Back presses go to the confirmation dialog instead of finishing the screen directly.
        onBackPressedDispatcher.addCallback {
            onUserBack()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                onUserBack()
            }
            R.id.btnSave -> {
                savePhoto()
            }
            R.id.btnGallery -> {
                getImageLauncher.launch("image/*")
            }
            R.id.menuEmoji -> {
                showMenuDialog(1)
                InsTracker.trackEmojiPick(templateKey, templateTitle)
            }
            R.id.menuSticker -> {
                showMenuDialog(2)
                InsTracker.trackStickerPick(templateKey, templateTitle)
            }
            R.id.menuFont -> {
                // The font panel is not opened here. addText leads to an addStoryLayer event,
                // whose observer adds the layer and opens the panel.
                viewModel.addText()
                InsTracker.trackFontPick(templateKey, templateTitle)
            }
        }
    }

    /**
     * Both move buttons start disabled until the photo maker's status listener updates them.
     */
    private fun initMovePanel() {
        binding.ivMoveUp.isEnabled = false
        binding.ivMoveDown.isEnabled = false
        binding.layoutMovePanel.setOnClickListener {
            // Actually do nothing, This is just to prevent the event from being distributed.
        }
        binding.ivMoveUp.setOnClickListener {
            binding.viewPhotoMaker.moveForward()
        }
        binding.ivMoveDown.setOnClickListener {
            binding.viewPhotoMaker.moveBackward()
        }
    }

    private fun cancelMenuDialog() {
        // Removes whichever fragment currently occupies the panel container; it does nothing when
        // the container is empty.
        supportFragmentManager.findFragmentById(R.id.layoutMenuPanel)?.let {
            supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
    }

    private fun showMenuDialog(layerType: Int) {
        val fragment = supportFragmentManager.findFragmentById(R.id.layoutMenuPanel)
        // An emoji or sticker panel is not recreated when one of the same type is already shown.
        // The font panel is always rebuilt with the selected text layer's id, or null when no text
        // layer is selected. Unknown types change nothing.
        val newFragment = when (layerType) {
            LAYER_TYPE_EMOJI -> {
                if (fragment is InsStoryEmojiFragment)
                    null
                else
                    InsStoryEmojiFragment()
            }
            LAYER_TYPE_STICKER -> {
                if (fragment is InsStoryStickerFragment)
                    null
                else
                    InsStoryStickerFragment()
            }
            LAYER_TYPE_FONT -> {
                val activeLayerId = (activeLayer as? TextLayer)?.id
                InsRenteRixFragment.newInstance(activeLayerId)
            }
            else -> null
        }
        if (newFragment != null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.layoutMenuPanel, newFragment, "InsStory")
                .commitAllowingStateLoss()
        }
    }

    private fun isFontDialogShow(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.layoutMenuPanel)
        return fragment is InsRenteRixFragment
    }

    private fun loadStoryResources() {
        // Starts loading for all three panels' resources; each result is delivered through the
        // observers set up earlier.
        fontViewModel.loadFontResource(null)
        stickerViewModel.loadStickerResource()
        emojiViewModel.loadEmojiResource()
    }

    private fun onUserBack() {
        // Choosing negative tracks the quit and finishes; choosing positive tracks the choice to
        // stay and keeps editing. The show event is tracked after the dialog is requested.
        GeneralDialogFragment.setContent(getString(R.string.ins_story_edit_back_remind))
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setPositiveText(getString(R.string.font_create_exit_positive_text))
            .setNegativeClick {
                InsTracker.trackRetainQuit(templateKey, templateTitle, binding.viewPhotoMaker.storyRecord)
                finishActivity()
                return@setNegativeClick true
            }
            .setPositiveClick {
                InsTracker.trackRetainContinue(templateKey, templateTitle, binding.viewPhotoMaker.storyRecord)
                return@setPositiveClick true
            }.create()
            .show(supportFragmentManager, "remind")
        InsTracker.trackRetainShow(templateKey, templateTitle, binding.viewPhotoMaker.storyRecord)
    }

    private fun savePhoto() {
        // The output height is the screen width divided by 0.56, truncated; a 1080px width gives
        // 1080 / 0.56 = 1928.57, so the height is 1928.
        val width = ScreenUtils.getScreenWidth(this)
        val height = (width / 0.56).toInt()
        // If rendering yields no bitmap, the method returns before any file is created or tracking
        // is sent.
        val bm = binding.viewPhotoMaker.renderToBitmap(Size(width, height)) ?: return
        // The temp file is named after the current millisecond time and created in the cache
        // directory. A null suffix makes File.createTempFile use ".tmp".
        val tempFile = File.createTempFile(System.currentTimeMillis().toString(), null, cacheDir)
        viewModel.makeStory(bm, tempFile)
        InsTracker.trackStoryEditSave(templateKey, templateTitle, binding.viewPhotoMaker.storyRecord)
    }

    private val templateKey: String?
        get() = storyTemplate?.key

    private val templateTitle: String?
        get() = if (galleryUri != null) "gallery" else storyTemplate?.title

    private fun finishActivity() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Both placements are loaded again on every resume, including the first one after
        // creation.
        StoryFinishNativeBanner.loadAdWithCallback(this)
        StoryUnlockNative.loadAdWithCallback(this)
    }

    companion object {

        private const val EXTRA_FROM_GALLERY_IMG_URI = "extra_from_gallery_img_uri"

        private const val EXTRA_FROM_STORY_TEMPLATE = "extra_from_story_template"

        private const val LAYER_TYPE_EMOJI = 1
        private const val LAYER_TYPE_STICKER = 2
        private const val LAYER_TYPE_FONT = 3

        fun startFromGallery(context: Context, imgUri: Uri, pageName: String? = null) {
            val intent = Intent(context, InsStoryEditActivity::class.java)
            // A null or empty page name falls back to "story_page".
            if (pageName.isNullOrEmpty()) {
                intent.putPageName("story_page")
            } else {
                intent.putPageName(pageName)
            }
            intent.putExtra(EXTRA_FROM_GALLERY_IMG_URI, imgUri)
            context.startActivity(intent)
        }

        /**
         * Unlike the gallery entry, this one requires a page name and stores it without a
         * fallback.
         */
        fun startFromTemplate(context: Context, storyTemplate: InsStoryTemplate, pageName: String) {
            val intent = Intent(context, InsStoryEditActivity::class.java)
            intent.putPageName(pageName)
            intent.putExtra(EXTRA_FROM_STORY_TEMPLATE, storyTemplate)
            context.startActivity(intent)
        }
    }

}
