/*
 * Holds one liked theme as an immutable record. Records order by the time field, newest first, so
 * a sort puts the most recent like at the front.
 */
package com.bralerix.theme.like;

import androidx.annotation.NonNull;

/** A theme the user liked: its key, package, image and VIP flag, and when it was liked. Latest first. */
public class ThemeLike implements Comparable<ThemeLike> {
    private final String id;
    private final String packageName;
    private final String name;
    private final String icon;
    private final boolean vip;
    /**
     * The time of the like. It has no getter, and only compareTo reads it.
     */
    private final long time;

    public ThemeLike(String id, String packageName, String name, String icon, boolean vip, long time) {
        this.id = id;
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.vip = vip;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isVip() {
        return vip;
    }

    @Override
    public int compareTo(@NonNull ThemeLike other) {
        // The arguments are swapped so that a later time sorts first. For this at 100 and other at
        // 200, Long.compare(200, 100) is positive, so this goes after other. Long.compare avoids
        // the overflow that subtracting two longs could cause.
        return Long.compare(other.time, time);
    }
}
