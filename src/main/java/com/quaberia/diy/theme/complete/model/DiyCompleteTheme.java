package com.quaberia.diy.theme.complete.model;

import android.graphics.Bitmap;

import com.bralerix.app.track.TrackSpec;
import com.bralerix.model.CustomTheme2;
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup;

/**
 * A DIY theme handed from the editing screen to the result screen: the theme, its background as
 * picked and as adjusted (blur, brightness), the default background used when the picked one stays
 * locked, the chosen button's thumbnail, how each part is locked, and the report data.
 */
public class DiyCompleteTheme {
    private CustomTheme2 theme;
    private TrackSpec track;
    private Bitmap imageBitmap;
    private Bitmap adjustImageBitmap;
    private Bitmap defaultImageBitmap;
    private String buttonThumbUrl = "";
    private DiyThemeLockGroup lockGroup = new DiyThemeLockGroup();
    /** Part types ("0" background ... "4" sound) unlocked for saving, comma separated. */
    private String unlockedTypes;

    public CustomTheme2 getTheme() {
        return theme;
    }

    public void setTheme(CustomTheme2 theme) {
        this.theme = theme;
    }

    public TrackSpec getTrack() {
        return track;
    }

    public void setTrack(TrackSpec track) {
        this.track = track;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Bitmap getAdjustImageBitmap() {
        return adjustImageBitmap;
    }

    public void setAdjustImageBitmap(Bitmap adjustImageBitmap) {
        this.adjustImageBitmap = adjustImageBitmap;
    }

    public Bitmap getDefaultImageBitmap() {
        return defaultImageBitmap;
    }

    public void setDefaultImageBitmap(Bitmap defaultImageBitmap) {
        this.defaultImageBitmap = defaultImageBitmap;
    }

    public String getButtonThumbUrl() {
        return buttonThumbUrl;
    }

    public void setButtonThumbUrl(String buttonThumbUrl) {
        this.buttonThumbUrl = buttonThumbUrl;
    }

    public DiyThemeLockGroup getLockGroup() {
        return lockGroup;
    }

    /** A copy, so later changes to the editing screen's locks are not seen here. */
    public void setLockGroup(DiyThemeLockGroup lockGroup) {
        this.lockGroup = lockGroup.copy(lockGroup.getBgLock(), lockGroup.getButtonLock(),
                lockGroup.getFontLock(), lockGroup.getEffectLock(), lockGroup.getSoundLock());
    }

    public String getUnlockedTypes() {
        return unlockedTypes;
    }

    public void setUnlockedTypes(String unlockedTypes) {
        this.unlockedTypes = unlockedTypes;
    }

    @Override
    public String toString() {
        return "DiyCompleteTheme{theme=" + theme + ", buttonThumbUrl=" + buttonThumbUrl
                + ", lockGroup=" + lockGroup + ", unlockedTypes=" + unlockedTypes + "}";
    }
}
