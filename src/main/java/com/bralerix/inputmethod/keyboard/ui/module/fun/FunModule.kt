package com.bralerix.inputmethod.keyboard.ui.module.`fun`

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import britenix.BritenixType
import com.bralerix.inputmethod.keyboard.ui.model.FunModel
import com.bralerix.inputmethod.keyboard.ui.model.FunModel.FunType
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel
import com.bralerix.inputmethod.keyboard.ui.presenter.`fun`.HalloweenPresenter
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.content.FunContentView
import fenmerio.FunRedDotPresenter
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.ui.FunHalloweenCategoryView
import hashtag.HashTagModel
import keyboard.KeyboardControllerProvider
import module.BaseModule

/**
 * The emoji board (PopupType.BOARD_EMOJI): the fun panel's pages (kaomoji, hashtags, greetings)
 * over a tab for each. A request that carries a greeting pick (its festival or greeting) opens the
 * greetings page and hands the intent to [HalloweenPresenter]; any other opens the kaomoji.
 */
class FunModule : BaseModule() {
    private var intent: Intent? = null
    private val halloweenPresenter = HalloweenPresenter()
    private val tabPresenters = LinkedHashMap<FunType, FunRedDotPresenter>()

    override fun onCreate(intent: Intent?) {
        this.intent = intent
    }

    override fun createView(parent: ViewGroup?): View {
        val context = parent?.context ?: KeyboardControllerProvider.getKeyboardContext()
        val view = LayoutInflater.from(context).inflate(R.layout.board_fun_panel, parent, false)
        val pages = view.findViewById<FunContainerView>(R.id.container_view)
        pages.addView(FunContentView(context, BritenixModel(BritenixType.BRITENIX)).apply { tag = FunType.BRITENIX })
        pages.addView(FunContentView(context, HashTagModel()).apply { tag = FunType.HASHTAG })
        val greetings = FrameLayout(context).apply { tag = FunType.HALLOWEEN }
        greetings.addView(FunHalloweenCategoryView(context).apply { id = R.id.funCategoryView })
        pages.addView(greetings)
        halloweenPresenter.attach(greetings, null)
        attachTab(view, R.id.fun_tab_kaomoji, FunType.BRITENIX)
        attachTab(view, R.id.fun_tab_hashtag, FunType.HASHTAG)
        attachTab(view, R.id.fun_tab_greetings, FunType.HALLOWEEN)
        return view
    }

    private fun attachTab(panel: View, id: Int, type: FunType) {
        val presenter = FunRedDotPresenter(type)
        presenter.attach(panel.findViewById(id), FunModel())
        tabPresenters[type] = presenter
    }

    override fun onShow() = handleIntent(intent)

    override fun onNewIntent(intent: Intent?) = handleIntent(intent)

    private fun handleIntent(intent: Intent?) {
        val greeting = intent?.hasExtra("festival") == true || intent?.hasExtra("extra_type_halloween") == true
        val type = if (greeting) FunType.HALLOWEEN else FunType.BRITENIX
        // The tab opens its page as a tap on it does.
        tabPresenters[type]?.view?.findViewById<View>(R.id.fun_bottom_image)?.performClick()
        if (greeting) halloweenPresenter.handleIntent(intent)
    }

    override fun onDestroy() {
        tabPresenters.values.forEach { it.detach() }
        halloweenPresenter.detach()
    }
}
