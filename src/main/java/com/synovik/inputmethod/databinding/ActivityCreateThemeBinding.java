/*
 * Binds the six views of activity_create_theme, under a CoordinatorLayout root, to typed final
 * fields. Callers inflate through the overloads, which pass the new tree to bind, or call bind on
 * a tree they already hold. bind checks each id in order and calls the private constructor only
 * when all are present. Otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityCreateThemeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fbPreview;

  @NonNull
  public final FrameLayout flPreviewContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only caller, and it passes only non-null views.
   */
  private ActivityCreateThemeBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fbPreview, @NonNull FrameLayout flPreviewContent, @NonNull AppCompatImageView ivBack, @NonNull TabLayout tabLayout, @NonNull TextView tvSave, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fbPreview = fbPreview;
    this.flPreviewContent = flPreviewContent;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.tvSave = tvSave;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards only on request; attachToParent as true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateThemeBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the error path can report the exact missing view.
    int id;
    // A break from this labeled block bypasses the return and reaches the throw; passing every
    // check returns from inside it.
    missingId: {
      id = R.id.fbPreview;
      FloatingActionButton fbPreview = ViewBindings.findChildViewById(rootView, id);
      if (fbPreview == null) {
        break missingId;
      }

      id = R.id.flPreviewContent;
      FrameLayout flPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CoordinatorLayout and throws
      // ClassCastException otherwise.
      return new ActivityCreateThemeBinding((CoordinatorLayout) rootView, fbPreview, flPreviewContent, ivBack, tabLayout, tvSave, viewPager);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
