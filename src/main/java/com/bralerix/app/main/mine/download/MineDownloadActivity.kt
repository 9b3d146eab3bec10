/*
 * Hosts the widget library fragment and a toolbar that switches between a delete icon and a
 * confirm icon to toggle edit mode. Fragments register themselves as the current editor through
 * the EditManager methods. The activity keeps only a weak reference to the latest one and forwards
 * each mode switch to it. initViews reads the launch extras and either reattaches a fragment
 * restored into the container or adds a new one, so a recreated activity does not stack a second
 * copy.
 */
package com.bralerix.app.main.mine.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BindingActivity
import com.kk.widget.library.WidgetLibraryFragment
import com.synovik.inputmethod.databinding.ActivityMineDownloadBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.lang.ref.WeakReference

class MineDownloadActivity : BindingActivity<ActivityMineDownloadBinding>(), EditManager {

    private var size = -1 // widget 库尺寸
    private var appWidgetId = 0 // 小部件 id
    private var source = "widget_library"

    /**
     * The reference is weak so a paused or destroyed fragment is not kept alive. Only the most
     * recently registered editor receives calls.
     */
    private var currentEditorRef: WeakReference<Editor>? = null
    private var hasOpenEdit: Boolean = false

    companion object {
        @JvmStatic
        fun intent(context: Context, bundle: Bundle): Intent {
            return createIntent(context, bundle)
        }

        fun createIntent(context: Context, extras: Bundle): Intent {
            return Intent(context, MineDownloadActivity::class.java).apply {
                putExtras(extras)
            }
        }
    }

    private fun toEditStatus() {
        binding.imgToolbarDelete.visibility = View.GONE
        binding.imgToolbarConfirm.visibility = View.VISIBLE
        currentEditorRef?.get()?.toEditStatus()
        hasOpenEdit = true
    }

    override fun confirmEdit() {
        binding.imgToolbarDelete.visibility = View.VISIBLE
        binding.imgToolbarConfirm.visibility = View.GONE
        currentEditorRef?.get()?.confirmEdit()
        hasOpenEdit = false
    }

    override fun getViewBinding(): ActivityMineDownloadBinding {
        return ActivityMineDownloadBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        // If the extras are missing, size falls back to -1, the widget id to 0 and the source to
        // widget_library.
        size = intent?.getIntExtra("widgetSize", -1) ?: -1
        appWidgetId = intent?.getIntExtra("appWidgetId", 0) ?: 0
        source = intent?.getStringExtra("source")
            ?: "widget_library"
        // After recreation the fragment is a new instance whose editManager field is null, so only
        // the manager link needs restoring.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.contentContainer) as? WidgetLibraryFragment
        if (restoredFragment != null) {
            restoredFragment.attachEditManager(this)
            return
        }
        val widgetLibraryFragment = WidgetLibraryFragment.Companion.newInstance(size, source, appWidgetId)
        widgetLibraryFragment.attachEditManager(this)
        supportFragmentManager.beginTransaction()
            .add(R.id.contentContainer, widgetLibraryFragment)
            .commitAllowingStateLoss()
    }

    override fun initObservers() {
        binding.run {
            imgToolbarBack.setOnClickListener {
                finish()
            }
            imgToolbarDelete.setOnClickListener {
                toEditStatus()
            }
            imgToolbarConfirm.setOnClickListener {
                confirmEdit()
            }
        }
    }

    override fun registerEditor(editor: Editor) {
        currentEditorRef?.clear()
        currentEditorRef = WeakReference(editor)
    }

    override fun unregisterEditor(editor: Editor) {
        // The reference is cleared only if it still points at this editor. A late pause therefore
        // does not wipe a newer editor that registered in the meantime.
        currentEditorRef?.takeIf { it.get() == editor }?.clear()
    }
}
