/*
 * Inflates item_bio_view and holds its root ConstraintLayout, exposed both through getRoot and as
 * flRoot, together with the two text views tvContent and tvGet. bind finds the text views in that
 * order and throws on the first absent one, so every holder carries all four references.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemBioViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flRoot;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGet;

  private ItemBioViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flRoot, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvGet) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.tvContent = tvContent;
    this.tvGet = tvGet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, never in the inflater; a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_bio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBioViewBinding bind(@NonNull View rootView) {
    // flRoot needs no lookup because it is the root itself; the cast throws ClassCastException for
    // any other root type.
    ConstraintLayout flRoot = (ConstraintLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGet;
      AppCompatTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      // Reached only when tvContent was found, so a break here leaves id at R.id.tvGet and the
      // message names tvGet.
      if (tvGet == null) {
        break missingId;
      }

      return new ItemBioViewBinding((ConstraintLayout) rootView, flRoot, tvContent, tvGet);
    }
    // The numeric id is turned into its resource name so the message points at the layout entry
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
