/*
 * Binds the item_letter_preview layout, a FrameLayout root with two AppCompatTextView children,
 * tvLetter and tvLetterZalleRio. Callers either inflate a new tree, optionally adding it to a
 * parent, or bind an existing one. Both paths end in bind, which looks up each child by id and
 * constructs the binding only when both are found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemLetterPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvLetter;

  @NonNull
  public final AppCompatTextView tvLetterZalleRio;

  private ItemLetterPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvLetter, @NonNull AppCompatTextView tvLetterZalleRio) {
    this.rootView = rootView;
    this.tvLetter = tvLetter;
    this.tvLetterZalleRio = tvLetterZalleRio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLetterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLetterPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching applies the parent's layout params to the
    // root. The explicit addView below does the attach when requested and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_letter_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLetterPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvLetter;
      AppCompatTextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      // Reached only when tvLetter was found; if this lookup returns null, the exception names
      // tvLetterZalleRio.
      id = R.id.tvLetterZalleRio;
      AppCompatTextView tvLetterZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterZalleRio == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemLetterPreviewBinding((FrameLayout) rootView, tvLetter, tvLetterZalleRio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
