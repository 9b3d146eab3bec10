package serialization.annotations

/** A field that GsonProvider's Gson leaves out of its JSON, both ways. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipSerialization
