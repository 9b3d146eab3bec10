/*
 * Inflates or wraps the activity_zalle_rio_content layout and resolves seven required children,
 * among them an EditText, into final fields. Both inflate overloads end in bind. bind checks each
 * ID in declaration order inside a labeled block and either constructs the instance or throws
 * naming the first absent ID. Callers usually inflate once and keep the instance to reach these
 * views directly.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * All public fields are non-null, since the private constructor runs only after bind has found
 * every one of the seven views.
 */
public final class ActivityZalleRioContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvZalleRioTitle;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityZalleRioContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull TextView tvZalleRioTitle, @NonNull RecyclerView recyclerList, @NonNull TextView tvAction, @NonNull EditText editInput, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.tvZalleRioTitle = tvZalleRioTitle;
    this.recyclerList = recyclerList;
    this.tvAction = tvAction;
    this.editInput = editInput;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's XML layout params are not applied against any container
    // until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the layout root is returned. When attachToParent
    // is true, the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zalle_rio_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block routes every missing view to the same throw. id holds the ID under test so
    // the error names the right one.
    missingId: {
      id = R.id.ivClose;
      // findChildViewById searches beneath rootView's children only and returns null if rootView
      // is not a ViewGroup.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvZalleRioTitle;
      TextView tvZalleRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioTitle == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.editInput;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      return new ActivityZalleRioContentBinding((ConstraintLayout) rootView, ivClose, ivShare, tvZalleRioTitle, recyclerList, tvAction, editInput, adContainer);
    }
    // For example, if editInput is absent, ivClose through tvAction are found, adContainer is
    // never tried, and getResourceName turns that ID into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
