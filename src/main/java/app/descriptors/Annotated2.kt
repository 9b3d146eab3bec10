package app.descriptors

import app.names.FqName

interface Annotated2 : Annotated {
    object AnnotationFinder {
        @JvmStatic
        fun findAnnotation(annotated: Annotated2, fqName: FqName): AnnotationDescriptor? {
            // The first match in annotation order wins; annotations without a classId never match.
            for (annotation in annotated.annotations) {
                if (annotation.classId?.asSingleFqName() == fqName) {
                    return annotation
                }
            }
            return null
        }
    }
}
