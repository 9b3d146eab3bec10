/*
 * Gates the big-emoji feature on a remote flag, checks whether the focused editor qualifies,
 * requests big emoji by posting the post view's text on the event bus, and logs analytics for the
 * bar, switch, request, return and send. The enabled flag is cached in a static field on first
 * read, and isSupportedEditor relies on isBigEmojiEnabled having filled that cache.
 */
package banner;

import analytics.Analytics;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppInstance;
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;

import config.RemoteConfig;

import editor.InputTypeUtils;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import post.PostView;

import util.PrefUtils;

public class BigEmojiHelper {
    private static String bigEmojiEnabled = "big_emoji";
    private static String barPrefix = "big_emoji_bar";
    private static String switchPrefix = "big_emoji_switch";
    private static String interfacePrefix = "bigemoji_interface";
    private static String requestSuffix = "request";
    private static String returnSuffix = "return";

    /**
     * Null until isBigEmojiEnabled first runs; after that it keeps that answer for the rest of the
     * process, so later remote-config changes are not seen.
     */
    private static Boolean cachedEnabled = null;

    public static boolean isBigEmojiEnabled() {
        if (cachedEnabled == null) {
            String value = RemoteConfig.getInstance().getString(bigEmojiEnabled, "0");
            // Any value above zero enables the feature: "2" gives true, while "0" or "-1" give
            // false. A non-numeric value makes parseInt throw and leaves the cache null.
            cachedEnabled = Integer.parseInt(value) > 0;
        }
        return cachedEnabled;
    }

    public static void fetchBigEmoji(PostView postView) {
        String text = null;
        if (postView != null)
            text = postView.getText();

        // Subscribers receive the post view's text, or null when no post view was given.
        EventBus.getDefault().post(new EventMessage(EventMessage.Type.FETCH_BIG_EMOJI, text));
    }

    public static boolean isSupportedEditor() {
        // Returns false while the cache is still null, so isBigEmojiEnabled must run first.
        if (cachedEnabled != null && cachedEnabled) {
            LatinIME mLatinIME = LatinIME.q();
            EditorInfo info = mLatinIME.getCurrentInputEditorInfo();
            if (info == null) {
                return false;
            } else if ("com.emoji.coolkeyboard".equals(info.packageName) || "com.emoji.coolkeyboard.debug".equals(info.packageName)
                    || "kika.emoji.keyboard.teclados.clavier.debug".equals(info.packageName)
                    || "kika.emoji.keyboard.teclados.clavier".equals(info.packageName)) {
                return true;
            }
            // Any editor outside the fixed package list qualifies only when its IME action equals
            // 3.
            return 3 == InputTypeUtils.getImeAction(info);
        }
        return false;
    }

    public static void reportReturn(String type) {
        Analytics.AnalyticsExtra extra = Analytics.newExtra();
        extra.put("type", type);
        Analytics.getInstance().logEvent(interfacePrefix + "_" + returnSuffix, extra.build(), 2);
    }

    public static void reportSend(BigEmojiEntity.BigEmojiData emoji) {
        Analytics.AnalyticsExtra extra = Analytics.newExtra();
        if (emoji != null) {
            extra.put("id", emoji.big_emoji_id);
            extra.put("emojiunicode", emoji.big_emoji_unicode);
        }

        Analytics.getInstance().logEvent(bigEmojiEnabled + "_send", extra.build(), 2);
    }

    public static void reportSwitch() {
        boolean isOpen = PrefUtils.getBoolean(AppInstance.getInstance().getContext(), "key_fun_top_switch_state", true);
        // The event suffix is the opposite of the stored state: stored off gives _open, and stored
        // on or unset gives _close.
        Analytics.getInstance().reportEvent(switchPrefix + "_" + (!isOpen ? "open" : "close"), 2);
    }

    public static void reportBarShow() {
        Analytics.getInstance().reportEvent(barPrefix + "_show", 2);
    }

    public static void reportRequest() {
        Analytics.getInstance().reportEvent(interfacePrefix + "_" + requestSuffix, 2);
    }
}
