/*
 * Declares an Item type with no state or members of its own.
 */
package com.bralerix.app.ui.ins.details.select

import com.bralerix.app.data.model.common.Item

class SelectItem: Item
