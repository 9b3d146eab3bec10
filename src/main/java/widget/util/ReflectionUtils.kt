/*
 * Reads a field by name through reflection, walking from the object's class up its superclasses
 * until Any; returns null if no class declares it.
 */
package widget.util

object ReflectionUtils {

    @Throws(Exception::class)
    fun getFieldValue(any: Any, fieldName: String): Any? {
        var clazz: Class<*> = any.javaClass
        while (clazz != Any::class.java) {
            try {
                val field = clazz.getDeclaredField(fieldName)
                field.isAccessible = true
                return field.get(any)
            } catch (e: Exception) {
                clazz = clazz.superclass
            }

        }
        return null
    }

}
