package app.locks

import reflection.PropertyReference

/**
 * Lets a getter back a `by` property; every read calls invoke() again.
 */
public inline operator fun <T> LazyGetter<T>.getValue(
  thisRef: Any?,
  property: PropertyReference<*>
): T = invoke()

public inline operator fun <T> LazyGetterSupplier<T>.getValue(
  thisRef: Any?,
  property: PropertyReference<*>
): T = invoke()
