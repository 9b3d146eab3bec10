/*
 * Field-free marker Item placed first in the story grid; tapping it opens the image picker.
 */
package com.bralerix.app.ui.ins.story.list

import com.bralerix.app.data.model.common.Item

class GalleryItem : Item
