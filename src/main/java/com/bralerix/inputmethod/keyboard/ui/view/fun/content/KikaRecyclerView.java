/*
 * A RecyclerView whose nested Adapter builds each item view through a BritenixApi presenter and
 * shows an item by running that presenter's binders. onCreateViewHolder wraps the presenter from
 * onCreateViewPresenter in a PresenterHolder. onBindViewHolder hands that presenter the item at
 * the position along with the position. Data is replaced as a whole by setData, which redraws
 * every row.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

import java.util.List;

/** The list of a keyboard content panel. */
public class KikaRecyclerView extends RecyclerView {

    public KikaRecyclerView(@NonNull Context context) {
        super(context);
    }

    public KikaRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An adapter whose item views are made by {@link #onCreateViewPresenter} and shown by the
     * binders of the view's presenter.
     */
    public abstract static class Adapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Null until setData is first called; getItemCount reports zero until then.
         */
        protected List<T> data;

        public void setData(List<T> data) {
            // The list is kept as given, not copied, so later changes to it show only after
            // another notify.
            this.data = data;
            notifyDataSetChanged();
        }

        protected abstract BritenixApi onCreateViewPresenter(
                LayoutInflater inflater, ViewGroup parent, int normalItemViewType);

        /**
         * Subclasses override this to use several view types. The default 0 makes every row one
         * type, and the value reaches onCreateViewPresenter as normalItemViewType.
         */
        public int getNormalItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return getNormalItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PresenterHolder(onCreateViewPresenter(LayoutInflater.from(parent.getContext()), parent, viewType));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((PresenterHolder) holder).presenter.bind(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    static class PresenterHolder extends RecyclerView.ViewHolder {
        final BritenixApi presenter;

        PresenterHolder(BritenixApi presenter) {
            super(presenter.getView());
            this.presenter = presenter;
        }
    }
}
