/*
 * Inflates layout_fake_progress_set_up and binds its FrameLayout root to a LinearLayout
 * progressGroup, a ProgressBar and an ImageView ivCenter. Both inflate overloads end in bind. bind
 * resolves the three children in that order and throws with the resource name of the first one
 * absent, so all fields are set on a returned binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutFakeProgressSetUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout progressGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivCenter;

  /**
   * The constructor is private and is reached only from bind once all three lookups have
   * succeeded.
   */
  private LayoutFakeProgressSetUpBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout progressGroup, @NonNull ProgressBar progressBar, @NonNull ImageView ivCenter) {
    this.rootView = rootView;
    this.progressGroup = progressGroup;
    this.progressBar = progressBar;
    this.ivCenter = ivCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFakeProgressSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied; the caller attaches
    // getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFakeProgressSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching is done by addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_fake_progress_set_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFakeProgressSetUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup so that a break reports the right view. If
      // progressGroup and progressBar are found but ivCenter is not, id still holds R.id.ivCenter,
      // and that name appears in the exception.
      id = R.id.progressGroup;
      LinearLayout progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a FrameLayout; otherwise
      // ClassCastException is thrown.
      return new LayoutFakeProgressSetUpBinding((FrameLayout) rootView, progressGroup, progressBar, ivCenter);
    }
    // getResourceName converts the remembered int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
