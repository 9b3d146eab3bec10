/*
 * A FrameLayout that inflates the search suggestion layout into itself and hides its tips view
 * when clicked. Both constructors route through initView, which keeps the context and looks up the
 * tips view once.
 */
package com.bralerix.inputmethod.keyboard.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public class KeyboardSearchSuggestionView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private int status;
    private View tipsView;

    public KeyboardSearchSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KeyboardSearchSuggestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's children directly under the
        // FrameLayout, which is what lets findViewById below find the tips view.
        LayoutInflater.from(context).inflate(R.layout.kb_search_suggestion_view_layout, this);

        tipsView = findViewById(R.id.kb_search_sug_tips);
    }


    /**
     * Both layout-animation overrides only call the superclass, so behavior is unchanged from
     * FrameLayout.
     */
    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        super.attachLayoutAnimationParameters(child, params, index, count);
    }

    @Override
    public void scheduleLayoutAnimation() {
        super.scheduleLayoutAnimation();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the layout has no tips view or it is already hidden.
        if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
            tipsView.setVisibility(View.GONE);
        }
    }
}
