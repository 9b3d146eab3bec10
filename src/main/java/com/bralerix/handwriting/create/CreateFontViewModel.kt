/*
 * Drives a handwriting-font editor: it loads an existing FontInfo and its saved SVG glyph paths,
 * or creates a new font, then builds the per-character list and publishes progress whenever a
 * character's strokes change. Character bitmaps, either drawn or rendered from a standard
 * typeface, are traced into per-character SVG files, and the path text after a marker is cut out
 * and kept in two in-memory lists guarded by locks. On save, missing glyphs can be filled from the
 * standard typeface, the glyphs of an SVG template are patched with the stored paths, and the
 * result is converted to TTF before FontInfo and the path lists are persisted. attach must run
 * first, because every later step reads the key and part type it sets.
 */
package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jiangpeng.android.antrace.Utils
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.AppInstance
import com.bralerix.handwriting.model.CharacterItem
import com.bralerix.handwriting.model.GenerateCharBitmap
import com.bralerix.handwriting.model.editor.ProgressResult
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.PathInfo
import com.bralerix.handwriting.model.path.characterCompleteCount
import com.bralerix.handwriting.model.path.hasEmpty
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import config.AppConfig
import converter.FontConverter
import storage.BitmapFileWriter
import diypart.DiyPartTypes
import fontdata.FontDirs
import fonts.FontEventHub
import fontdata.toCharName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.track.ins.getSource
import app.track.ins.putSource
import java.io.File
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element

/**
 * 创建字体 ViewModel
 */
class CreateFontViewModel : ViewModel() {

    companion object {
        private const val TAG = "HW/CreateFontViewModel"
        /**
         * Progress is a percentage out of this value.
         */
        private const val MAX_PROGRESS_VALUE = 100
        /**
         * Cutoff passed to Utils.threshold when turning the scaled trace into black and white.
         */
        private const val TRACE_THRESHOLD_VALUE = 127
        /**
         * Traced bitmaps are scaled to this square size, so every saved SVG is written with width
         * and height 80.
         */
        private const val DEFAULT_SCALED_BITMAP_SIZE = 80
        private const val DESIGNER = "designer"
        private const val DESIGNER_URL = ""
        /**
         * Used both as the marker after which the traced file's path text is read, and as the
         * unicode field of every CharacterSvg built here.
         */
        private const val SVG_TAG_END_STATE = "-400z"
        /**
         * The character at this list index starts out selected.
         */
        const val DEFAULT_SELECT_INDEX = 0  // 默认首个字符索引
    }

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar
    private val _progress = MutableLiveData<ProgressResult>()
    val progress: LiveData<ProgressResult> = _progress
    private val _characterList = MutableLiveData<List<CharacterItem>>()
    val characterList: LiveData<List<CharacterItem>> = _characterList
    /**
     * Character key with its new draw paths, emitted after an add or delete so the drawing view
     * can redraw that one character.
     */
    private val _updateCharPath = MutableLiveData<Pair<String, List<DrawPath>>>()
    val updateCharPath: LiveData<Pair<String, List<DrawPath>>> = _updateCharPath
    private val _saveFontResult = MutableLiveData<Boolean>()
    val saveFontResult: LiveData<Boolean> = _saveFontResult

    /**
     * Empty until attach; fetchFontData replaces it with the loaded or newly generated font key,
     * which also names the SVG and TTF files.
     */
    private var _fontKey = ""
    val fontKey: String
        get() = _fontKey
    private var _partType = 0
    private val characterPartType: Int
        get() = _partType

    private var fontInfo: FontInfo? = null
    private var reportPageName = ""
    private var reportSource = ""
    /**
     * True when fetchFontData created the font; saveFontData uses it to choose between the
     * new-font and update-font save calls.
     */
    private var hasCreateFont = false

    /**
     * standardSvgList holds traced glyphs of the standard typeface shared across fonts, and
     * fontSvgList holds this font's glyphs; each keeps at most one entry per key once added
     * through the add methods.
     */
    private val standardSvgList: MutableList<CharacterSvg> = mutableListOf()
    private val fontSvgList: MutableList<CharacterSvg> = mutableListOf()
    /**
     * Set only when a standard glyph is traced, so the standard set is written back only after it
     * actually changed.
     */
    private var hasChangeStandardSvg = false

