/*
 * Binds the activity_theme_pack_guide layout, with its LinearLayout root, to typed fields: a
 * Toolbar, two ShadowLayout tabs each paired with a TextView, and a ViewPager2. The inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the six children in a
 * fixed order and returns a binding only when every one is present. The fields are final and set
 * once in the private constructor, so a binding always refers to the same view instances.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lihang.ShadowLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityThemePackGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShadowLayout iconTab;

  @NonNull
  public final TextView iconTV;

  @NonNull
  public final ShadowLayout widgetTab;

  @NonNull
  public final TextView widgetTV;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityThemePackGuideBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ShadowLayout iconTab, @NonNull TextView iconTV, @NonNull ShadowLayout widgetTab, @NonNull TextView widgetTV, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.iconTab = iconTab;
    this.iconTV = iconTV;
    this.widgetTab = widgetTab;
    this.widgetTV = widgetTV;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemePackGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes get no layout params from a container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemePackGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout's own root rather than
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_theme_pack_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemePackGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor and fall through to the error
    // path, with id still set to the id that failed.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iconTab;
      // The generic lookup is cast to the variable's type on assignment, so a view with this id of
      // another class throws ClassCastException instead of yielding null.
      ShadowLayout iconTab = ViewBindings.findChildViewById(rootView, id);
      if (iconTab == null) {
        break missingId;
      }

      id = R.id.iconTV;
      TextView iconTV = ViewBindings.findChildViewById(rootView, id);
      if (iconTV == null) {
        break missingId;
      }

      id = R.id.widgetTab;
      ShadowLayout widgetTab = ViewBindings.findChildViewById(rootView, id);
      if (widgetTab == null) {
        break missingId;
      }

      id = R.id.widgetTV;
      TextView widgetTV = ViewBindings.findChildViewById(rootView, id);
      if (widgetTV == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityThemePackGuideBinding((LinearLayout) rootView, toolbar, iconTab, iconTV, widgetTab, widgetTV, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
