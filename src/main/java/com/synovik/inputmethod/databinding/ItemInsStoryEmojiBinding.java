/*
 * Gives typed access to the story emoji item, whose root is itself an AppCompatTextView, so there
 * is no child to search for. inflate creates the view and passes it to bind, which only checks it
 * for null and casts it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemInsStoryEmojiBinding implements ViewBinding {
  /**
   * rootView and tvContent point to the same object, so a change made through either field affects
   * the one view.
   */
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemInsStoryEmojiBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null. The inflater itself never attaches.
   */
  @NonNull
  public static ItemInsStoryEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_story_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryEmojiBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave both fields null. This check makes a null root fail at
    // once, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the content view. A root of any other type throws ClassCastException here.
    AppCompatTextView tvContent = (AppCompatTextView) rootView;

    return new ItemInsStoryEmojiBinding((AppCompatTextView) rootView, tvContent);
  }
}
