/*
 * Loads one emoji for a detail screen and exposes its preview, name, icon and apply state through
 * LiveData. Construction reads the emoji, the source and the item from the intent, then fetches a
 * fresh copy by key. On success the fetched emoji replaces the intent copy; on any failure the
 * intent copy is still shown if present, otherwise dataError is raised. setModelData publishes the
 * preview either as a URL or as a resource reference, and setActionStatus compares the emoji
 * package with the stored emoji style to choose APPLIED, APPLY or GP.
 */
package com.bralerix.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.application.AppInstance
import com.bralerix.model.app.Emoji
import com.bralerix.model.app.Item
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import image.ImageSource.ImageResourceData
import link.LinkOpener
import manager.AdManager
import manager.EmojiCache
import prefs.EmojiPreferences
import app.keyboard.prefs.KeyboardPreferences
import retrofit2.Call
import retrofit2.Response
import service.ServiceId
import service.ServiceLocator
import app.theme.state.ApplyState
import store.StoreConfig
import lr.StringUtils

class EmojiContentViewModel(val intent: Intent) : ViewModel() {

    private val _imageUrl = MutableLiveData<String?>()
    val imageUrl: LiveData<String?> = _imageUrl

    private val _imageResourceData = MutableLiveData<ImageResourceData>()
    val imageResourceData: LiveData<ImageResourceData> = _imageResourceData

    private val _dataError = MutableLiveData(false)
    val dataError: LiveData<Boolean> = _dataError

    private var _emojiStatus = MutableLiveData<ApplyState>()
    var emojiStatus: LiveData<ApplyState> = _emojiStatus

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    private val _iconUrl = MutableLiveData<String?>()
    val iconUrl: LiveData<String?> = _iconUrl

    private val _emojiName = MutableLiveData<String?>()
    val emojiName: LiveData<String?> = _emojiName

    private val _applyEmojiName = MutableLiveData<String?>()
    val applyEmojiName: LiveData<String?> = _applyEmojiName

    private val _gotoGPSuccess = MutableLiveData<Boolean>()
    val gotoGPSuccess: LiveData<Boolean> = _gotoGPSuccess

    private var mEmoji: Emoji? = null
    private var mSource: String? = null
    /**
     * Stays false until the first onStop, so onStart does nothing on the initial start.
     */
    private var mIsEnableRefreshAd = false

    init {
        val isAdFree = AdManager.getInstance().isAdFree()
        _showAd.value = !isAdFree

        mEmoji = intent.getParcelableExtra("key_emoji")
        mSource = intent.getStringExtra("key_source")

        val mItem = intent.getParcelableExtra<Item>("key_item")
        // The emoji extra's key wins over the item's key. If the key is null or blank, no request
        // is made: an intent emoji is still shown, and without one dataError becomes true.
        val key = if (mEmoji != null) mEmoji?.key else mItem?.key
        if (key != null && !StringUtils.isBlank(key)) {
            fetchEmoji(key)
        } else {
            onDataErrorState()
        }
    }

    private fun fetchEmoji(key: String) {
        RequestManager.getInstance().getApi().getEmoji(key).enqueue(object : RequestManager.ApiCallback<ResultData<Emoji>>() {
            override fun onError() {
                super.onError()
                onDataErrorState()
            }

            override fun onFailure(call: Call<ResultData<Emoji>>, t: Throwable) {
                super.onFailure(call, t)
                onDataErrorState()
            }

            override fun success(
                response: Response<ResultData<Emoji>>,
                result: ResultData<Emoji>?
            ) {
                // A successful response whose data is null is handled the same way as a network
                // failure.
                if (result?.data != null) {
                    mEmoji = result.data
                    setModelData()
                } else {
                    onDataErrorState()
                }
            }
        })
    }

    /**
     * mEmoji holds either the intent emoji or an earlier fetch result, so an error only surfaces
     * when there is nothing at all to display.
     */
    private fun onDataErrorState() {
        if (mEmoji != null) {
            setModelData()
        } else {
            _dataError.value = true
        }
    }

    /**
     * The checks run in order: a package that matches the stored style is APPLIED even for type 1.
     * Type 1 is otherwise always APPLY. Any other type is APPLY only if the local cache contains
     * it by equality, and GP otherwise.
     */
    private fun setActionStatus() {
        mEmoji?.let {
            val styleData = (ServiceLocator.get(ServiceId.SERVICE_SETTING) as KeyboardPreferences).getEmojiStyle()
            val currentTheme = it.pkgName

            val mLocalEmojiList = EmojiCache.getInstance().emojis
            _emojiStatus.value = if (currentTheme == styleData) {
                ApplyState.APPLIED
            } else
            if (mEmoji!!.type == 1) {
                ApplyState.APPLY
            } else
            if (mLocalEmojiList.contains(mEmoji)) {
                ApplyState.APPLY
            } else {
                ApplyState.GP
            }
        }
    }

