package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The store's list view: a RecyclerView that the category pages lay out as they need.
 */
public class UltimateRecyclerView extends RecyclerView {

  public UltimateRecyclerView(Context context) {
    super(context);
  }

  public UltimateRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
