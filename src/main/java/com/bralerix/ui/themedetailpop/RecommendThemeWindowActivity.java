/*
 * Shows a dialog-like window for one Theme passed in the intent, with a rounded preview image
 * loaded by Glide. A remote-config value and AppConfig.googlePlayEnabled choose between two paths:
 * a download button that calls DownloadHelper, or a button that opens ThemeContentActivity. The
 * same test decides what a tap on the preview does, and every handled click closes the window.
 */
package com.bralerix.ui.themedetailpop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import base.BasicActivity;
import com.bralerix.ui.ThemeContentActivity;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.security.DownloadHelper;

import config.RemoteConfig;

import config.AppConfig;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import transform.RoundedCornersTransform;

public class RecommendThemeWindowActivity extends BasicActivity implements View.OnClickListener {
    private Theme mTheme;
    private View vLoading;

    @Override
    public String getPageName() {
        return "RecommendThemeWindow";
    }

    /**
     * The theme travels as a serializable extra; FLAG_ACTIVITY_NEW_TASK lets callers start it from
     * a non-Activity context.
     */
    public static Intent newIntent(@NonNull Context ctx, @NonNull Theme theme) {
        Intent intent = new Intent(ctx, RecommendThemeWindowActivity.class);
        intent.putExtra("key_theme", theme);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void initStatusBar() {

    }

    @Override
    public void onClick(View v) {
        // Clicks on the close icon, the root and the dialog body match no case and only reach
        // finish.
        switch (v.getId()) {
            case R.id.bt_download:
                DownloadHelper.download(getApplicationContext(), mTheme.download_url, source.DownloadSource.RECOMMEND_WINDOW);
                // does not fall through to the preview handling
                break;
            case R.id.iv_theme_preview:
                // Repeats the onCreate check, so the preview tap follows the same path as the
                // visible button.
                if (!"1".equals(RemoteConfig.getInstance().getString("theme_download_type"))
                        && AppConfig.googlePlayEnabled) {
                    DownloadHelper.download(getApplicationContext(), mTheme.download_url, source.DownloadSource.RECOMMEND_WINDOW);
                } else {
                    startActivity(ThemeContentActivity.Companion.createBasicIntent(this, mTheme, getPageName()));
                }
                break;
            case R.id.bt_download_directly:
                startActivity(ThemeContentActivity.Companion.createBasicIntent(this, mTheme, getPageName()));
                break;
        }
        // Runs after every branch, so any handled tap dismisses the window.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only below Android O (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_recommend_theme_window);
        Intent intent = getIntent();
        // Relies on the extra written by newIntent.
        mTheme = (Theme) intent.getSerializableExtra("key_theme");
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.rl_dialog).setOnClickListener(this);
        // When the download path applies, the store icon, label and download button are shown and
        // the direct button is hidden; otherwise the reverse.
        if (!"1".equals(RemoteConfig.getInstance().getString("theme_download_type"))
                && AppConfig.googlePlayEnabled) {
            View btnDownload = findViewById(R.id.bt_download);
            btnDownload.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_google_play).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_google_play).setVisibility(View.VISIBLE);
            btnDownload.setOnClickListener(this);
            findViewById(R.id.bt_download_directly).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bt_download).setVisibility(View.GONE);
            findViewById(R.id.iv_google_play).setVisibility(View.GONE);
            findViewById(R.id.tv_google_play).setVisibility(View.GONE);
            View btnDownloadDirectly = findViewById(R.id.bt_download_directly);
            btnDownloadDirectly.setVisibility(View.VISIBLE);
            btnDownloadDirectly.setOnClickListener(this);
        }
        vLoading = findViewById(R.id.loading);
        ImageView imageView = findViewById(R.id.iv_theme_preview);
        imageView.setOnClickListener(this);
        // Without a preview URL no image request is made, and the loading view is left as the
        // layout set it.
        if (ThemePreviewHelper.getPreviewUrl(mTheme) == null) {
            return;
        }
        // The image is center-cropped and then given rounded corners of theme_img_radius_big; the
        // error drawable serves as both placeholder and failure image.
        Glide.with(this).load(ThemePreviewHelper.getPreviewUrl(mTheme)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target<Drawable> target, boolean b) {
                // Returning false in both callbacks lets Glide still put the loaded or error
                // drawable into the view.
                if (vLoading == null) {
                    return false;
                }
                vLoading.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean b) {
                if (vLoading == null) {
                    return false;
                }
                vLoading.setVisibility(View.GONE);
                return false;
            }
        }).apply(new RequestOptions().placeholder(R.drawable.img_theme_error)
                .error(R.drawable.img_theme_error).transform(new CenterCrop(),
                        new RoundedCornersTransform(this, getResources().getDimensionPixelSize(R.dimen.theme_img_radius_big), 0)))
                .into(imageView);
    }
}
