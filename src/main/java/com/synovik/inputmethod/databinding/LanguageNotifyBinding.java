/*
 * Binds the language notification layout, a RelativeLayout root with a close icon, a second icon,
 * title and content text, a content container, and positive and negative text views. inflate
 * creates the view and hands it to bind, which resolves the seven children by id in order. It
 * builds the binding only when every child is found. The first missing id stops the lookups and is
 * reported in a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LanguageNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final ImageView iconMika;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  private LanguageNotifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonClose,
      @NonNull TextView content, @NonNull LinearLayout content2, @NonNull ImageView iconMika,
      @NonNull TextView negative, @NonNull TextView positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.content = content;
    this.content2 = content2;
    this.iconMika = iconMika;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the view is attached by addView when requested, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.language_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageNotifyBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the failed view. For example,
    // a missing negative view leaves id at R.id.negative.
    int id;
    missingId: {
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // The content and title ids come from a different package's R class than the other five, so
      // the layout's views must carry those resource ids for these lookups to succeed.
      id = com.alex.max.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content2;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.icon_mika;
      ImageView iconMika = ViewBindings.findChildViewById(rootView, id);
      if (iconMika == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = com.alex.max.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LanguageNotifyBinding((RelativeLayout) rootView, buttonClose, content, content2,
          iconMika, negative, positive, title);
    }
    // getResourceName maps the numeric id to its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
