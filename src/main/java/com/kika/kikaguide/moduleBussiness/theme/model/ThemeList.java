package com.kika.kikaguide.moduleBussiness.theme.model;

import java.util.List;

/** A list of store themes, as a category or designer page of the content server sends it. */
public class ThemeList {
    public List<Theme> themeList;
}
