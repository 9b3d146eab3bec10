/*
 * Supplies one Gson instance, built on the first getGson call. Its exclusion strategy drops any
 * field annotated with SkipSerialization both when writing and when reading, and never excludes a
 * whole class.
 */
package serialization

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import serialization.annotations.SkipSerialization

object GsonProvider {
    /**
     * lazy's default synchronized mode means concurrent first callers all receive the same
     * instance.
     */
    private val gsonLazy by lazy { buildGson() }

    fun getGson(): Gson = gsonLazy

    private fun buildGson(): Gson {
        return GsonBuilder()
            // 序列化和反序列化排除有 SkipSerialization 注解的字段
            .setExclusionStrategies(AnnotationExclusionStrategy())
            .create()
    }

    private class AnnotationExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
        override fun shouldSkipField(f: FieldAttributes?): Boolean {
            return f?.getAnnotation(SkipSerialization::class.java) != null // 忽略有注解 @SkipSerialization 的字段
        }
    }
}
