/*
 * Binds the handwriting_font_fragment layout, rooted at a FrameLayout, to six typed children.
 * These include a list, an edit row with an EditText and a clear icon, an empty-state TextView and
 * a ProgressBar. Both inflate overloads delegate to bind, which looks them up in declaration
 * order. The binding holds references only; showing, hiding or filling these views is left to its
 * callers.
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

public final class HandwritingFontFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerFontList;

  @NonNull
  public final LinearLayout cardEdit;

  @NonNull
  public final EditText editFont;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final TextView tvEmptyAdd;

  @NonNull
  public final ProgressBar loadingView;

  private HandwritingFontFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerFontList, @NonNull LinearLayout cardEdit, @NonNull EditText editFont, @NonNull ImageView ivClearInput, @NonNull TextView tvEmptyAdd, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.recyclerFontList = recyclerFontList;
    this.cardEdit = cardEdit;
    this.editFont = editFont;
    this.ivClearInput = ivClearInput;
    this.tvEmptyAdd = tvEmptyAdd;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandwritingFontFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandwritingFontFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; with attachToParent true, addView needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.handwriting_font_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandwritingFontFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order recyclerFontList, cardEdit, editFont, ivClearInput, tvEmptyAdd,
    // loadingView. The first missing one breaks out: if editFont and loadingView were both absent,
    // only editFont is reported.
    missingId: {
      id = R.id.recyclerFontList;
      RecyclerView recyclerFontList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFontList == null) {
        break missingId;
      }

      id = R.id.cardEdit;
      LinearLayout cardEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardEdit == null) {
        break missingId;
      }

      id = R.id.editFont;
      // findChildViewById casts to the declared type, so a view under R.id.editFont that is not an
      // EditText throws ClassCastException.
      EditText editFont = ViewBindings.findChildViewById(rootView, id);
      if (editFont == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.tvEmptyAdd;
      TextView tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAdd == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires a FrameLayout root.
      return new HandwritingFontFragmentBinding((FrameLayout) rootView, recyclerFontList, cardEdit, editFont, ivClearInput, tvEmptyAdd, loadingView);
    }
    // id still holds the lookup that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
