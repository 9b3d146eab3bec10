/*
 * Maps a section's type and layout integers to a fixed section kind, and turns a parsed section
 * into the wrapper items a list shows. Every kind states the class its items are parsed as, plus
 * the span, layout and grid that are copied into each MixResourceWrapperItem it makes. find picks
 * the kind from the pair, and toWrapperItems then converts that section's items. The default wraps
 * each item one to one, while overrides convert, group or replace the items.
 */
package com.bralerix.mix.parser

import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toWallpaper
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioApiItem
import com.bralerix.zallerio.model.toZalleRioResourceItem
import com.bralerix.mix.data.MixResourceSectionItem
import com.bralerix.mix.data.MixResourceWrapperItem

import mixitem.HighlightGroup
import mixitem.HighlightGuide2
import mixitem.IconGroupItem

import mix.ui.getHighlightDrawable

sealed class MixSectionType {
    /**
     * Element class the deserializer parses items as; the default toWrapperItems also keeps only
     * items of this class.
     */
    abstract val itemClass: Class<*>
    abstract val layout: Int
    abstract val grid: Int
    abstract val type: Int
    /**
     * Copied into every wrapper item; each kind here has a distinct span, ranging from 2 to 16.
     */
    abstract val span: Int

    /**
     * Items that are not instances of itemClass are dropped, and each remaining item gets its own
     * wrapper; null items give an empty list. For example, three ThemePackItem items in a
     * ThemePackSection2 give three wrappers with span 4.
     */
    open fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
        return section.items?.filter { itemClass.isInstance(it) }
            ?.map { MixResourceWrapperItem(span, layout, grid, it) }
        ?: emptyList()
    }

    object ThemePackSection2 : MixSectionType() {
        override val itemClass = ThemePackItem::class.java

        override val layout = 0
        override val grid = 3
        override val type = 4
        override val span = 4
    }

    /**
     * 主题推荐：分组展示部分
     */
    object ThemePackGroupSection : MixSectionType() {
        override val itemClass = ThemePackItem::class.java

        /**
         * Shares type 3 with ThemePackWrapSection; layout 0 versus 41 is what tells them apart in
         * find.
         */
        override val layout = 0
        override val grid = 6
        override val type = 3
        override val span = 5
    }

    /**
     * 主题推荐：Wrap部分
     */
    object ThemePackWrapSection : MixSectionType() {
        override val itemClass = ThemePackItem::class.java

        override val layout = 41
        override val grid = 6
        override val type = 3
        override val span = 16

        /**
         * Gathers every ThemePackItem into a single IconGroupItem wrapper, so the section becomes
         * one row; with no packs, no wrapper is produced.
         */
        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            val packs = section.items?.filterIsInstance<ThemePackItem>()
            return if (packs.isNullOrEmpty()) {
                emptyList()
            } else {
                arrayListOf(MixResourceWrapperItem(span, layout, grid, IconGroupItem(packs)))
            }
        }
    }

    object WallpaperSection2 : MixSectionType() {
        override val itemClass = PageItem::class.java
        override val layout = 0
        override val grid = 3
        override val type = 0
        override val span = 6

        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            // Each PageItem is converted with toWallpaper before wrapping; any other element is
            // dropped.
            return section.items?.filterIsInstance<PageItem>()?.map {
                MixResourceWrapperItem(
                    span, layout, grid, it.toWallpaper()
                )
            } ?: emptyList()
        }
    }

    object HighlightSection : MixSectionType() {
        override val itemClass = HighlightItem::class.java
        /**
         * Uses the default one-wrapper-per-item conversion; HighlightGroupSection has the same
         * type 14 and differs only by layout 40.
         */
        override val layout = 0
        override val grid = 6
        override val type = 14
        override val span = 7
    }

    object HighlightGroupSection : MixSectionType() {
        override val itemClass = HighlightItem::class.java
        override val layout = 40
        override val grid = 6
        override val type = 14
        override val span = 9

        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            // Takes at most the first four highlights, pairs each with getHighlightDrawable of its
            // index 0 to 3, and packs them into one HighlightGroup. For example, six items give
            // one wrapper holding four guides, and zero items give an empty list.
            return section.items?.filterIsInstance<HighlightItem>()?.take(4)?.mapIndexed { index, highlightItem ->
                HighlightGuide2(
                    highlightItem,
                    getHighlightDrawable(index)
                )
            }?.takeIf { it.isNotEmpty() }?.let {
                arrayListOf(
                    MixResourceWrapperItem(span, layout, grid, HighlightGroup(it))
                )
            } ?: emptyList()
        }
    }

    object KeyboardSection : MixSectionType() {
        override val itemClass = PageItem::class.java
        override val layout = 0
        override val grid = 3
        override val type = 6
        override val span = 8

        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            // section.key is passed to each KeyboardListItem along with its page item.
            return section.items?.filterIsInstance<PageItem>()?.map {
                MixResourceWrapperItem(
                    span, layout, grid, KeyboardListItem.from(it, section.key)
                )
            } ?: emptyList()
        }
    }

    object ZalleRioSection : MixSectionType() {
        override val itemClass = ZalleRioApiItem::class.java
        override val layout = 0
        override val grid = 6
        override val type = 7
        override val span = 3

        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            // Read once per call; each converted resource is flagged isAdded when its resource
            // appears in this unlocked list.
            val addedCoolFonts = LimitUnlockManager.getUnlockedCoolFonts()
            // Items for which toZalleRioResourceItem returns null are dropped before wrapping.
            return section.items?.filterIsInstance<ZalleRioApiItem>()?.mapNotNull {
                it.toZalleRioResourceItem()
            }?.map { resource ->
                resource.also {
                    resource.resource.isAdded = addedCoolFonts.contains(resource.resource)
                }
                MixResourceWrapperItem(span, layout, grid, resource)
            } ?: emptyList()
        }
    }

    object NativeAdSection : MixSectionType() {
        override val itemClass = PageItem::class.java
        override val layout = 0
        override val grid = 6
        override val type = 11
        override val span = 2

        override fun toWrapperItems(section: MixResourceSectionItem): List<MixResourceWrapperItem> {
            // Ignores the section's items and always returns exactly one ad placeholder wrapper,
            // even when items is null.
            return arrayListOf(MixResourceWrapperItem(span, layout, grid, NativeAdItem(null)))
        }
    }

    companion object {
        /**
         * Candidates for find. Every type and layout pair here is distinct, so list order does not
         * change which kind matches.
         */
        private val ALL_TYPES = arrayListOf<MixSectionType>(
            ZalleRioSection,
            ThemePackSection2,
            ThemePackGroupSection,
            ThemePackWrapSection,
            WallpaperSection2,
            HighlightSection,
            HighlightGroupSection,
            KeyboardSection,
            NativeAdSection
        )

        fun find(type: Int, layout: Int): MixSectionType? {
            // Matches on type and layout only, so grid is not compared; a pair with no match
            // returns null.
            return ALL_TYPES.find { it.type == type && it.layout == layout }
        }
    }
}
