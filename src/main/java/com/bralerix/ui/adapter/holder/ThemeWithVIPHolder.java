/*
 * Binds one theme into a grid cell that shows a rounded cover image, a fixed "GET" label, an
 * optional VIP corner tag and an optional ad badge. The static holder factory inflates the layout,
 * and the private constructor looks up the views, picks the RTL or LTR VIP slice drawable and sets
 * both side margins of the container to the 8dp value. setTheme then replaces those margins
 * according to the position's parity, starts an asynchronous Glide load of the theme icon into the
 * cover, and shows the VIP tag only for VIP themes. setAdTagRes works on its own and can be called
 * before or after setTheme.
 */
package com.bralerix.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

public class ThemeWithVIPHolder extends RecyclerView.ViewHolder {
	
	private static final int LAYOUT = R.layout.item_vip_thumb;
	/**
	 * One corner radius shared by every cover, computed once when the class is loaded.
	 */
	private static final int sCoverRadius = DensityUtils.dp2px(AppInstance.getInstance().getContext(), 4);
	
	private ImageView mCoverIV;
	private TextView mActionTV;
	private ImageView mVipTagIV;
	private View mContainer;
	
	private AppCompatImageView mAdTagIV;
	
	private int mMargin = DensityUtils.dp2px(AppInstance.getInstance().getContext(), 8);
	
	/**
	 * itemView can be read in a field initializer because instance initializers run after the
	 * superclass constructor has stored it.
	 */
	private int mMarginMax = DensityUtils.dp2px(itemView.getContext(), 15);
	private int mMarginMin = DensityUtils.dp2px(itemView.getContext(), 5);
	
	private ThemeWithVIPHolder(View itemView) {
		super(itemView);
		
		mCoverIV = (ImageView) itemView.findViewById(R.id.cover);
		mActionTV = (TextView) itemView.findViewById(R.id.action);
		mContainer = itemView.findViewById(R.id.theme_container);
		mVipTagIV = itemView.findViewById(R.id.vip_tag);
		// Hidden by default, so the tag appears only once setTheme binds a VIP theme.
		mVipTagIV.setVisibility(View.GONE);
		mActionTV.setText("GET");
		mAdTagIV = itemView.findViewById(R.id.iv_theme_ad_tag);

		if (RtlUtils.isRtl(itemView.getContext())) {
			mVipTagIV.setImageResource(R.drawable.ic_vip_theme_slice_rtl);
		} else {
			mVipTagIV.setImageResource(R.drawable.ic_vip_theme_slice);
		}
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
		// Layout params are rewritten only when they differ, which skips a setLayoutParams call
		// and the layout request it triggers.
		if (params.rightMargin != mMargin || params.leftMargin != mMargin) {
			params.rightMargin = mMargin;
			params.leftMargin = mMargin;
			mContainer.setLayoutParams(params);
		}
	}

	public void setAdTagRes(@DrawableRes int res) {
		// A resource id of 0 means no badge, so the view is hidden and its previous image is left
		// in place.
		if (res == 0) {
			mAdTagIV.setVisibility(View.GONE);
		} else {
			mAdTagIV.setImageResource(res);
			mAdTagIV.setVisibility(View.VISIBLE);
		}
	}

	public void setTheme(Theme theme, int position) {
		// Even positions get the wider margin on the left, odd ones on the right
		if (position % 2 == 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
			if (params.leftMargin != mMarginMax || params.rightMargin != mMarginMin) {
				params.leftMargin = mMarginMax;
				params.rightMargin = mMarginMin;
				mContainer.setLayoutParams(params);
			}
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
			// Holders are recycled, so margins must be set on every bind; for example, position 3
			// gets left 5dp and right 15dp even if the view last showed position 2 with left 15dp
			// and right 5dp.
			if (params.rightMargin != mMarginMax || params.leftMargin != mMarginMin) {
				params.rightMargin = mMarginMax;
				params.leftMargin = mMarginMin;
				mContainer.setLayoutParams(params);
			}
		}
		
		String url = theme.icon;
		// The load is asynchronous, and the colour placeholder stays as the error image if it
		// fails. DATA keeps only the downloaded bytes on disk, so both transforms run again on
		// each decode, in the order listed.
		Glide.with(itemView.getContext())
				.load(url)
				.apply(
					new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.error(R.color.item_default_background)
					.placeholder(R.color.item_default_background)
					.transform(new w_2(), new RoundedCornersTransform(itemView.getContext(), sCoverRadius, 0))
				)
				.listener(new ImeGlideModule.ImeRequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return super.onLoadFailed(e, model, target, isFirstResource);
					}
				})
				.into(mCoverIV);
		
		// Both branches set visibility so a recycled cell never keeps the tag from an earlier VIP
		// theme.
		if (theme.isVIP()) {
			mVipTagIV.setVisibility(View.VISIBLE);
		} else {
			mVipTagIV.setVisibility(View.GONE);
		}
	}
	
	/**
	 * attachToRoot is false so the inflated view gets layout params from the parent without being
	 * added to it, because RecyclerView attaches item views itself.
	 */
	public static ThemeWithVIPHolder holder(LayoutInflater inflater, ViewGroup parent) {
		return new ThemeWithVIPHolder(
				inflater.inflate(LAYOUT, parent, false)
		);
	}
	
}
