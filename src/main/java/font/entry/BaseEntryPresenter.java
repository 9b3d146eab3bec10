package font.entry;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

/**
 * Base for the keyboard toolbar's entries: the bound data must be an {@link EntryModel}, handed
 * to {@link #bindViews(EntryModel)}, which by default hands it on to {@link #onBind(EntryModel)}.
 */
public abstract class BaseEntryPresenter extends BasePresenter {

    @Override
    protected void bind(Object rawData) {
        // Any other data type throws ClassCastException.
        bindViews((EntryModel) rawData);
    }

    protected void bindViews(EntryModel model) {
        onBind(model);
    }

    protected void onBind(EntryModel model) {
    }

    @Override
    protected void unBind() {
    }
}
