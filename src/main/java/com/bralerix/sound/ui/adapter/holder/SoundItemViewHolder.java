/*
 * Binds a Sound model's image into a row of an expandable list. The constructor looks up the child
 * views once. bindNormalView then picks the image source by sound.type: the current theme's
 * default drawable for 4, a Glide load of sound.preview for 5, and otherwise a drawable resolved
 * by name, with a bundled default as fallback. For type 3 it also overwrites sound.name with the
 * label of the installed package named by sound.pkgName. The remaining helpers toggle optional
 * overlay views.
 */
package com.bralerix.sound.ui.adapter.holder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import theme.KeyboardItem;
import theme.ThemeManager;

public class SoundItemViewHolder extends AbstractExpandableItemViewHolder {
    public View mContainer;
    public ImageView mImageView;
    public AppCompatImageButton mDeleteButtonAction;
    public AppCompatImageView mSoundSuperThemeIcon;
    public View mSelected;
    public AppCompatImageView btnUpdate;
    public ProgressBar progressBar;

    private ImageView mImagePreviewHint;
    private View mImageVip;


    /**
     * Each child view is looked up once per holder. Any of them is null if the inflated layout
     * lacks that id, and only the preview-hint and VIP helpers check for that.
     */
    public SoundItemViewHolder(View itemView) {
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

    public void bindNormalView(Sound sound, int position) {
        bindNormalView(sound);
    }

    /**
     * A resId of 0 hides the hint rather than loading it, so callers pass 0 to clear the hint from
     * a recycled row.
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
        // written back into the Sound itself. Any failure, such as a package that is not
        // installed, leaves sound.name as it was.
        if (sound.type == 3) {
            PackageManager pm = mImageView.getContext().getPackageManager();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(sound.pkgName, 0);
                sound.name = (String) pm.getApplicationLabel(ai);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (sound.type == 4) {
            KeyboardItem keyboard = ThemeManager.getInstance().getCurrentTheme();
            Drawable drawable = null;
            if (keyboard != null) {
                drawable = keyboard.getDefaultDrawable();
            }
            // Falls back to the launcher icon when there is no current theme or the theme has no
            // default drawable.
            if (drawable == null) {
                mImageView.setImageResource(R.mipmap.ic_launcher_keyboard);
            } else {
                mImageView.setImageDrawable(drawable);
            }
            mSoundSuperThemeIcon.setVisibility(View.VISIBLE);
        } else if (sound.type == 5){
            // Placeholder and error both show plain white, so the row is white while sound.preview
            // loads or if the load fails.
            Glide.with(mImageView.getContext()).load(sound.preview).placeholder(R.color.white).error(R.color.white).into(mImageView);
        } else {
            Context context = mImageView.getContext();
            Resources resources = context.getResources();
            int id = 0;
            if (sound.type == 3) {
                try {
                    // The drawable is resolved against the other package's context. The id found
                    // here only means something with otherContext, which is why context is swapped
                    // as well.
                    Context otherContext = mImageView.getContext().createPackageContext(sound.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                    Resources rs = otherContext.getResources();
                    context = otherContext;
                    id = rs.getIdentifier("ic_preview", "drawable", sound.pkgName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // getIdentifier returns 0 when this app has no drawable named sound.icon.
                id = resources.getIdentifier(sound.icon, "drawable",
                        context.getPackageName());
            }
            // A 0 id from either lookup selects the bundled default. Context is reset because that
            // id belongs to this app, not to the other package.
            if (id == 0) {
                context = mImageView.getContext();
                id = R.drawable.sound_item_img;
            }
            // Any error while loading the resolved drawable also falls back to the bundled
            // default.
            try
            {
                Drawable dr = ContextCompat.getDrawable(context, id);
                mImageView.setImageDrawable(dr);
            }
            catch (Exception e){
                e.printStackTrace();
                mImageView.setImageResource(R.drawable.sound_item_img);
            }

            mSoundSuperThemeIcon.setVisibility(View.GONE);
        }
    }
}
