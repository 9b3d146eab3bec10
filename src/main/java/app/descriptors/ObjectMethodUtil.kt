/*
 * Recognizes the built-in declarations of toString, hashCode and equals. isBuiltinObjectMethod
 * requires that the candidate's container is a Kotlin built-in and that the candidate is a
 * function, then checks the function's name and parameter shape.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.types.SimpleType as KotlinSimpleType

object ObjectMethodUtil {
    private fun hasObjectParameter(function: FunctionDescriptor): Boolean {
        val firstParameter = function.valueParameters.firstOrNull()
        val type = (firstParameter?.type as? KotlinSimpleType)?.constructor?.declarationDescriptor as? ClassDescriptor
        // Only an exact kotlin.Any or java.lang.Object first parameter counts; a type that is not simple never
        // matches.
        val name = type?.let { DescriptorUtils.getFqName(it) }?.asString()
        return name == "kotlin.Any" || name == "java.lang.Object"
    }

    private fun isObjectMethodSignature(function: FunctionDescriptor): Boolean {
        // toString and hashCode must take no parameters, and equals needs an Any or Object first
        // parameter; every other name is rejected.
        return when (function.name.asString()) {
            "toString", "hashCode" -> function.valueParameters.isEmpty()
            "equals" -> hasObjectParameter(function)
            else -> false
        }
    }

    @JvmStatic
    fun isBuiltinObjectMethod(candidate: DeclarationDescriptor): Boolean {
        // A null container fails the check, and because of short-circuit evaluation the signature
        // is checked only for functions in built-in containers.
        return candidate.containingDeclaration?.let { KotlinBuiltIns.isBuiltIn(it) } == true &&
            candidate is FunctionDescriptor &&
            isObjectMethodSignature(candidate)
    }
}
