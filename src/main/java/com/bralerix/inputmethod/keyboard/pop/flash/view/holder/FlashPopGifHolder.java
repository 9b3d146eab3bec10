/*
 * Binds one GIF search result into a RecyclerView row and reports its load and click events. bind
 * clears the row and returns when the result, its info, resource id or tag is missing, and clears
 * it without loading when the GIF URL is null. Otherwise it sizes the preview to the GIF's aspect
 * ratio and starts a Glide load whose listener forwards failure, size and success to the adapter's
 * ItemListener. It then logs a show event and installs a click handler that logs click and sent
 * events before passing the URL and info to the listener. Only GIFs whose source text is KIKA2
 * also go through GifEventTracker.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.giphy.sdk.tracking.GifTrackingManager;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.ResultType;
import com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.gif.FlashPopSearchResult;
import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashPopAdapter;

import e1.w_2;

import transform.RoundedCornersTransform;

import util.DensityUtils;

import sticker.StickerSource;

import event.EventNames;

import tracker.GifEventTracker;
import analytics.Analytics;

public class FlashPopGifHolder extends RecyclerView.ViewHolder {
    private AppCompatImageView mPreview;

    public FlashPopGifHolder(View itemView) {
        super(itemView);
        mPreview = itemView.findViewById(com.alex.max.R.id.image);
    }

    public void bind(FlashPopSearchResult item, int position,
                     GifTrackingManager trackingManager,
                     final String keyword,
                     Drawable height,
                     FlashPopAdapter.ItemListener listener) {
        // Clearing cancels any pending Glide load into this recycled view and drops the previous
        // item's image and click handler, so the row neither shows nor sends the old GIF.
        if(item == null) {
            Glide.with(itemView).clear(mPreview);
            mPreview.setOnClickListener(null);
            return;
        }

        MultiRecommendPopupSticker data = item.getGifResultInfo();
        // An empty resource id or a null tag counts as unusable, and the row is cleared the same
        // way. The early return also leaves the view tag at the previous item's position.
        if (data == null || TextUtils.isEmpty(data.getResId()) || data.tag == null) {
            Glide.with(itemView).clear(mPreview);
            mPreview.setOnClickListener(null);
            return;
        }

        itemView.setTag(position);
        String gifUrl = data.getGifUrl();
        // A null URL keeps the position tag set above but leaves the row empty and not clickable.
        if (gifUrl == null) {
            Glide.with(itemView).clear(mPreview);
            mPreview.setOnClickListener(null);
        } else {
            // Resets the view's current bounds to an empty rectangle at the origin; the next
            // layout pass assigns real bounds from the layout params set below.
            mPreview.layout(0, 0, 0, 0);
            // scale the preview width to the gif's aspect ratio
            if (data.getWidth() > 0 && data.getHeight() > 0) {
                int wlwid = mPreview.getLayoutParams().width;
                int wlheight = mPreview.getLayoutParams().height;
                // Width is the GIF's width scaled to the fixed layout height. For example, a
                // 200x100 GIF in a 60px-high slot gives 200*60/100 = 120px. Integer division
                // truncates, so 150x100 at 55px gives 82. When either GIF dimension is zero or
                // negative, the width keeps whatever it held before.
                wlwid = data.getWidth() * wlheight / data.getHeight();
                mPreview.getLayoutParams().width = wlwid;
            }
            // The load start time goes to the listener together with the position, so timing is
            // measured from this point rather than from when the image appears.
            long loadTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onLoadStart(position, loadTime);
            }
            String sourceText = data.getSourceText();
            Glide.with(itemView).load(new GlideUrl(gifUrl))
                    .apply(new RequestOptions()
                            .placeholder(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.color.item_default_background)
                            .error(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.color.item_default_background)
                            .transform(new w_2(), new RoundedCornersTransform(itemView.getContext(),
                                    DensityUtils.dp2px(itemView.getContext(), 3.0f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onLoadFailed(position);
                            }
                            // Returning false lets Glide carry on as usual, showing the error
                            // color; onResourceReady does the same and lets Glide set the
                            // drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) {
                                // Reports the loaded drawable's intrinsic width as a Sticker
                                // result before signalling success, so the listener has the size
                                // by the time it handles the success.
                                listener.onItemSizeReady(position, ResultType.Sticker, resource.getIntrinsicWidth());
                                listener.onLoadSuccess(position);
                            }
                            return false;
                        }
                    })
                    .into(mPreview);
            // The show event is logged on every bind with a URL, not when the image finishes
            // loading, so a failed load is still counted as shown.
            Analytics.getInstance().logEvent(EventNames.format("kb_gif_show", sourceText, keyword), 2);
            if (StickerSource.SourceType.KIKA2.name().equals(data.getSourceText())) {
                GifEventTracker.getInstance().track(data.tag, "SHOW", data.getResId());
            }
            // The handler captures the position, URL and info from this bind. A click logs click
            // and sent together, then hands off to the listener.
            mPreview.setOnClickListener(view -> {
                if (StickerSource.SourceType.KIKA2.name().equals(data.getSourceText())) {
                    GifEventTracker.getInstance().track(data.tag, "CLICK", data.getResId());
                    GifEventTracker.getInstance().track(data.tag, "SENT", data.getResId());
                }
                Analytics.getInstance().logEvent(EventNames.format("kb_gif_click", sourceText, keyword), 2);
                Analytics.getInstance().logEvent(EventNames.format("kb_gif_sent", sourceText, keyword), 2);

                if (listener != null) {
                    listener.onItemClick(position, gifUrl, data);
                }
            });
        }
    }
}
