/*
 * Shows a copy of the liked themes as cards, each with a picture, a name and a delete mark that
 * appears only in delete mode. The owner calls setThemeLikes to replace the list and
 * setShowDeleteView to switch modes, and overrides the two hooks to react. A tap on a card reaches
 * onThemeLikeClick only outside delete mode. A tap on the delete mark removes the item from the
 * adapter's own list before the hook is told.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.theme.like.ThemeLike;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * The liked themes, one card each. A tap opens the theme; in delete mode a tap on the card's
 * delete mark takes it off the list and tells {@link #onThemeLikeRemoved}.
 */
public class LikedThemeAdapter extends RecyclerView.Adapter<LikedThemeAdapter.Holder> {
    /**
     * The adapter's own copy: constructor and setter copy the given elements in, so later changes
     * to the caller's list don't show here.
     */
    private final List<ThemeLike> mThemeLikes = new ArrayList<>();
    private boolean mShowDeleteView = false;

    public LikedThemeAdapter(List<ThemeLike> themeLikes) {
        mThemeLikes.addAll(themeLikes);
    }

    public void setThemeLikes(List<ThemeLike> themeLikes) {
        mThemeLikes.clear();
        mThemeLikes.addAll(themeLikes);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every card so each delete mark is shown or hidden at once.
     */
    public void setShowDeleteView(boolean show) {
        mShowDeleteView = show;
        notifyDataSetChanged();
    }

    protected void onThemeLikeClick(ThemeLike themeLike, int position) {
    }

    protected void onThemeLikeRemoved(ThemeLike themeLike, int position) {
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liked_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ThemeLike themeLike = mThemeLikes.get(position);
        holder.name.setText(themeLike.getName());
        Glide.with(holder.image).load(themeLike.getIcon()).placeholder(R.color.item_default_background).into(holder.image);
        holder.delete.setVisibility(mShowDeleteView ? View.VISIBLE : View.GONE);
        // The position is read at tap time, not captured at bind, because removals shift later
        // items; NO_POSITION means the item is already going away.
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION && !mShowDeleteView) {
                onThemeLikeClick(mThemeLikes.get(at), at);
            }
        });
        holder.delete.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                // Removing position 2 of 5 leaves 4 items, and the cards that were at 3 and 4 now
                // answer to 2 and 3; the hook still gets the old position 2.
                ThemeLike removed = mThemeLikes.remove(at);
                notifyItemRemoved(at);
                onThemeLikeRemoved(removed, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mThemeLikes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final View delete;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.themeIV);
            name = view.findViewById(R.id.likedThemeName);
            delete = view.findViewById(R.id.deleteBtn);
        }
    }
}
