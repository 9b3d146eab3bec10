package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;

/**
 * One item of a keyboard content panel: the tab it belongs to, its data, the view type it is drawn
 * with ({@link #dataType}) and who handles its clicks.
 */
public class FunItemModel {

    public interface DataItem {
        String getString();

        int getInt();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, FunItemModel item);

        boolean onItemLongClick(View view, int position, FunItemModel item);
    }

    public final FunCategoryModel categoryModel;
    public final DataItem dataItem;
    public final int dataType;
    public OnItemClickListener onItemClickListener;

    public FunItemModel(FunCategoryModel categoryModel, DataItem dataItem, int dataType) {
        this.categoryModel = categoryModel;
        this.dataItem = dataItem;
        this.dataType = dataType;
    }

    public OnItemClickListener getOnClickListener() {
        return onItemClickListener;
    }
}
