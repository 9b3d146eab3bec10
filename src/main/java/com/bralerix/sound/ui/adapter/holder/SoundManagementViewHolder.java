/*
 * Binds a Sound into a row of an expandable list, giving each row side margins that depend on how
 * it is bound. Menu rows get equal margins, and other rows get uneven margins that alternate with
 * the adapter position. Both paths then share bindNormalView, which chooses the image source by
 * sound.type: the current theme's drawable for 4, a Glide load of sound.preview for 5, or a
 * drawable resolved by name with a bundled fallback. For type 3 it also writes the installed
 * package's label into sound.name. The margin values come from an instance initializer, so they
 * exist before any bind call.
 */
package com.bralerix.sound.ui.adapter.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.application.AppInstance;

import util.DensityUtils;

import theme.KeyboardItem;
import theme.ThemeManager;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public class SoundManagementViewHolder extends AbstractExpandableItemViewHolder {
    public View mContainer;
    public ImageView mImageView;
    public AppCompatImageButton mDeleteButtonAction;
    public AppCompatImageView mSoundSuperThemeIcon;
    public View mSelected;
    public AppCompatImageView btnUpdate;
    public ProgressBar progressBar;

    /**
     * Container margins in pixels, from DensityUtils.toPx of 5.0 and 3.0. They are computed once
     * per holder and compared against the current layout params on every bind.
     */
    private int mMarginMax;
    private int mMarginMin;
    private ImageView mImagePreviewHint;
    private View mImageVip;

    public SoundManagementViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.card_view);
        mImageView = itemView.findViewById(com.alex.max.R.id.image_view);
        mSoundSuperThemeIcon = itemView.findViewById(R.id.sound_super_theme_icon);
        mDeleteButtonAction = itemView.findViewById(R.id.delete_button_action);
        mSelected = itemView.findViewById(R.id.selected);
        mImagePreviewHint = itemView.findViewById(R.id.image_preview_hint);
        mImageVip = itemView.findViewById(R.id.image_vip);
        btnUpdate = itemView.findViewById(R.id.btn_update);
        progressBar = itemView.findViewById(R.id.progress);

    }

    {
        mMarginMax = DensityUtils.toPx(AppInstance.getInstance().getContext(), 5.0F);
        mMarginMin = DensityUtils.toPx(AppInstance.getInstance().getContext(), 3.0F);
    }

    /**
     * Menu rows get the larger margin on both sides. Layout params are only written back when a
     * margin differs, which avoids a new layout request on a recycled holder that already matches.
     * The cast requires the container's layout params to be FrameLayout ones.
     */
    public void bindMenuView(Sound sound) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        if (layoutParams.leftMargin != mMarginMax
                || layoutParams.rightMargin != mMarginMax) {
            layoutParams.leftMargin = mMarginMax;
            layoutParams.rightMargin = mMarginMax;
            mContainer.setLayoutParams(layoutParams);
        }
        bindNormalView(sound);
    }

    public void bindNormalView(Sound sound, int position) {
        // Even positions put the small margin on the left and the large one on the right, and odd
        // positions reverse this. For example, position 4 gives left mMarginMin and right
        // mMarginMax, while position 5 gives left mMarginMax and right mMarginMin.
        if (position % 2 == 0) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            if (layoutParams.leftMargin != mMarginMin
                    || layoutParams.rightMargin != mMarginMax) {
                layoutParams.leftMargin = mMarginMin;
                layoutParams.rightMargin = mMarginMax;
                mContainer.setLayoutParams(layoutParams);
            }
        } else {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
            if (layoutParams.leftMargin != mMarginMax
                    || layoutParams.rightMargin != mMarginMin) {
                layoutParams.leftMargin = mMarginMax;
                layoutParams.rightMargin = mMarginMin;
                mContainer.setLayoutParams(layoutParams);
            }
        }
        bindNormalView(sound);
    }

    /**
     * A resId of 0 hides the hint. A null view means the layout has no hint, so the call does
     * nothing.
     */
    public void setPreviewHintImageRes(@DrawableRes int resId) {
        if (mImagePreviewHint == null) {
            return;
        }
        if (resId == 0) {
            mImagePreviewHint.setVisibility(View.GONE);
        } else {
            mImagePreviewHint.setImageResource(resId);
            mImagePreviewHint.setVisibility(View.VISIBLE);
        }
    }

    public void setVIPFlag(boolean isSoundVIP) {
        if (mImageVip == null) {
            return;
        }
        mImageVip.setVisibility(isSoundVIP ? View.VISIBLE : View.GONE);
    }


    public void bindNormalView(Sound sound) {

        // Type 3 rows take their display name from the installed package's application label,
        // stored in the Sound itself. Any failure, such as a package that is not installed, leaves
        // sound.name unchanged.
        if (sound.type == 3) {
            PackageManager pm = mImageView.getContext().getPackageManager();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(sound.pkgName, 0);
                sound.name = (String) pm.getApplicationLabel(ai);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cancels any Glide request still attached to this recycled view. Without this, a late
        // type 5 result from an earlier binding could replace the image set below.
        Glide.with(mImageView.getContext()).clear(mImageView);
        if (sound.type == 4) {
            KeyboardItem keyboard = ThemeManager.getInstance().getCurrentTheme();
            Drawable drawable = null;
            if (keyboard != null) {
                drawable = keyboard.getDefaultDrawable();
            }
            if (drawable == null) {
                mImageView.setImageResource(R.mipmap.ic_launcher_keyboard);
            } else {
                mImageView.setImageDrawable(drawable);
            }
            mSoundSuperThemeIcon.setVisibility(View.VISIBLE);
        } else {
            // Hidden before branching so that both type 5 rows and resource-based rows clear an
            // icon left visible by an earlier type 4 binding.
            mSoundSuperThemeIcon.setVisibility(View.GONE);
            if (sound.type == 5) {
                Glide.with(mImageView.getContext())
                        .load(sound.preview)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(mImageView);

            } else {
                Context context = mImageView.getContext();
                Resources resources = context.getResources();
                int id = 0;
                if (sound.type == 3) {
                    try {
                        // The drawable is looked up in the other package's resources. The id found
                        // here is only valid with otherContext, so context is swapped to match.
                        Context otherContext = mImageView.getContext().createPackageContext(sound.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                        Resources rs = otherContext.getResources();
                        context = otherContext;
                        id = rs.getIdentifier("ic_preview", "drawable", sound.pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    id = resources.getIdentifier(sound.icon, "drawable",
                            context.getPackageName());
                }
                // A 0 id, from a missing drawable name or a failed package lookup, selects the
                // bundled default. Context is reset because that id belongs to this app.
                if (id == 0) {
                    context = mImageView.getContext();
                    id = R.drawable.sound_item_img;
                }
                // Any error while loading the resolved drawable also falls back to the bundled
                // default.
                try {
                    Drawable dr = ContextCompat.getDrawable(context, id);
                    mImageView.setImageDrawable(dr);
                } catch (Exception e) {
                    e.printStackTrace();
                    mImageView.setImageResource(R.drawable.sound_item_img);
                }
            }
        }
    }
}
