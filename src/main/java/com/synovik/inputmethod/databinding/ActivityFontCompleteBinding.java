/*
 * Binds a font screen rooted at a FrameLayout: back and edit icons, a name card holding an
 * EditText, a character card, three RecyclerViews, a try group with two text actions, and a
 * ProgressBar. The root is held twice, privately for getRoot and publicly as the field rootView,
 * and both are set from the same object. Both inflate methods inflate without attaching,
 * optionally add the root to parent, and then call bind. bind checks twelve child ids in a fixed
 * order and throws on the first missing one.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityFontCompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout cardEditName;

  @NonNull
  public final EditText editName;

  @NonNull
  public final LinearLayout cardCharacter;

  @NonNull
  public final RecyclerView recyclerFont1;

  @NonNull
  public final RecyclerView recyclerFont2;

  @NonNull
  public final RecyclerView recyclerFont3;

  @NonNull
  public final LinearLayout tryGroup;

  @NonNull
  public final TextView tvTryNow;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final ProgressBar loadingBar;

  private ActivityFontCompleteBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivEdit, @NonNull LinearLayout cardEditName, @NonNull EditText editName, @NonNull LinearLayout cardCharacter, @NonNull RecyclerView recyclerFont1, @NonNull RecyclerView recyclerFont2, @NonNull RecyclerView recyclerFont3, @NonNull LinearLayout tryGroup, @NonNull TextView tvTryNow, @NonNull TextView tvContinue, @NonNull ProgressBar loadingBar) {
    // Both root fields take the same argument; changing one assignment without the other would
    // make getRoot() and rootView disagree.
    this.rootView_ = rootView;
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.cardEditName = cardEditName;
    this.editName = editName;
    this.cardCharacter = cardCharacter;
    this.recyclerFont1 = recyclerFont1;
    this.recyclerFont2 = recyclerFont2;
    this.recyclerFont3 = recyclerFont3;
    this.tryGroup = tryGroup;
    this.tvTryNow = tvTryNow;
    this.tvContinue = tvContinue;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFontCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_font_complete, parent, false);
    // parent must be non-null when attaching; the one-argument inflate never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.cardEditName;
      // Looked up from the root like every other view, not from inside a card, so editName is
      // found wherever it sits below the root.
      LinearLayout cardEditName = ViewBindings.findChildViewById(rootView, id);
      if (cardEditName == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.cardCharacter;
      LinearLayout cardCharacter = ViewBindings.findChildViewById(rootView, id);
      if (cardCharacter == null) {
        break missingId;
      }

      id = R.id.recyclerFont1;
      // All three font lists are required; a layout variant with fewer lists fails here with the
      // name of the first absent one.
      RecyclerView recyclerFont1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont1 == null) {
        break missingId;
      }

      id = R.id.recyclerFont2;
      RecyclerView recyclerFont2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont2 == null) {
        break missingId;
      }

      id = R.id.recyclerFont3;
      RecyclerView recyclerFont3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont3 == null) {
        break missingId;
      }

      id = R.id.tryGroup;
      LinearLayout tryGroup = ViewBindings.findChildViewById(rootView, id);
      if (tryGroup == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      TextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryNow == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The cast root goes into both root fields through the constructor; a root that is not a
      // FrameLayout throws ClassCastException here.
      return new ActivityFontCompleteBinding((FrameLayout) rootView, ivBack, ivEdit, cardEditName, editName, cardCharacter, recyclerFont1, recyclerFont2, recyclerFont3, tryGroup, tvTryNow, tvContinue, loadingBar);
    }
    // For example, if only tvContinue is missing, the ten lookups before it succeed and the
    // message names tvContinue's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
