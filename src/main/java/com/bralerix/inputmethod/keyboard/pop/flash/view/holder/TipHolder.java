/*
 * Shows one suggestion tip as text, or a loading image while the tip text is still empty. bind
 * chooses between the two states from the tip text and attaches a click handler that passes
 * non-empty tips to FlashTipAdapter.TipListener. bindTipNull shows the loading state alone and
 * leaves any existing click handler in place.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alex.max.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.tip.FlashPopTip;
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashTipAdapter;

public class TipHolder extends RecyclerView.ViewHolder {
    private TextView mTips;
    private ImageView mTipsImage;
    public TipHolder(View itemView) {
        super(itemView);
        mTips = itemView.findViewById(R.id.text);
        mTipsImage = itemView.findViewById(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.loading);

    }

    /**
     * Calls item.getTip() directly, so item must not be null here.
     */
    public void bind( final FlashPopTip item, FlashTipAdapter.TipListener listener) {
        // An empty or null tip is treated as still loading: the text is blanked and the loading
        // drawable is shown and decoded with 32-bit ARGB.
        if (TextUtils.isEmpty(item.getTip())) {
            mTips.setText("");
            mTipsImage.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext())
                    .load(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.drawable.newpopup_bg_tag_loading_gif)
                    .apply(new RequestOptions()
                            .format(DecodeFormat.PREFER_ARGB_8888))
                    .into(mTipsImage);
        } else {
            mTips.setText(item.getTip());
            mTipsImage.setVisibility(View.GONE);
            // Cancels the loading image load so a recycled holder that now shows text stops
            // driving the hidden view.
            Glide.with(itemView.getContext()).clear(mTipsImage);
        }

        // The tip is re-checked at click time, so taps in the loading state do nothing.
        mTips.setOnClickListener(v -> {
            if (item != null && !TextUtils.isEmpty(item.getTip())) {
                if (listener != null) {
                    listener.onTipClick(item.getTip());
                }
            }
        });
    }


    /**
     * Puts the row into the same loading state as an empty tip in bind, without touching the text
     * view's click handler.
     */
    public void bindTipNull() {
        mTips.setText("");
        mTipsImage.setVisibility(View.VISIBLE);
        Glide.with(itemView.getContext())
                .load(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.drawable.newpopup_bg_tag_loading_gif)
                .apply(new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888))
                .into(mTipsImage);
    }
}
