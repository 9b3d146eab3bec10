package com.bralerix.zallerio.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.Event
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.ui.adapter.ZalleRioBoardAdapter
import keyboard.KeyboardControllerProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import module.BaseModule
import zallerio.DiyZalleRioRepository

/**
 * The cool-font board (PopupType.BOARD_ZALLERIO): the cool fonts the user added, then the DIY
 * fonts. A tap applies the font, and the keyboard then types in it.
 */
class ZalleRioBoardModule : BaseModule() {
    private val scope = MainScope()
    private val boardAdapter = ZalleRioBoardAdapter()
    private val pickObserver = Observer<Event<ZalleRioResouce>> { event ->
        event.getContentIfNotHandled()?.let {
            ZalleRioManager.getInstance().applyZalleRio(KeyboardControllerProvider.getKeyboardContext(), it)
        }
    }

    override fun createView(parent: ViewGroup?): View {
        val context = parent?.context ?: KeyboardControllerProvider.getKeyboardContext()
        boardAdapter.itemClickEvent.observeForever(pickObserver)
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = boardAdapter
        }
    }

    /** Lists the fonts anew each time the board shows, so that fonts added meanwhile are there. */
    override fun onShow() {
        scope.launch {
            boardAdapter.submitList(LimitUnlockManager.getUnlockedCoolFonts() + DiyZalleRioRepository.getAllFonts())
        }
    }

    override fun onNewIntent(intent: Intent?) = onShow()

    override fun onDestroy() {
        scope.cancel()
        boardAdapter.itemClickEvent.removeObserver(pickObserver)
    }
}
