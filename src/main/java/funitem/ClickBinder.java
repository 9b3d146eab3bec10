package funitem;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

/** Marks the cell with its position and hands its clicks and long presses to the listener. */
public class ClickBinder implements BritenixApi.Binder<FunItemModel> {

    private final Object listener;

    public ClickBinder(Object listener) {
        this.listener = listener;
    }

    @Override
    public void bind(View view, FunItemModel item, int position) {
        view.setTag(position);
        view.setOnClickListener((View.OnClickListener) listener);
        view.setOnLongClickListener((View.OnLongClickListener) listener);
    }
}
