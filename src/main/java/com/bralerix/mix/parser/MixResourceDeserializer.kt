/*
 * Gson deserializer that turns a JSON object with offset, title, key and a sections array into a
 * MixResourceDataSet. Each section's type and layout integers pick a MixSectionType through find,
 * and that kind's itemClass tells Gson what element type the section's items are parsed as. Every
 * section is kept as a MixResourceSectionItem holding its raw layout, grid, type, title and key.
 */
package com.bralerix.mix.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.bralerix.mix.data.MixResourceDataSet
import com.bralerix.mix.data.MixResourceSectionItem

import java.lang.reflect.Type

import mix.ui.logDebug

class MixResourceDeserializer : JsonDeserializer<MixResourceDataSet> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MixResourceDataSet {
        // Any null argument yields an empty data set instead of an exception.
        if (json == null || typeOfT == null || context == null) {
            return MixResourceDataSet(title = null, key = null, sections = emptyList())
        }

        logDebug("**********解析器开始**********")
        val j = json.asJsonObject

        val sectionsJsonArray = j.get("sections").asJsonArray
        val sectionParseItems = mutableListOf<MixResourceSectionItem>()

        sectionsJsonArray?.forEachIndexed { index, sectionElement ->
            logDebug("开始解析第${index}个 section")
            // Elements that are not JSON objects are skipped, so the result can hold fewer
            // sections than the array.
            if (sectionElement is JsonObject) {
                val sectionJsonObj = sectionElement
                val sectionLayout = sectionJsonObj.get("layout").asInt
                val sectionGrid = sectionJsonObj.get("grid").asInt
                val sectionType = sectionJsonObj.get("type").asInt
                val sectionTitle = sectionJsonObj.get("title").asString
                val sectionKey = sectionJsonObj.get("key").asString

                // Example: type 3 with layout 41 matches ThemePackWrapSection, so items are parsed
                // as a List of ThemePackItem. A pair that matches no kind gives null, and that
                // section keeps null items.
                val mixSealedType = MixSectionType.find(sectionType, sectionLayout)
                logDebug("section[$index]: layout=$sectionLayout, grid=$sectionGrid, type=$sectionType, title=$sectionTitle, key=$sectionKey")
                logDebug("section[$index]: mixSealedType=${mixSealedType?.javaClass?.simpleName}, parseClass=${mixSealedType?.itemClass?.simpleName}")

                val itemParseItems = if (mixSealedType != null) {
                    logDebug("开始解析sections中的items")
                    // getParameterized builds List<itemClass> at run time, because the element
                    // class is only known after the section kind is matched.
                    val type: Type =
                        TypeToken.getParameterized(List::class.java, mixSealedType.itemClass).type
                    context.deserialize<List<Any>?>(sectionJsonObj.get("items"), type).also {
                        logDebug("解析items结束 size=${it?.size}")
                    }
                } else {
                    null
                }
                sectionParseItems.add(
                    MixResourceSectionItem(
                        sectionLayout, sectionGrid, sectionType, sectionTitle, sectionKey,
                        itemParseItems
                    )
                )
            }
        }

        logDebug("**********解析结束**********")
        return MixResourceDataSet(
            j.get("offset").asInt,
            j.get("title").asString,
            j.get("key").asString,
            sectionParseItems
        )
    }

}
