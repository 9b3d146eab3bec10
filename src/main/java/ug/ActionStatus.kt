package ug

/**
 * What the action button of a font resource offers: unlock it, download (add) it, wait for the
 * download, apply it, or nothing more once it is applied.
 */
enum class ActionStatus {
    LOCKED,
    ADD,
    DOWNLOADING,
    APPLY,
    APPLIED
}
