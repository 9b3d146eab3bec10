package com.kika.kikaguide.moduleBussiness.theme.model;

import com.bralerix.ui.store.foryou.model.ForyouThumb;
import java.io.Serializable;

import likes.LikeManager;

/**
 * A keyboard theme of the theme store, as the content server sends it: its pack, where to get it
 * (the store page or the raw zip the app downloads itself), its pictures and its designer.
 */
public class Theme implements Serializable, ForyouThumb {
    public String key;
    public String name;
    public String pkg_name;
    public String icon;
    public String preview;
    public String previewCompress;
    public String pushIcon;
    public String download_url;
    public String android_raw_zip_url;
    public long noadZipSize;
    public boolean vip;
    public Designer author;

    /** The compressed preview where there is one, else the full preview. */
    @Override
    public String thumbUrl() {
        return previewCompress != null && !previewCompress.isEmpty() ? previewCompress : preview;
    }

    @Override
    public String thumbTitle() {
        return name;
    }

    public boolean isVIP() {
        return vip;
    }

    /** Whether the user liked this theme (the likes are kept by key). */
    public boolean isLiked() {
        return LikeManager.getInstance().isLiked(key);
    }
}
