/*
 * Provides a keyboard panel where the user types text in a chosen font inside the panel's own
 * editor, previews it over the font's sticker background and colour, and sends it to the host app
 * as a PNG image. onCreate reads the font item from the intent and registers for events.
 * createView inflates the layout, and setupListeners wires the controls, applies the font and
 * moves keyboard input from the host editor to the panel editor. Font-switch events replace
 * selectedFont and refresh the typeface, background, colours and popups. Sending renders the text
 * to a bitmap, gives input back to the host and shares the file. onDestroy cancels the coroutines,
 * restores input and unregisters.
 */
package evdanix

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.Editable
import android.text.Layout
import android.text.TextWatcher
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import app.extension.putPageName
import app.util.bindClick
import app.util.getScreenHeight
import com.android.inputmethod.latin.LatinIME
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.quaberia.diy.theme.res.bg.BgBitmapHandle
import com.quaberia.diy.theme.res.bg.DiySaveBackgroundTask
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.app.splash.LaunchParams
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.sticker.StickerDesignPrefs
import com.bralerix.app.sticker.StickerFontHelper
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.utils.IntentPack
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.BoardOwnFontExtraModuleBinding
import config.AppConfig
import design.StickerDesignSupport
import util.SizeUtils
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import handwriting.share.FontShareFile
import keyboard.KeyboardControllerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import module.BaseModule
import module.ModuleEnums
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import popup.PopupType
import util.ScreenUtils
import share.ShareUtils
import store.KeyValueStore
import widget.util.ToastUtils
import app.track.ins.PortTrack

/**
 * Delegating to MainScope makes every launch here run on the main dispatcher, so views can be
 * touched inside the coroutines; all of them are cancelled together in onDestroy.
 */
class BoardOwnFontExtraModule : BaseModule(), CoroutineScope by MainScope() {
    /**
     * Stays null until createView, so each method that touches views returns early or uses safe
     * calls while it is null.
     */
    private var binding: BoardOwnFontExtraModuleBinding? = null
    /**
     * Drives the lock check, the typeface, the background, the colours and the sent image, and is
     * replaced whenever a font-switch event arrives.
     */
    private var selectedFont: BaseFontItem? = null
    /**
     * Together with savedEditorInfo, this holds the host app's input target captured in
     * switchToFontInput; restoreInput reattaches it and sendEditedFont checks the host's MIME
     * support through it.
     */
    private var inputConnection: InputConnection? = null
    private var savedEditorInfo: EditorInfo? = null
    /**
     * The panel's own editor info, compared against the keyboard's current one to tell whether
     * input is going to the panel; its package name is set in createView.
     */
    private var editorInfo = EditorInfo()
    /**
     * Used only by loadFontShareCard: imageSaver downloads the background, and fontFileSaver
     * decodes it into a bitmap.
     */
    private val imageSaver = DiySaveBackgroundTask()
    private val fontFileSaver = BgBitmapHandle()

    override fun onCreate(intent: Intent?) {
        // A missing extra or one of another type gives null, and then applySelectedFont does
        // nothing until a font-switch event supplies a font.
        val fontItem = intent?.getParcelableExtra<Parcelable>("extra_own_font_item") as? BaseFontItem
        selectedFont = fontItem
        if (fontItem is FontOtherItem) {
            // Refreshes the status before the first isFontLocked check reads canApply.
            fontItem.refreshStatus()
        }
        if (AppConfig.DEV) Log.i(TAG, "onCreate() fontKey = ${selectedFont?.getKey()}")
        // Paired with the unregister in onDestroy; without it onMessageEvent is never delivered.
        EventBus.getDefault().register(this)
    }

