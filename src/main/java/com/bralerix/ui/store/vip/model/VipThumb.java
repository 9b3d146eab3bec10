/*
 * Holds one VIP theme for VipCategoryAdapter. Column and liked state can change after
 * construction; the other fields are fixed. The adapter reads isLiked on each bind, so a change
 * made through setLiked shows only after that row is bound again.
 */
package com.bralerix.ui.store.vip.model;

/** One VIP theme of the list: its picture, action label, pack, store page, key, name, column and like. */
public class VipThumb {
    private final String image;
    private final String action;
    private final String packageName;
    private final String downloadUrl;
    private final String key;
    private final String name;
    /**
     * Not final, since setLeft can move the item to the other column.
     */
    private boolean left;
    /**
     * Not final, since setLiked updates it when the user likes or unlikes the theme.
     */
    private boolean liked;

    public VipThumb(String image, String action, String packageName, String downloadUrl, String key, String name,
                    boolean left, boolean liked) {
        this.image = image;
        this.action = action;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.key = key;
        this.name = name;
        this.left = left;
        this.liked = liked;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