    private val standardGenerate: StandardCharGenerator = StandardCharGenerator()

    private val traceWrapper: BitmapTracer = BitmapTracer()

    /**
     * The lists are touched both from the main thread and from IO work started by
     * generateFontFile, so reads and replacements lock on these objects.
     */
    @Transient
    private val fontSvgLock = Any()

    @Transient
    private val standardSvgLock = Any()

    /**
     * An empty key makes fetchFontData create a new font instead of loading one.
     */
    fun attach(key: String, partType: Int) {
        _fontKey = key
        _partType = partType
        fetchFontData()
    }

    fun attachReportTrack(track: TrackSpec) {
        reportPageName = track.pageName
        reportSource = track.getSource()
    }

    /**
     * Returns a bare spec until the character list has loaded; otherwise it records the page, part
     * type name, source, the hash of the selected character (empty if none is selected) and the
     * completion count.
     */
    fun buildReportTrackSpec(): TrackSpec {
        val spec = TrackSpec()
        val charList = characterList.value ?: return spec
        val currentItem = charList.firstOrNull { it.hasSelect }
        return spec.apply {
            pageName = reportPageName
            type = DiyPartTypes.getTypeName(characterPartType)
            putSource(reportSource).putExtra("diy_type", "font")
            putExtra("current_word_code", currentItem?.charText?.hashCode()?.toString() ?: "")
            fontInfo.characterCompleteCount.addToTrack(this)
        }
    }

    /**
     * Sets the canvas size and text size that StandardCharGenerator uses when generateSvg renders
     * standard glyphs.
     */
    fun setStandardGenerateInfo(size: Size, textSize: Float) {
        standardGenerate.width = size.width
        standardGenerate.height = size.height
        standardGenerate.textSize = textSize
    }

    override fun onCleared() {
        fontInfo = null
        super.onCleared()
        fontSvgList.clear()
        standardSvgList.clear()
    }

    /** 1. 加载字体数据 */
    private fun fetchFontData() = viewModelScope.launch {
        _loadingBar.value = true
        // 通过 fontKey 获取字体数据
        val svgPathData = if (fontKey.isNotEmpty()) {
            // Existing font: both the glyph info and its stored SVG path data are loaded by key.
            fontInfo = FontEventHub.loadFontInfo(fontKey)
            val font = FontEventHub.loadFontSvgPath(fontKey)
            hasCreateFont = false
            font
        } else {
            fontInfo = createNewFontInfo()
            hasCreateFont = true
            null
        }
        // When true, the character items are built blank and saved strokes are not loaded.
        val hasAutoFill = fontInfo.hasEmpty
        // The new font's UUID replaces the empty key here so that later file names and saves use
        // it.
        _fontKey = fontInfo?.key.orEmpty()  // 新生成 fontKey 需要设置

        // 1.2 默认加载标准字体的Svg数据
        val standardSvg = FontEventHub.loadStandardSvg()
        // The standard list is replaced only when the store returns data; otherwise earlier
        // entries stay.
        if (standardSvg.isNotEmpty()) {
            standardSvgList.clear()
            standardSvgList.addAll(standardSvg.paths)
        }

        // 构建所有字符的 ControlView
        _characterList.value = getCharacterItems(hasAutoFill)

        // Only an existing font has stored path data; a new font got null here.
        if (!hasCreateFont) {
            // 1.3 解析Svg路径数据
            transformFontSvg(svgPathData)
        }
        // Must come after the character list is set, since progress counts its items.
        calculateProgress()

        _loadingBar.value = false
    }

    /**
     * 新建字体
     */
    private fun createNewFontInfo(): FontInfo {
        // The new font has a random UUID key and no glyphs, and it lives only in memory until
        // saveFontData.
        return FontInfo(
            key = UUID.randomUUID().toString(),
            name = "Font",
            time = System.currentTimeMillis(),
            fonts = arrayListOf()
        )
    }

