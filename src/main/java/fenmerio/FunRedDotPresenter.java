/*
 * Presents one bottom tab of the fun panel, with a red-dot badge. Binding wires the tab button,
 * reads the model's red-dot type, sets the dot's visibility and registers for event-bus messages;
 * unBind undoes the registration. A click opens the tab's content and broadcasts its type so the
 * tabs update their selected state. If the dot was showing, the click also hides it and records in
 * RedDotManager and preferences that it was seen, so refreshRedDot keeps it hidden.
 */
package fenmerio;

import analytics.RedDotState;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import config.AppConfig;

import com.bralerix.application.AppInstance;
import com.bralerix.inputmethod.keyboard.ui.model.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

import emoticon.EmoticonFlags;

import event.EventMessage;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import module.EmoticonModule;
import module.ModuleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import reddot.RedDotManager;

import sticker.StickerSource;

import util.PrefUtils;

public class FunRedDotPresenter extends FenmeRioBase {

    /**
     * Identifies this tab and is compared with the data of selection messages.
     */
    private final FunModel.FunType funType;
    private RedDotManager.RedDotType redDotsType;
    private ImageView redDotView;
    private ImageButton tabButton;
    private FunContainerView containerView;

    public FunRedDotPresenter(FunModel.FunType funType) {
        this.funType = funType;
    }

    /**
     * Must be paired with unBind before binding again, because EventBus throws when the same
     * subscriber registers twice.
     */
    @Override
    public void bindModel(FunModel model) {
        super.bindModel(model);
        redDotView = aQuery.id(R.id.fun_bottom_red_dot).getImageView();
        tabButton = aQuery.id(R.id.fun_bottom_image).getImageButton();
        tabButton.setOnClickListener(this);
        this.redDotsType = model.getRedDotsType();
        refreshRedDot();
        EventBus.getDefault().register(this);
        if (AppConfig.DEBUG) {
            Log.i("ContentTabPresenter", "bind: mRedDotsType: " + redDotsType);
        }
    }

    private void refreshRedDot() {
        // The rules below run in order, and each later rule can override the visibility set by an
        // earlier one.
        if (redDotView != null && redDotsType != null) {
            Context context = AppInstance.getInstance().getContext();
            int state = RedDotManager.getState(redDotsType);
            // RedDotManager state 1 shows the dot; any other state hides it, including the 2 that
            // onClick writes.
            if (1 == state) {
                redDotView.setVisibility(View.VISIBLE);
            } else {
                redDotView.setVisibility(View.GONE);
            }
            // The GIF tab also shows the dot while its seen-preference is still "0", for any
            // sticker source type except the one excluded here.
            if (RedDotManager.RedDotType.RD_KB_GIF == redDotsType && "0".equals(PrefUtils.getString(context, "emoji_gif_tab_red", "0"))
                    && StickerSource.getInstance().getSourceType() != StickerSource.SourceType.KIKA2) {
                redDotView.setVisibility(View.VISIBLE);
            }
            boolean isEmotion = redDotsType == RedDotManager.RedDotType.RD_KB_EMOTION;
            if (isEmotion) {
                // For the emotion tab, the hidden state wins. Otherwise the two enabled emoticon
                // flags plus new emoticons show the plain red dot, or else an unseen
                // "emoji_emotion_tab_red1" preference shows the update image. If none of these
                // hold, the earlier visibility stays.
                if (RedDotState.isHidden()) {
                    redDotView.setVisibility(View.GONE);
                } else if (EmoticonFlags.isEnabled("keyboard_display_reddot_emoticon")
                            && EmoticonFlags.isEnabled("display_reddot_emoticon")
                            && EmoticonFlags.hasNewEmoticons()) {
                    redDotView.setVisibility(View.VISIBLE);
                    redDotView.setImageResource(R.drawable.red_dot);
                } else if ("0".equals(PrefUtils.getString(context, "emoji_emotion_tab_red1", "0"))) { //表情tab小红点
                    redDotView.setVisibility(View.VISIBLE);
                    redDotView.setImageResource(R.drawable.menu_img_update);
                }
            }
            // For the text-art tab, visibility depends only on whether its seen-preference is set,
            // overriding the rules above.
            if (redDotsType == RedDotManager.RedDotType.RD_KB_DIY_TEXT_ART) {
                boolean clicked = PrefUtils.getBoolean(context, "pref_has_show_text_art_red_dot", false);
                redDotView.setVisibility(clicked ? View.GONE : View.VISIBLE);
            }
            if (AppConfig.DEBUG) {
                Log.i("ContentTabPresenter", "checkRedDot: redDotState: " + state + " isEmotion: " + isEmotion);
            }
        }
    }

