package com.bralerix.inputmethod.keyboard.pop.flash.view.adapter;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.ResultType;

/** The results row of the sticker popup. */
public class FlashPopAdapter {

    /** How the results of the row load, and which one the user sends. */
    public interface ItemListener {
        void onLoadStart(int position, long startTime);

        void onLoadFailed(int position);

        /** The result at {@code position} is ready and {@code width} pixels wide. */
        void onItemSizeReady(int position, ResultType type, int width);

        void onLoadSuccess(int position);

        void onItemClick(int position, String url, MultiRecommendPopupSticker sticker);
    }
}
