/*
 * Reports which page style the cf_detail_na_test configuration selects. Each check reads the
 * config again and compares its pageStyle with a single number, so at most one check is true for
 * any one value.
 */
package detail

import com.bralerix.app.consts.PageStyleConfig

object DetailStyleChecker {
    /**
     * Is it a two-style experiment
     */
    fun isStyleTwo(): Boolean {
        val pageStyle = PageStyleConfig.getConfig("cf_detail_na_test").pageStyle
        return pageStyle == 2
    }
    fun isStyleFour(): Boolean {
        val pageStyle = PageStyleConfig.getConfig("cf_detail_na_test").pageStyle
        return pageStyle == 4
    }
    fun isStyleThree(): Boolean {
        val pageStyle = PageStyleConfig.getConfig("cf_detail_na_test").pageStyle
        return pageStyle == 3
    }
}
