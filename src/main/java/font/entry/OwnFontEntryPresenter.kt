/*
 * Drives a keyboard toolbar entry that opens the own-font popup and reports which font is
 * selected. onBind hooks the entry's click and registers for EventBus messages, and unBind undoes
 * both. When the keyboard window shows for a new editor and both config flags are on, refreshFont
 * either applies the font already held by StickerFontHelper or shows a ripple popup over the
 * entry. Tapping the entry or that popup runs showOwnFontMenu, which picks a font, stores it in
 * StickerFontHelper, opens BOARD_OWN_FONT_EXTRA with an intent and posts DIY_FONT_SELECT_CHANGE.
 * popupWindow and rippleView are the popup state that these paths share.
 */
package font.entry

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.bralerix.app.sticker.StickerFontHelper
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.widget.RippleView
import com.synovik.inputmethod.databinding.OwnFontIconAnimateEffectBinding
import config.ConfigHelper
import settings.SettingsManager
import keyboard.KeyboardControllerProvider
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import app.hostentry.SpecialKeyboardEntry
import config.KeyboardSettings
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import popup.PopupType
import theme.ThemeManager
import app.track.ins.PortTrack
import app.track.ins.ToolbarType
import app.util.LogConfig

class OwnFontEntryPresenter : BaseEntryPresenter(), CoroutineScope {

    /**
     * Coroutines launched here start on the main thread, so the file and disk loading in
     * showOwnFontMenu switches to IO explicitly.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set together by showPopup. Only hidePopupOnRippleEnd clears them, while dismissPopup stops
     * and dismisses without clearing.
     */
    private var rippleView: RippleView? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Compared with currentEditorId so that refreshFont acts only once for each distinct editor.
     */
    private var lastEditorId = ""

    /**
     * Events reach onMessageEvent only between this registration and the unregister in unBind.
     */
    override fun onBind(model: EntryModel?) {
        aQuery?.clicked { queryView -> onQueryClick(queryView) }
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        when (eventMsg.type) {
            EventMessage.Type.KEYBOARD_WINDOW_SHOW -> {
                refreshFont()
            }

            EventMessage.Type.KILL_POPUP_ANIM -> {
                dismissPopup()
            }

            else -> {}
        }
    }

    /**
     * Dismissing here keeps the popup and ripple from staying on screen after the entry is
     * unbound.
     */
    override fun unBind() {
        super.unBind()
        EventBus.getDefault().unregister(this)
        dismissPopup()
    }

    private fun onQueryClick(view: View) {
        showOwnFontMenu()
    }

    private fun dismissPopup() {
        rippleView?.stop()
        popupWindow?.dismiss()
    }

    private fun refreshFont() {
        // Only react once per editor
        val editorId = currentEditorId()
        if (lastEditorId == editorId) return
        lastEditorId = editorId
        // The popup or font apply happens only when own fonts are enabled and the font switch is
        // on.
        if (ConfigHelper.isOwnFontEnabled() && ConfigHelper.isFontSwitchOn()) {
            // Read before the delay, so a selection made during the 100 ms wait is not seen by
            // this run.
            val stickFont = StickerFontHelper.instance.selectedItem as? BaseFontItem
            aQuery?.getView()?.let { view ->
                view.postDelayed({
                    if (stickFont == null) {
                        showPopupFromView(view)
                    } else {
                        applyFontItem(stickFont)
                    }
                }, 100L)
            }
        }
    }