    /**
     * 构建字属性 [CharacterItem]
     * @param hasAutoFill true则不加载已保存的字符数据
     */
    private suspend fun getCharacterItems(hasAutoFill: Boolean): List<CharacterItem> =
        withContext(Dispatchers.Default) {
            // The key order from FontEventHub defines the list order, and the item at
            // DEFAULT_SELECT_INDEX is marked selected.
            val charKeys = FontEventHub.keysOfType(characterPartType)
            ArrayList<CharacterItem>(charKeys.size).apply {
                charKeys.forEachIndexed { index, char ->
                    val isChecked = index == DEFAULT_SELECT_INDEX
                    val item = if (hasAutoFill) {
                        CharacterItem(char, isChecked, false, arrayListOf())
                    } else {
                        // 查询缓存数据
                        val charPaths = queryCharDrawPathList(char)
                        // A character counts as complete when fontInfo holds a non-empty CharInfo
                        // for its key.
                        val isComplete = queryCharInfo(char).isNotEmpty
                        CharacterItem(char, isChecked, isComplete, charPaths)
                    }
                    add(item)
                }
            }
        }

    /**
     * 将Svg Path数据存入内存
     */
    private fun transformFontSvg(fontSvgPath: FontSvgPath?) {
        // Null or empty path data leaves fontSvgList unchanged; otherwise the entries are appended
        // as loaded.
        val list = fontSvgPath?.paths
        if (list.isNullOrEmpty()) return
        fontSvgList.addAll(list)
    }

    /**
     *  查询当前保存的字符串实体
     */
    private fun queryCharInfo(charKey: String): CharInfo {
        // Takes the first entry whose key matches, and falls back to CharInfo.EMPTY when there is
        // no font or no match.
        val paths = fontInfo?.fonts ?: return CharInfo.EMPTY
        return paths.firstOrNull {
            charKey == it.key
        } ?: CharInfo.EMPTY
    }

    /**
     *  查询指定字符串的 PathInfo 列表
     */
    fun queryCharInfoPath(charKey: String): List<PathInfo> {
        // With no font this returns a fresh empty list; otherwise it returns the matching entry's
        // paths or those of CharInfo.EMPTY.
        val paths = fontInfo?.fonts ?: return arrayListOf()
        val info = paths.firstOrNull { it.key == charKey }
        return (info ?: CharInfo.EMPTY).paths
    }

    /**
     *  查询指定字符串的 DrawPath 列表
     */
    private fun queryCharDrawPathList(key: String): MutableList<DrawPath> {
        val list = queryCharInfo(key).toDrawPaths()
        return list.toMutableList()
    }

    /**
     * 字体创建进度计算
     */
    private fun calculateProgress() {
        // The count is taken from the loaded items' hasComplete flags and truncated: 7 of 26 gives
        // 700f/26 = 26.92, so 26. With an empty list, 0f/0 is NaN and toInt() gives 0.
        val charList = characterList.value.orEmpty()
        val completeSize = charList.count { it.hasComplete }
        val totalSize = charList.size
        val progress = (MAX_PROGRESS_VALUE * completeSize.toFloat() / totalSize).toInt()
        _progress.value = ProgressResult(progress, completeSize, totalSize)
        if (AppConfig.DEV) {
            Log.i(TAG, "calculateProgress: completeSize = $completeSize , totalSize = $totalSize , progress = $progress")
        }
    }

    /**
     * 保存单个字符数据
     */
    fun addCharInfo(info: CharInfo) {
        // Any entry with this key is removed first and only non-empty info is added back, so
        // passing empty info works as a delete; afterwards the view and the progress are
        // refreshed.
        if (fontInfo == null) return
        val key = info.key
        val paths = fontInfo?.fonts ?: return
        paths.removeAll { it.key == key }
        if (info.isNotEmpty) {
            paths.add(info)
        }
        val drawPaths = info.toDrawPaths()
        _updateCharPath.value = key to drawPaths  // 更新 DrawView
        calculateProgress()
    }

    /**
     * 0. 清除当前字符串数据
     */
    fun deleteCharInfo(charKey: String) {
        // Emits an empty path list so the view clears the character.
        val paths = fontInfo?.fonts ?: return
        paths.removeAll { it.key == charKey }
        _updateCharPath.value = charKey to emptyList()
        calculateProgress()
    }

