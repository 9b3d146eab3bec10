/*
 * Loads an existing ZalleRio resource by key, or creates a new one when the key is empty. It then
 * builds one option group per letter of a single character part: the lower-case branch when the
 * part type is 0, and the upper-case branch otherwise. It tracks the user's picks and saves or
 * deletes the resource through DiyZalleRioRepository, reporting results through LiveData. attach
 * starts an asynchronous fetch. That fetch sets zalleRioResource and hasCreateZalleRio, then calls
 * initOptionsGroup, which seeds the pair lists and publishes the done items and the first group.
 * Later selections only touch currentPairList and currentDoneItem until a create call writes them
 * into the resource and inserts or updates it.
 */
package com.quaberia.diy.zallerio.create

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.track.ins.getSource
import app.track.ins.putSource
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import com.quaberia.diy.zallerio.model.create.ZalleRioExtraPair
import com.quaberia.diy.zallerio.model.create.ZalleRioItemExtra
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import com.quaberia.diy.zallerio.model.create.ZalleRioOptionGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.create.toExtraPair
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.handwriting.model.CompleteCharacterCount
import zallerio.DiyZalleRioRepository
import kotlinx.coroutines.launch
import diypart.DiyPartTypes
import fonts.FontEventHub
import config.AppConfig
import java.util.UUID

/**
 * All state lives in this instance and is changed from viewModelScope coroutines, which run on the
 * main dispatcher, so the LiveData values can be set directly.
 */
class CreateZalleRioViewModel : ViewModel() {

    companion object {
        private const val TAG = "CCF/CreateZalleRioViewModel"
    }

    /**
     * 0 selects the lower-case branch in every method below; any other value selects the
     * upper-case branch.
     */
    private var _partType: Int = 0
    /**
     * An empty key makes fetchZalleRioData create a new resource. After the fetch, this holds the
     * resource's own key, which is what deleteZalleRioItem uses.
     */
    private var _zalleRioKey: String = ""

    // 当前数据
    private var zalleRioResource: DiyZalleRioResource? = null
    /**
     * Set to the first real letter item during initialisation and replaced by switchOptionGroup.
     * It drives checkCurrentGroupSelect and the tracked current word code.
     */
    private var currentDoneItem: ZalleRioDoneItem? = null

    // 是否是新建字体
    private var hasCreateZalleRio: Boolean = false

    // 已经选择的完成项 Group
    private val _selectDoneItems = MutableLiveData<ZalleRioDoneGroup>()
    val selectDoneItems: LiveData<ZalleRioDoneGroup>
        get() = _selectDoneItems

    // 当前待选择分组集合
    private val _currentOptionGroup = MutableLiveData<ZalleRioOptionGroup>()
    val currentOptionGroup: LiveData<ZalleRioOptionGroup>
        get() = _currentOptionGroup

    /**
     * Posts true only when the repository returns error code 1; any other code, including -1 for a
     * missing resource, posts false.
     */
    private val _saveFontResult = MutableLiveData<Boolean>()
    val saveFontResult: LiveData<Boolean>
        get() = _saveFontResult

    // 删除结果
    private val _deleteFontResult = MutableLiveData<Boolean>()
    /**
     * Posts true only when deleteZalleRio returns 1.
     */
    val deleteResult: LiveData<Boolean>
        get() = _deleteFontResult

    // 选项分组集合，所有的分组信息
    private val optionGroups = arrayListOf<ZalleRioOptionGroup>()

    // 存量选择项数据
    private val historyPairList = arrayListOf<ZalleRioExtraPair>()

    // 当前已选中的数据
    private val currentPairList = arrayListOf<ZalleRioExtraPair>()

    // 当前选择部分所有的字符数
    private var characterPartCount: Int = 26

    // 上报参数
    private var reportPageName = ""
    /**
     * Copied from the TrackSpec at attach and put back into every spec that buildReportTrackSpec
     * produces.
     */
    private var reportSource = ""

