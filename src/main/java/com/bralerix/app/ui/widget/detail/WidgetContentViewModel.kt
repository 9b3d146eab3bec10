/*
 * Drives a widget detail screen: attach takes a theme pack item, publishes its first widget config
 * with an unlocked flag, starts background downloads of that widget's images and sound, and loads
 * a recommendation list shown beside it. State flows to the screen through LiveData, while the
 * widget object itself is mutated later by the download and GIF-timing coroutines, which set its
 * local sound path and gif duration after it has already been published. The report methods turn
 * the current widget, size and launch intent into tracking specs. Call attach before play,
 * unlockWidget or the report methods, since they read the stored widget and pack item.
 */
package com.bralerix.app.ui.widget.detail

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.quaberia.diy.theme.res.DiyResDownloader
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.widget.list.WidgetListViewModel
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import com.bralerix.application.AppInstance
import app.analytics.EventTracker
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import app.diy.audioExtension
import app.sound.SoundPlayer
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.BitmapFileWriter
import config.AppConfig
import wallpaper.pack.downloadFile
import widget.util.MainCoroutineScope
import widget.util.ReflectionUtils
import java.io.File

class WidgetContentViewModel : ViewModel() {
    private val _widget: MutableLiveData<Widget> = MutableLiveData()
    val widgetData: LiveData<Widget> = _widget

    internal var themePackItem: ThemePackItem? = null

    private val _recommendItems: MutableLiveData<List<Item>> = MutableLiveData()
    val recommendItems: LiveData<List<Item>> = _recommendItems

    private val _recommendLoading: MutableLiveData<Boolean> = MutableLiveData()
    val recommendLoading: LiveData<Boolean> = _recommendLoading

    private val _recommendError: MutableLiveData<Boolean> = MutableLiveData()
    val recommendError: LiveData<Boolean> = _recommendError

    internal var recommendTitle: String = ""

    /**
     * Set by waitItemUnlock, cleared by closeWaitUnlock and reset on every attach call, including
     * one with a null item.
     */
    private var hasWaitUnlockAd: Boolean = false

    val hasWaitAd: Boolean
        get() = hasWaitUnlockAd

    fun waitItemUnlock() {
        hasWaitUnlockAd = true
    }

    fun closeWaitUnlock() {
        hasWaitUnlockAd = false
    }

    private var soundPlayer: SoundPlayer? = null

    /**
     * The widget counts as free when the lock type is 0 or the user is subscribed; a null lock
     * gives a null type, so it is not free unless subscribed. Both init steps run in one coroutine
     * in order, but each starts its own inner coroutine, so the recommendation load does not wait
     * for the downloads.
     */
    fun attach(item: ThemePackItem?) {
        hasWaitUnlockAd = false
        if (item == null) {
            return
        }
        themePackItem = item
        val isFree = item.lock?.type == 0 || Subscribe2.isSubscribed()
        viewModelScope.launch {
            initWidgetStatus(isFree)
            initRecommendList()
        }
    }

    /**
     * Only the first entry of widgetConfigs is used; any null link in the chain leaves widgetData
     * unset. When not free, the widget is unlocked only if its key matches one already stored as
     * unlocked.
     */
    private suspend fun initWidgetStatus(unlock: Boolean) {
        val packItem = themePackItem ?: return
        val content = packItem.widgetContent ?: return
        val widgetConfigs = content.widgetConfigs ?: return
        val widget = widgetConfigs.getOrNull(0) ?: return

        val unlocked = LocalDataSource.getUnlockedWidgets()
        widget.unlocked = if (unlock) true else unlocked.any { it.key == widget.key }

        // A sound player is created only for type 24, so play has nothing to use for other types.
        if (widget.type == 24) {
            val context = AppInstance.getInstance().context
            soundPlayer = SoundPlayer().also {
                it.init(context)
            }
            downloadWidgetResources(widget)
        } else if (widget.type == 16) {
            downloadWidgetResources(widget)
        }

        // This runs before the launched downloads finish, so observers first see the widget
        // without localSoundPath or gifDuration.
        _widget.value = widget
    }

