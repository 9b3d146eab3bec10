/*
 * Shows one fixed default sticker image in a RecyclerView row. The constructor looks up the image
 * view once, and bind tags the row with its position and loads the drawable through Glide, with a
 * 3dp value converted to pixels passed to the rounded-corner transform.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.alex.max.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import e1.w_2;

import transform.RoundedCornersTransform;

import util.EmojiSupport;
import util.DensityUtils;

public class FlashPopDummyHolder extends RecyclerView.ViewHolder {
    private AppCompatImageView mPreview;

    public FlashPopDummyHolder(View itemView) {
        super(itemView);
        mPreview = itemView.findViewById(R.id.image);
    }

    public void bind(int position) {
        // Stores the adapter position on the row view, so code that only holds the view can read
        // it back with getTag.
        itemView.setTag(position);
        // Glide applies the transforms in the order given: w_2 first, then the rounded-corner
        // transform on its output.
        Glide.with(itemView)
                .load(EmojiSupport.getDrawable(
                        itemView.getContext(),
                        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.drawable.fpopup_sticker_default,
                        -1))
                .apply(new RequestOptions()
                        .transform(new w_2(), new RoundedCornersTransform(itemView.getContext(),
                                DensityUtils.dp2px(itemView.getContext(), 3.0f), 0)))
                .into(mPreview);
    }
}
