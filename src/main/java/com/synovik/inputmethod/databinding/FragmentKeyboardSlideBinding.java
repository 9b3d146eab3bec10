/*
 * Wraps the fragment_keyboard_slide layout under a FrameLayout root. It holds eight plain views (a
 * ScrollView, a LinearLayout, a CardView, an ImageView, three TextViews and a StatusPageView) and
 * one nested LayoutDownloadProgressBinding for an included sub-layout. inflate builds the tree and
 * calls bind. bind resolves each id in field order, wraps the included view in its own binding and
 * constructs the holder only after every step succeeds. A missing id makes bind throw
 * NullPointerException naming it, so no partial holder is returned.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentKeyboardSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout cardThemeGroup;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView btnThemeUnlock;

  @NonNull
  public final TextView btnThemeDownload;

  @NonNull
  public final TextView btnThemeApply;

  /**
   * This field holds a nested binding rather than a View; its root is the child found under
   * R.id.progressBar.
   */
  @NonNull
  public final LayoutDownloadProgressBinding progressBar;

  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * btnThemeUnlock, btnThemeDownload and btnThemeApply share the TextView type, so reordering them
   * in a call would compile but swap the references.
   */
  private FragmentKeyboardSlideBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView, @NonNull LinearLayout cardThemeGroup, @NonNull CardView imageCard, @NonNull ImageView imagePreview, @NonNull TextView btnThemeUnlock, @NonNull TextView btnThemeDownload, @NonNull TextView btnThemeApply, @NonNull LayoutDownloadProgressBinding progressBar, @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.cardThemeGroup = cardThemeGroup;
    this.imageCard = imageCard;
    this.imagePreview = imagePreview;
    this.btnThemeUnlock = btnThemeUnlock;
    this.btnThemeDownload = btnThemeDownload;
    this.btnThemeApply = btnThemeApply;
    this.progressBar = progressBar;
    this.viewDetailStatus = viewDetailStatus;
  }

  /**
   * Returns the root with its FrameLayout type instead of plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so bind receives the layout root. If attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentKeyboardSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keyboard_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardSlideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break carries the missing view's id to the throw below;
    // views later in the order are not searched once one is missing.
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.cardThemeGroup;
      LinearLayout cardThemeGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeGroup == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // Each of these three button lookups casts to TextView on assignment; a view with the same
      // id but another class throws ClassCastException rather than taking the missing-view path.
      id = R.id.btnThemeUnlock;
      TextView btnThemeUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeUnlock == null) {
        break missingId;
      }

      id = R.id.btnThemeDownload;
      TextView btnThemeDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeDownload == null) {
        break missingId;
      }

      id = R.id.btnThemeApply;
      TextView btnThemeApply = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeApply == null) {
        break missingId;
      }

      // The included view is first fetched as a plain View so that the null check can report a
      // missing R.id.progressBar with this method's message before any nested binding is
      // attempted.
      id = R.id.progressBar;
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      // Delegates the sub-layout's lookups to the nested binding's bind. Any exception it raises
      // is not caught here and passes straight to the caller.
      LayoutDownloadProgressBinding progressBar = LayoutDownloadProgressBinding.bind(progressBarView);

      // viewDetailStatus is checked after the nested bind, so it is only searched once the
      // included layout has bound.
      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, and progressBar is passed as the nested binding, not
      // as the raw view.
      return new FragmentKeyboardSlideBinding((FrameLayout) rootView, scrollView, cardThemeGroup, imageCard, imagePreview, btnThemeUnlock, btnThemeDownload, btnThemeApply, progressBar, viewDetailStatus);
    }
    // For example, if btnThemeApply is absent, id is R.id.btnThemeApply here and the message ends
    // in id/btnThemeApply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
