/*
 * Holds one guide row: its view type, a resource id and optional literal text.
 */
package com.bralerix.app.guide

class GuideItem(val type: Int, val resId: Int, val text: String = "")
