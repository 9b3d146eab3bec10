package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import java.util.List;

/** One tag of text GIFs with its GIFs. */
public class KikaTif {
    public String tag;
    public List<KikaGif> gifList;
}
