/*
 * Binds the fragment_widget_install layout, rooted at a LinearLayout, to seven typed child-view
 * fields. One of them is a PageIndicatorView from com.bralerix.widget. Either inflate overload, or
 * a caller holding an already inflated view, ends in bind. bind resolves the children in a fixed
 * order and stops at the first one that is absent. The binding only keeps references and does no
 * setup of the views itself.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.PageIndicatorView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentWidgetInstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView closeIV;

  /**
   * findChildViewById is generic, so if the view under R.id.indicator is not a PageIndicatorView,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView sizeTV;

  @NonNull
  public final AppCompatTextView tvSave;

  private FragmentWidgetInstallBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull AppCompatImageView closeIV, @NonNull PageIndicatorView indicator, @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView sizeTV, @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeIV = closeIV;
    this.indicator = indicator;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.sizeTV = sizeTV;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and its XML layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the attachToParent flag; parent must be non-null when that flag is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_widget_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetInstallBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break at any point leaves the failing id for
    // the message below. Only the first gap in order is reported: if loading and tvSave were both
    // missing, the exception names loading alone.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.closeIV;
      AppCompatImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.indicator;
      PageIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sizeTV;
      AppCompatTextView sizeTV = ViewBindings.findChildViewById(rootView, id);
      if (sizeTV == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentWidgetInstallBinding((LinearLayout) rootView, adContainer, closeIV, indicator, loading, recyclerView, sizeTV, tvSave);
    }
    // Reached only by break; id holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