    /**
     * 生成当前字符的 Svg
     */
    fun createSvgForBitmap(charBitmap: GenerateCharBitmap) {
        // A standard bitmap reuses the cached standard trace when it has a non-blank path, and
        // only otherwise is traced; a hand-drawn bitmap is always traced.
        viewModelScope.launch {
            val charKey = charBitmap.charKey
            val isStandard = charBitmap.hasStandard
            if (isStandard) {
                val standardInfo = checkStandardSvgAvailable(charKey)
                if (standardInfo == null) {
                    createSvg(charBitmap)  // 创建一份新的
                } else {
                    addFontSvgPath(charKey, standardInfo.svgPath)
                }
            } else {
                createSvg(charBitmap)  // 创建一份新的
            }
        }
    }

    /**
     * generateSvg returns 1 only on success; on -1 nothing is stored. An empty extracted path is
     * still stored, but checkFontSvgAvailable treats a blank path as absent.
     */
    private suspend fun createSvg(charBitmap: GenerateCharBitmap) {
        val ret = generateSvg(charBitmap)
        if (ret != 1) return
        val svgInfo = readTargetCharacterSvgText(charBitmap)
        val charKey = charBitmap.charKey
        if (charBitmap.hasStandard) {
            addStandardSvg(charKey, svgInfo)
        }
        addFontSvgPath(charKey, svgInfo)
    }

    /**
     * 保存标准字体Svg
     */
    private fun addStandardSvg(charKey: String, path: String) = synchronized(standardSvgLock) {
        // Replacing by key keeps a single standard entry per character.
        standardSvgList.removeAll { it.key == charKey }
        standardSvgList.add(newCharacterSvg(charKey, path))
        hasChangeStandardSvg = true
    }

    /**
     * 保存字体Svg
     */
    private fun addFontSvgPath(charKey: String, path: String) {
        synchronized(fontSvgLock) {
            fontSvgList.removeAll { it.key == charKey }
            fontSvgList.add(newCharacterSvg(charKey, path))
        }
    }

    /**
     * 保存字体
     */
    fun createFont(shouldAutoFill: Boolean) {
        // The result is false when building the TTF fails, and true only after the data has been
        // saved.
        viewModelScope.launch {
            val ret = generateFontFile(shouldAutoFill)
            if (ret != 1) {
                _saveFontResult.value = false
                return@launch
            }
            saveFontData()
            _saveFontResult.value = true
        }
    }

    /**
     * 保存官方字体
     */
    fun createStandardFont() {
        // Copies a bundled TTF in place of a generated one; copy errors are only printed, so the
        // result is always true.
        viewModelScope.launch {
            generateStandardFontFile()
            saveFontData()
            _saveFontResult.value = true
        }
    }

    /**
     * 保存字体数据
     */
    private suspend fun saveFontData() {
        // Nothing is saved without a loaded font; the standard set is saved only if it was changed
        // and is non-empty.
        val font = fontInfo
        if (font == null) return
        if (hasChangeStandardSvg && standardSvgList.isNotEmpty()) {  // 需要更新标准字模
            val standardSvg = StandardSvg(standardSvgList)
            FontEventHub.saveStandardSvg(standardSvg)
        }
        val fontSvg = FontSvgPath(fontKey, fontSvgList)
        if (!hasCreateFont) {  // 保存更新字库
            FontEventHub.saveNewFont(font)
            FontEventHub.saveFontSvgPathOnly(fontSvg)
        } else {  // 保存新建字库
            FontEventHub.saveFontInfo(font)
            FontEventHub.saveFontSvgPath(fontSvg)
        }
    }

