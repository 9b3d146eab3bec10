package diyitems

import com.bralerix.zallerio.model.DiyIconZalleRioItem

/** A cool font offered for a DIY icon's title, and whether it is the chosen one. */
class ZalleRioItem(val zalleRio: DiyIconZalleRioItem, var isSelected: Boolean)
