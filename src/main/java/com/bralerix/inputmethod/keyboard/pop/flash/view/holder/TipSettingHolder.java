/*
 * Draws the on/off switch for the popup setting in the tip list and toggles it on click. The
 * switch image is set from SettingsManager both when the holder is built and on each bind. A click
 * flips the stored flag, then re-reads it to choose the image, toast text and analytics event. It
 * calls onPopupEnabled on the listener only when the popup was just turned on.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashTipAdapter;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import keyboard.KeyboardControllerProvider;

import settings.SettingsManager;
import analytics.Analytics;

public class TipSettingHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;

    public TipSettingHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.loading);
        boolean isOpen = SettingsManager.getInstance().getPopupSettings().isPopupEnabled();
        mImageView.setBackgroundDrawable(mImageView.getResources().getDrawable(isOpen ? R.drawable.popup_switch_on : R.drawable.popup_switch_off));
    }

    public void bind(FlashTipAdapter.TipListener listener) {
        mImageView.setVisibility(View.VISIBLE);
        // toggles the popup setting and updates the switch image
        mImageView.setOnClickListener(v -> {
            // Flips the stored flag first; every later line re-reads it, so all of them reflect
            // the new value. For example, going from on to off shows popup_switch_off, toasts
            // popup_turn_off, logs pop_close_inlight and skips the listener.
            SettingsManager.getInstance().getPopupSettings().setPopupEnabled(!SettingsManager.getInstance().getPopupSettings().isPopupEnabled());
            v.setBackgroundDrawable(v.getResources().getDrawable(SettingsManager.getInstance().getPopupSettings().isPopupEnabled() ? R.drawable.popup_switch_on : R.drawable.popup_switch_off));
            KeyboardControllerProvider.showToast(SettingsManager.getInstance().getPopupSettings().isPopupEnabled() ? R.string.popup_turn_on : R.string.popup_turn_off, 0);
            Analytics.getInstance().logEvent(SettingsManager.getInstance().getPopupSettings().isPopupEnabled() ? "pop_open_inlight" : "pop_close_inlight", 2);

            if (listener != null && SettingsManager.getInstance().getPopupSettings().isPopupEnabled()) {
                listener.onPopupEnabled();
            }
        });

        // Redraws on each bind because the setting may have changed since the constructor ran, for
        // instance through a click on another bound holder.
        boolean isOpen = SettingsManager.getInstance().getPopupSettings().isPopupEnabled();
        mImageView.setBackgroundDrawable(mImageView.getResources().getDrawable(isOpen ? R.drawable.popup_switch_on : R.drawable.popup_switch_off));
    }
}
