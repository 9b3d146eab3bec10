package com.bralerix.model.app;

import java.util.List;

/** The sections of a content page, in the page's order (a section left out stays as null). */
public class LayoutList {
    public List<LayoutItem> layoutList;
}
