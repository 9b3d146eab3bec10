package com.bralerix.inputmethod.keyboard.pop.flash.view.adapter;

/** The tips row of the sticker popup. */
public class FlashTipAdapter {

    /** What the user does in the tips row. */
    public interface TipListener {
        /** A tip was tapped; {@code tip} is its text. */
        void onTipClick(String tip);

        /** The popup was switched on from the row's switch. */
        void onPopupEnabled();
    }
}
