package com.bralerix.zallerio.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One cool-font resource as the keyboard uses it: its id and preview text, and its glyphs for the
 * 26 letters in keyboard order, lowercase and uppercase. Two resources with the same id are the
 * same font, so a downloaded copy is found in a list of feed items.
 */
public class ZalleRioResouce implements Serializable {
    public String mID;
    public String mPreview;
    private final boolean supportLowCase;
    private final boolean supportUpperCase;
    private String[] lowCaseArray;
    private String[] upperCaseArray;
    private boolean vip;
    private boolean added;
    /**
     * 0 for a font from the feed, 1 for one the user made (DIY).
     */
    private int type;

    public ZalleRioResouce(String id, String preview, boolean supportLowCase, boolean supportUpperCase) {
        this.mID = id;
        this.mPreview = preview;
        this.supportLowCase = supportLowCase;
        this.supportUpperCase = supportUpperCase;
    }

    public String getID() {
        return mID;
    }

    public String getPreview() {
        return mPreview;
    }

    public boolean isSupportLowCase() {
        return supportLowCase;
    }

    public boolean isSupportUpperCase() {
        return supportUpperCase;
    }

    public String[] getLowCaseArray() {
        return lowCaseArray;
    }

    public void setLowCaseArray(String[] lowCaseArray) {
        this.lowCaseArray = lowCaseArray;
    }

    public String[] getUpperCaseArray() {
        return upperCaseArray;
    }

    public void setUpperCaseArray(String[] upperCaseArray) {
        this.upperCaseArray = upperCaseArray;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** A copy with the same id, letters and flags; a screen changes it without touching this one. */
    public ZalleRioResouce copy() {
        ZalleRioResouce copy = new ZalleRioResouce(mID, mPreview, supportLowCase, supportUpperCase);
        copy.lowCaseArray = lowCaseArray == null ? null : lowCaseArray.clone();
        copy.upperCaseArray = upperCaseArray == null ? null : upperCaseArray.clone();
        copy.vip = vip;
        copy.added = added;
        copy.type = type;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ZalleRioResouce)) return false;
        return Objects.equals(mID, ((ZalleRioResouce) o).mID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mID);
    }
}
