package listener

/**
 * Told which tab of the main screen's bottom navigation the user picked.
 */
fun interface OnNavigationListener {
    fun onTabSelected(tab: Int)
}
