package module

object ModuleEnums {
    /** How a module's view sits in the keyboard: STANDARD fills the keyboard's own area. */
    enum class LayoutType {
        STANDARD,
    }
}
