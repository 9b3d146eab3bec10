/*
 * Inflates the activity_mine_download layout and holds direct references to its three toolbar
 * images and its content container, all looked up once by bind. Both inflate overloads end in
 * bind, which finds each required child by id and casts the root to LinearLayout. If any child is
 * absent, bind throws, so a returned binding never has a null field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityMineDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgToolbarBack;

  @NonNull
  public final ImageView imgToolbarDelete;

  @NonNull
  public final ImageView imgToolbarConfirm;

  @NonNull
  public final FrameLayout contentContainer;

  private ActivityMineDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgToolbarBack, @NonNull ImageView imgToolbarDelete, @NonNull ImageView imgToolbarConfirm, @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.imgToolbarBack = imgToolbarBack;
    this.imgToolbarDelete = imgToolbarDelete;
    this.imgToolbarConfirm = imgToolbarConfirm;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step, while parent still lets the inflater build
    // layout params for the root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mine_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineDownloadBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first child
    // that was not found.
    int id;
    missingId: {
      id = R.id.imgToolbarBack;
      // The lookup's generic result is cast to ImageView on assignment, so a view of another type
      // under this id throws ClassCastException rather than breaking out.
      ImageView imgToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarBack == null) {
        break missingId;
      }

      id = R.id.imgToolbarDelete;
      ImageView imgToolbarDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarDelete == null) {
        break missingId;
      }

      id = R.id.imgToolbarConfirm;
      ImageView imgToolbarConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarConfirm == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      return new ActivityMineDownloadBinding((LinearLayout) rootView, imgToolbarBack, imgToolbarDelete, imgToolbarConfirm, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
