package board

/**
 * A board the keyboard shows over its keys (see [module.ModuleHost]), telling the host how it is
 * launched.
 */
abstract class BoardModule {
    /** How often a board shows: SINGLEINSTANCE keeps the one shown, however often it is asked for. */
    enum class LaunchMode {
        SINGLEINSTANCE,
    }

    abstract fun getLaunchMode(): LaunchMode
}
