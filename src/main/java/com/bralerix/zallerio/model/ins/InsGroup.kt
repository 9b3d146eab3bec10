/*
 * Holds one integer id, and unlike its neighbours it is not a list Item.
 */
package com.bralerix.zallerio.model.ins

data class InsGroup(val resId: Int)
