package com.bralerix.themetry.ui

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adconfig.AdConfigManager
import app.extension.getPageName
import app.extension.putPageName
import app.extension.putSource
import app.track.ins.putSpecInIntent
import base.BindingActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.themetry.ui.chat.ChatViewModel
import com.synovik.inputmethod.databinding.ActivityTryoutKeyboardBinding
import kotlinx.coroutines.launch
import theme.KeyboardItem

/**
 * Try-out screen: a chat whose text field takes focus at once, so the keyboard opens with what was
 * just applied (a theme, a cool font, an online font ...). The screen wears the theme's background,
 * greets the user, and each message sent shows in the chat.
 */
class TryoutKeyboardActivity : BindingActivity<ActivityTryoutKeyboardBinding>() {

    private val packName: String
        get() = intent.getStringExtra(KEY_PACK_NAME).orEmpty()

    private val chatViewModel: ChatViewModel by viewModels()
    private val chatAdapter = TryoutChatListAdapter()

    override fun getViewBinding(): ActivityTryoutKeyboardBinding {
        return ActivityTryoutKeyboardBinding.inflate(layoutInflater, null, false)
    }

    override fun getPageName(): String = intent.getPageName("tryout_keyboard_page")

    override fun initViews() {
        super.initViews()
        binding.toolbar.setNavigationListener { finish() }
        binding.toolbar.bindThemePackage(packName)
        lifecycleScope.launch {
            val result = binding.ivBackground.loadThemeBackground(packName)
            binding.toolbar.setBackgroundColor(result.position)
            binding.viewMask.setBackgroundColor(result.index)
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        binding.editInput.requestFocus()
        binding.rvChat.layoutManager = LinearLayoutManager(this)
        binding.rvChat.adapter = chatAdapter
        // Sending posts the typed text into the chat, written with the keyboard being tried.
        binding.editInput.setOnEditorActionListener { _, actionId, _ ->
            val text = binding.editInput.text?.toString().orEmpty()
            if (actionId != EditorInfo.IME_ACTION_SEND || text.isBlank()) return@setOnEditorActionListener false
            chatViewModel.inputTextMsg(text)
            binding.editInput.setText("")
            true
        }
    }

    override fun initObservers() {
        super.initObservers()
        chatViewModel.chatMsg.observe(this) {
            chatAdapter.submitChatMsg(it)
            binding.rvChat.scrollToPosition(chatAdapter.itemCount - 1)
        }
        val type = intent.getIntExtra(KEY_TYPE, 0)
        chatViewModel.inputInitial(type, packName)
        // The keyboard opens at once on this screen, with the entry of what is being tried.
        chatViewModel.preparePostShowIme(type, intent)
    }

    override fun onResume() {
        super.onResume()
        chatAdapter.refreshStatus()
        AdConfigManager.show(binding.adContainer, this)
    }

    companion object {
        private const val KEY_TYPE = "key_tryout_type"
        private const val KEY_PACK_NAME = "key_tryout_pack_name"

        /**
         * Opened after something other than a theme pack was applied: [type] tells what, [pageName]
         * is the opener's page.
         */
        fun newIntent(context: Context, type: Int, pageName: String, spec: TrackSpec? = null): Intent {
            return Intent(context, TryoutKeyboardActivity::class.java).apply {
                putExtra(KEY_TYPE, type)
                putPageName(pageName)
                spec?.let { putSpecInIntent(it) }
            }
        }

        /**
         * Opened after the theme pack [packName] was applied; [source] is where the user came from.
         */
        fun newIntent(context: Context, packName: String, source: String?, spec: TrackSpec? = null): Intent {
            return Intent(context, TryoutKeyboardActivity::class.java).apply {
                putExtra(KEY_PACK_NAME, packName)
                putSource(source.orEmpty())
                spec?.let { putSpecInIntent(it) }
            }
        }

        fun buildIntent(context: Context, packName: String, source: String): Intent {
            return newIntent(context, packName, source)
        }

        fun createIntent(context: Context, oldIndex: Int, entrance: String): Intent {
            return newIntent(context, oldIndex, entrance)
        }

        /** Opened after [theme] was applied, from [source]; no theme opens it with the one in use. */
        fun createIntent(context: Context, source: String, theme: KeyboardItem?): Intent {
            return newIntent(context, theme?.packageName.orEmpty(), source)
        }
    }
}
