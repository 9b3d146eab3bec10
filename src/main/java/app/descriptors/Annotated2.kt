/*
 * Adds a nested finder that scans an Annotated2's annotations in order for a given fully qualified
 * name and returns the first match, or null.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName

interface Annotated2 : Annotated {
    object AnnotationFinder {
        @JvmStatic
        fun findAnnotation(annotated: Annotated2, fqName: FqName): AnnotationDescriptor? {
            // The first match in annotation order wins; annotations without a name never match.
            for (annotation in annotated.annotations) {
                if (annotation.fqName == fqName) {
                    return annotation
                }
            }
            // Null is also the result when the annotation list is empty.
            return null
        }
    }
}
