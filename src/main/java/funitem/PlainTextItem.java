package funitem;

import android.graphics.Typeface;
import android.widget.TextView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Shows an item's text as it is, with no styling, in the cell's text view. */
public class PlainTextItem implements BritenixApi.Binder<FunItemModel> {

    @Override
    public void bind(View view, FunItemModel item, int position) {
        view.setTag(position);
        TextView text = view.findViewById(R.id.fun_item_text);
        text.setText(item.dataItem.getString());
        text.setTypeface(Typeface.DEFAULT);
    }
}
