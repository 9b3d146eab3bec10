/*
 * Binds the bio-details layout, rooted at a ConstraintLayout, to ten typed child views in public
 * final fields. The inflate overloads create the layout from the app's R class and then call bind;
 * bind can also be given a view inflated elsewhere. bind looks up the ten ids in declaration
 * order. It breaks out at the first absent one and throws an exception naming it, so callers
 * either get every view or none.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityBioDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * ivFakeLogo is a CircleImageView from the hdodenhof library, so the layout entry under this id
   * must be that type, or the cast in bind fails.
   */
  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final AppCompatImageView ivHighlightMore;

  /**
   * bind only locates this RecyclerView; nothing here gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvSticker;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvHighlight;

  @NonNull
  public final AppCompatTextView tvHighlightMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityBioDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatImageView ivBack,
      @NonNull CircleImageView ivFakeLogo, @NonNull AppCompatImageView ivHighlightMore,
      @NonNull RecyclerView rvSticker, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvCopy, @NonNull AppCompatTextView tvHighlight,
      @NonNull AppCompatTextView tvHighlightMore, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.ivHighlightMore = ivHighlightMore;
    this.rvSticker = rvSticker;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvHighlight = tvHighlight;
    this.tvHighlightMore = tvHighlightMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBioDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBioDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so it returns the inflated root, not the
    // parent. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_bio_details, parent, false);
    // A true attachToParent with a null parent fails at addView, because the parent is used
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBioDetailsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      // Lookups run in this order. If adContainer is present but ivBack is not, the block breaks
      // with id set to the ivBack id, and that is the name reported.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.ivHighlightMore;
      AppCompatImageView ivHighlightMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHighlightMore == null) {
        break missingId;
      }

      id = R.id.rvSticker;
      // The generic result is cast to RecyclerView on assignment. A different view type under this
      // id throws ClassCastException instead of the missing-view exception.
      RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
      if (rvSticker == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvHighlight;
      AppCompatTextView tvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlight == null) {
        break missingId;
      }

      id = R.id.tvHighlightMore;
      AppCompatTextView tvHighlightMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; it is reached only after all
      // ten lookups succeed.
      return new ActivityBioDetailsBinding((ConstraintLayout) rootView, adContainer, ivBack,
          ivFakeLogo, ivHighlightMore, rvSticker, tvContent, tvCopy, tvHighlight, tvHighlightMore,
          tvTitle);
    }
    // The int id is turned into its full resource name for the message; an id unknown to the
    // resources throws from getResourceName instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
