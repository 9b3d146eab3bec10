package store

/** An app store: the package of its app, which opens its own links. */
enum class StoreConfig(val packageName: String) {
    DEFAULT("com.android.vending")
}
