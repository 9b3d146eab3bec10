package diyitems

import com.bralerix.app.data.model.icon.AppInfo

/** An app that a DIY icon can open, and whether it is the chosen one. */
class AppItem(val appInfo: AppInfo, var isSelected: Boolean)
