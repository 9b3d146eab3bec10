/*
 * Extension helpers over FontInfo and lists of CharInfo: counting stored characters per key group,
 * testing for an empty font, and finding one character's draw paths by key.
 */
package com.bralerix.handwriting.model.path

import android.util.Log

import com.bralerix.handwriting.model.CompleteCharacterCount

import fonts.FontEventHub

import config.AppConfig

/**
 * A null or empty font gives all-zero counts. Each key is checked against every group on its own,
 * so a key found in two groups counts in both; keys "a" and "1", with "a" in the lower-case set
 * and "1" in the type 2 list, give (1, 0, 1, 0).
 */
val FontInfo?.characterCompleteCount: CompleteCharacterCount
    get() {
        if (this == null || isEmpty) {
            return CompleteCharacterCount(0, 0, 0, 0)
        }
        val numberKeys = FontEventHub.keysOfType(2)
        val specialKeys = FontEventHub.keysOfType(3)
        var lowerCount = 0
        var upperCount = 0
        var numberCount = 0
        var specialCount = 0
        fonts.forEach {
            val key = it.key
            if (FontEventHub.getLowerCaseLetters().contains(key)) lowerCount++
            if (FontEventHub.getUpperCaseLetters().contains(key)) upperCount++
            if (numberKeys.contains(key)) numberCount++
            if (specialKeys.contains(key)) specialCount++
        }
        if (AppConfig.DEV)
            Log.i("HW/FontInfo", "getCharacterCompleteCount: " +
                    "lowerCount = $lowerCount , upperCount = $upperCount , " +
                    "numberCount = $numberCount , specialCount = $specialCount"
            )
        return CompleteCharacterCount(lowerCount, upperCount, numberCount, specialCount)
    }

// 获取空字体数据，或者没有字符
val FontInfo?.hasEmpty: Boolean
    get() {
        // True for a null FontInfo as well as for one with an empty key or no characters.
        return this?.isEmpty ?: true
    }

/**
 * Returns null for an empty list or an unknown key. The first CharInfo with a matching key wins,
 * and a matching but empty CharInfo gives an empty list, not null.
 */
fun List<CharInfo>.getDrawPaths(charKey: String): List<DrawPath>? {
    if (isEmpty()) {
        return null
    }
    val charInfo = firstOrNull { it.key == charKey } ?: return null
    return charInfo.toDrawPaths()
}
