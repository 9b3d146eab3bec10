/*
 * Supplies item views for a list of BigEmojiData, pairing each inflated big-emoji layout with a
 * BigEmojiItem binder inside a BritenixApi.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public class FunBigEmojiAdapter extends KikaRecyclerView.Adapter<BigEmojiEntity.BigEmojiData> {

    @Override
    protected BritenixApi onCreateViewPresenter(
            LayoutInflater inflater, ViewGroup parent, int normalItemViewType) {
        // The view is inflated with the parent's context and attachToRoot false, so the layout's
        // root params apply while the list adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fun_top_big_emoji, parent, false);
        return new BritenixApi(view).withBinder(new BigEmojiItem());
    }
}
