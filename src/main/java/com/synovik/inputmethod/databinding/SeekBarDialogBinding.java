/*
 * Binds the seek_bar_dialog layout, a LinearLayout root holding neutral and positive
 * AppCompatTextView buttons, a SeekBar and a TextView for its value. inflate builds the tree and
 * hands it to bind, which finds the four children by id in order. bind throws with the resource
 * name of the first one absent, so a returned binding always has all four.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class SeekBarDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnNeutral;

  @NonNull
  public final AppCompatTextView btnPositive;

  /**
   * Only a reference is held, and no range, progress or listener is set in this class.
   */
  @NonNull
  public final SeekBar seekBarDialogBar;

  @NonNull
  public final TextView seekBarDialogValue;

  private SeekBarDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnNeutral, @NonNull AppCompatTextView btnPositive,
      @NonNull SeekBar seekBarDialogBar, @NonNull TextView seekBarDialogValue) {
    this.rootView = rootView;
    this.btnNeutral = btnNeutral;
    this.btnPositive = btnPositive;
    this.seekBarDialogBar = seekBarDialogBar;
    this.seekBarDialogValue = seekBarDialogValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. With attachToParent true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.seek_bar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnNeutral;
      AppCompatTextView btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      AppCompatTextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // If both buttons exist but the SeekBar does not, id holds R.id.seek_bar_dialog_bar when the
      // block is left, and that name appears in the exception.
      id = R.id.seek_bar_dialog_bar;
      SeekBar seekBarDialogBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDialogBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_dialog_value;
      TextView seekBarDialogValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDialogValue == null) {
        break missingId;
      }

      // Reached after all four lookups succeed. A root that is not a LinearLayout fails the cast
      // with ClassCastException.
      return new SeekBarDialogBinding((LinearLayout) rootView, btnNeutral, btnPositive,
          seekBarDialogBar, seekBarDialogValue);
    }
    // getResourceName yields the full name of the id, so the message shows that name instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
