/*
 * Feeds the try-out chat screen through a single LiveData. Each message is set as a new value in
 * turn. inputInitial first posts an opening message chosen by requestType, then a ZalleRio
 * recommendation fetched from remote data if one is available. inputTextMsg posts typed text.
 * preparePostShowIme passes page-specific state to SpecialKeyboardEntry: the Britenix or font part
 * happens once per ViewModel, while the festival part repeats for type 21. LiveData keeps only the
 * latest value, so an observer that becomes active later sees just the last message.
 */
package com.bralerix.themetry.ui.chat

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jalteza.ApplyInNabScene
import com.bralerix.app.data.model.common.AdPlaceholder
import com.bralerix.app.sticker.StickerFontHelper
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import com.bralerix.handwriting.model.BaseFontItem
import config.FeatureConfig
import app.data.source.DataSetRemoteDataSource
import app.hostentry.SpecialKeyboardEntry
import app.extension.getStringRes
import app.festival.HalloweenHelper
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.text.SimpleDateFormat
import java.util.Date
import britenix.BritenixType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.ThemeManager

class ChatViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * setValue on the main thread reaches active observers synchronously, so two consecutive sets
     * each get delivered. An inactive observer receives only the latest one.
     */
    private val _chatMsg = MutableLiveData<ChatMessage>()
    val chatMsg: LiveData<ChatMessage> = _chatMsg

    /**
     * Never reset, so the one-time branch of preparePostShowIme runs at most once for this
     * ViewModel.
     */
    private var requestedEntry = false

    /**
     * Returns null when there is no category or no resources. Otherwise returns the first
     * category's name with its resources, plus one ad entry.
     */
    private suspend fun getZalleRioRecommend(): ChatMsgZalleRioRecommend? {
        val categoryList = DataSetRemoteDataSource.getCategories("zalleRio", "preview_page")
        val category = categoryList.firstOrNull() ?: return null

        val resp = DataSetRemoteDataSource.getZalleRioData(category.key, 0)

        val localResourceList = resp.toZalleRioResourceItemList()
        if (localResourceList.isEmpty()) {
            return null
        }

        //update download status
        val downloadedResourceList = ZalleRioManager.getInstance().resourceList
        // Marks each resource as added when the manager's list contains it, so the result depends
        // on that resource type's equals.
        localResourceList.forEach {
            it.resource.isAdded = downloadedResourceList.contains(it.resource)
        }

        val list = localResourceList.toMutableList<Any>()
        // The list is non-empty at this point, so index 1 is always valid. [a,b,c] becomes
        // [a,ad,b,c], and [a] becomes [a,ad]. AdPlaceholder fills the slot when no cached ad
        // exists.
        list.add(
            1,
            ApplyInNabScene.getCachedAd() ?: AdPlaceholder
        )

        return ChatMsgZalleRioRecommend(category.name, list)
    }

    private fun getGreeting(requestType: Int, packageName: String): String {
        return when (requestType) {
            16 -> getStringRes(R.string.tryout_chat_title_britenix)
            17 -> getStringRes(R.string.tryout_chat_title_text_art)
            18 -> getStringRes(R.string.tryout_chat_title_quote)
            21 -> getStringRes(R.string.tryout_chat_title_greeting)
            23 -> getStringRes(R.string.tryout_chat_title_diy_text_art)
            24 -> getStringRes(R.string.tryout_chat_title_hashtag)

            else -> {
                // run yields the custom theme title only when a theme exists for packageName.
                // Otherwise the elvis falls back to the generic content title.
                ThemeManager.getInstance().getCustomTheme(packageName)?.run {
                    getStringRes(R.string.tryout_chat_title_custom_theme)
                } ?: getStringRes(R.string.tryout_chat_title_content)
            }
        }
    }

    fun inputInitial(requestType: Int, packageName: String) {
        viewModelScope.launch {
            // The coroutine belongs to viewModelScope, so clearing the ViewModel during this wait
            // posts nothing.
            delay(200)

            // 24-hour hours and minutes in the default locale, for example "14:05".
            val currentTime = SimpleDateFormat("HH:mm").format(Date())
            val chatMsg = when (requestType) {
                // cool font page
                10 -> {
                    // Type 10 shows the ZalleRio guide only when the diy_zallerio flag is on;
                    // otherwise it shows an ordinary greeting.
                    if (FeatureConfig.isEnabled("diy_zallerio")) {
                        ChatMsgDiyZalleRioGuid(getStringRes(R.string.diy_cool_font_tryout_text),true)
                    }else{
                        ChatMsgGreeting(getStringRes(R.string.tryout_chat_title_cool_font), currentTime)
                    }
                }
                // diy font page
                19 -> {
                    ChatMsgDiyFontGuid(getStringRes(R.string.diy_font_tryout_guid_title))
                }
                // sticker font page
                20 -> {
                    ChatMsgDiyFontGuid(getStringRes(R.string.sticker_font_tryout_title))
                }
                else -> {
                    ChatMsgGreeting(
                        getGreeting(requestType, packageName),
                        currentTime
                    )
                }
            }

            // The opening message is set first. The recommendation follows only after the remote
            // calls return, and only if it is non-null.
            _chatMsg.value = chatMsg

            getZalleRioRecommend()?.run {
                _chatMsg.value = this
            }
        }
    }

    fun inputTextMsg(msg: String) {
        viewModelScope.launch {
            _chatMsg.value = ChatMsgInputText(msg)
        }
    }

    /**
     * requestType selects which keyboard entry state is prepared. arguments may be null.
     */
    fun preparePostShowIme(requestType: Int, arguments: Intent?) {
        if (!requestedEntry) {
            requestedEntry = true
            // Types 17 and 23 both map to TEXT_ART. Types not listed leave this null.
            val britenixType: BritenixType? = when (requestType) {
                16 -> BritenixType.BRITENIX
                17 -> BritenixType.TEXT_ART
                18 -> BritenixType.QUOTE
                23 -> BritenixType.TEXT_ART
                else -> null
            }

            // Non-null only for types 19 and 20, where it holds the type itself. This list does
            // not overlap the Britenix types above.
            val isSpecialFont: Int? = when (requestType) {
                19,
                20,
                -> requestType

                else -> null
            }

            // Britenix, text art and quote pages pass their group key, which is empty when the
            // intent or extra is missing.
            if (britenixType != null) {
                SpecialKeyboardEntry.setBritenixState(
                    britenixType.value,
                    arguments?.getStringExtra("extra_britenix_group_key").orEmpty()
                )
            } else if (isSpecialFont != null) {
                val fontItem = StickerFontHelper.instance.currentFontItem
                // Only a BaseFontItem supplies a key; any other current item leaves the own-font
                // request unchanged.
                if (fontItem is BaseFontItem) {
                    SpecialKeyboardEntry.setOwnFontId(fontItem.getKey())
                }
            }
        }

        // This sits outside the requestedEntry guard, so it repeats on every call for type 21
        // while a pending item exists.
        if (requestType == 21) {
            HalloweenHelper.pendingItem?.run {
                SpecialKeyboardEntry.setPendingFestival(this)
            }
        }
    }
}
