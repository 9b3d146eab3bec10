/*
 * Binds the views of the dialog_app_select layout: a title text view, a close image, a search
 * EditText, a RecyclerView of apps and an adContainer frame under a ConstraintLayout root. inflate
 * creates the tree and calls bind. bind looks up the five children in a fixed order and builds the
 * binding only when every one is present. The first missing view ends the search and raises an
 * exception naming it.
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

public final class DialogAppSelectBinding implements ViewBinding {
  /**
   * Root of the dialog tree, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final ImageView closeIV;

  /**
   * The search field is typed as EditText, so the layout view with this ID must be an EditText or
   * a subclass of it.
   */
  @NonNull
  public final EditText searchET;

  @NonNull
  public final RecyclerView appsRV;

  @NonNull
  public final FrameLayout adContainer;

  private DialogAppSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleTV, @NonNull ImageView closeIV, @NonNull EditText searchET, @NonNull RecyclerView appsRV, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.titleTV = titleTV;
    this.closeIV = closeIV;
    this.searchET = searchET;
    this.appsRV = appsRV;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A parent only provides layout params, and the
    // branch below calls addView. Passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_app_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppSelectBinding bind(@NonNull View rootView) {
    int id;
    // id changes before every lookup, so breaking out keeps the ID of the view that came back
    // null. Views after it are not searched.
    missingId: {
      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.searchET;
      EditText searchET = ViewBindings.findChildViewById(rootView, id);
      if (searchET == null) {
        break missingId;
      }

      // The list is checked after the search field, so a layout missing both searchET and appsRV
      // reports searchET.
      id = R.id.appsRV;
      RecyclerView appsRV = ViewBindings.findChildViewById(rootView, id);
      if (appsRV == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws a ClassCastException
      // even when all five children were found.
      return new DialogAppSelectBinding((ConstraintLayout) rootView, titleTV, closeIV, searchET, appsRV, adContainer);
    }
    // getResourceName renders the failing ID as a package:type/name string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
