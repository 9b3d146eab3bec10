/*
 * Fetches one page of a mixed-resource data set as JSON and parses it with a Gson that uses a
 * custom deserializer for MixResourceDataSet. It then flattens each recognised section into
 * wrapper items for display, all on the IO dispatcher. A failed parse or a set without sections
 * yields offset -1 and no items.
 */
package mix.ui

import app.data.source.DataSetRemoteDataSource
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralerix.mix.data.MixResourceData
import com.bralerix.mix.data.MixResourceDataSet
import com.bralerix.mix.data.MixResourceWrapperItem
import com.bralerix.mix.parser.MixResourceDeserializer
import com.bralerix.mix.parser.MixSectionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mix 资源数据仓库，包含 MixResourceData 的 JSON 请求逻辑
 */
object MixResourceRepository {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(MixResourceDataSet::class.java, MixResourceDeserializer())
        .create()

    fun getGson(): Gson = gson

    suspend fun getMixResource(
        dataSet: String, 
        offset: Int,
        pageSize: Int = 30
    ): MixResourceData = withContext(Dispatchers.IO) {
        val json = DataSetRemoteDataSource.getMixResource(dataSet, offset, pageSize)
        var mixDataSet: MixResourceDataSet? = null
        try {
            // A parse exception is printed and leaves mixDataSet null, which leads to the empty
            // result below.
            mixDataSet = getGson().fromJson(json, MixResourceDataSet::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mixDataSet != null && mixDataSet.sections.isNotEmpty()) {
            val sectionList = mixDataSet.sections
            val wrapperItems = ArrayList<MixResourceWrapperItem>()
            for (section in sectionList) {
                // Sections for which MixSectionType.find returns null are dropped.
                val sectionType = MixSectionType.find(section.type, section.layout)
                sectionType?.let {
                    // 将分组转换为 MixResourceWrapperItem 列表
                    val convertedItems = it.toWrapperItems(section)
                    wrapperItems.addAll(convertedItems)
                }
            }
            MixResourceData(
                mixDataSet.offset,
                mixDataSet.title,
                mixDataSet.key,
                wrapperItems
            )
        } else {
            // An offset of -1 marks the empty page. Title and key are kept when the set parsed but
            // had no sections.
            MixResourceData(
                -1,
                mixDataSet?.title ?: "",
                mixDataSet?.key ?: "",
                emptyList()
            )
        }
    }

}
