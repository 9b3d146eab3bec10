/*
 * Shows a list of GIFs loaded with Glide, each passed through a GifTextTransformation built from
 * the current draw text and that GIF's style. setData swaps in the list, the text and the category
 * tag, then redraws every row. Binding sizes each image to half the screen width while keeping the
 * GIF's aspect ratio. A progress bar shows until Glide reports success or failure, and a click
 * forwards the GIF and its tag to the optional listener.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import java.util.List;

import giftext.GifTextTransformation;

import util.ScreenUtils;

public class GifTextAdapter extends RecyclerView.Adapter<GifTextAdapter.GifViewHolder> {

    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<KikaGif> mData;
    private String mDrawText = null;
    /**
     * The category tag handed back with every click.
     */
    private String mTagText = null;

    @Nullable
    private FontPickerDialog mOnItemClickListener;

    public GifTextAdapter(@Nullable FontPickerDialog onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * All three values are replaced together and every bound row is refreshed, so visible GIFs are
     * redrawn with the new text.
     */
    public void setData(List<KikaGif> data, String drawText, String tag) {
        mData = data;
        mDrawText = drawText;
        mTagText = tag;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final GifViewHolder holder, int position) {
        final KikaGif kikaGif = mData.get(position);
        // A null entry, or one without a URL, is skipped without touching the holder.
        if (kikaGif == null) {
            return;
        }
        if (TextUtils.isEmpty(kikaGif.gifUrl)) {
            return;
        }
        //根据width和height重置imageView的ImageView
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // On a 1080 px screen a 200 x 150 GIF gets width 540, scale 540 / 200 = 2.7 and height
        // (int)(150 * 2.7) = 405. The GIF's stored width must be positive for the scale to be
        // finite.
        float itemWidth = ScreenUtils.getScreenWidth(holder.itemView.getContext()) / 2;
        layoutParams.width = (int) itemWidth;
        float itemScale = (itemWidth + 0f) / kikaGif.width;
        layoutParams.height = (int) (kikaGif.height * itemScale);
        holder.imageView.setLayoutParams(layoutParams);
        holder.progressBar.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.DATA keeps the downloaded source on disk rather than the transformed
        // result. A change of draw text therefore reuses the download while the text
        // transformation runs again.
        Glide.with(holder.itemView)
                .asGif()
                .load(kikaGif.gifUrl)
                .apply(
                        new RequestOptions()
                                .placeholder(R.color.transparent)
                                .error(R.color.gif_text_title_background)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .transform(GifDrawable.class, new GifTextTransformation(holder.itemView.getContext(),
                                        mDrawText, kikaGif.gifStyle))
                )
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Both callbacks return false, so Glide still shows the error colour or
                        // the loaded GIF in the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.imageView);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                mOnItemClickListener.onGifClick(kikaGif, mTagText);
            });
        }
    }

    @NonNull
    @Override
    public GifViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with a null root, so the item layout root's layout_ attributes are ignored and
        // the list assigns default params.
        return new GifViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gif_text, null));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class GifViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;

        GifViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_gif_text);
            progressBar = itemView.findViewById(R.id.pb_item_gif_text);
        }
    }
}
