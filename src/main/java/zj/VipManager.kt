package zj

import com.bralerix.app.ui.subscribe.Subscribe2

/** Whether the user is a subscriber (VIP), as the subscription check says. */
class VipManager private constructor() {
    fun isVip(): Boolean = Subscribe2.isSubscribed()

    companion object {
        private val instance = VipManager()

        @JvmStatic
        fun getInstance(): VipManager = instance
    }
}
