/*
 * Holds one recommended sticker, set at construction, and hands back that same reference
 * unchanged.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

/** One GIF result of the sticker popup's search. */
public class FlashPopSearchResult {
    private final MultiRecommendPopupSticker gifResultInfo;

    /**
     * Nothing here checks the sticker for null.
     */
    public FlashPopSearchResult(MultiRecommendPopupSticker gifResultInfo) {
        this.gifResultInfo = gifResultInfo;
    }

    public MultiRecommendPopupSticker getGifResultInfo() {
        return gifResultInfo;
    }
}
