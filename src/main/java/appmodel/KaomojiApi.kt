package appmodel

/** The last cell of the DIY icon app list, which opens the app picker. */
class KaomojiApi