    /**
     * Returns at once: the work runs in a new viewModelScope coroutine, and each URL list is
     * downloaded one file at a time in order.
     */
    private suspend fun downloadWidgetResources(widget: Widget) {
        val context = AppInstance.getInstance().context
        viewModelScope.launch {
            if (widget.type == 24) {
                widget.imagesS?.forEach { url ->
                    downloadFile(url, context)
                }
                widget.imagesM?.forEach { url ->
                    downloadFile(url, context)
                }
                widget.imagesL?.forEach { url ->
                    downloadFile(url, context)
                }
            } else if (widget.type == 16) {
                // For type 16, GIF timing is started alongside the background downloads and
                // finishes on its own schedule.
                widget.imgL?.also {
                    loadGifTime(widget = widget)
                }
                widget.backgroundS?.forEach { url ->
                    downloadFile(url, context)
                }
                widget.backgroundM?.forEach { url ->
                    downloadFile(url, context)
                }
                widget.backgroundL?.forEach { url ->
                    downloadFile(url, context)
                }
            }
            // Starts true so a sound file already on disk counts as success without downloading
            // again.
            var hasSuccess = true
            var file: File? = null
            val sound = widget.sound ?: ""
            if (sound.isNotEmpty()) {
                // The file is keyed by the widget key, so widgets sharing a key reuse the same
                // cached sound.
                file = getWidgetSoundFile(context, widget)
                if (file.isFile && file.exists()) {
                    if (AppConfig.DEV) {
                        Log.i(TAG, "downloadWidgetResources: already download file: ${file.absolutePath}")
                    }
                } else {
                    hasSuccess = DiyResDownloader.downloadFile(sound, file)
                }
                // localSoundPath is set only when the file exists or the download reports success;
                // play stays silent otherwise.
                if (hasSuccess) {
                    widget.localSoundPath = file.absolutePath
                }
                if (AppConfig.DEV) {
                    Log.i(TAG, "downloadWidgetResources: hasSuccess: $hasSuccess, file: ${file.absolutePath}")
                }
            }
            if (AppConfig.DEV) {
                Log.i(TAG, "downloadWidgetResources: ")
            }
        }
    }

    /**
     * Each item's position in a repeating cycle of nine (columnCount * 3) picks its view type; for
     * example index 10 gives remain 1, the same slot as index 1. View type 3 items are packed into
     * group items, and every other type becomes its own WidgetViewItem.
     */
    private fun wrapperItems(items: List<ThemePackItem>): List<Item> {
        val itemList: MutableList<Item> = arrayListOf()
        if (items.isEmpty()) {
            return itemList
        }
        val columnCount = 3
        items.forEachIndexed { index, packItem ->
            val remain = index % (columnCount * 3)
            val viewType = WidgetListViewModel.resolveViewType(remain)
            if (AppConfig.DEV) {
                Log.i(
                    TAG,
                    "wrapperItems: index: $index, remain: $remain , viewType: $viewType , item: $packItem"
                )
            }
            when (viewType) {
                3 -> {
                    addBigGroupItem(itemList, viewType, packItem)
                }

                else -> {
                    WidgetViewItem(viewType, packItem).also {
                        itemList.add(it)
                    }
                }
            }
        }
        return itemList
    }

