/*
 * Decides for each editor whether sticker suggestions may show, and combines that decision with
 * the user's switch and remote flags. onStartInput sets suggestionState from the editor's input
 * type, the orientation mode, the supported-apps map with each app's minimum version, and several
 * exclusions; isEditorSupported reports the result. The user's switch is kept in default shared
 * preferences and cached in suggestionEnabled.
 */
package popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.bralerix.application.AppInstance;
import com.bralerix.model.app.ConfigSticker2;

import editor.InputTypeUtils;

import config.ModeManager;

import provider.PopupDataProvider;
import provider.PopupSettings;
import provider.SuggestionController;

import utils.KeyboardUtils;
import util.PackageUtils;

public class StickerSuggestionState implements SuggestionController {
    //首选项开关是否打开
    private Boolean suggestionEnabled = null;
    //记录启动条件，默认是不启用状态
    private int suggestionState = -1;
    private volatile PopupDataProvider popupTags;
    private volatile PopupSettings configProvider;

    public StickerSuggestionState(PopupDataProvider popupTags, PopupSettings configProvider) {
        this.popupTags = popupTags;
        this.configProvider = configProvider;
    }

    @Override
    public void onStartInput(EditorInfo attribute) {
        //根据打开软键盘的条件来决定是否启用suggestion
        if (attribute == null) {
            // Null editor info turns suggestions off for this input.
            suggestionState = 0;
            return;
        }
        int currentMode = ModeManager.getInstance().getOrientation();
        Context context = AppInstance.getInstance().getContext();
        // Text mode requires the lowest input-type bit set, no password type and not both low bits
        // set; the supported-app lookup is done only in text mode.
        boolean isTextMode = (attribute.inputType & 1) == 1
                && !InputTypeUtils.isPasswordInputType(attribute.inputType)
                && !InputTypeUtils.isVisiblePasswordInputType(attribute.inputType)
                && (attribute.inputType & 3) != 3;

        ConfigSticker2.ApplicationInfo appInfo = null;
        if (popupTags.getSupportedApps() != null && popupTags.getSupportedApps().size() != 0 && isTextMode) {
            appInfo = popupTags.getSupportedApps().get(attribute.packageName);
        }
        boolean allow = (currentMode != 2)
                && (attribute.inputType & 0x20) != 0x20
                && (attribute.inputType & 0xd0) != 0xd0
                && !InputTypeUtils.isWebInputType(attribute.inputType);
        if (allow) {
            // State 1 needs a non-empty package name, an entry for it in the supported apps, and
            // an installed version code of at least that entry's minVersion. For example,
            // minVersion 100 with installed version 99 gives 0.
            suggestionState = !TextUtils.isEmpty(attribute.packageName) && appInfo != null && PackageUtils.getVersionCode(context, attribute.packageName)
                    >= appInfo.minVersion ? 1 : 0;
        } else {
            suggestionState = 0;
        }
        if (suggestionState > 0) {
            //在本应用内输入时不展示suggestion
            boolean noStickerSuggestion = !attribute.packageName.equals("font.icons.design.keyboards.widgets.themes.pink.wallpaper");
            if (noStickerSuggestion) {
                noStickerSuggestion = !KeyboardUtils.isRestrictedDevice();
            }

            if (noStickerSuggestion) {// 在黑名单里面的不显示
                noStickerSuggestion = !("com.facebook.katana".equals(attribute.packageName)
                        && (attribute.imeOptions == 1073741830));
            }

            if (noStickerSuggestion) {
                noStickerSuggestion = !KeyboardUtils.isRestrictedMode();
            }
            suggestionState = noStickerSuggestion ? 1 : 0;
        }
    }

    @Override
    public void setSuggestionEnabled(boolean suggestion) {
        SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppInstance.getInstance().getContext()).edit();
        sharedPreferences.putBoolean("pref_sticker2_suggestion_new", suggestion);
        sharedPreferences.apply();
        // Updates the cache along with the preference, so isSuggestionEnabled returns the new
        // value without rereading it.
        suggestionEnabled = suggestion;
    }

    @Override
    public boolean isSuggestionEnabled() {
        // Double-checked lazy load under a class lock; the preference defaults to true, so
        // suggestions are on until the user turns them off.
        if (suggestionEnabled == null) {
            synchronized (StickerSuggestionState.class) {
                if (suggestionEnabled == null) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppInstance.getInstance().getContext());
                    suggestionEnabled = sharedPreferences.getBoolean("pref_sticker2_suggestion_new", true);
                }
            }
        }
        return suggestionEnabled;
    }


    @Override
    public boolean canShowOnSend() {
        // Both the user's switch and the remote flag must be on.
        return isSuggestionEnabled() && configProvider.isShowOnSend();
    }

    @Override
    public boolean canShowOnInput() {
        return isSuggestionEnabled() && configProvider.isShowOnInput();
    }

    @Override
    public boolean isEditorSupported() {
        // Stays false before the first onStartInput, because the initial state is -1.
        return suggestionState > 0;
    }
}
