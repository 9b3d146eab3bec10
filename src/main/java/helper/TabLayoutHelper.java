package helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * Per-tab touches that TabLayout itself does not offer.
 */
public final class TabLayoutHelper {

    private TabLayoutHelper() {
    }

    /**
     * Colours each tab's label: the selected one, the others, and the tab at {@code specialIndex}
     * always in its own colour (-1 for none).
     */
    public static void updateTabColors(TabLayout tabLayout, int selectedColorRes, int normalColorRes,
                                       int specialIndex, int specialColorRes) {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            int colorRes = i == specialIndex ? specialColorRes : tab.isSelected() ? selectedColorRes : normalColorRes;
            TextView label = findLabel(tab.view);
            if (label != null) {
                label.setTextColor(ContextCompat.getColor(tabLayout.getContext(), colorRes));
            }
        }
    }

    /**
     * Calls the listener on each tap of a tab, after the tab has been selected.
     */
    public static void setOnTabClickListener(TabLayout tabLayout, View.OnClickListener listener) {
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setOnClickListener(v -> v.post(() -> listener.onClick(v)));
            }
        }
    }

    private static TextView findLabel(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findLabel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
