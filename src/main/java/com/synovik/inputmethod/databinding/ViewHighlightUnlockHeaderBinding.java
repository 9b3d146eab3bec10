/*
 * Binds view_highlight_unlock_header, a LinearLayout with two AppCompatImageViews, an
 * AppCompatTextView and a RecyclerView exposed as typed fields. bind fetches the four children by
 * id in field order, ivUnlockTitle, ivLockedTitle, tvCount, then rvCount, and breaks out at the
 * first absent one. Only when all four are found is the private constructor called, so every field
 * of a live binding refers to a real view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewHighlightUnlockHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivUnlockTitle;

  @NonNull
  public final AppCompatImageView ivLockedTitle;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final RecyclerView rvCount;

  private ViewHighlightUnlockHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivUnlockTitle, @NonNull AppCompatImageView ivLockedTitle, @NonNull AppCompatTextView tvCount, @NonNull RecyclerView rvCount) {
    this.rootView = rootView;
    this.ivUnlockTitle = ivUnlockTitle;
    this.ivLockedTitle = ivLockedTitle;
    this.tvCount = tvCount;
    this.rvCount = rvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightUnlockHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHighlightUnlockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given; the view is attached only by the addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_highlight_unlock_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHighlightUnlockHeaderBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds exactly the id that returned null.
    int id;
    missingId: {
      id = R.id.ivUnlockTitle;
      AppCompatImageView ivUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockTitle == null) {
        break missingId;
      }

      id = R.id.ivLockedTitle;
      AppCompatImageView ivLockedTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivLockedTitle == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.rvCount;
      // Last check: a missing rvCount only surfaces after the three earlier lookups have
      // succeeded.
      RecyclerView rvCount = ViewBindings.findChildViewById(rootView, id);
      if (rvCount == null) {
        break missingId;
      }

      return new ViewHighlightUnlockHeaderBinding((LinearLayout) rootView, ivUnlockTitle, ivLockedTitle, tvCount, rvCount);
    }
    // For example, a layout lacking both tvCount and rvCount reports only tvCount, since the break
    // happens at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
