package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.inputmethod.keyboard.ui.model.FunModel;

import content.BoardContentView;

/**
 * The content area of the keyboard's fun panel (id container_view). Its pages are its children,
 * each tagged with its {@link FunModel.FunType}; one shows at a time, and a page that is a
 * {@link Listener} is told when it is shown and hidden.
 */
public class FunContainerView extends FrameLayout implements BoardContentView {

    /** A page of the fun panel told when it is shown and hidden. */
    public interface Listener {
        void onViewShown(Bundle extra);

        void onViewHidden();
    }

    private FunModel.FunType current;

    public FunContainerView(Context context) {
        super(context);
    }

    public FunContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the page of {@code type}, handing it {@code extra}, and hides the one shown before. */
    public void showFunContent(FunModel.FunType type, Bundle extra) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            boolean shown = page.getTag() == type;
            if (page.getTag() == current && !shown && page instanceof Listener) {
                ((Listener) page).onViewHidden();
            }
            page.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown && page instanceof Listener) {
                ((Listener) page).onViewShown(extra);
            }
        }
        current = type;
    }

    /** Shows the current page again, as it would be opened anew. */
    @Override
    public void refresh() {
        if (current != null) {
            showFunContent(current, null);
        }
    }
}
