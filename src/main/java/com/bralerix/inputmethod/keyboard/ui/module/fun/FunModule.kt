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
import event.EventMessage
import fenmerio.FunRedDotPresenter
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.ui.FunHalloweenCategoryView
import hashtag.HashTagModel
import keyboard.KeyboardControllerProvider
import module.BaseModule
import org.greenrobot.eventbus.EventBus
import reddot.RedDotManager

/**
 * The emoji board (PopupType.BOARD_EMOJI): the fun panel's pages (kaomoji, text art, quotes,
 * hashtags, greetings) over a tab for each. A request opens the page it names: a britenix type
 * (extra_britenix_type) that type's page, handed the request to select its category; a hashtag
 * group the hashtags; a greeting pick (its festival or greeting) the greetings, handing the intent
 * to [HalloweenPresenter]; any other the kaomoji.
 */
class FunModule : BaseModule() {
    private var intent: Intent? = null
    private var pages: FunContainerView? = null
    private val halloweenPresenter = HalloweenPresenter()
    private val tabPresenters = LinkedHashMap<FunType, FunRedDotPresenter>()

    override fun onCreate(intent: Intent?) {
        this.intent = intent
    }

    override fun createView(parent: ViewGroup?): View {
        val context = parent?.context ?: KeyboardControllerProvider.getKeyboardContext()
        val view = LayoutInflater.from(context).inflate(R.layout.board_fun_panel, parent, false)
        val pages = view.findViewById<FunContainerView>(R.id.container_view)
        this.pages = pages
        BRITENIX_PAGES.forEach { (britenixType, type) ->
            pages.addView(FunContentView(context, BritenixModel(britenixType)).apply { tag = type })
        }
        pages.addView(FunContentView(context, HashTagModel()).apply { tag = FunType.HASHTAG })
        val greetings = FrameLayout(context).apply { tag = FunType.HALLOWEEN }
        greetings.addView(FunHalloweenCategoryView(context).apply { id = R.id.funCategoryView })
        pages.addView(greetings)
        halloweenPresenter.attach(greetings, null)
        attachTab(view, R.id.fun_tab_kaomoji, FunType.BRITENIX)
        attachTab(view, R.id.fun_tab_text_art, FunType.TEXT_ART, FunModel(RedDotManager.RedDotType.RD_KB_DIY_TEXT_ART))
        attachTab(view, R.id.fun_tab_quote, FunType.QUOTE)
        attachTab(view, R.id.fun_tab_hashtag, FunType.HASHTAG)
        attachTab(view, R.id.fun_tab_greetings, FunType.HALLOWEEN)
        return view
    }

    private fun attachTab(panel: View, id: Int, type: FunType, model: FunModel = FunModel()) {
        val presenter = FunRedDotPresenter(type)
        presenter.attach(panel.findViewById(id), model)
        tabPresenters[type] = presenter
    }

    override fun onShow() = handleIntent(intent)

    override fun onNewIntent(intent: Intent?) = handleIntent(intent)

    private fun handleIntent(intent: Intent?) {
        val greeting = intent?.hasExtra("festival") == true || intent?.hasExtra("extra_type_halloween") == true
        val britenixType = BritenixType.fromValue(intent?.getIntExtra(BritenixModel.EXTRA_BRITENIX_TYPE, 0) ?: 0)
        val type = when {
            greeting -> FunType.HALLOWEEN
            intent?.hasExtra("extra_ins_hash_tag_group") == true -> FunType.HASHTAG
            else -> BRITENIX_PAGES[britenixType] ?: FunType.BRITENIX
        }
        pages?.showFunContent(type, intent?.extras)
        // Each tab sets its selected state from this, as after a tap on the page's tab.
        EventBus.getDefault().post(EventMessage(EventMessage.Type.FUN_BOTTOM_CHECK_SELECT, type))
        if (greeting) halloweenPresenter.handleIntent(intent)
    }

    override fun onDestroy() {
        tabPresenters.values.forEach { it.detach() }
        halloweenPresenter.detach()
    }

    private companion object {
        /** The page of each britenix type. */
        val BRITENIX_PAGES = linkedMapOf(
            BritenixType.BRITENIX to FunType.BRITENIX,
            BritenixType.TEXT_ART to FunType.TEXT_ART,
            BritenixType.QUOTE to FunType.QUOTE,
        )
    }
}
