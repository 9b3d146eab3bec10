/*
 * Base for the bottom-bar presenters: bind casts the raw data to a FunModel and hands it to
 * bindModel, which by default sends clicks on the bottom image to the subclass's onClick.
 */
package fenmerio;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.FunModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public abstract class FenmeRioBase extends BasePresenter implements View.OnClickListener {

    @Override
    protected void bind(Object rawData) {
        bindModel((FunModel) rawData);
    }

    public void bindModel(FunModel model) {
        aQuery.id(R.id.fun_bottom_image).clicked(this);
    }

    @Override
    protected void unBind() {}
}