    /**
     * 选择后添加到当前选择列表, [addSelectPair]
     * 用户选择的数据
     */
    private fun addSelectPair(item: ZalleRioOptions) {
        // Removing any pair with the same indicator first keeps at most one pair per letter.
        // Picking two options for "a" therefore leaves the size at 1, which makes selectPairCount
        // count distinct letters.
        currentPairList.removeAll { it.indicator == item.originText }
        // The new pair is matched by its indicator against the option's originText on the next
        // selection.
        val pair = item.toExtraPair()
        currentPairList.add(pair)
        if (AppConfig.DEV) {
            Log.i(TAG, "addSelectPair: pair: $pair , currentPairList.size : ${currentPairList.size}")
        }
    }

    /**
     * 从当前选择的集合 [currentPairList] 中找到有对应内容的[ZalleRioExtraPair]
     */
    private fun checkCurrentAvailablePair(indicator: String): ZalleRioExtraPair? {
        if (currentPairList.isEmpty()) return null
        // A stored pair that reports itself empty is treated as absent, so callers fall back to
        // the first option or to the plain letter.
        return currentPairList.find { it.indicator == indicator }?.let {
            if (it.isNotEmpty()) it else null
        }
    }

    /**
     * Creates a resource with a random UUID key, identical create and update times, and empty
     * letter and history lists.
     */
    private fun createNewZalleRio(): DiyZalleRioResource {
        val key = UUID.randomUUID().toString()
        val createTime = System.currentTimeMillis()
        val letter = ZalleRioItemLetter(0, "My Zallerio", "", arrayListOf(), arrayListOf())
        val extra = ZalleRioItemExtra(arrayListOf(), arrayListOf())
        return DiyZalleRioResource(key, "ZalleRio", createTime, createTime, letter, 1, extra)
    }

    /**
     * 非必要条件，可能找不到
     */
    private fun findHistoryText(indicator: String): String {
        // Returns an empty string when there is no history or no match, so the done item for that
        // letter shows blank text.
        if (historyPairList.isEmpty()) return ""
        val item = historyPairList.find { it.indicator == indicator }
        return item?.text ?: ""
    }

    private fun getCharacterCompleteCount(): CompleteCharacterCount {
        // A missing or empty resource yields all-zero counts.
        val zalleRio = zalleRioResource ?: return CompleteCharacterCount(0, 0, 0, 0)
        if (zalleRio.isEmpty()) return CompleteCharacterCount(0, 0, 0, 0)
        val lowerCount: Int
        val upperCount: Int
        // The part being edited reports its live selection count, and the other part reports its
        // stored history size. For example, with part type 0, 10 picks and 26 stored upper-case
        // pairs, the result is (10, 26, 0, 0).
        if (characterPartType == 0) {
            lowerCount = selectPairCount
            upperCount = zalleRio.extra.historyUpperCase.size
        } else {
            lowerCount = zalleRio.extra.historyLowCase.size
            upperCount = selectPairCount
        }

        if (AppConfig.DEV) {
            Log.i(
                "CCF/CreateZalleRioViewModel",
                "getCharacterCompleteCount: lowerCount = $lowerCount , upperCount = $upperCount"
            )
        }
        return CompleteCharacterCount(lowerCount, upperCount, 0, 0)
    }

