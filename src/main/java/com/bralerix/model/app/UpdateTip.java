package com.bralerix.model.app;

/**
 * An update tip of the content server: where it shows (position), whether it is text or a banner
 * image (type 2), and what it says.
 */
public class UpdateTip {
    public int position;
    public int type;
    public String banner;
    public String title;
    public String content;
}
