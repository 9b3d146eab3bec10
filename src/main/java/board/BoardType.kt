package board

/** The boards the keyboard can switch its keys for. */
enum class BoardType {
    BOARD_EMOJI,
}
