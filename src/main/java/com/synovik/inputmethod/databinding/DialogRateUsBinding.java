/*
 * Gives typed access to the dialog_rate_us layout, whose root is a LinearLayout. It holds twelve
 * required child views: a close image, five star images, a rating info text, a rating submit text,
 * and a suggestion container with an input field, a count text and a submit text. Both inflate
 * overloads end in bind. bind resolves the children in a fixed order and either constructs the
 * binding or throws a NullPointerException for the first missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogRateUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * The five star images are separate fields rather than an array, so code that treats them as a
   * sequence must list imgStar1 through imgStar5 itself.
   */
  @NonNull
  public final ImageView imgStar1;

  @NonNull
  public final ImageView imgStar2;

  @NonNull
  public final ImageView imgStar3;

  @NonNull
  public final ImageView imgStar4;

  @NonNull
  public final ImageView imgStar5;

  @NonNull
  public final TextView tvRateInfo;

  /**
   * Declared as a TextView even though it is named as a button; bind looks it up as a TextView.
   */
  @NonNull
  public final TextView btnRateSubmit;

  @NonNull
  public final RelativeLayout rlSuggestionContainer;

  /**
   * The suggestion input is a required view as well; bind fails if the layout lacks it, whatever
   * the state of rlSuggestionContainer.
   */
  @NonNull
  public final EditText etSuggestion;

  @NonNull
  public final TextView tvSuggestionCount;

  @NonNull
  public final TextView btnSuggestionSubmit;

  private DialogRateUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose, @NonNull ImageView imgStar1, @NonNull ImageView imgStar2, @NonNull ImageView imgStar3, @NonNull ImageView imgStar4, @NonNull ImageView imgStar5, @NonNull TextView tvRateInfo, @NonNull TextView btnRateSubmit, @NonNull RelativeLayout rlSuggestionContainer, @NonNull EditText etSuggestion, @NonNull TextView tvSuggestionCount, @NonNull TextView btnSuggestionSubmit) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.tvRateInfo = tvRateInfo;
    this.btnRateSubmit = btnRateSubmit;
    this.rlSuggestionContainer = rlSuggestionContainer;
    this.etSuggestion = etSuggestion;
    this.tvSuggestionCount = tvSuggestionCount;
    this.btnSuggestionSubmit = btnSuggestionSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout parameters; attaching is done by
    // addView, and that requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups share this block, and each sets id before searching. A null result breaks out
    // with id still naming that view: if imgStar3 is missing, imgClose, imgStar1 and imgStar2 are
    // found, the message names imgStar3, and the remaining eight are never searched.
    // findChildViewById returns a type chosen by the assignment, so a view of the wrong class
    // under a matching id throws ClassCastException instead.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgStar1;
      ImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.imgStar2;
      ImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.imgStar3;
      ImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.imgStar4;
      ImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.imgStar5;
      ImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.tvRateInfo;
      TextView tvRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRateInfo == null) {
        break missingId;
      }

      id = R.id.btnRateSubmit;
      TextView btnRateSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnRateSubmit == null) {
        break missingId;
      }

      id = R.id.rlSuggestionContainer;
      RelativeLayout rlSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.etSuggestion;
      EditText etSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion == null) {
        break missingId;
      }

      id = R.id.tvSuggestionCount;
      TextView tvSuggestionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionCount == null) {
        break missingId;
      }

      id = R.id.btnSuggestionSubmit;
      TextView btnSuggestionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSuggestionSubmit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; casting the root throws ClassCastException
      // if it is not a LinearLayout.
      return new DialogRateUsBinding((LinearLayout) rootView, imgClose, imgStar1, imgStar2, imgStar3, imgStar4, imgStar5, tvRateInfo, btnRateSubmit, rlSuggestionContainer, etSuggestion, tvSuggestionCount, btnSuggestionSubmit);
    }
    // Turns the id of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
