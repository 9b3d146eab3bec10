/*
 * Inflates or wraps the activity_zalle_rio_create layout and resolves nine required children into
 * final fields. These include a ZalleRioPreviewLayout and two RecyclerViews, recyclerComplete and
 * recyclerChoose. Both inflate overloads end in bind. bind checks each ID in declaration order
 * inside a labeled block and either constructs the object or throws naming the first ID not found.
 * Callers reach every listed child through this one object instead of repeating lookups.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaberia.diy.zallerio.create.done.ZalleRioPreviewLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Every public field is guaranteed non-null, because the private constructor is called only after
 * bind has found all nine views.
 */
public final class ActivityZalleRioCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView ivQuestion;

  /**
   * A ZalleRioPreviewLayout. The lookup is typed, so the view with this ID must be that class or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ZalleRioPreviewLayout previewLayout;

  @NonNull
  public final RecyclerView recyclerComplete;

  @NonNull
  public final RecyclerView recyclerChoose;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ImageView ivNextIndicator;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityZalleRioCreateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvSave, @NonNull ImageView ivQuestion, @NonNull ZalleRioPreviewLayout previewLayout, @NonNull RecyclerView recyclerComplete, @NonNull RecyclerView recyclerChoose, @NonNull TextView tvNext, @NonNull ImageView ivNextIndicator, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSave = tvSave;
    this.ivQuestion = ivQuestion;
    this.previewLayout = previewLayout;
    this.recyclerComplete = recyclerComplete;
    this.recyclerChoose = recyclerChoose;
    this.tvNext = tvNext;
    this.ivNextIndicator = ivNextIndicator;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root keeps unresolved layout params until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root. The manual addView
    // below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_zalle_rio_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioCreateBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to one throw, and id keeps the last ID tried.
    missingId: {
      id = R.id.ivClose;
      // findChildViewById searches only beneath rootView's children and returns null when rootView
      // is not a ViewGroup.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.previewLayout;
      // The result is assigned to ZalleRioPreviewLayout, so a view of another class under this ID
      // raises ClassCastException instead of the missing-ID message.
      ZalleRioPreviewLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.recyclerComplete;
      RecyclerView recyclerComplete = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComplete == null) {
        break missingId;
      }

      id = R.id.recyclerChoose;
      RecyclerView recyclerChoose = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChoose == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.ivNextIndicator;
      ImageView ivNextIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivNextIndicator == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityZalleRioCreateBinding((ConstraintLayout) rootView, ivClose, tvSave, ivQuestion, previewLayout, recyclerComplete, recyclerChoose, tvNext, ivNextIndicator, adContainer);
    }
    // For example, if tvNext is absent, the six lookups before it succeed, ivNextIndicator and
    // adContainer are never tried, and getResourceName gives the package:type/entry name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