    private fun addBigGroupItem(
        items: MutableList<Item>,
        viewType: Int,
        item: ThemePackItem
    ) {
        // Searches the whole list for the last group, not just the previous entry, so a group with
        // a free slot is filled even if single items were added after it.
        val beforeItem: Item? = items.lastOrNull { it is WidgetGroupViewItem }
        if (beforeItem == null) {
            val newItem = WidgetGroupViewItem(viewType, item)
            items.add(newItem)
        } else if (beforeItem is WidgetGroupViewItem) {
            // Slots fill in order item1 then item2; once both are set, a new group is added only
            // when hasItemsVerify is true, and otherwise this item is not added to the list.
            if (beforeItem.item1 == null) {
                beforeItem.item1 = item
            } else if (beforeItem.item2 == null) {
                beforeItem.item2 = item
            } else if (beforeItem.hasItemsVerify) {
                WidgetGroupViewItem(viewType, item).also {
                    items.add(it)
                }
            }
        }
    }

    private suspend fun initRecommendList() {
        // The loading flag is set before the inner coroutine starts, so a second call while a load
        // is running returns at once.
        if (_recommendLoading.value == true) return
        _recommendLoading.value = true
        viewModelScope.launch {
            val homeData = DataSetRemoteDataSource.getWidgetRecommendData()
            // A null sections list is treated as empty, which reports an error and leaves the
            // previous recommendItems unchanged.
            val themeTools = homeData.sections?.toItems() ?: emptyList()
            val item = themeTools.getOrNull(0)
            // The title comes from the first converted item's section and falls back to an empty
            // string.
            recommendTitle = item?.sectionItem?.title ?: ""
            if (themeTools.isEmpty()) {
                _recommendError.value = true
            } else {
                _recommendItems.value = wrapperItems(themeTools.toList())
            }
            _recommendLoading.value = false
        }
    }

    /**
     * The error flag is cleared first so the screen can leave its error state; if a load is
     * already running, the reload is skipped by the loading guard.
     */
    fun retry() {
        _recommendError.value = false
        viewModelScope.launch {
            initRecommendList()
        }
    }

    fun buildWidgetParams(
        intent: Intent?,
        widget: Widget,
        size: WidgetSize
    ): TrackSpec {
        // Starts from the spec carried in the intent when there is one, otherwise from an empty
        // TrackSpec, and overwrites its fields in place.
        val result = intent?.getSpecFromIntent() ?: TrackSpec()
        result.run {
            this.type = ResType.WIDGET.typeName
            title = widget.title ?: ""
            key = widget.key ?: ""
            setTp("0")
            target = when (size) {
                WidgetSize.SMALL -> "small"
                WidgetSize.MEDIUM -> "medium"
                WidgetSize.LARGE -> "large"
            }
            unlockList = themePackItem?.lock.unlockListOf()
            // The category is the widget type as text, for example type 16 gives "16".
            putExtra("category", widget.type.toString())
        }
        return result
    }

    /**
     * Nothing is tracked when intent is null.
     */
    fun reportUnlockClick(
        intent: Intent?,
        widget: Widget,
        size: WidgetSize
    ) {
        intent?.let {
            val params = buildWidgetParams(intent, widget, size)
            ThemePackTrack.trackRsDetailUnlockClick(it, params)
        }
    }

    fun reportUnlocked(
        intent: Intent?,
        widget: Widget,
        size: WidgetSize
    ) {
        intent?.also {
            val params = buildWidgetParams(intent, widget, size)
            // Falls back to Lock.DEFAULT when no pack item or lock is set.
            val unlock = themePackItem?.lock ?: Lock.DEFAULT
            ThemePackTrack.trackRsDetailUnlock(it, params.applyLockUnlock(unlock))
        }
    }

    fun reportApplyClick(
        intent: Intent?,
        widget: Widget,
        size: WidgetSize
    ) {
        intent?.also {
            val params = buildWidgetParams(intent, widget, size)
            val unlock = themePackItem?.lock ?: Lock.DEFAULT
            ThemePackTrack.trackRsDetailApplyClick(it, params.applyLockUnlock(unlock))
        }
    }

