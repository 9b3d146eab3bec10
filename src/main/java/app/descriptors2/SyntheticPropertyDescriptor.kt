/*
 * Builds a Kotlin reflection property descriptor from a getter function, an optional setter and an
 * overridden property. The getter supplies modality, visibility and source, and the overridden
 * property supplies the name.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor as PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl

/**
 * The annotation list is always empty and the kind is always DECLARATION. Passing setterMethod !=
 * null as the mutability flag makes the property mutable only when a setter is given.
 */
class SyntheticPropertyDescriptor(
        ownerDescriptor: ClassDescriptor,
        private val getterMethod: FunctionDescriptor,
        private val setterMethod: FunctionDescriptor?,
        private val overriddenProperty: PropertyDescriptor
) : PropertyAccessorDescriptor(ownerDescriptor,
        AnnotationsImpl(emptyList()),
        getterMethod.modality,
        getterMethod.visibility,
        setterMethod != null,
        overriddenProperty.name,
        getterMethod.source,
        null,
        CallableMemberDescriptor.Kind.DECLARATION, false, null) {
}