    @Override
    protected void unBind() {
        super.unBind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // The container is looked up lazily; when it is missing, only the selection and badge
        // updates happen.
        FunContainerView containerView = getContainerView();
        if (containerView != null) {
            containerView.showFunContent(funType, null);
        }
        // Every registered tab receives this message and selects itself only when the type
        // matches, so the other tabs deselect.
        EventBus.getDefault().post(new EventMessage(EventMessage.Type.FUN_BOTTOM_CHECK_SELECT, funType));
        tabButton.setSelected(true);
        // Seen-state is written only when the dot was visible, so clicking a tab with no badge
        // changes no stored state.
        if (redDotView != null && redDotView.getVisibility() == View.VISIBLE) {
            Context context = AppInstance.getInstance().getContext();
            boolean isEmotion = RedDotManager.RedDotType.RD_KB_EMOTION == redDotsType;
            if (isEmotion && EmoticonFlags.isEnabled("keyboard_display_reddot_emoticon")
                    && EmoticonFlags.isEnabled("display_reddot_emoticon")
                    && EmoticonFlags.hasNewEmoticons()) {
                ModuleManager.getInstance().notifyModule(EmoticonModule.class, null);
                // With this flag off, the new-emoticon branch in refreshRedDot fails from now on.
                EmoticonFlags.setEnabled("keyboard_display_reddot_emoticon", false);
            }
            redDotView.setVisibility(View.GONE);
            // State 2 is not 1, so refreshRedDot keeps the dot hidden from now on.
            RedDotManager.updateState(redDotsType, 2);
            // Each write below flips a preference that refreshRedDot checks, so that badge stays
            // hidden after this first click.
            if (RedDotManager.RedDotType.RD_KB_GIF == redDotsType && "0".equals(PrefUtils.getString(context, "emoji_gif_tab_red", "0"))
                    && StickerSource.getInstance().getSourceType() != StickerSource.SourceType.KIKA2) {
                PrefUtils.putString(context, "emoji_gif_tab_red", "1");
            }
            if (isEmotion && "0".equals(PrefUtils.getString(context, "emoji_emotion_tab_red1", "0"))) {
                PrefUtils.putString(context, "emoji_emotion_tab_red1", "1");
            }
            if (redDotsType == RedDotManager.RedDotType.RD_KB_DIY_TEXT_ART) {
                PrefUtils.putBoolean(context, "pref_has_show_text_art_red_dot", true);
            }
        }
    }

    /**
     * Runs on the main thread. A selection message also makes the tab visible if it was hidden,
     * and FUN_BOTTOM_CHECK_RD re-evaluates the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.type == EventMessage.Type.FUN_BOTTOM_CHECK_SELECT) {
            tabButton.setSelected(message.data == funType);
            if (tabButton.getVisibility() != View.VISIBLE) {
                tabButton.setVisibility(View.VISIBLE);
            }
        } else if (message.type == EventMessage.Type.FUN_BOTTOM_CHECK_RD) {
            refreshRedDot();
        }
    }

    private FunContainerView getContainerView() {
        if (containerView == null) {
            // Searched from the root of this presenter's view and cached. If the search finds
            // nothing, the field stays null and the search runs again next time.
            containerView = (FunContainerView) aQuery.getView().getRootView().findViewById(R.id.container_view);
        }
        return containerView;
    }
}