    /**
     * The detail apply event needs an intent, but the widget install event below is tracked in
     * every case.
     */
    fun reportApplied(
        intent: Intent?,
        widget: Widget,
        size: WidgetSize
    ) {
        intent?.also {
            val params = buildWidgetParams(intent, widget, size)
            val unlock = themePackItem?.lock ?: Lock.DEFAULT
            ThemePackTrack.trackRsDetailApply(it, params.applyLockUnlock(unlock))
        }
        EventTracker.trackWidgetInstall()
    }

    /**
     * Persists the unlock in the background; the in-memory widget's unlocked flag is not changed
     * here.
     */
    fun unlockWidget() {
        val widget = widgetData.value ?: return
        viewModelScope.launch {
            LocalDataSource.unlockWidget(widget)
        }
    }

    /**
     * Plays only for type 24 widgets whose sound has been stored locally; before the download
     * finishes this does nothing.
     */
    fun play() {
        val data = widgetData.value ?: return
        if (data.type != 24) {
            return
        }
        data.localSoundPath?.also {
            soundPlayer?.play(it)
        }
    }

    /**
     * Releases the player created in initWidgetStatus before the ViewModel is torn down.
     */
    override fun onCleared() {
        soundPlayer?.release()
        super.onCleared()
    }

    /**
     * Resolves to a file named by the widget key plus the audio extension inside the widget/sound
     * directory from BitmapFileWriter.
     */
    private fun getWidgetSoundFile(context: Context, data: Widget): File {
        val fileName = data.key + audioExtension
        val dir: File = BitmapFileWriter.getDir(context, FILE_DIR_NAME)
        return File(dir, fileName)
    }

    /**
     * The GIF is loaded only to read its timing; both listener callbacks return false so Glide
     * continues its own handling, and submit starts the load without a view target.
     */
    private fun loadGifTime(widget: Widget) {
        val imgL = widget.imgL ?: return
        Glide.with(AppInstance.getInstance().context).asGif()
            .load(imgL).listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    resource ?: return false
                    parseGifTime(widget, resource)
                    return false
                }
            }).submit()
    }

    /**
     * Runs on the main coroutine scope and moves the reflective decoder access to the IO
     * dispatcher before writing the result back to the widget.
     */
    private fun parseGifTime(widget: Widget, gifDrawable: GifDrawable) {
        MainCoroutineScope.launch {
            // Reads the first positive frame delay from the drawable's decoder via reflection
            val duration = withContext(Dispatchers.IO) {
                var nextDelayTime = 0
                try {
                    gifDrawable.setLoopCount(1)
                    val firstFrame = gifDrawable.firstFrame
                    val constantState = gifDrawable.constantState
                    if (constantState != null) {
                        // Reads the drawable's internal frame loader and decoder through
                        // reflection; if either lookup returns null or the decoder has another
                        // type, the delay stays 0.
                        val frameLoader = ReflectionUtils.getFieldValue(
                            constantState,
                            "frameLoader"
                        )
                        if (frameLoader != null) {
                            val gifDecoder = ReflectionUtils.getFieldValue(
                                frameLoader,
                                "gifDecoder"
                            )
                            if (gifDecoder is GifDecoder) {
                                // Frames are checked in order until one has a positive delay; for
                                // delays 0, 0, 100 the result is 100, and if every delay is 0 the
                                // result is 0.
                                for (index in 0 until gifDrawable.frameCount) {
                                    nextDelayTime = gifDecoder.getDelay(index)
                                    if (nextDelayTime > 0) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                nextDelayTime
            }
            // The frame delay is stored as a Long in gifDuration, overwriting any earlier value.
            widget.gifDuration = duration.toLong()
            if (AppConfig.DEV) {
                Log.i(TAG, "parseGifTime\uff08\uff09: gifDuration=${widget.gifDuration}")
            }
        }
    }

    companion object {
        private const val TAG = "WidgetContentViewModel"
        /**
         * Subdirectory name passed to BitmapFileWriter.getDir for cached widget sounds.
         */
        private const val FILE_DIR_NAME = "widget/sound"
    }
}
