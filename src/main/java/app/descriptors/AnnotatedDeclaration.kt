/*
 * Gives AnnotatedDeclaration its own annotation lookup, which hands the work to the Annotated2
 * finder, so both share the same first-match and null-on-miss behaviour.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName

interface AnnotatedDeclaration : Annotated2 {
    object DeclarationAnnotationFinder {
        @JvmStatic
        fun findAnnotation(
            declaration: AnnotatedDeclaration,
            fqName: FqName
        ): AnnotationDescriptor? {
            return Annotated2.AnnotationFinder.findAnnotation(declaration, fqName)
        }
    }
}
