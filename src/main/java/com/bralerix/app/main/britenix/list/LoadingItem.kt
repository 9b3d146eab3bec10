package com.bralerix.app.main.britenix.list

/**
 * The loading row at the end of a britenix list while the next page is fetched (view type 2).
 */
class LoadingItem : BritenixListItem(2)