    /**
     * Expects fetchZalleRioData to have already set zalleRioResource and hasCreateZalleRio for
     * this run.
     */
    private fun initOptionsGroup(groupList: List<ZalleRioOptionGroup>) {
        // An empty group list keeps whatever groups were already held.
        if (groupList.isNotEmpty()) {
            optionGroups.clear()
            optionGroups.addAll(groupList)
        }
        val extra = zalleRioResource?.extra ?: ZalleRioItemExtra.empty()
        val historyList = if (characterPartType == 0) {
            extra.historyLowCase
        } else {
            extra.historyUpperCase
        }
        // History is replaced only when the stored list is non-empty; otherwise any earlier
        // contents remain.
        if (historyList.isNotEmpty()) {
            historyPairList.clear()
            historyPairList.addAll(historyList)
        }
        // 存量的选择字体，需要在这里添加，作为初始值
        if (!hasCreateZalleRio && historyPairList.isNotEmpty()) {
            currentPairList.clear()
            currentPairList.addAll(historyPairList)
        }
        val doneItems = arrayListOf<ZalleRioDoneItem>()
        // Two spacer items (viewType 1) pad each end of the list. With 26 letters this gives 30
        // items, with the first real letter at index 2.
        addFakeDoneItems(doneItems, 2)
        val letterList = FontEventHub.getLetters(characterPartType)
        letterList.forEachIndexed { index, letter ->
            val text = findHistoryText(letter)
            val item = ZalleRioDoneItem(0, letter, text)
            // Only the first real letter starts selected, and it becomes currentDoneItem below.
            item.hasSelect = index == 0
            doneItems.add(item)
        }
        addFakeDoneItems(doneItems, 2)

        // 存量的选择字体，需要在这里添加，作为初始值，使一个循环找到最合适的
        optionGroups.forEach { group ->
            val pair = checkCurrentAvailablePair(group.originKey)
            // A group whose originKey has a non-empty current pair restores that option; every
            // other group falls back to its first option.
            if (pair == null) {
                group.selectFistOptions()
            } else {
                group.selectForTargetPair(pair)
            }
        }

        // hasSelectAllOptions compares the pick count against this letter count.
        characterPartCount = letterList.size
        currentDoneItem = doneItems.find { it.hasSelect }
        // With the padding this is normally 2. If there are no letters, no item has viewType 0 and
        // the value is -1.
        val firstDonePosition = doneItems.indexOfFirst { it.viewType == 0 }
        _selectDoneItems.value = ZalleRioDoneGroup(doneItems, firstDonePosition)
        // Only the first group is published here. With no groups, currentOptionGroup keeps no
        // value.
        optionGroups.firstOrNull()?.let {
            _currentOptionGroup.value = it
        }
        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "initSelectDoneList: historyPairList.size: ${historyPairList.size} " +
                        ", currentPairList.size: ${currentPairList.size} " +
                        ", characterPartCount: $characterPartCount , firstDonePosition: $firstDonePosition"
            )
        }
    }

    /**
     * Call this before anything else. The fetch is launched rather than awaited, so
     * selectDoneItems and currentOptionGroup update later.
     */
    fun attach(key: String, partType: Int, track: TrackSpec) {
        _zalleRioKey = key
        _partType = partType
        reportPageName = track.pageName
        reportSource = track.getSource()
        fetchZalleRioData()
    }

    /**
     * Builds a fresh spec on each call, with the completion counts from getCharacterCompleteCount
     * added through addToTrack.
     */
    fun buildReportTrackSpec(): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = reportPageName
        trackSpec.type = DiyPartTypes.getTypeName(characterPartType)
        trackSpec.putSource(reportSource)
        val currentWordCode = doneItem?.indicatorText ?: ""
        trackSpec.putExtra("current_word_code", currentWordCode)
        trackSpec.putExtra("diy_type", "cool_font")
        getCharacterCompleteCount().addToTrack(trackSpec)
        return trackSpec
    }

    /**
     * 当前已经选择的选项，由[currentDoneItem]确定
     * 如果[currentDoneItem]都没有，则直接为空
     */
    fun checkCurrentGroupSelect(): ZalleRioOptions? {
        // Returns null when there is no current done item or no group for its letter; otherwise it
        // returns the selected option in that group, if any.
        val indicator = doneItem?.indicatorText ?: return null
        val currentGroup = optionGroups.find { it.originKey == indicator } ?: return null
        val options = currentGroup.items.find { it.hasSelect }
        if (AppConfig.DEV) {
            Log.i(TAG, "checkCurrentGroupSelect: options: $options")
        }
        return options
    }

    val characterPartType: Int
        get() = _partType

    val zalleRioKey: String
        get() = _zalleRioKey

    val doneItem: ZalleRioDoneItem?
        get() = currentDoneItem

    val hasUnlock: Boolean
        get() {
            // Only subscription status and the resource's lock flag decide this. A null resource
            // gives false.
            val hasUnlock = !Subscribe2.isSubscribed() && zalleRioResource?.lock == 1
            return hasUnlock
        }

    val selectPairCount: Int
        get() = currentPairList.size

    fun hasSelectAllOptions(): Boolean {
        if (AppConfig.DEV) {
            Log.i(TAG, "hasSelectAllOptions: selectPairCount: $selectPairCount")
        }
        // Requires an exact match. For example, 26 letters need 26 distinct letter pairs, because
        // addSelectPair never stores two pairs for one letter.
        return selectPairCount == characterPartCount
    }

    /**
     * 选择的事件，添加一个指定的[ZalleRioExtraPair]
     */
    fun selectOptions(item: ZalleRioOptions) {
        // Only records the pair; no LiveData is updated here.
        addSelectPair(item)
    }

    /**
     * 点击后切换到不同的分组进行显示和选择
     */
    fun switchOptionGroup(item: ZalleRioDoneItem) {
        // currentDoneItem changes even when no group matches, so tracking and
        // checkCurrentGroupSelect follow the tapped item regardless.
        currentDoneItem = item
        val group = optionGroups.find { it.originKey == item.indicatorText }
        if (group != null) {
            _currentOptionGroup.value = group
            if (AppConfig.DEV) {
                Log.i(
                    TAG,
                    "switchOptionGroup: key: ${item.indicatorText} , group.size: ${group.items.size}"
                )
            }
        }
    }

    private fun addFakeDoneItems(list: MutableList<ZalleRioDoneItem>, itemCount: Int) {
        repeat(itemCount) {
            // viewType 1 with empty text marks a spacer; real letters use viewType 0.
            val item = ZalleRioDoneItem(1, "", "")
            list.add(item)
        }
    }

    private fun fetchZalleRioData() {
        // Loading and group lookup run in sequence inside one coroutine, so initOptionsGroup sees
        // the resource chosen here.
        viewModelScope.launch {
            if (zalleRioKey.isNotEmpty()) {
                zalleRioResource = DiyZalleRioRepository.getZalleRio(zalleRioKey)
                hasCreateZalleRio = false
            } else {
                zalleRioResource = createNewZalleRio()
                hasCreateZalleRio = true
            }
            // If the repository lookup gives null, the key becomes empty.
            _zalleRioKey = zalleRioResource?.key ?: ""
            val groupList = DiyZalleRioRepository.getChooseLetterGroup(characterPartType)
            initOptionsGroup(groupList)
        }
    }

    /**
     * 根据当前的选择生成字母内容和选择记录
     */
    private fun prepareZalleRioResource(hasAutoFill: Boolean) {
        // Creates a resource if none was loaded, so saving never skips for lack of one.
        if (zalleRioResource == null) {
            zalleRioResource = createNewZalleRio()
        }
        val zalleRio = zalleRioResource ?: return
        val updateTime = System.currentTimeMillis()
        // A new font's create time is moved to the save moment, so it matches the update time.
        if (hasCreateZalleRio) {
            zalleRio.createTime = updateTime
        }
        zalleRio.updateTime = updateTime
        val letter = zalleRio.letters
        val extra = zalleRio.extra
        val allLetterList = FontEventHub.getLetters(characterPartType)
        // Letter texts come from toLetterTexts. History is overwritten only when there are picks,
        // so an empty selection leaves the stored history as it was.
        if (characterPartType == 0) {
            val upperCaseTextList = allLetterList.toLetterTexts()
            if (upperCaseTextList.isNotEmpty()) {
                letter.lowCase = upperCaseTextList
            }
            if (currentPairList.isNotEmpty()) {
                extra.historyLowCase = ArrayList(currentPairList)
            }
        } else {
            val upperCaseTextList = allLetterList.toLetterTexts()
            if (upperCaseTextList.isNotEmpty()) {
                letter.upperCase = upperCaseTextList
            }
            if (currentPairList.isNotEmpty()) {
                extra.historyUpperCase = ArrayList(currentPairList)
            }
        }
        // The preview and welcome texts are rebuilt from extra, which also holds the other part's
        // history.
        letter.preview = extra.createZalleRioPreview()
        letter.welcomes = extra.createWelcomeText()

        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "prepareZalleRioResource: hasAutoFill: $hasAutoFill , currentPairList.size: ${currentPairList.size}"
            )
            Log.i(
                TAG,
                "prepareZalleRioResource: letter: lowCase.size: ${letter.lowCase.size}" +
                        " , upperCase.size: ${letter.upperCase.size}}"
            )
            Log.i(
                TAG,
                "prepareZalleRioResource: extra: historyLowCase.size: ${extra.historyLowCase.size}" +
                        " , historyUpperCase.size: ${extra.historyUpperCase.size}}"
            )
        }
    }

    /**
     * 准备标准字体的数据
     */
    private fun prepareStandardZalleRioResource() {
        if (zalleRioResource == null) {
            zalleRioResource = createNewZalleRio()
        }
        val zalleRio = zalleRioResource ?: return
        val updateTime = System.currentTimeMillis()
        if (hasCreateZalleRio) {
            zalleRio.createTime = updateTime
        }
        zalleRio.updateTime = updateTime
        val letter = zalleRio.letters
        val extra = zalleRio.extra
        val allLetterList = FontEventHub.getLetters(characterPartType)
        // The standard font stores the raw letters and a history of pairs with empty text, one per
        // letter, ignoring the user's picks.
        if (characterPartType == 0) {
            letter.lowCase = ArrayList(allLetterList)
            extra.historyLowCase = allLetterList.toExtraPairList()
        } else {
            letter.upperCase = ArrayList(allLetterList)
            extra.historyUpperCase = allLetterList.toExtraPairList()
        }
        letter.preview = extra.createZalleRioPreview()
        letter.welcomes = extra.createWelcomeText()

        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "prepareStandardZalleRioResource: letter: lowCase.size: ${letter.lowCase.size}" +
                        " , upperCase.size: ${letter.upperCase.size}}"
            )
            Log.i(
                TAG,
                "prepareStandardZalleRioResource: extra: historyLowCase.size: ${extra.historyLowCase.size}" +
                        " , historyUpperCase.size: ${extra.historyUpperCase.size}}"
            )
        }
    }

    /**
     * 保存或者更新字体
     */
    private suspend fun saveZalleRioResource(): Int {
        // Returns -1 without a resource. Existing fonts are updated and new ones inserted.
        val zalleRio = zalleRioResource ?: return -1
        val errorCode = if (!hasCreateZalleRio) {
            DiyZalleRioRepository.updateZalleRio(zalleRio)
        } else {
            DiyZalleRioRepository.insertZalleRio(zalleRio)
        }
        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "saveZalleRioResource: errorCode: $errorCode , hasCreateZalleRio: $hasCreateZalleRio"
            )
        }
        return errorCode
    }

    // 每个字母有可用选择时取其文字，否则保留原字母
    private fun List<String>.toLetterTexts(): List<String> {
        if (isEmpty()) return emptyList()
        val list = arrayListOf<String>()
        for (letter in this) {
            // A letter without a usable pair keeps itself. For example, with a pair only for "a"
            // whose text is "x", the list becomes x, b, c and so on.
            list.add(checkCurrentAvailablePair(letter)?.text ?: letter)
        }
        return list
    }

    private fun List<String>.toExtraPairList(): List<ZalleRioExtraPair> {
        if (isEmpty()) return emptyList()
        // Each letter becomes a pair with itself as indicator and empty text.
        return map { ZalleRioExtraPair(it, "") }
    }

    fun createZalleRio(hasAutoFill: Boolean) {
        // Preparing and saving run in one coroutine, so the save always sees the resource as just
        // prepared.
        viewModelScope.launch {
            prepareZalleRioResource(hasAutoFill)
            // 存储新建的数据
            val errorCode = saveZalleRioResource()
            // Posted only after the suspending save has returned; success only for error code 1.
            _saveFontResult.value = errorCode == 1
        }
    }

    /**
     * 创建标准字体
     */
    fun createStandardZalleRio() {
        viewModelScope.launch {
            prepareStandardZalleRioResource()
            // 存储新建的数据
            val errorCode = saveZalleRioResource()
            // Uses the same success rule as createZalleRio: error code 1 only.
            _saveFontResult.value = errorCode == 1
        }
    }

    fun deleteZalleRioItem() {
        viewModelScope.launch {
            // Called before the fetch finishes, this uses the key passed to attach; afterwards, it
            // uses the resource's key.
            val errorCode = DiyZalleRioRepository.deleteZalleRio(_zalleRioKey)
            if (AppConfig.DEV) {
                Log.i(
                    TAG,
                    "deleteZalleRioItem: zalleRioKey = $_zalleRioKey , errorCode: $errorCode"
                )
            }
            val isSuccess = errorCode == 1
            _deleteFontResult.value = isSuccess
        }
    }

}
