package app.localtheme

/**
 * A keyboard theme whose files this app holds (built in, downloaded as a pack or made in the DIY
 * screens), as against one installed as an app of its own.
 */
interface LocalTheme
