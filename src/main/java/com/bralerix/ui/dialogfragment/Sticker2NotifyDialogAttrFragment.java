/*
 * Variant of the notify dialog that loads the icon as a drawable through the context's resources
 * rather than setting it by resource id. It keeps the parent's fallback to the success icon and
 * message when no custom value is set, and it inherits the timeout and layout.
 */
package com.bralerix.ui.dialogfragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alex.max.R;

public class Sticker2NotifyDialogAttrFragment extends Sticker2NofitifyDialogFragment{

    public static final String DIALOG_FRAGMENT = "notify_dialog_attr_fragment";

    public static Sticker2NotifyDialogAttrFragment newInstance() {
        return new Sticker2NotifyDialogAttrFragment();
    }


    @Override
    protected void setupViews(View dialog) {
        AppCompatImageView iconView = dialog.findViewById(R.id.icon);
        AppCompatTextView textView = dialog.findViewById(R.id.title);
        // Zero selects the built-in success icon. Otherwise the custom id is tried, and if loading
        // throws, the exception is swallowed and the icon keeps whatever the layout gave it.
        if(mCustomIconRes == 0){
            iconView.setImageDrawable(dialog.getContext().getResources().getDrawable(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.drawable.sticker_2_shop_add_sucessful));
        }else{
            // The custom icon may be an attribute-backed resource that fails to resolve
            try{
                iconView.setImageDrawable(dialog.getContext().getResources().getDrawable(mCustomIconRes));
            }catch (Exception e){
            }
        }
        textView.setText(mRes.getString(mCustomStringRes == 0 ? font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.string.sticker2_store_sticker_detail_report_result_successful : mCustomStringRes));
    }
}
