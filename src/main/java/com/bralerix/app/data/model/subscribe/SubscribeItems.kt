package com.bralerix.app.data.model.subscribe

import android.graphics.drawable.Drawable
import com.bralerix.app.data.model.common.Item

/** One card of the subscription screen's carousel. */
data class SubscribeCard(val id: Int, val drawable: Drawable?)

/** The header row of the subscription list. */
class SubscribeHeader : Item

/** The row that replaces the products once subscribed. */
class SubscribeSuccessFul : Item