    /**
     * 用标准字库生成字体文件
     */
    private suspend fun generateStandardFontFile(): Unit = withContext(Dispatchers.IO) {
        // Copies the bundled font asset to <fontKey>.ttf in the font directory.
        try {
            val context = AppInstance.getInstance().context
            val dir = FontDirs.dirs.fontDir()
            val filePath = File(dir, "$fontKey.ttf").absolutePath
            BitmapFileWriter.copyAsset(context, "fonts/KHF515-LAT_RoundRound.ttf", filePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 生成字体文件
     */
    private suspend fun generateFontFile(shouldAutoFill: Boolean) = withContext(Dispatchers.IO) {
        // Missing glyph SVGs are generated before the template is patched, so they appear in the
        // font.
        prepareCreateFontSvgList(shouldAutoFill)
        // 生成Svg字体文件
        val svg = generateSvgFontFile()

        // -1 signals failure to createFont, and 1 signals success.
        if (svg == null) return@withContext -1
        // 生成字体文件
        val dir = FontDirs.dirs
        val ttfFile = File(dir.fontDir(), "$fontKey.ttf")
        try {
            FontConverter.convert(svg, ttfFile, DESIGNER, DESIGNER_URL)
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext -1
        }

        // 通知更新字体文件
        if (ttfFile.exists() && ttfFile.isFile) {
            dir.refresh()
        }
        return@withContext 1
    }

    /**
     * 为缺少Svg的字符生成Svg
     */
    private suspend fun prepareCreateFontSvgList(isAutoFill: Boolean) {
        // Preparation is skipped only when auto-fill is off and the list size equals the key
        // count, for example 100 keys and 100 entries.
        val charKeys = FontEventHub.allCharKeys()  // 获取所有字
        val shouldPrepare = isAutoFill || charKeys.size != fontSvgList.size
        if (!shouldPrepare) return
        charKeys.forEach { char ->
            if (checkFontSvgAvailable(char.toCharName()) == null) {
                val bitmap = GenerateCharBitmap(char, null, true)  // 用标准字体补缺
                createSvg(bitmap)
            }
        }
    }

    /**
     * 生成Svg字体文件
     */
    private fun generateSvgFontFile(): File? {
        // 复制svg模板文件并生成result.svg文件
        try {
            // The model.svg template is copied over <fontKey>.svg on every build and then parsed
            // with DOM.
            val context = AppInstance.getInstance().context
            val dir = FontDirs.dirs.svgDir()
            val targetFile = File(dir, "$fontKey.svg")
            BitmapFileWriter.copyAsset(context, "model.svg", targetFile.absolutePath)
            val document = DocumentBuilderFactory.newInstance()
                .newDocumentBuilder()  // 生成解析包
                .parse(targetFile) // 解析svg文件，流
            document.normalize()
            val domList = mutableListOf<Element>()

            // Each glyph element is patched in place within the parsed document, and the whole
            // document is written out afterwards.
            val glyphs = document.getElementsByTagName("glyph")  // 筛选(滤去）出glyph节点
            val size = glyphs.length
            for (i in 0 until size) {
                val node = glyphs.item(i)

                val element = node as? Element ?: continue
                changeGlyphElementSvg(element)
                domList.add(element)
            }

            // 以改变后的dom写出目标文件
            val resultFile = File("${dir}/${fontKey}result.svg")
            val transformer = TransformerFactory.newInstance().newTransformer()
            val domSource = DOMSource(document)
            val streamResult = StreamResult(resultFile)
            transformer.transform(domSource, streamResult)
            return resultFile
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 每一个 glyph 改变自身的SVG
     */
    private fun changeGlyphElementSvg(glyph: Element) {
        // Only glyphs with a stored, non-blank path get a new d and fixed advance values; the
        // others keep the template's outline.
        val glyphName = glyph.getAttribute("glyph-name") // 获取glyph标签的 name 属性
        val dFromSvg = checkFontSvgAvailable(glyphName) ?: return
        if (TextUtils.equals(glyphName, dFromSvg.glyphName)) {
            glyph.removeAttribute("d")
            glyph.setAttribute("d", dFromSvg.svgPath)
            glyph.setAttribute("horiz-adv-x", "380")
            glyph.setAttribute("vert-adv-y", "-160")
        }
    }

    /**
     * 查询字体 CharacterSvg
     */
    private fun checkFontSvgAvailable(glyphName: String): CharacterSvg? {
        // The quick empty check runs without the lock; the search and the copy happen under
        // fontSvgLock.
        if (fontSvgList.isEmpty()) return null
        synchronized(fontSvgLock) {
            val source = fontSvgList.firstOrNull {
                it.glyphName == glyphName  // 根据 glyphName 筛选
            } ?: return null
            val path = source.svgPath
            if (path.trim().isEmpty()) return null
            return source.copy()
        }
    }

    /**
     * 查询标准字体 CharacterSvg
     */
    private fun checkStandardSvgAvailable(charKey: String): CharacterSvg? {
        // Builds a fresh entry that keeps the standard glyph name but takes its id from the key's
        // hashCode and uses the shared unicode marker.
        if (standardSvgList.isEmpty()) return null
        synchronized(standardSvgLock) {
            val source = standardSvgList.firstOrNull {
                it.key == charKey  // 根据字符串key筛选
            } ?: return null
            val path = source.svgPath
            if (path.trim().isEmpty()) return null
            return CharacterSvg(
                id = charKey.hashCode(), // 指定主键ID
                key = charKey,
                glyphName = source.glyphName,
                unicode = SVG_TAG_END_STATE,
                svgPath = path
            )
        }
    }

    /**
     * 创建新的 [CharacterSvg] 实体
     */
    private fun newCharacterSvg(charKey: String, svgPath: String): CharacterSvg {
        // glyphName comes from toCharName so changeGlyphElementSvg can match it against the
        // template's glyph-name; the id repeats for the same key.
        return CharacterSvg(
            id = charKey.hashCode(), // 指定主键ID
            key = charKey,
            glyphName = charKey.toCharName(),
            unicode = SVG_TAG_END_STATE,
            svgPath = svgPath
        )
    }

    /**
     * 将字符位图生成轮廓数据 (SVG格式)
     */
    private suspend fun generateSvg(bitmap: GenerateCharBitmap): Int = withContext(Dispatchers.IO) {
        // A standard request renders charKey with standardGenerate; otherwise the drawn bitmap is
        // used, and a null bitmap returns -1. The image is traced, scaled to 80x80 without
        // filtering, thresholded into a new ARGB bitmap, grayscaled, traced and saved.
        val charKey = bitmap.charKey
        val isStandard = bitmap.hasStandard
        try {
            val bitmap = if (isStandard) {
                val info = standardGenerate.generate(charKey)
                info.bitmap
            } else {
                bitmap.bitmap
            }
            if (bitmap == null) return@withContext -1
            // 1. 将模型图2值化
            val longLikeBitmap = traceWrapper.trace(bitmap)
            val scaledBitmap = Bitmap.createScaledBitmap(
                longLikeBitmap, DEFAULT_SCALED_BITMAP_SIZE, DEFAULT_SCALED_BITMAP_SIZE, false
            )
            val bmBlackWhite =
                Bitmap.createBitmap(scaledBitmap.width, scaledBitmap.height, Bitmap.Config.ARGB_8888)
            Utils.threshold(scaledBitmap, TRACE_THRESHOLD_VALUE, bmBlackWhite)
            // 以字符的 hashCode 为文件命名
            val dir = if (isStandard) {
                FontDirs.dirs.standardSvgDir()
            } else {
                FontDirs.dirs.fontSvgDir()
            }
            // The file name is the key's hashCode, and readTargetCharacterSvgText rebuilds the
            // same name to find the file; the file is created only if it is missing.
            val svgFile = File(dir.absolutePath, charKey.hashCode().toString() + ".svg")
            if (!svgFile.exists()) {
                svgFile.createNewFile()
            }
            // 2. 图像灰度化处理
            Utils.grayScale(scaledBitmap, bmBlackWhite)
            // 3. 提取轮廓
            Utils.traceImage(bmBlackWhite)
            // 4. 保存
            Utils.saveSVG(svgFile.absolutePath, bmBlackWhite.width, bmBlackWhite.height)
            // saveSVG is given no bitmap, so it writes the result of the traceImage call just
            // before it.
            1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 解析生成字符的轮廓
     */
    private suspend fun readTargetCharacterSvgText(bitmap: GenerateCharBitmap): String =
        withContext(Dispatchers.Default) {
            // Returns "" when the file is empty, the marker is absent or reading fails.
            try {
                val charKey = bitmap.charKey
                val isStandard = bitmap.hasStandard
                val dir = if (isStandard) {
                    FontDirs.dirs.standardSvgDir()
                } else {
                    FontDirs.dirs.fontSvgDir()
                }
                val file = File(dir.absolutePath, charKey.hashCode().toString() + ".svg")
                // 解析Svg文件
                val fileText = file.readText()
                if (fileText.isEmpty()) return@withContext ""
                val pathWord = SVG_TAG_END_STATE
                val tag = fileText.indexOf(pathWord)
                if (tag == -1) return@withContext ""
                // Skips past the marker: if it is found at index 120, the path starts at 125
                // because the marker is 5 characters long, and the trimmed rest of the file is
                // returned.
                val start = tag + pathWord.length
                val end = fileText.length
                return@withContext fileText.substring(start, end).trim()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext ""
        }
}
