/*
 * Wraps the developer-options switch row layout so callers get its switch and title views as typed
 * fields instead of repeated lookups. Both inflate overloads end in bind, and callers with an
 * already inflated view can call bind directly. bind resolves each child by ID and builds the
 * immutable binding, or throws naming the first ID it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewItemDeveloperOptionsSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat switchWidget;

  @NonNull
  public final AppCompatTextView textTitle;

  private ViewItemDeveloperOptionsSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat switchWidget, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.switchWidget = switchWidget;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemDeveloperOptionsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemDeveloperOptionsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater build layout params from parent
    // without adding the view. The attach happens just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_developer_options_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemDeveloperOptionsSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // absent ID. For example, if switchWidget is found but text_title is not, the message names
    // text_title.
    missingId: {
      id = R.id.switchWidget;
      SwitchCompat switchWidget = ViewBindings.findChildViewById(rootView, id);
      if (switchWidget == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ViewItemDeveloperOptionsSwitchBinding((RelativeLayout) rootView, switchWidget,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
