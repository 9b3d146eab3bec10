/*
 * Builds item views for a keyboard content list, choosing the row kind from each FunItemModel's
 * dataType and pairing the view with one or more binders inside a BritenixApi. The adapter is also
 * the click and long-click listener for the views it creates. It finds the model by the position
 * stored in the view's tag and forwards the event to that model's own listener. Square cell sizes
 * come from the keyboard width divided by the emoji column count. They are computed once in
 * initDefaultIcon, which must run before mSide or mPadding are read.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.giphy.sdk.core.models.Media;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import prefs.EmojiPreferences;

import widget.EmojiImageView;

import funitem.AddItem;
import funitem.ClickBinder;
import funitem.EmojiThemeItem;
import funitem.GifItem;
import funitem.GifPreviewItem;
import funitem.ImageItem;
import funitem.BritenixListItem;
import funitem.LoadingItem2;
import funitem.PlainTextItem;
import funitem.StickerItem;
import funitem.TextItem;

import funitem.ObviTorItem;

import java.util.List;

import util.DensityUtils;

import service.ServiceId;
import service.ServiceLocator;

import keyboard.KeyboardColors;
import keyboard.KeyboardControllerProvider;

public class FunContentAdapter extends KikaRecyclerView.Adapter<FunItemModel> implements View.OnClickListener, View.OnLongClickListener {

    private GiphyItemClickListener giphyItemClickListener;

    /**
     * Created lazily by initDefaultIcon and shared by every emoji cell; once it is non-null, mSide
     * and mPadding are also set.
     */
    private Drawable mEmojiDefaultIcon;

    /**
     * Inner padding in pixels for sticker and list cells: 8dp converted for the current density.
     */
    private int mPadding;
    /**
     * Cell height in pixels, keyboard width over column count; it stays 0 until initDefaultIcon
     * runs.
     */
    private int mSide;

    private final String mKey;

    public interface GiphyItemClickListener {
    }


    public FunContentAdapter(String key) {
        mKey = key;
    }

    public void setGiphyItemClickListener(GiphyItemClickListener libraryListener) {
    }

    /**
     * Does its work at most once per adapter: the early return keeps the cached icon, side and
     * padding, so a later change in column count or keyboard width is not picked up for types 3, 4
     * and 12. A 1080 px keyboard with 8 columns gives mSide 135. The division is integer, so 1000
     * px over 8 gives 125, and a column count of 0 would throw ArithmeticException.
     */
    public void initDefaultIcon(Context context) {
        if (mEmojiDefaultIcon != null) return;
        mEmojiDefaultIcon =
                DrawableCompat.wrap(
                        AppCompatResources.getDrawable(context, R.drawable.ic_emoji_default));
        // A Drawable needs bounds before it can draw, so they are fixed here to its intrinsic
        // size.
        mEmojiDefaultIcon.setBounds(
                0, 0, mEmojiDefaultIcon.getIntrinsicWidth(), mEmojiDefaultIcon.getIntrinsicHeight());

        int column =((EmojiPreferences)ServiceLocator.get(ServiceId.SERVICE_EMOJI)).getColumnCount();
        mSide = KeyboardControllerProvider.getKeyboardWidth() / column;
        mPadding = DensityUtils.dpToPx(context, 8.0F);
    }

    /**
     * The tag must hold the Integer adapter position; a null or non-Integer tag fails on the cast.
     * Positions at or past the end of data, a null data list, and models without a listener all
     * make the click a no-op.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

        if (this.data == null || position >= this.data.size()) {
            return;
        }

        if (this.data.get(position).getOnClickListener() != null) {
            this.data.get(position).getOnClickListener().onItemClick(v, position, this.data.get(position));
        }
    }

    /**
     * Uses the same lookup as onClick. Returning false when there is no listener or the position
     * is stale leaves the long press unconsumed, so the tap can still arrive as a click on
     * release.
     */
    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag();

        if (this.data == null || position >= this.data.size()) {
            return false;
        }
        if (this.data.get(position).getOnClickListener() != null) {
            return this.data.get(position).getOnClickListener().onItemLongClick(v, position, this.data.get(position));
        }
        return false;
    }

    /**
     * Picks the view and its binders by numeric view type; any type not listed here falls through
     * to a BritenixApi with a null view.
     */
    @Override
    protected BritenixApi onCreateViewPresenter(
            LayoutInflater inflater, ViewGroup parent, int normalItemViewType) {
        // Type 3 is a padded frame of height mSide around an ImageView. The listeners sit on the
        // frame, so the frame is the view whose tag onClick reads.
        if (normalItemViewType == 3) {

            // This call must precede the layout params below, since mSide and mPadding are 0 until
            // it has run.
            initDefaultIcon(parent.getContext());

            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, mSide));
            container.setPadding(mPadding, mPadding, mPadding, mPadding);

            ImageView view = new ImageView(parent.getContext());
            container.setOnClickListener(this);
            container.setOnLongClickListener(this);
            container.addView(view);


            return new BritenixApi(container).withBinder(new StickerItem()).withBinder(new ClickBinder(this));
        } else if (normalItemViewType == 4) {
            EmojiImageView view = new EmojiImageView(parent.getContext());
            initDefaultIcon(parent.getContext());

            view.setDefaultIcon(mEmojiDefaultIcon);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, mSide));
            // Type 4 reserves space below the icon: with mSide 135 the bottom padding is (int)(135
            // * 0.55) = 74 px.
            view.setIconPadding(0, (int) (mSide * 0.55));

            view.setTextColor(KeyboardColors.getTextColor());
            view.setBackground(null);
            view.setSide(mSide);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            return new BritenixApi(view).withBinder(new LoadingItem2()).withBinder(new ClickBinder(this));
        } else if (normalItemViewType == 1) {
            // Types 1, 2 and 7 inflate with a null root, so the layout root's layout_ attributes
            // are dropped and the RecyclerView supplies default params.
            View view = View.inflate(parent.getContext(), R.layout.fun_content_item_text, null);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new TextItem());
        } else if (normalItemViewType == 2) {
            View view = View.inflate(parent.getContext(), R.layout.fun_content_item_image, null);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new ImageItem()).withBinder(new ClickBinder(this));
        } else if (normalItemViewType == 5) {
            // Types 5 and 6 use the LatinIME instance's inflater, so getInstance must return the
            // running service whenever these types are created.
            View view = LatinIME.getInstance().getLayoutInflater().inflate(R.layout.keyboard_gif_item, null);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new GifPreviewItem() {
                @Override
                protected void onGifBound(Media datum) {
                    super.onGifBound(datum);
                    FunContentAdapter.this.getClass();
                }
            });
        } else if (normalItemViewType == 6) {
            View view = LatinIME.getInstance().getLayoutInflater().inflate(R.layout.keyboard_gif_item, null);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new GifItem());
        } else if (normalItemViewType == 7) {
            View view = View.inflate(parent.getContext(), R.layout.fun_content_item_text, null);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new PlainTextItem());
        } else if (normalItemViewType == 10) {
            View view = View.inflate(parent.getContext(), R.layout.item_text_emoji_theme, null);
            // Types 10 and 11 recompute the width on every creation instead of using mSide, giving
            // square cells; 1080 px over 8 columns yields 135 x 135.
            int column =((EmojiPreferences)ServiceLocator.get(ServiceId.SERVICE_EMOJI)).getColumnCount();
            int side = KeyboardControllerProvider.getKeyboardWidth() / column;
            view.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            return new BritenixApi(view).withBinder(new EmojiThemeItem());
        } else if (normalItemViewType == 11) {
            View view = View.inflate(parent.getContext(), R.layout.item_img_emoji_theme, null);
            int column =((EmojiPreferences)ServiceLocator.get(ServiceId.SERVICE_EMOJI)).getColumnCount();
            int side = KeyboardControllerProvider.getKeyboardWidth() / column;
            view.setLayoutParams(new ViewGroup.LayoutParams(side, side));
            return new BritenixApi(view).withBinder(new EmojiThemeItem());
        } else if (normalItemViewType == 12) {
            initDefaultIcon(parent.getContext());

            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, mSide));
            ImageView view = new ImageView(parent.getContext());
            // Type 12 differs from type 3: it pads the image instead of the frame, and gives the
            // image a fixed id so it can be found inside the frame.
            view.setPadding(mPadding, mPadding, mPadding, mPadding);
            view.setId(com.alex.max.R.id.image_view);
            container.setOnClickListener(this);
            container.setOnLongClickListener(this);
            container.addView(view);
            return new BritenixApi(container).withBinder(new BritenixListItem()).withBinder(new ClickBinder(this));
        } else if (normalItemViewType == 13) {
            // Types 13 to 20 inflate against the parent with attachToRoot false, keeping the
            // layout's root params; 14 and 15 share one layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_britenix, parent, false);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new TextItem());
        } else if (normalItemViewType == 14
                || normalItemViewType == 15) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_talletor, parent, false);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new TextItem());
        } else if (normalItemViewType == 20) {
            //新增
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_add, parent, false);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new AddItem());
        } else if (normalItemViewType == 19) {
            //文字画
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_diy_talletor, parent, false);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new ObviTorItem());
        } else if (normalItemViewType == 16) {
            //常用hashtag
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_hashtag, parent, false);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new TextItem());
        } else if (normalItemViewType == 17) {
            //复制全部hashtag
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_hashtag_copyall, parent, false);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new TextItem());
        } else if (normalItemViewType == 18) {
            //编辑自定义hashtag
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fun_content_item_hashtag_edit_custom, parent, false);
            view.setOnClickListener(this);
            return new BritenixApi(view).withBinder(new TextItem());
        }

        return new BritenixApi(null);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The model's dataType becomes the type passed to onCreateViewPresenter, so it must be one
        // of the values handled there. The data list must be non-null and the position in range.
        return this.data.get(position).dataType;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }
}