    override fun createView(parent: ViewGroup?): View {
        val context = parent?.context ?: KeyboardControllerProvider.getKeyboardContext()
        editorInfo.packageName = context.packageName
        binding = BoardOwnFontExtraModuleBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme)),
            parent,
            false
        )
        setupListeners()
        return binding!!.root
    }

    override fun onDestroy() {
        // Cancels the pending coroutines first, so no launched block touches the views after
        // teardown.
        cancel()
        restoreInput()
        EventBus.getDefault().unregister(this)
        FontOtherManager.setSelectedFont(null)
        val keyType = PopupType.FLOAT_FONT_UNLOCK
        if (KeyboardControllerProvider.isPopupShowing(keyType)) {
            KeyboardControllerProvider.closePopup(keyType)
        }
    }

    override fun isShowing(): Boolean {
        // A null moduleView counts as not showing.
        return (moduleView?.visibility ?: View.INVISIBLE) == View.VISIBLE
    }

    override fun onShow() {
        super.onShow()
        refreshDesignIcon()
        refreshStickerPopup()
    }

    override fun onHide() {
        // The unlock float is not closed here; that happens only in setEditorTypeface,
        // restoreInput and onDestroy.
        KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EXTRA)
        KeyboardControllerProvider.closePopup(PopupType.STICKER_DESIGN_POP)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        // Only this event type is handled, and a payload that is not a BaseFontItem is ignored.
        if (eventMsg.type == EventMessage.Type.OWN_FONT_SWITCH_KEYBOARD_FONT_TAB) {
            val evdaNixItem = eventMsg.data as? BaseFontItem ?: return
            // setEditorTypeface sets selectedFont before it launches, so the refresh calls below
            // already see the new font.
            setEditorTypeface(evdaNixItem)
            refreshStickerDesign()
            refreshDesignIcon()
            refreshStickerPopup()
        }
    }

    private fun setupListeners() {
        val bind = binding ?: return
        // Consume clicks on the panel background
        bind.root.setOnClickListener { }
        // Tapping the editor takes input back only when the keyboard is not already attached to
        // the panel's editor, for example after a send has handed input to the host.
        bind.etContent.setOnClickListener {
            if (LatinIME.q().currentInputEditorInfo != editorInfo) {
                switchToFontInput()
            }
        }
        bind.etContent.addTextChangedListener(EditTextWatcher(bind))

        bind.ivDesign.bindClick {
            openStickerDesign()
            PortTrack.trackCreateSf()
        }
        // Starts disabled because the editor starts empty; EditTextWatcher enables it once text
        // exists.
        bind.ivSend.isEnabled = false
        bind.ivSend.setOnClickListener {
            sendEditedFont(bind)
            PortTrack.trackSendClick()
        }
        // Runs after the listeners are set, on the font from onCreate; switchToFontInput comes
        // last so focus moves once the panel is ready.
        refreshStickerDesign()
        refreshDesignIcon()
        refreshStickerPopup()
        applySelectedFont()
        switchToFontInput()
    }

    private fun applySelectedFont() {
        val fontItem = selectedFont ?: return
        setEditorTypeface(fontItem)
    }

    private fun setEditorTypeface(evdaNixItem: BaseFontItem) {
        selectedFont = evdaNixItem
        launch {
            binding?.etContent?.typeface = evdaNixItem.getTypeface()
            // A locked font clears any typed text, so nothing can be composed in it, and the unlock
            // float covers the panel until another font is chosen.
            if (isFontLocked()) {
                binding?.etContent?.setText("")
                KeyboardControllerProvider.showPopup(PopupType.FLOAT_FONT_UNLOCK)
            } else {
                KeyboardControllerProvider.closePopup(PopupType.FLOAT_FONT_UNLOCK)
            }
        }
    }

    // Redirects keyboard input from the host app to the editor of this panel
    private fun switchToFontInput() {
        val bind = binding ?: return
        // The host's target must be captured before onFinishInput, because restoreInput later
        // needs it.
        inputConnection = LatinIME.q().currentInputConnection
        savedEditorInfo = LatinIME.q().currentInputEditorInfo

        LatinIME.q().onFinishInput()
        bind.etContent.requestFocus()
        // Builds the panel editor's connection from editorInfo, so the current editor info matches
        // it afterwards.
        val followInputConnection = bind.etContent.onCreateInputConnection(editorInfo)
        LatinIME.q().p()?.startInput(followInputConnection, editorInfo)
    }

    private fun sendEditedFont(bind: BoardOwnFontExtraModuleBinding) {
        launch {
            val fontItem = selectedFont ?: return@launch
            // The card, with its possible background download, is built before the MIME check
            // below.
            val fontBitmapHandle = loadFontShareCard(bind, fontItem)

            // Without a captured host editor there is nowhere to send, so the coroutine stops
            // silently.
            val editorInfo = savedEditorInfo ?: return@launch
            val ctx = bind.root.context
            // A host editor that does not accept image/png gets a reminder toast instead of an
            // image.
            val imageType = ShareUtils.isMimeTypeSupported(ctx, editorInfo, "image/png")
            if (!imageType) {
                ToastUtils.showToast(R.string.own_font_send_remind)
                return@launch
            }
            val txt = bind.etContent.text?.toString() ?: ""
            val font = selectedFont ?: return@launch

            // Renders the typed text centred on the card canvas in the selected font.
            val smallAreaFontImage = fontBitmapHandle.getFontBitmapFile(
                font,
                txt,
                Layout.Alignment.ALIGN_CENTER
            )
            // Input goes back to the host before sharing, so the image reaches the host editor. If
            // rendering fails, nothing is shared and the panel keeps input.
            smallAreaFontImage.getOrNull()?.let {
                restoreInput()
                ShareUtils.shareFile(ctx, "share", "image/png", it)
            }
        }
    }

    private fun isFontLocked(): Boolean {
        // Only a FontOtherItem that reports canApply() == false is locked; null or any other item
        // type yields false.
        return (selectedFont as? FontOtherItem)?.canApply() == false
    }

    private fun getEditorText(): String {
        return binding?.etContent?.text?.toString() ?: ""
    }

    private suspend fun loadFontShareCard(bind: BoardOwnFontExtraModuleBinding, evdaNixItem: BaseFontItem): FontShareFile {
        val ctx: Context = bind.root.context
        // The canvas is 70% of the screen width by 40% of the height; on a 1080 x 2340 screen that
        // is 756 x 936 px.
        val fontBitmapHandle = FontShareFile().apply {
            attachContext(ctx)
            setBackgroundColor(R.color.font_share_text_color)
            setTextSize(R.dimen.font_share_path_text_size)
            setCanvasSize(
                Size(
                    (ScreenUtils.getScreenWidth(ctx) * 0.7f).toInt(),
                    ((getScreenHeight(ctx) * 0.4f).toInt())
                )
            )
            setBackgroundColor(R.color.font_share_text_color)
            // The card starts with no bitmap, so the plain background colour is used unless the
            // download below succeeds.
            setBitmap(null)
        }

        // A null colour skips parseColor, and an unparseable one throws and is caught; in both
        // cases the card keeps its default text colour.
        runCatching {
            StickerFontHelper.instance.getTextColor(evdaNixItem)?.let {
                Color.parseColor(it)
            }
        }.getOrNull()?.let {
            fontBitmapHandle.setTextColor(it)
        }
        // Fonts without a background URL get a card with colour only.
        val bgUrl = StickerFontHelper.instance.getBackgroundUrl(evdaNixItem) ?: return fontBitmapHandle
        val fuUri = imageSaver.download(ctx, bgUrl)
        // A failed download returns null and leaves the card without a bitmap.
        fuUri?.let {
            val result = fontFileSaver.parseBitmap(ctx, it, false)
            fontBitmapHandle.setBitmap(result.bitmap)
        }
        return fontBitmapHandle
    }

    private fun refreshStickerDesign() {
        launch {
            val evdaNixItem = selectedFont ?: return@launch
            val bind = binding ?: return@launch
            // Sticker font data is loaded before the background URL and text colour are read from
            // it.
            StickerFontHelper.instance.loadStickerFonts(isFallback = false)
            val bgUrl = StickerFontHelper.instance.getBackgroundUrl(evdaNixItem)
            // A null or empty URL falls back to the default editor drawable.
            if (bgUrl.isNullOrEmpty()) {
                bind.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
            } else {
                val screenWidth = ScreenUtils.getScreenWidth(bind.etContent.context)
                // The image is sized to the screen width minus 8 dp per side by 40 dp; at density
                // 3 on a 1080 px screen that is 1032 x 120 px.
                Glide.with(bind.etContent)
                    .asDrawable()
                    .load(bgUrl)
                    .override(
                        screenWidth - SizeUtils.dp2px(8) * 2,
                        SizeUtils.dp2px(40),
                    )
                    .centerCrop()
                    .into(FontImageTarget(bind))
            }

            val textColorString = StickerFontHelper.instance.getTextColor(evdaNixItem)
            if (textColorString.isNullOrEmpty()) {
                // default color
                val defaultTextColor = ResourcesCompat.getColor(
                    bind.etContent.resources,
                    R.color.color_FF333333,
                    null
                )
                bind.etContent.setHintTextColor(defaultTextColor)
                bind.etContent.setTextColor(defaultTextColor)
            } else {
                // An unparseable colour string is swallowed, and the editor keeps whatever colour
                // it had before.
                runCatching {
                    val textColor = Color.parseColor(textColorString)
                    bind.etContent.setHintTextColor(textColor)
                    bind.etContent.setTextColor(textColor)
                }
            }
        }
    }

    // Gives keyboard input back to the host app's editor
    private fun restoreInput() {
        val targetInputType = inputConnection
        val targetEditorInfo = savedEditorInfo
        // Nothing happens until switchToFontInput has captured a host target.
        if (targetInputType != null && targetEditorInfo != null) {
            // Input is handed back only while the panel's editor is the active one, so a second
            // call does not restart the host input.
            if (editorInfo == LatinIME.q().currentInputEditorInfo) {
                FontOtherManager.setSelectedFont(null)
                val keyType = PopupType.FLOAT_FONT_UNLOCK
                if (KeyboardControllerProvider.isPopupShowing(keyType)) {
                    KeyboardControllerProvider.closePopup(keyType)
                }

                val imm = LatinIME.q().p() ?: return
                imm.startInput(targetInputType, targetEditorInfo)
            }
        }
    }

    private fun refreshDesignIcon() {
        val binding = binding ?: return
        // Locked fonts hide the design entry, matching the unlock float shown for them.
        if (isFontLocked()) {
            binding.ivDesign.hide()
        } else {
            binding.ivDesign.show()
        }
    }

    private fun refreshStickerPopup() {
        if (binding == null) return
        // The design guide popup appears only while the preference asks for it and the font is
        // unlocked.
        if (StickerDesignPrefs.shouldShowThirdGuide && !isFontLocked()) {
            KeyboardControllerProvider.showPopup(PopupType.STICKER_DESIGN_POP)
        } else {
            KeyboardControllerProvider.closePopup(PopupType.STICKER_DESIGN_POP)
        }
    }

    override fun getLayoutType(): ModuleEnums.LayoutType {
        return ModuleEnums.LayoutType.STANDARD
    }

    private fun openStickerDesign() {
        val binding = this.binding ?: return
        val ctx = binding.root.context
        val useNewDesign = StickerDesignSupport.isEnabled(ctx)
        // Empty editor text is replaced by a placeholder string, so the design screen always
        // receives content.
        val editorText = getEditorText().ifEmpty {
            ctx.getString(R.string.own_font_type_something)
        }

        // The font travels through KeyValueStore, not through the intent.
        selectedFont?.let {
            KeyValueStore.put("param_font_item", it)
        }
        // The new design screen is opened directly; otherwise the launch goes through
        // LaunchActivity, which carries the target screen as an IntentPack under "key_intent".
        if (useNewDesign) {
            val intent = StickerDesignActivity.createIntent(
                context = ctx,
                content = editorText,
                source = "keyboard_stickerfont_edit",
            )
            ctx.startActivity(intent)
        } else {
            val startIntent = IntentPack().apply {
                className = StickerDesignActivity::class.java.name
                extras?.putString("param_content", editorText)
                extras?.putPageName("keyboard_stickerfont_edit")
            }
            val params = LaunchParams(
                launcherType = "menu_sticker_design",
                openType = "keyboard_stickerfont_edit",
            )
            val intent = SplashLauncher.newIntent(ctx, params).apply {
                setClass(ctx, LaunchActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context such as the keyboard's.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("key_intent", startIntent)
            }
            ctx.startActivity(intent)
        }
    }

    companion object {
        private const val TAG = "BoardOwnFontExtraModule"
    }

    /**
     * The Glide target draws the loaded image as the editor background; when the image is cleared
     * or fails to load, the default drawable comes back, so no stale image stays.
     */
    private class FontImageTarget(private val bind: BoardOwnFontExtraModuleBinding) : CustomViewTarget<View?, Drawable?>(bind.etContent) {
        override fun onResourceCleared(placeholder: Drawable?) {
            bind.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
            bind.etContent.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            bind.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
        }
    }

    private class EditTextWatcher(private val bind: BoardOwnFontExtraModuleBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Send is enabled exactly when the editor holds text; a null sequence counts as empty.
            bind.ivSend.isEnabled = s?.isNotEmpty() ?: false
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
