/*
 * Wraps one InsStoryTemplate as a list Item for the story grid.
 */
package com.bralerix.app.ui.ins.story.list

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryTemplate

class TemplateItem(val template: InsStoryTemplate) : Item
