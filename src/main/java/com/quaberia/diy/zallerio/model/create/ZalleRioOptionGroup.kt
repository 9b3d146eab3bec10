/*
 * Holds the candidate options for one position and marks which of them are selected.
 */
package com.quaberia.diy.zallerio.model.create

/**
 * 单个位置对应的备选项数据模型
 */
data class ZalleRioOptionGroup(
    val partType: Int,
    val originKey: String,
    val items: List<ZalleRioOptions>,
) {

    fun selectFistOptions() {
        if (items.isEmpty()) return
        items.firstOrNull()?.let {
            if (it.text == originKey) {
                it.hasSelect = true
            }
        }
    }

    /**
     * Selects every item matching pair.text; with no match, only a first item whose text equals
     * originKey is selected. Existing selections stay set.
     */
    fun selectForTargetPair(pair: ZalleRioExtraPair) {
        if (items.isEmpty()) return
        val selection = items.filter { it.text == pair.text }
        if (selection.isEmpty()) {
            selectFistOptions()
            return
        }
        selection.forEach { it.hasSelect = true }
    }

    companion object {

        fun empty() = ZalleRioOptionGroup(partType = 0, originKey = "", items = listOf())
    }
}
