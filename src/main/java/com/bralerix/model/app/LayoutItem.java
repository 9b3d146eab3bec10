package com.bralerix.model.app;

import java.util.List;

/** One section of a content page: its title, key, type and the items it lists. */
public class LayoutItem {
    public String title;
    public String key;
    public int type;
    public List<Item> items;
}
