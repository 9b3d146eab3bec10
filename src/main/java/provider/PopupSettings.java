package provider;

import com.bralerix.inputmethod.keyboard.pop.flash.model.MatchMethod;

/** The sticker popup's settings: how typed words are matched to tags, and when it may show. */
public interface PopupSettings {
    MatchMethod getMatchMethod();

    boolean isGifTestEnabled();

    boolean isShowOnInput();

    boolean isShowOnSend();

    /** Whether the user has the sticker popup switched on. */
    boolean isPopupEnabled();

    void setPopupEnabled(boolean enabled);
}
