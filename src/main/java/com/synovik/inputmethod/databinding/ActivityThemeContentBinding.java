/*
 * Inflates activity_theme_content, binds twenty-six required children of its root RelativeLayout,
 * and adds a small state layer over them. Each setter stores its value in a private field and
 * pushes it straight to one or more views: the listener to eleven views, progress to the
 * ProgressBar, percent to a TextView, and four flags to visibility. The getters return the stored
 * fields, not what the views currently show. bind maps snake_case ids to camelCase fields and
 * throws naming the first one absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * The theme detail's views, with the layout's variables: the click listener of its buttons, the
 * download progress and percent, and which of the gems, purchase, progress and store-page groups
 * show.
 */
public final class ActivityThemeContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView ivAuthorAvatar;

  @NonNull
  public final ImageView ivDownloadComplete;

  @NonNull
  public final ImageView ivMoreTheme;

  @NonNull
  public final ImageView ivThemeContentClose;

  @NonNull
  public final ImageView ivThemeShare;

  @NonNull
  public final ImageView ivThemeThumbnail;

  @NonNull
  public final LinearLayout llGems;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llPurchase;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final RelativeLayout rlContentContainer;

  @NonNull
  public final ScrollView svContentContainer;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvDownloadPercent;

  @NonNull
  public final TextView tvGemsCount;

  @NonNull
  public final TextView tvGemsPurchase;

  @NonNull
  public final TextView tvThemeApplied;

  @NonNull
  public final TextView tvThemeApply;

  @NonNull
  public final TextView tvThemeDownload;

  @NonNull
  public final TextView tvThemeName;

  @NonNull
  public final TextView tvThemeSize;

  @NonNull
  public final View viewAuthorNamePlaceholder;

  @NonNull
  public final View viewGemsPurchase;

  @NonNull
  public final TextView viewGetInGp;

  @NonNull
  public final View viewUnlockFree;

  /**
   * Copy of the listener last passed to setOnClickListener; null until then, and it is what
   * getOnClickListener returns.
   */
  @Nullable
  private View.OnClickListener mOnClickListener;

  /**
   * Raw value last given to setDownloadProgress, kept even if the ProgressBar clamps it; 0 before
   * the first call.
   */
  private int mDownloadProgress;

  @Nullable
  private String mDownloadPercent;

  /**
   * The four flags start false whatever visibility the layout gives its views, so a getter can
   * report false for a group on screen until its setter runs.
   */
  private boolean mIsGemsVisible;

  private boolean mIsPurchaseGroupVisible;

  private boolean mIsProgressGroupVisible;

  private boolean mIsGpDownloadVisible;

  /**
   * Private: instances come only from bind, which has already found every view passed here; the
   * state fields keep their defaults.
   */
  private ActivityThemeContentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imagePreview,
      @NonNull ImageView ivAuthorAvatar, @NonNull ImageView ivDownloadComplete, @NonNull ImageView ivMoreTheme,
      @NonNull ImageView ivThemeContentClose, @NonNull ImageView ivThemeShare, @NonNull ImageView ivThemeThumbnail,
      @NonNull LinearLayout llGems, @NonNull LinearLayout llProgress, @NonNull LinearLayout llPurchase,
      @NonNull ProgressBar progressDownload, @NonNull RelativeLayout rlContentContainer,
      @NonNull ScrollView svContentContainer, @NonNull TextView tvAuthorName, @NonNull TextView tvDownloadPercent,
      @NonNull TextView tvGemsCount, @NonNull TextView tvGemsPurchase, @NonNull TextView tvThemeApplied,
      @NonNull TextView tvThemeApply, @NonNull TextView tvThemeDownload, @NonNull TextView tvThemeName,
      @NonNull TextView tvThemeSize, @NonNull View viewAuthorNamePlaceholder, @NonNull View viewGemsPurchase,
      @NonNull TextView viewGetInGp, @NonNull View viewUnlockFree) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivDownloadComplete = ivDownloadComplete;
    this.ivMoreTheme = ivMoreTheme;
    this.ivThemeContentClose = ivThemeContentClose;
    this.ivThemeShare = ivThemeShare;
    this.ivThemeThumbnail = ivThemeThumbnail;
    this.llGems = llGems;
    this.llProgress = llProgress;
    this.llPurchase = llPurchase;
    this.progressDownload = progressDownload;
    this.rlContentContainer = rlContentContainer;
    this.svContentContainer = svContentContainer;
    this.tvAuthorName = tvAuthorName;
    this.tvDownloadPercent = tvDownloadPercent;
    this.tvGemsCount = tvGemsCount;
    this.tvGemsPurchase = tvGemsPurchase;
    this.tvThemeApplied = tvThemeApplied;
    this.tvThemeApply = tvThemeApply;
    this.tvThemeDownload = tvThemeDownload;
    this.tvThemeName = tvThemeName;
    this.tvThemeSize = tvThemeSize;
    this.viewAuthorNamePlaceholder = viewAuthorNamePlaceholder;
    this.viewGemsPurchase = viewGemsPurchase;
    this.viewGetInGp = viewGetInGp;
    this.viewUnlockFree = viewUnlockFree;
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

  /** The listener of every button of the screen (close, more, share, author, buy, get, download, apply, preview). */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    // Storing the listener lets getOnClickListener return it without querying any view.
    mOnClickListener = listener;
    // The array holds eleven views; tvThemeApplied, ivDownloadComplete, ivThemeThumbnail and the
    // other bound views keep whatever listener they had, and passing null removes the listener
    // from all eleven.
    for (View view : new View[] {ivThemeContentClose, viewUnlockFree, ivMoreTheme, viewGemsPurchase,
        tvThemeDownload, tvThemeApply, ivThemeShare, tvAuthorName, ivAuthorAvatar, viewGetInGp, imagePreview}) {
      view.setOnClickListener(listener);
    }
  }

  public int getDownloadProgress() {
    return mDownloadProgress;
  }

  public void setDownloadProgress(int downloadProgress) {
    mDownloadProgress = downloadProgress;
    // ProgressBar.setProgress clamps to its range, so with a max of 100 a call with 150 shows a
    // full bar while getDownloadProgress still returns 150.
    progressDownload.setProgress(downloadProgress);
  }

  @Nullable
  public String getDownloadPercent() {
    return mDownloadPercent;
  }

  public void setDownloadPercent(@Nullable String downloadPercent) {
    mDownloadPercent = downloadPercent;
    // The string is shown as given: any formatting such as a percent sign must already be in it,
    // and null leaves the view with empty text.
    tvDownloadPercent.setText(downloadPercent);
  }

  public boolean getIsGemsVisible() {
    return mIsGemsVisible;
  }

  public void setIsGemsVisible(boolean visible) {
    mIsGemsVisible = visible;
    // GONE rather than INVISIBLE, so a hidden llGems takes no space in the layout.
    llGems.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public boolean getIsPurchaseGroupVisible() {
    return mIsPurchaseGroupVisible;
  }

  public void setIsPurchaseGroupVisible(boolean visible) {
    mIsPurchaseGroupVisible = visible;
    // Sets only llPurchase; the other groups keep their own visibility, so whether purchase and
    // progress show together depends on the calls made.
    llPurchase.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public boolean getIsProgressGroupVisible() {
    return mIsProgressGroupVisible;
  }

  public void setIsProgressGroupVisible(boolean visible) {
    mIsProgressGroupVisible = visible;
    // Independent of the other setters; no setter here hides one group when another is shown.
    llProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public boolean getIsGpDownloadVisible() {
    return mIsGpDownloadVisible;
  }

  public void setIsGpDownloadVisible(boolean visible) {
    mIsGpDownloadVisible = visible;
    // Toggles the viewGetInGp text view itself rather than a container, so the click listener set
    // on it stays attached while it is hidden.
    viewGetInGp.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @NonNull
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent by hand only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_theme_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeContentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the field order, one line per check; id is rewritten before each, so the
    // exception after the block names the first absent view.
    missingId: {
      // Resource ids are snake_case, as image_preview, while the fields are camelCase, as
      // imagePreview; renaming either side means updating its lookup here.
      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) break missingId;
      id = R.id.iv_author_avatar;
      ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) break missingId;
      id = R.id.iv_download_complete;
      ImageView ivDownloadComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadComplete == null) break missingId;
      id = R.id.iv_more_theme;
      ImageView ivMoreTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTheme == null) break missingId;
      id = R.id.iv_theme_content_close;
      ImageView ivThemeContentClose = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeContentClose == null) break missingId;
      id = R.id.iv_theme_share;
      ImageView ivThemeShare = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeShare == null) break missingId;
      id = R.id.iv_theme_thumbnail;
      ImageView ivThemeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeThumbnail == null) break missingId;
      id = R.id.ll_gems;
      LinearLayout llGems = ViewBindings.findChildViewById(rootView, id);
      if (llGems == null) break missingId;
      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) break missingId;
      id = R.id.ll_purchase;
      LinearLayout llPurchase = ViewBindings.findChildViewById(rootView, id);
      if (llPurchase == null) break missingId;
      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) break missingId;
      id = R.id.rl_content_container;
      // rlContentContainer is a second RelativeLayout found below the root, separate from
      // rootView, which getRoot returns.
      RelativeLayout rlContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentContainer == null) break missingId;
      id = R.id.sv_content_container;
      ScrollView svContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContentContainer == null) break missingId;
      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) break missingId;
      id = R.id.tv_download_percent;
      TextView tvDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPercent == null) break missingId;
      id = R.id.tv_gems_count;
      TextView tvGemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsCount == null) break missingId;
      id = R.id.tv_gems_purchase;
      TextView tvGemsPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsPurchase == null) break missingId;
      id = R.id.tv_theme_applied;
      TextView tvThemeApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeApplied == null) break missingId;
      id = R.id.tv_theme_apply;
      TextView tvThemeApply = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeApply == null) break missingId;
      id = R.id.tv_theme_download;
      TextView tvThemeDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeDownload == null) break missingId;
      id = R.id.tv_theme_name;
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) break missingId;
      id = R.id.tv_theme_size;
      TextView tvThemeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeSize == null) break missingId;
      id = R.id.view_author_name_placeholder;
      View viewAuthorNamePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewAuthorNamePlaceholder == null) break missingId;
      id = R.id.view_gems_purchase;
      View viewGemsPurchase = ViewBindings.findChildViewById(rootView, id);
      if (viewGemsPurchase == null) break missingId;
      id = R.id.view_get_in_gp;
      // view_get_in_gp is bound as a TextView despite the view prefix, so the layout must use a
      // TextView or subclass there.
      TextView viewGetInGp = ViewBindings.findChildViewById(rootView, id);
      if (viewGetInGp == null) break missingId;
      id = R.id.view_unlock_free;
      // viewUnlockFree and viewGemsPurchase are typed as plain View, so any view class under those
      // ids is accepted.
      View viewUnlockFree = ViewBindings.findChildViewById(rootView, id);
      if (viewUnlockFree == null) break missingId;
      // Twenty-six views are passed by position, and many share the ImageView or TextView type, so
      // the order must stay in step with the constructor's parameters or fields get swapped
      // silently.
      return new ActivityThemeContentBinding((RelativeLayout) rootView, imagePreview, ivAuthorAvatar,
          ivDownloadComplete, ivMoreTheme, ivThemeContentClose, ivThemeShare, ivThemeThumbnail, llGems, llProgress,
          llPurchase, progressDownload, rlContentContainer, svContentContainer, tvAuthorName, tvDownloadPercent,
          tvGemsCount, tvGemsPurchase, tvThemeApplied, tvThemeApply, tvThemeDownload, tvThemeName, tvThemeSize,
          viewAuthorNamePlaceholder, viewGemsPurchase, viewGetInGp, viewUnlockFree);
    }
    // A layout without tv_theme_size passes twenty-one lookups, breaks at the twenty-second, and
    // the message carries the tv_theme_size resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
