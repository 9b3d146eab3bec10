package com.bralerix.ui.themedetailpop;

import android.app.Application;

import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bumptech.glide.Glide;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import retrofit2.Response;

/**
 * The theme-detail pop of the store's theme tab: where the user came from, whether the pop is on
 * screen, and the recommended themes' icons, fetched ahead so the pop shows them at once.
 */
public final class ThemeDetailPopManager {
    private static final String RECOMMEND_KEY = "recommend";
    private static final ThemeDetailPopManager INSTANCE = new ThemeDetailPopManager();

    private boolean popShown;
    private String source;

    private ThemeDetailPopManager() {
    }

    public static ThemeDetailPopManager getInstance() {
        return INSTANCE;
    }

    public boolean isPopShown() {
        return popShown;
    }

    /** Starts a new visit of the theme tab: no pop is on screen yet. */
    public void prepare() {
        popShown = false;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Fetches the recommended themes and puts their icons in the image cache. */
    public static void loadThemeIcons(Application application) {
        RequestManager.getInstance().getApi().getThemes(RECOMMEND_KEY).enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {
            @Override
            public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> result) {
                if (result == null || result.data == null || result.data.themeList == null) {
                    return;
                }
                for (Theme theme : result.data.themeList) {
                    Glide.with(application).load(theme.icon).preload();
                }
            }
        });
    }
}
