/*
 * Builds analytics payloads (TrackSpec) for the INS screens and sends each one through
 * TrackReporter.report as a page and event pair. Many methods take a spec the caller has already
 * built and only choose the event name. Others build the spec themselves with a fixed pageName and
 * type, and often add an open_type extra from TrackReporter.defaultOpenType. Story editor events
 * go through buildStorySpec, which reads the storyPageName held by this singleton. That value
 * stays set until setStoryPageName is called again, so it affects every story_edit event that
 * follows. buildRecordSpec also sums up a recorder's layers as extras whose titles are joined with
 * underscores.
 */
package app.track.ins

import app.layer.BitmapLayer
import app.layer.EmojiElement
import app.layer.StickerElement
import app.layer.TextElement
import app.layer.TextLayer
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.edit.InsStoryRecorder
import com.bralerix.zallerio.model.ins.HighlightGuide
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

/**
 * INS 埋点汇总类
 */
object InsTracker {

    /**
     * Sets only pageName. Callers pass the result to the hl_apply_page and unlock popup methods
     * below, which report it as given and add no fields.
     */
    fun createPageSpec(pageName: String): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        return trackSpec
    }

    /**
     * Each hl_apply_page method differs only in its event name, and none of them changes the spec
     * it is handed.
     */
    fun trackApplyShow(trackSpec: TrackSpec){
        TrackReporter.report("hl_apply_page", "show", trackSpec)
    }

    fun trackApplyHlClick(trackSpec: TrackSpec){
        TrackReporter.report("hl_apply_page", "hl_click", trackSpec)
    }

    fun trackApplyAddClick(trackSpec: TrackSpec){
        TrackReporter.report("hl_apply_page", "add_click", trackSpec)
    }

    fun trackApplyEditProfileClick(trackSpec: TrackSpec){
        TrackReporter.report("hl_apply_page", "edit_profile_click", trackSpec)
    }

    fun trackApplySaveClick(trackSpec: TrackSpec){
        TrackReporter.report("hl_apply_page", "save_click", trackSpec)
    }

    /** The text style saved with a story: its template and the fill, stroke and colour picked. */
    fun trackFontStyle(templateKey: String?, templateTitle: String?, fillTitle: String?, strokeTitle: String?, alpha: Int) {
        // Starts from a bare TrackSpec rather than buildStorySpec, so it has no pageName, type or
        // open_type. It is also reported under story_edit_page, not story_edit. Null titles become
        // empty strings, and alpha is sent as decimal text, so 128 becomes "128".
        val spec = TrackSpec()
        spec.key = templateKey.orEmpty()
        spec.title = templateTitle.orEmpty()
        spec.putExtra("fill", fillTitle.orEmpty())
        spec.putExtra("stroke", strokeTitle.orEmpty())
        spec.putExtra("alpha", alpha.toString())
        TrackReporter.report("story_edit_page", "font_style", spec)
    }

    fun trackRsDetail(item: String, key: String?) {
        // The caller's item string is used directly as the event name. createBiosSpec leaves key
        // unset when it is null, rather than setting it to an empty string.
        TrackReporter.report("rs_detail_page", item, createBiosSpec(key))
    }

    /**
     * The ins_unlock_popup methods, down to trackUnlockApplyClick, report the caller's spec
     * unchanged under different event names.
     */
    fun trackUnlockShow(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "show",
            trackSpec)
    }

    fun trackUnlockAllClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "unlockall_click",
            trackSpec)
    }

    fun trackUnlockDownload(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "download",
            trackSpec)
    }

    fun trackUnlockDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "download_click",
            trackSpec)
    }

    fun trackUnlockUnlockClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "unlock_click",
            trackSpec)
    }

    fun trackUnlockUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "unlock",
            trackSpec)
    }

    fun trackUnlockBiosClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "bios_click",
            trackSpec)
    }

    fun trackUnlockAvatarClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "avatar_click",
            trackSpec)
    }

    fun trackUnlockApplyClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup",
            "apply_click",
            trackSpec)
    }

    /**
     * The ins_unlockall_popup methods use the same event names as the single unlock popup but
     * report under a separate page, so the two dialogs are counted apart.
     */
    fun trackUnlockAllShow(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlockall_popup",
            "show",
            trackSpec)
    }

    fun trackUnlockAllAvatarClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlockall_popup",
            "avatar_click",
            trackSpec)
    }

    fun trackUnlockAllBiosClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlockall_popup",
            "bios_click",
            trackSpec)
    }

    fun trackUnlockAllDownload(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlockall_popup",
            "download",
            trackSpec)
    }

    fun trackUnlockAllDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlockall_popup",
            "download_click",
            trackSpec)
    }

    fun trackUnlockAllUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlockall_popup",
            "unlock",
            trackSpec)
    }

    fun trackUnlockAllUnlockClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlockall_popup",
            "unlock_click",
            trackSpec)
    }

    /**
     * The diy_tags_page events take a caller-built spec as well.
     */
    fun trackDiyTagsShow(trackSpec: TrackSpec) {
        TrackReporter.report("diy_tags_page", "show",
            trackSpec)
    }

    fun trackDiyTagsApply(trackSpec: TrackSpec) {
        TrackReporter.report("diy_tags_page", "apply",
            trackSpec)
    }

    fun trackDiyTagsApplyClick(trackSpec: TrackSpec) {
        TrackReporter.report("diy_tags_page", "apply_click",
            trackSpec)
    }

    fun trackBiosShow() {
        // No key is passed, so the bios show event carries only pageName, type and open_type.
        val trackSpec = createBiosSpec()
        TrackReporter.report("bios_page", "show", trackSpec)
    }

    fun trackBiosRsClick(title: String?, key: String?) {
        val trackSpec = createBiosSpec(key)
        // title is assigned only when it is non-null. A null title leaves whatever TrackSpec holds
        // by default, unlike the story methods, which write an empty string.
        title?.let { trackSpec.title = it }
        TrackReporter.report("bios_page", "rs_click",
            trackSpec)
    }

    fun trackStoryShow() {
        // Fills the same fields buildStorySpec would, but always uses "story_page" and ignores
        // storyPageName.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "story_page"
        trackSpec.type = "ins_story"
        trackSpec.putExtra("open_type", TrackReporter.defaultOpenType)
        TrackReporter.report("story_page", "show",
            trackSpec)
    }

    fun trackStoryRsClick(title: String?, key: String?) {
        // Like trackStoryShow, this uses a fixed page name, so a value set through
        // setStoryPageName does not reach these two events.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "story_page"
        trackSpec.type = "ins_story"
        trackSpec.title = title.orEmpty()
        trackSpec.key = key.orEmpty()
        trackSpec.putExtra("open_type", TrackReporter.defaultOpenType)
        TrackReporter.report("story_page", "rs_click",
            trackSpec)
    }

    fun trackWpRsClick(title: String?) {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "wp_page"
        // The type is "ins_story" even though the page is wp_page. Analysis grouped by type will
        // put these events together with the story events.
        trackSpec.type = "ins_story"
        trackSpec.title = title.orEmpty()
        trackSpec.putExtra("open_type", TrackReporter.defaultOpenType)
        TrackReporter.report("wp_page", "rs_click",
            trackSpec)
    }

    fun trackHighlightPageShow() {
        val trackSpec = TrackSpec()
        // Only pageName is set, with no type or open_type.
        trackSpec.pageName = "highlight_page"
        TrackReporter.report("highlight_page", "show",
            trackSpec)
    }

    fun trackHighlightRsClick(item: HighlightItem) {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page"
        // A null item title is sent as an empty string.
        trackSpec.title = item.title.orEmpty()
        TrackReporter.report("highlight_page", "rs_click",
            trackSpec)
    }

    fun trackHashtagPageShow() {
        val trackSpec = TrackSpec()
        // The spec's pageName is "highlight_page_hashtag" while the report goes under
        // "hashtag_page". Both names reach the reporter.
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        TrackReporter.report("hashtag_page", "show",
            trackSpec)
    }

    fun trackHashtagDiyIconClick() {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        TrackReporter.report("hashtag_page",
            "diy_icon_click", trackSpec)
    }

    fun trackHashtagRsClick(item: HashTagItemGroup) {
        // Same fixed fields as trackHashtagPageShow, plus the group's title, or an empty string
        // when the title is null.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        trackSpec.title = item.title.orEmpty()
        TrackReporter.report("hashtag_page", "rs_click",
            trackSpec)
    }

    /*
    固定参数 上报
    pagename
type，
title
     */
    fun trackHashtagCopy(item: HashTagItemGroup) {
        // The comment above lists the fixed fields: pagename, type and title. open_type is not
        // included, unlike in createHashtagSpec.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        trackSpec.title = item.title.orEmpty()
        TrackReporter.report("hashtag_page", "copy",
            trackSpec)

    }

    fun trackDiyBannerClick(pageName: String) {
        // The caller supplies the source page name, and every banner click is reported under
        // coolfonts_page.
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.type = "diy_ins"
        TrackReporter
            .report("coolfonts_page", "banner_click", trackSpec)
    }

    fun trackHighlightTraffic(pageName: String) {
        // Reports under the same coolfonts_page group as the banner click, with type "highlight"
        // instead of "diy_ins".
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.type = "highlight"
        TrackReporter
            .report("coolfonts_page", "traffic_list", trackSpec)
    }


    fun trackHighlightTrafficRs(guide: HighlightGuide, pageName: String) {
        // Title and key come from the guide's inner item, with nulls turned into empty strings.
        // unlockList is always the fixed value "ad_vip" and does not depend on the guide.
        val item = guide.item
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.type = "highlight"
        trackSpec.title = item.title.orEmpty()
        trackSpec.key = item.key.orEmpty()
        trackSpec.unlockList = "ad_vip"
        TrackReporter
            .report("coolfonts_page", "traffic_rs",
                trackSpec)
    }

    /**
     * The story_finish methods report a caller-built spec under the retain, save and unlock
     * events.
     */
    fun trackStoryFinishRetainContinue(trackSpec: TrackSpec){
        TrackReporter
            .report("story_finish", "retain_continue", trackSpec)
    }

    fun trackStoryFinishRetainQuit(trackSpec: TrackSpec){
        TrackReporter
            .report("story_finish", "retain_quit", trackSpec)
    }

    fun trackStoryFinishRetainShow(trackSpec: TrackSpec){
        TrackReporter
            .report("story_finish", "retain_show", trackSpec)
    }

    fun trackStoryFinishSave(trackSpec: TrackSpec){
        TrackReporter
            .report("story_finish", "save", trackSpec)
    }

    fun trackStoryFinishUnlock(trackSpec: TrackSpec){
        TrackReporter
            .report("story_finish", "unlock", trackSpec)
    }

    /**
     * The story_unlock_pop methods likewise pass the caller's spec through unchanged.
     */
    fun trackStoryUnlockClick(trackSpec: TrackSpec){
        TrackReporter
            .report("story_unlock_pop", "unlock_click", trackSpec)
    }

    fun trackStoryUnlockSave(trackSpec: TrackSpec){
        TrackReporter
            .report("story_unlock_pop", "save", trackSpec)
    }

    fun trackStoryUnlock(trackSpec: TrackSpec){
        TrackReporter
            .report("story_unlock_pop", "unlock", trackSpec)
    }

    /**
     * Shared by every call to buildStorySpec. Null or empty means the default page. It is never
     * reset here, so a value set for one screen stays in use until setStoryPageName is called
     * again.
     */
    private var storyPageName:String? = null

    fun setStoryPageName(storyPageName:String?){
        // The name is qualified with the object because the parameter has the same name as the
        // property.
        InsTracker.storyPageName = storyPageName
    }

    /*
pagename
type
title
key
open_type
     */

    private fun buildStorySpec(key: String?, title: String?): TrackSpec {
        // Produces the common story_edit payload. For example, with storyPageName "draft_page",
        // key null and title "Neon", the spec gets pageName "draft_page", type "ins_story", title
        // "Neon", key "" and open_type.
        val trackSpec = TrackSpec()
        // Falls back to the story page when no page name has been set
        val pageName = if (storyPageName.isNullOrEmpty()){
            "story_page"
        }else {
            // Reached only when the check above found a non-null, non-empty value.
            storyPageName!!
        }

        trackSpec.pageName = pageName
        trackSpec.type = "ins_story"
        trackSpec.title = title.orEmpty()
        trackSpec.key = key.orEmpty()
        trackSpec.putExtra("open_type", TrackReporter.defaultOpenType)
        return trackSpec
    }

    /*
从单个标签取值，再重新组合
emoji_title
sticker_title
font_title
color_title
     */
    fun buildRecordSpec(templateKey: String?, templateTitle: String?, storyRecord: InsStoryRecorder?): TrackSpec {
        // The base fields come from buildStorySpec, so the page name follows storyPageName.
        val trackSpec = buildStorySpec(templateKey, templateTitle)
          // With a null recorder the spec keeps only the base fields, and none of the four title
          // extras is added.
          storyRecord?.let {
              fillStoryTitles(trackSpec, storyRecord)
          }
        return trackSpec
    }

    private fun fillStoryTitles(trackSpec: TrackSpec, story: InsStoryRecorder) {
        // With a recorder present, all four extras are always written. Each one is an empty string
        // when the story has no matching layers.
        val emojiTitle = buildEmojiTitle(story)
        trackSpec.putExtra("emoji_title", emojiTitle.orEmpty())

        val stickerTitle = buildStickerTitle(story)
        trackSpec.putExtra("sticker_title", stickerTitle.orEmpty())

        val fontTitle = buildFontTitle(story)
        trackSpec.putExtra("font_title", fontTitle.orEmpty())

        val colorTitle = buildColorTitle(story)
        trackSpec.putExtra("color_title", colorTitle.orEmpty())
    }

    private fun buildEmojiTitle(story: InsStoryRecorder): String? {
        // Only BitmapLayers holding an EmojiElement count. Titles are joined in layer order, so
        // emoji titled "smile", null and "star" give "smile__star", with the null title becoming
        // an empty piece.
        val list = story.layers.filter { it -> it is BitmapLayer && it.element is EmojiElement }
        return if (list.isNotEmpty())
             list.joinToString("_") { (it.element as? EmojiElement)?.title.orEmpty() }
        else
            null
    }

    private fun buildStickerTitle(story: InsStoryRecorder): String? {
        // Same join as the emoji titles, for BitmapLayers holding a StickerElement. Layers of
        // other kinds are skipped.
        val list = story.layers.filter { it -> it is BitmapLayer && it.element is StickerElement }
        return if (list.isNotEmpty())
            list.joinToString("_") { (it.element as? StickerElement)?.title.orEmpty() }
        else
            null
    }

    private fun buildFontTitle(story: InsStoryRecorder): String? {
        // Every TextLayer is counted. One whose element is not a TextElement, or has no fill, adds
        // an empty piece, so the number of underscores still matches the number of text layers.
        val list = story.layers.filterIsInstance<TextLayer>()
        return if (list.isNotEmpty())
            list.joinToString("_") { (it.element as? TextElement)?.fillElement?.title.orEmpty() }
        else
            null
    }

    private fun buildColorTitle(story: InsStoryRecorder): String? {
        // color_title here holds the stroke element titles, while font_title holds the fill
        // titles.
        val list = story.layers.filterIsInstance<TextLayer>()
        return if (list.isNotEmpty())
            list.joinToString("_") { (it.element as? TextElement)?.strokeElement?.title.orEmpty() }
        else
            null
    }

    /*
    pagename
type
title
key
     */
    fun createHashtagSpec(key: String?, title: String?): TrackSpec {
        val trackSpec = TrackSpec()
        // key is set only when non-null, but title is always set, with null becoming an empty
        // string.
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        trackSpec.putExtra("open_type", TrackReporter.defaultOpenType)
        key?.let { trackSpec.key = it }
        trackSpec.title = title.orEmpty()
        return trackSpec
    }

    fun createBiosSpec(key: String? = null): TrackSpec {
        // The default null key lets trackBiosShow call this with no arguments and leave key unset.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "bios_page"
        trackSpec.type = "bios"
        trackSpec.putExtra("open_type", TrackReporter.defaultOpenType)
        key?.let { trackSpec.key = it }
        return trackSpec
    }

    fun trackRetainContinue(templateKey: String?, templateTitle: String?, storyRecord: InsStoryRecorder?) {
        // The spec is rebuilt from the recorder on every call, so the layer titles reflect the
        // story at the moment of the event.
        val trackSpec = buildRecordSpec(templateKey, templateTitle, storyRecord)
        TrackReporter
            .report("story_edit", "retain_continue", trackSpec)
    }

    fun trackRetainQuit(templateKey: String?, templateTitle: String?, storyRecord: InsStoryRecorder?) {
        val trackSpec = buildRecordSpec(templateKey, templateTitle, storyRecord)
          TrackReporter
            .report("story_edit", "retain_quit", trackSpec)
    }

    fun trackRetainShow(templateKey: String?, templateTitle: String?, storyRecord: InsStoryRecorder?) {
        val trackSpec = buildRecordSpec(templateKey, templateTitle, storyRecord)
        TrackReporter
            .report("story_edit", "retain_show", trackSpec)
    }

    fun trackStoryEditSave(templateKey: String?, templateTitle: String?, storyRecord: InsStoryRecorder?) {
        // Same record payload as the retain events, reported under the save event of story_edit.
        val trackSpec = buildRecordSpec(templateKey, templateTitle, storyRecord)
        TrackReporter
            .report("story_edit", "save", trackSpec)
    }

    fun trackEmojiAdd(templateKey: String?, templateTitle: String?, emojiTitle: String?) {
        // Only the newly added emoji's title is sent, not the whole story's layers as in
        // buildRecordSpec.
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        trackSpec.putExtra("emoji_title", emojiTitle.orEmpty())
        TrackReporter
            .report("story_edit", "emoji_add", trackSpec)
    }

    fun trackEmojiPick(templateKey: String?, templateTitle: String?) {
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        TrackReporter
            .report("story_edit", "emoji", trackSpec)
    }

    fun trackFontTtf(templateKey: String?, templateTitle: String?, ttfTitle: String?) {
        // The chosen typeface title goes under "ttf_title". trackFontAdd uses the key "ttf" for a
        // similar value.
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        trackSpec.putExtra("ttf_title", ttfTitle.orEmpty())
        TrackReporter
            .report("story_edit", "font_ttf", trackSpec)
    }

    fun trackFontTransparency(templateKey: String?, templateTitle: String?, alpha:Int) {
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        // Sent as decimal text under "transparency", while trackFontStyle uses the key "alpha".
        trackSpec.putExtra("transparency", alpha.toString())
        TrackReporter
            .report("story_edit", "font_transparency", trackSpec)
    }

    fun trackFontPick(templateKey: String?, templateTitle: String?) {
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        TrackReporter
            .report("story_edit", "font", trackSpec)
    }

    /*
输入
ttf
texture
transparency
     */

    fun trackFontAdd(templateKey: String?, templateTitle: String?, ttf: String?, texture: String?, alpha:Int) {
        // The texture argument is stored under the "color" key, not "texture".
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        trackSpec.putExtra("ttf", ttf.orEmpty())
        trackSpec.putExtra("color", texture.orEmpty())
        trackSpec.putExtra("transparency", alpha.toString())
        TrackReporter
            .report("story_edit", "font_add", trackSpec)
    }

    fun trackFontColor(templateKey: String?, templateTitle: String?, texture: String?) {
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        // The texture is stored as color_title, the same key that buildColorTitle fills with
        // stroke titles in record payloads.
        trackSpec.putExtra("color_title", texture.orEmpty())
        TrackReporter
            .report("story_edit", "font_color", trackSpec)
    }

    fun trackStickerPick(templateKey: String?, templateTitle: String?) {
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        TrackReporter
            .report("story_edit", "sticker", trackSpec)
    }

    fun trackStickerAdd(templateKey: String?, templateTitle: String?, stickerTitle:String?) {
        val trackSpec = buildStorySpec(templateKey, templateTitle)
        // Only the added sticker's title is sent. A null title becomes an empty string.
        trackSpec.putExtra("sticker_title", stickerTitle.orEmpty())

        TrackReporter
            .report("story_edit", "sticker_add", trackSpec)
    }

}
