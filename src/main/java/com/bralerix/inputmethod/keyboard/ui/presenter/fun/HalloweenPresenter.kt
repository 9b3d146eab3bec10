/*
 * Presents the Halloween fun view. handleIntent first records a shown event. It then copies the
 * type and festival strings from the intent extras and passes them to the category view found in
 * the presenter's view. Nothing is shown if that view is absent. Hiding clears both strings. An
 * intent without extras keeps the current values, so after a hide those values are null.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.`fun`

import android.content.Intent
import android.os.Bundle
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.ui.FunHalloweenCategoryView
import vi.EventSender

class HalloweenPresenter : BasePresenter(), FunContainerView.Listener {

    private var halloweenType: String? = null
    private var festivalName: String? = null
    private val eventSender = EventSender()

    override fun onViewShown(extra: Bundle?) {
        eventSender.onShown()
    }

    override fun onViewHidden() {
        this.halloweenType = null
        this.festivalName = null
    }

    override fun bind(model: Any?) {}
    override fun unBind() {}

    fun handleIntent(intent: Intent?) {
        onViewShown(null)
        intent?.extras?.let {
            halloweenType = it.getString("extra_type_halloween")
            festivalName = it.getString("festival")
        }
        view?.findViewById<FunHalloweenCategoryView>(R.id.funCategoryView)
            ?.onFunShow(halloweenType, festivalName)
    }
}
