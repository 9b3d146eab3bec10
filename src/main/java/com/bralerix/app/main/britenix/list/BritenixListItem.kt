package com.bralerix.app.main.britenix.list

/**
 * An item of a britenix list; [viewType] picks its holder (2 is the loading item).
 */
abstract class BritenixListItem(val viewType: Int) {
    companion object {
        private const val FIRST_RESOURCE_TYPE = 2

        /** The view type of a resource of [britenixType]: one per type, past the loading type. */
        fun fromBritenixType(britenixType: Int): Int = FIRST_RESOURCE_TYPE + britenixType
    }
}
