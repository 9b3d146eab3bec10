/*
 * Adds getValue operators so the two lazy value types can back properties declared with by. Each
 * property read calls invoke() and ignores the receiver and property.
 */
package app.locks

import kotlin.reflect.KProperty as PropertyReference
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue as LazyGetter
import kotlin.reflect.jvm.internal.impl.storage.NullableLazyValue as LazyGetterSupplier

public inline operator fun <T> LazyGetter<T>.getValue(
  thisRef: Any?,
  property: PropertyReference<*>
): T = invoke()

public inline operator fun <T> LazyGetterSupplier<T>.getValue(
  thisRef: Any?,
  property: PropertyReference<*>
): T = invoke()
