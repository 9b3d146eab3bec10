/*
 * Binds one theme into a list cell with a rounded preview image, a VIP corner tag, a like toggle
 * and start and end spacer views. The holder factory inflates the layout, and the constructor
 * looks up the views and chooses the RTL or LTR VIP slice drawable. A caller sets the column with
 * setHolderPosition and binds data with setTheme. setTheme loads the preview asynchronously with
 * Glide, hides the action label, shows the like area and syncs the like icons. updateLikeStatus
 * and startLikeAnim let the caller change the like display later without rebinding.
 */
package com.bralerix.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.application.AppInstance;
import com.bralerix.glide.ImeGlideModule;

import e1.w_2;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import com.bumptech.glide.request.target.Target;

import transform.RoundedCornersTransform;

import locale.RtlUtils;

import util.DensityUtils;

import anim.LikeAnimator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

public class VIPSingleThemeViewHolder extends RecyclerView.ViewHolder {

	public static final int LAYOUT = R.layout.item_vip_theme_single;

	private static final int sCoverRadius = DensityUtils.dp2px(AppInstance.getInstance().getContext(), 4);
	/**
	 * Exposed publicly, unlike the other views, and made visible by setTheme on every bind.
	 */
	public final View mLikeLayout;
	private View spaceStart;
	private View spaceEnd;
	private ImageView imageView;
	private TextView mActionTV;
	private ImageView vipTag;
	private ImageView mLikeIV, mUnlikeIV;

	private VIPSingleThemeViewHolder(View view) {
		super(view);

		spaceStart = view.findViewById(R.id.view_space_start);
		spaceEnd = view.findViewById(R.id.view_space_end);

		// The id comes from the com.alex.max R class rather than the app's own, so the item layout
		// must contain a view with that id.
		imageView = view.findViewById(com.alex.max.R.id.image_view);
		mActionTV = view.findViewById(R.id.action);
		vipTag = view.findViewById(R.id.vip_tag);
		mLikeLayout = view.findViewById(R.id.likeLayout);
		mLikeIV = view.findViewById(R.id.likeIV);
		mUnlikeIV = view.findViewById(R.id.unlikeIV);
		if (RtlUtils.isRtl(view.getContext())) {
			vipTag.setImageResource(R.drawable.ic_vip_theme_slice_rtl);
		} else {
			vipTag.setImageResource(R.drawable.ic_vip_theme_slice);
		}
	}

	public void setHolderPosition(int position) {
		// Even positions show only the start spacer and odd positions only the end one; for
		// example, position 0 is offset from the start edge and position 1 from the end. Both
		// views are set each time because recycled views keep their last visibility.
		if (position % 2 == 0) {
			spaceStart.setVisibility(View.VISIBLE);
			spaceEnd.setVisibility(View.GONE);
		} else {
			spaceStart.setVisibility(View.GONE);
			spaceEnd.setVisibility(View.VISIBLE);
		}
	}

	public void setTheme(Theme theme) {
		final String iconUrl = theme.icon;
		// Prefer the compressed preview, fall back to the icon
		final String url = !TextUtils.isEmpty(theme.previewCompress) ? theme.previewCompress : iconUrl;
		// TextUtils.isEmpty treats both null and an empty preview as missing, so either case falls
		// back to the icon URL; the colour placeholder also serves as the error image.
		Glide.with(itemView.getContext())
				.load(url)
				.apply(
						new RequestOptions()
								.diskCacheStrategy(DiskCacheStrategy.DATA)
								.placeholder(R.color.item_default_background)
								.error(R.color.item_default_background)
								.transform(new w_2(), new RoundedCornersTransform(itemView.getContext(), sCoverRadius, 0))
				)
				.listener(new ImeGlideModule.ImeRequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return super.onLoadFailed(e, model, target, isFirstResource);
					}
				})
				.into(imageView);

		updateLikeStatus(theme.isLiked());
		// In this holder the action label is always hidden and the like area always shown,
		// whatever the theme.
		mActionTV.setVisibility(View.GONE);
		mLikeLayout.setVisibility(View.VISIBLE);
	}

	public void updateLikeStatus(boolean isLiked) {
		// Exactly one icon is visible: a liked theme shows mUnlikeIV and an unliked one shows
		// mLikeIV.
		if (isLiked) {
			mLikeIV.setVisibility(View.GONE);
			mUnlikeIV.setVisibility(View.VISIBLE);
		} else {
			mLikeIV.setVisibility(View.VISIBLE);
			mUnlikeIV.setVisibility(View.GONE);
		}
	}

	public static VIPSingleThemeViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
		return new VIPSingleThemeViewHolder(
				inflater.inflate(LAYOUT, parent, false)
		);
	}

	public void startLikeAnim(LikeAnimator.AnimListener listener) {
		// Passes both icons, the three timing values and the listener to LikeAnimator; the theme's
		// like state itself is not changed here.
		LikeAnimator.startLikeAnim(mLikeIV, mUnlikeIV, 250L, 300L, 250L, listener);
	}
}