    private fun setModelData() {
        mEmoji?.let {
            // let returns the non-null Unit from the assignment, so the run block executes only
            // when detailIcon is null. Neither branch clears the other LiveData.
            it.detailIcon?.let { detailIcon ->
                _imageUrl.value = detailIcon
            } ?: kotlin.run {
                _imageResourceData.value = this@EmojiContentViewModel.createImageResourceData()
            }
            _iconUrl.value = it.icon
            _emojiName.value = it.name
        }

        // This runs even when mEmoji is null, in which case it posts nothing.
        setActionStatus()
    }

    /**
     * The emoji style is written before setActionStatus runs, so the status it posts is APPLIED.
     * applyEmojiName is set afterwards to signal the completed apply.
     */
    fun applyEmoji() {
        mEmoji?.let {
            val styleEmoji = it.pkgName
            val settingsService = ServiceLocator.get(ServiceId.SERVICE_SETTING) as KeyboardPreferences
            settingsService.setEmojiStyle(styleEmoji)

            (ServiceLocator.get(ServiceId.SERVICE_EMOJI) as EmojiPreferences).setEmojiEnabled(true)

            setActionStatus()
            _applyEmojiName.value = it.name

        }
    }

    /**
     * After a stop, this re-posts true only if showAd is already true, so observers get a fresh
     * emission to refresh the ad; an ad-free state is never turned on here.
     */
    fun onStart() {
        if (mIsEnableRefreshAd && showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    /**
     * Posts whether the store link could be opened; nothing is posted when there is no emoji.
     */
    fun startGooglePlay() {
        mEmoji?.let {
            _gotoGPSuccess.value = LinkOpener.openStore(AppInstance.getInstance().context, it.url, StoreConfig.DEFAULT)
        }
    }

    /**
     * Returns the bundled default image when there is no emoji, or for a type-1 emoji whose name
     * KeyboardPreferences reports as a system sound. Type 3 looks up a preview in the emoji's own
     * package; other types look up the icon name as a drawable in this app.
     */
    private fun createImageResourceData(): ImageResourceData {
        val emoji = mEmoji ?: return ImageResourceData(AppInstance.getInstance().context.resources, R.drawable.img_share_emoji_default)
        if (emoji.type == 1) {
            if (KeyboardPreferences.isSystemSound(emoji.name)) {
                return ImageResourceData(AppInstance.getInstance().context.resources, R.drawable.img_share_emoji_default)
            }
        }
        var resources = AppInstance.getInstance().context.resources
        var defType = "drawable"
        var resId = 0
        resId = if (mEmoji!!.type == 3) {
            // The preview image lives in the installed emoji package
            var e: Exception? = null
            // If the package context cannot be created, otherRes falls back to this app's
            // resources, while the lookups still pass the emoji package name.
            val otherRes: Resources = try {
                AppInstance.getInstance().context.createPackageContext(
                    mEmoji!!.pkgName,
                    Context.CONTEXT_IGNORE_SECURITY
                ).resources
            } catch (exception: Exception) {
                e = exception
                resources
            }
            val previewId = if (e != null) {
                e.printStackTrace()
                try {
                    otherRes.getIdentifier(
                        "keyboard_preview",
                        defType,
                        mEmoji!!.pkgName
                    )
                } catch (e2: Exception) {
                    e.printStackTrace()
                    0
                }
            } else {
                // keyboard_preview_banner is preferred. getIdentifier returns 0 when a name is
                // absent, which triggers the keyboard_preview lookup.
                try {
                    var resId = otherRes.getIdentifier(
                        "keyboard_preview_banner",
                        defType,
                        mEmoji!!.pkgName
                    )
                    if (resId == 0) {
                        resId = try {
                            otherRes.getIdentifier(
                                "keyboard_preview",
                                defType,
                                mEmoji!!.pkgName
                            )
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                            0
                        }
                    }
                    resId
                } catch (e4: Exception) {
                    e4.printStackTrace()
                    try {
                        otherRes.getIdentifier(
                            "keyboard_preview",
                            defType,
                            mEmoji!!.pkgName
                        )
                    } catch (e42: Exception) {
                        e4.printStackTrace()
                        0
                    }
                }
            }
            // The returned id belongs to otherRes, so the resources must switch with it for the
            // pair to resolve.
            resources = otherRes
            previewId
        } else {
            val emojiIcon = mEmoji!!.icon
            resources.getIdentifier(
                emojiIcon,
                defType,
                AppInstance.getInstance().context.packageName
            )
        }
        // Any unresolved id (0) becomes the app's transparent drawable paired with the app's own
        // resources, so the id and the Resources always match.
        if (resId == 0) {
            resources = AppInstance.getInstance().context.resources
            resId = R.drawable.transparent
        }
        return ImageResourceData(resources, resId)
    }

}