    private fun showOwnFontMenu() {
        // Returns early when own fonts are enabled but the switch is off, unless the tryout
        // keyboard is active. In every other case the menu opens.
        if (ConfigHelper.isOwnFontEnabled() && !ConfigHelper.isFontSwitchOn()
            && !SpecialKeyboardEntry.isTryoutKeyboard()
        ) {
            return
        }

        kotlin.run { SettingsManager.edit().apply() }

        PortTrack.trackToolbarClick(ToolbarType.STICKER_FONT)
        scope.launch {
            // Only the first stored font info is used, and the result is null when none are
            // stored.
            val storedFont = withContext(Dispatchers.IO) {
                FontEventHub.loadFontInfos().firstOrNull()
            }
            FontOtherManager.initLockedList()
            // With own fonts enabled and font style 20, the font comes from FontOtherManager.
            // Otherwise the stored info is wrapped in a ContentFontItem keyed by its key, or an
            // EmptyMyFont is used when nothing is stored.
            val ownFont: BaseFontItem? = if (ConfigHelper.isOwnFontEnabled() && ConfigHelper.getFontStyle() == 20) {
                FontOtherManager.getEnterOtherFont()
            } else {
                storedFont?.let { FontInfo -> ContentFontItem(FontInfo.key, FontInfo) } ?: EmptyMyFont()
            }
            val intent = Intent()
            // Only ContentFontItem and FontOtherItem put the item into the intent. EmptyMyFont
            // sends an empty intent with its own key, and any other type gives an empty id.
            val ownId = when (ownFont) {
                is ContentFontItem -> {
                    intent.putExtra("extra_own_font_item", ownFont as Parcelable)
                    ownFont.fontKey
                }

                is FontOtherItem -> {
                    intent.putExtra("extra_own_font_item", ownFont as Parcelable)
                    ownFont.fontKey
                }

                is EmptyMyFont -> ownFont.getKey()
                else -> ""
            }

            // refreshFont reads this value later to decide between applying the font and showing
            // the popup.
            StickerFontHelper.instance.selectedItem = ownFont

            SpecialKeyboardEntry.setOwnFontId(ownId)

            KeyboardControllerProvider.showPopupWithIntent(
                PopupType.BOARD_OWN_FONT_EXTRA,
                intent
            )
            // A FontOtherItem becomes the selected DIY font. EmptyMyFont closes the empty-font
            // popup if it is showing and posts nothing. Everything else clears the DIY selection
            // and posts null.
            when (ownFont) {
                is FontOtherItem -> {
                    FontOtherManager.setSelectedFont(ownFont)
                    EventBus.getDefault().post(
                        EventMessage(
                            EventMessage.Type.DIY_FONT_SELECT_CHANGE,

                            ownFont
                        )
                    )
                }

                is EmptyMyFont -> {
                    if (KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EMPTY)) {
                        KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EMPTY)
                    }
                }

                else -> {
                    FontOtherManager.setSelectedFont(null)
                    EventBus.getDefault().post(
                        EventMessage(
                            EventMessage.Type.DIY_FONT_SELECT_CHANGE,
                            null
                        )
                    )
                }
            }
        }
    }

    private fun showPopupFromView(view: View) {
        showPopup(view)
    }

    private fun showPopup(itemView: View) {
        // The square popup is 1.5 times the suggestion strip height. For example, a 40 px strip
        // gives a 60 px popup.
        val size = (itemView.resources
            .getDimensionPixelSize(R.dimen.suggestions_strip_height) * 1.5f).toInt()
        val rootView = OwnFontIconAnimateEffectBinding.inflate(LayoutInflater.from(itemView.context))
        rootView.root.setOnClickListener { onPopupClick(it) }
        this.rippleView = rootView.rippleView
        this.popupWindow = PopupWindow(rootView.root, size, size).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        try {
            // showAsDropDown anchors at the view's bottom, and these offsets center the popup on
            // the view. With width 100, height 40 and size 60, x = 20 and y = -50, so the popup
            // spans -10..50 vertically around the view's center at 20.
            popupWindow?.showAsDropDown(itemView, (itemView.width - size) / 2, (-itemView.height - size) / 2)
            // Falls back to 0 when the theme has no "colorTypedWord" color.
            val rippleColor = ThemeManager.getInstance().getColor("colorTypedWord", 0)
            rootView.rippleView.builder
                .setDuration(200)
                .setDelay(0)
                .setType(2)
                .setSize(2)
                .setRadius(size / 2)
                .setColor(rippleColor)
                .setOnRippleEnd { view -> hidePopupOnRippleEnd(view) }
                .start()
        } catch (e: Exception) {
            // Errors from showing the popup or starting the ripple are only logged. popupWindow
            // and rippleView stay assigned even when showing fails.
            LogConfig.logThrowable(e)
        }
    }

    private fun onPopupClick(view: View) {
        showOwnFontMenu()
    }

    private fun hidePopupOnRippleEnd(view: RippleView) {
        // Clears the references only when the popup is still showing, so a popup already dismissed
        // elsewhere keeps them.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            this.popupWindow = null
            this.rippleView = null
        }
    }

    private fun currentEditorId(): String {
        // The editor is identified by the hash of its EditorInfo object as a string. A null
        // EditorInfo gives an empty string.
        return KeyboardSettings.getInstance().editorInfo?.hashCode()
            ?.toString() ?: ""
    }

    private fun applyFontItem(font: BaseFontItem) {
        broadcastFontSelect(font)
    }

    /**
     * Repeats the second half of showOwnFontMenu for a known font, without loading stored fonts.
     * Only FontOtherItem and ContentFontItem add the item to the intent, and any other type still
     * opens the popup with an empty intent.
     */
    private fun broadcastFontSelect(font: BaseFontItem) {
        launch {
            kotlin.run { SettingsManager.edit().apply() }
            val intent = Intent()
            when (font) {
                is FontOtherItem -> intent.putExtra("extra_own_font_item", font as Parcelable)

                is ContentFontItem -> intent.putExtra("extra_own_font_item", font as Parcelable)
            }
            SpecialKeyboardEntry.setOwnFontId(font.getKey())
            KeyboardControllerProvider.showPopupWithIntent(
                PopupType.BOARD_OWN_FONT_EXTRA,
                intent
            )
            if (font is FontOtherItem) {
                FontOtherManager.setSelectedFont(font)
                EventBus.getDefault().post(
                    EventMessage(
                        EventMessage.Type.DIY_FONT_SELECT_CHANGE,
                        font
                    )
                )
            } else {
                FontOtherManager.setSelectedFont(null)
                EventBus.getDefault().post(
                    EventMessage(
                        EventMessage.Type.DIY_FONT_SELECT_CHANGE,
                        null
                    )
                )
            }
        }
    }
}
