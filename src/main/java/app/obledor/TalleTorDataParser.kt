/*
 * Converts text-art data between several shapes: a grid of rows into a text block plus a padded
 * cell list, a Gson-parsed API response into element groups, and stored profile records to and
 * from content objects. A single Gson instance from GsonProvider serves every method, and the
 * class keeps no other state, so calls may come in any order. Profile conversion writes extra out
 * as JSON text and parses it back on the way in. Debug logging runs only when AppConfig.DEV is
 * set.
 */
package app.obledor

import android.util.Log
import com.quaberia.diy.talletor.model.api.TalleTorResult
import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.quaberia.diy.talletor.model.create.ObviTorExtra
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import britenix.BritenixType
import serialization.GsonProvider
import config.AppConfig

class TalleTorDataParser {
    private val gson = GsonProvider.getGson()

    /**
     * 1、获取所有行中最大元素个数：maxLen
     * 2、遍历原始数据行，先把数据填充进contentBuilder和rowItems;(以一格表情 or 空格为单位)
     * 3、如果行中的数据个数不足maxLen，则在rowItems中进行填充
     * 4、然后使用换行符分隔各行
     */
    fun toPaddedText(msg: List<List<String>>?): Triple<Int, String, List<String>>? {
        if (msg.isNullOrEmpty()) {
            return null
        }

        // 找到最大长度
        val maxLen = msg.maxByOrNull { it.size }?.size ?: 8

        // 进行填充
        val contentBuilder = StringBuilder()
        val rowItems = ArrayList<String>();

        // Rows go into the text unpadded, while rowItems gets every row padded out, so it holds
        // rows × maxLen cells; [["a","b"],["c"]] gives the text "ab\nc" and the items a, b, c, ⬜.
        msg.forEachIndexed { index, row ->
            val contentList = row.toList()
            contentList.forEach {
                contentBuilder.append(it)
                rowItems.add(it)
            }

            if (contentList.size != maxLen) {
                // 左对齐，向右填充⬜
                val paddingCount = maxLen - contentList.size
                if (paddingCount > 0) {
                    for (i in 0 until paddingCount) {
                        rowItems.add("⬜")
                    }
                }
            }
            // No newline follows the last row, so the text never ends in a line break.
            if (index != msg.lastIndex) {
                // 在每行末尾添加换行符
                contentBuilder.append("\n")
            }
        }
        return Triple(maxLen, contentBuilder.toString(), rowItems)
    }


    /**
     * 解析json，统一按照TextArtElementGroup格式封装
     */
    fun parseElements(json: String): List<TalleTorElementGroup> {
        return try {
            val talleTorResult: TalleTorResult = gson.fromJson(json, TalleTorResult::class.java)

            // Only the first section is read; each item becomes one group named by its title, with
            // one option per text, and missing data, sections or items give an empty list.
            val groupList = talleTorResult.data?.sections?.firstOrNull()?.items?.map {
                val content = it.talleTorContent?.texts ?: emptyList<String>()
                val groupName = it.title ?: ""
                val itemsElements =
                    content.map { TalleTorOption(0, groupName, it) }
                TalleTorElementGroup(groupName, ArrayList(itemsElements))
            } ?: return emptyList()
            if (AppConfig.DEV) Log.i(TAG, "parseElements: groupList.size: ${groupList.size}")

            groupList

        } catch (throwable: Throwable) {
            // Any failure, including malformed JSON, is printed and turned into an empty list
            // instead of being thrown.
            throwable.printStackTrace()
            emptyList()
        }
    }

    fun toObviTorContent(profile: BritenixItemProfile): ObviTorContent {
        val obviTorExtra = with(profile.extra) {
            // A null or empty extra becomes ObviTorExtra.empty() without parsing, so
            // createEmptyProfile's "" round-trips.
            if (this.isNullOrEmpty()) ObviTorExtra.empty() else gson.fromJson(
                this,
                ObviTorExtra::class.java
            )
        }
        // A null name or content becomes an empty string, while key, lock and both timestamps are
        // taken from the profile as they are.
        val content = ObviTorContent(
            key = profile.contentKey,
            name = profile.name ?: "",
            content = profile.content ?: "",
            createTime = profile.createAt,
            updateTime = profile.updateAt,
            lock = profile.lock,
            extra = obviTorExtra,
        )
        if (AppConfig.DEV) Log.i(TAG, "toObviTorContent: content: $content")
        return content
    }

    fun toBritenixItemProfile(item: ObviTorContent): BritenixItemProfile {
        // This is the reverse of toObviTorContent: extra is stored as JSON text.
        val extra = gson.toJson(item.extra)
        // Every profile built here is typed TEXT_ART, with curUseCount 2 and an empty md5,
        // whatever the content.
        val profile = BritenixItemProfile(
            contentKey = item.key,
            name = item.name,
            type = BritenixType.TEXT_ART.value,
            content = item.content,
            lock = item.lock,
            curUseCount = 2,
            md5 = "",
            createAt = item.createTime,
            updateAt = item.updateTime,
            extra = extra
        )
        if (AppConfig.DEV) Log.i(TAG, "toKaoMjiItemProfile: profile : $profile")
        return profile
    }

    /**
     * Builds a blank profile for key, with empty name, content and extra, lock 0 and zero
     * timestamps, and with the same type, use count and md5 as toBritenixItemProfile.
     */
    fun createEmptyProfile(key: String): BritenixItemProfile {
        val extra = ""
        val profile = BritenixItemProfile(
            contentKey = key,
            name = "",
            type = BritenixType.TEXT_ART.value,
            content = "",
            lock = 0,
            curUseCount = 2,
            md5 = "",
            createAt = 0L,
            updateAt = 0L,
            extra = extra
        )
        if (AppConfig.DEV) Log.i(TAG, "toKaoMjiItemProfile: profile : $profile")
        return profile
    }

    private companion object {
        private const val TAG = "TA/ObviTorDataParser"
    }
}
