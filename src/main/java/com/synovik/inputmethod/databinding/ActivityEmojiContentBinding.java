/*
 * Holds the views of an emoji detail screen rooted at a RelativeLayout, together with two pieces
 * of state: a click listener and a flag for the store-page button. Each setter stores its value in
 * a field and pushes it to the views at once, so the getters report what was last set and never
 * read the views back. A fresh binding starts with a null listener and a false flag, but nothing
 * applies those defaults to the views, so viewGetInGp keeps the visibility the layout gives it
 * until setIsGpDownloadVisible is first called. bind finds nine children by id in order and throws
 * on the first one missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * The emoji detail's views, with the layout's variables: the click listener of its buttons and
 * whether the store-page button shows.
 */
public final class ActivityEmojiContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView ivEmojiContentClose;

  @NonNull
  public final ImageView ivEmojiShare;

  @NonNull
  public final ImageView ivEmojiThumbnail;

  @NonNull
  public final ImageView ivMoreTheme;

  @NonNull
  public final TextView tvEmojiApplied;

  @NonNull
  public final TextView tvEmojiApply;

  @NonNull
  public final TextView tvEmojiName;

  @NonNull
  public final TextView viewGetInGp;

  /**
   * Null until setOnClickListener is called; kept only so getOnClickListener can return it.
   */
  @Nullable
  private View.OnClickListener mOnClickListener;

  /**
   * Mirrors viewGetInGp's visibility only after the setter has run; its default of false does not
   * mean the button is hidden.
   */
  private boolean mIsGpDownloadVisible;

  private ActivityEmojiContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imagePreview,
      @NonNull ImageView ivEmojiContentClose, @NonNull ImageView ivEmojiShare, @NonNull ImageView ivEmojiThumbnail,
      @NonNull ImageView ivMoreTheme, @NonNull TextView tvEmojiApplied, @NonNull TextView tvEmojiApply,
      @NonNull TextView tvEmojiName, @NonNull TextView viewGetInGp) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.ivEmojiContentClose = ivEmojiContentClose;
    this.ivEmojiShare = ivEmojiShare;
    this.ivEmojiThumbnail = ivEmojiThumbnail;
    this.ivMoreTheme = ivMoreTheme;
    this.tvEmojiApplied = tvEmojiApplied;
    this.tvEmojiApply = tvEmojiApply;
    this.tvEmojiName = tvEmojiName;
    this.viewGetInGp = viewGetInGp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /** The listener of every button of the screen (close, more, share, apply, get). */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    mOnClickListener = listener;
    // Five of the nine views share the listener, while imagePreview, ivEmojiThumbnail,
    // tvEmojiApplied and tvEmojiName get none. One listener serves all five, so it has to tell
    // them apart from the View it receives. Passing null removes the listener from all five.
    for (View view : new View[] {ivEmojiContentClose, ivMoreTheme, ivEmojiShare, tvEmojiApply, viewGetInGp}) {
      view.setOnClickListener(listener);
    }
  }

  public boolean getIsGpDownloadVisible() {
    return mIsGpDownloadVisible;
  }

  public void setIsGpDownloadVisible(boolean visible) {
    mIsGpDownloadVisible = visible;
    // GONE rather than INVISIBLE, so when hidden the button also gives up its space in the layout.
    viewGetInGp.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @NonNull
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_emoji_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing: the
      // earliest in this list wins.
      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) break missingId;
      id = R.id.iv_emoji_content_close;
      ImageView ivEmojiContentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiContentClose == null) break missingId;
      id = R.id.iv_emoji_share;
      ImageView ivEmojiShare = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiShare == null) break missingId;
      id = R.id.iv_emoji_thumbnail;
      ImageView ivEmojiThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiThumbnail == null) break missingId;
      id = R.id.iv_more_theme;
      ImageView ivMoreTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTheme == null) break missingId;
      id = R.id.tv_emoji_applied;
      TextView tvEmojiApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiApplied == null) break missingId;
      id = R.id.tv_emoji_apply;
      TextView tvEmojiApply = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiApply == null) break missingId;
      id = R.id.tv_emoji_name;
      TextView tvEmojiName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiName == null) break missingId;
      id = R.id.view_get_in_gp;
      TextView viewGetInGp = ViewBindings.findChildViewById(rootView, id);
      if (viewGetInGp == null) break missingId;
      // Requires a RelativeLayout root, or the cast throws ClassCastException.
      return new ActivityEmojiContentBinding((RelativeLayout) rootView, imagePreview, ivEmojiContentClose,
          ivEmojiShare, ivEmojiThumbnail, ivMoreTheme, tvEmojiApplied, tvEmojiApply, tvEmojiName, viewGetInGp);
    }
    // For example, if only tv_emoji_name is missing, the eight lookups before it succeed and the
    // message names tv_emoji_name's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
