/*
 * Inflates layout_navigation_main and binds its LinearLayout root to six children: four views of
 * type NavigationItem, an ImageView ivNaviDiy and a plain View bgNaviDiy. bind resolves them in a
 * fixed order and throws at the first one absent, naming its resource. Both inflate overloads go
 * through bind, so a returned binding has every field non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.main.navigation.NavigationItem;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutNavigationMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the other NavigationItem fields are typed by that class, so a view with the
   * same id but a different class fails with ClassCastException during bind.
   */
  @NonNull
  public final NavigationItem naviZalleRio;

  @NonNull
  public final NavigationItem naviKeyboard;

  @NonNull
  public final ImageView ivNaviDiy;

  /**
   * This is typed only as View, whatever class the layout declares for it.
   */
  @NonNull
  public final View bgNaviDiy;

  @NonNull
  public final NavigationItem naviThemes;

  @NonNull
  public final NavigationItem naviHighlight;

  /**
   * The constructor is private; the argument order matches the lookup order in bind, and every
   * argument is a view that was found.
   */
  private LayoutNavigationMainBinding(@NonNull LinearLayout rootView, @NonNull NavigationItem naviZalleRio, @NonNull NavigationItem naviKeyboard, @NonNull ImageView ivNaviDiy, @NonNull View bgNaviDiy, @NonNull NavigationItem naviThemes, @NonNull NavigationItem naviHighlight) {
    this.rootView = rootView;
    this.naviZalleRio = naviZalleRio;
    this.naviKeyboard = naviKeyboard;
    this.ivNaviDiy = ivNaviDiy;
    this.bgNaviDiy = bgNaviDiy;
    this.naviThemes = naviThemes;
    this.naviHighlight = naviHighlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached and its layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a true attachToParent with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.layout_navigation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is naviZalleRio, naviKeyboard, ivNaviDiy, bgNaviDiy, naviThemes,
    // naviHighlight, and id is overwritten before each one. If the first four are present but
    // naviThemes is missing, the break leaves id at R.id.naviThemes, and naviHighlight is never
    // looked up.
    missingId: {
      id = R.id.naviZalleRio;
      NavigationItem naviZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (naviZalleRio == null) {
        break missingId;
      }

      id = R.id.naviKeyboard;
      NavigationItem naviKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (naviKeyboard == null) {
        break missingId;
      }

      id = R.id.ivNaviDiy;
      ImageView ivNaviDiy = ViewBindings.findChildViewById(rootView, id);
      if (ivNaviDiy == null) {
        break missingId;
      }

      id = R.id.bgNaviDiy;
      View bgNaviDiy = ViewBindings.findChildViewById(rootView, id);
      if (bgNaviDiy == null) {
        break missingId;
      }

      id = R.id.naviThemes;
      NavigationItem naviThemes = ViewBindings.findChildViewById(rootView, id);
      if (naviThemes == null) {
        break missingId;
      }

      id = R.id.naviHighlight;
      NavigationItem naviHighlight = ViewBindings.findChildViewById(rootView, id);
      if (naviHighlight == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout.
      return new LayoutNavigationMainBinding((LinearLayout) rootView, naviZalleRio, naviKeyboard, ivNaviDiy, bgNaviDiy, naviThemes, naviHighlight);
    }
    // This is reached only after a break; the message names the first of the six children that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
