/*
 * Drives the chat list of TryoutKeyboardActivity under Robolectric against the test content
 * server. It waits for the greeting and recommendation rows and checks their view holders and
 * texts. It then sends a message through the input's editor action and checks for a third row
 * holding that message and for an emptied field. The list is measured and laid out again after
 * each change, because view holders for new rows exist only after a layout pass.
 */
package com.bralerix.themetry.ui

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.themetry.ui.vh.ChatGreetingViewHolder
import com.bralerix.themetry.ui.vh.ChatInputMsgViewHolder
import com.bralerix.themetry.ui.vh.ChatZalleRioRecommendViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.waitUntil

/**
 * The try-out chat: it greets, then recommends the cool fonts of the content server's first
 * category (with the ad's place after the first font), and each message sent joins the chat.
 */
@RunWith(RobolectricTestRunner::class)
class TryoutChatListAdapterTest {

    @Test
    fun theChatGreetsRecommendsCoolFontsAndShowsWhatIsSent() {
        TestContentServer.start()
        val intent = TryoutKeyboardActivity.newIntent(ApplicationProvider.getApplicationContext(), "", "test")
        val activity = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().get()
        val chat = activity.findViewById<RecyclerView>(R.id.rvChat)
        // A first layout gives the list a size before its data arrives; measure(0, 0) passes
        // unspecified specs.
        chat.measure(0, 0); chat.layout(0, 0, 1080, 1920)
        // Two rows are expected before anything is sent: the greeting and the recommendation.
        waitUntil { chat.adapter!!.itemCount == 2 }
        chat.measure(0, 0); chat.layout(0, 0, 1080, 1920)

        val greeting = chat.findViewHolderForAdapterPosition(0)
        assertTrue(greeting is ChatGreetingViewHolder)
        assertEquals(activity.getString(R.string.tryout_chat_title_content),
            greeting!!.itemView.findViewById<TextView>(R.id.tvGreeting).text.toString())

        val recommend = chat.findViewHolderForAdapterPosition(1)!!
        assertTrue(recommend is ChatZalleRioRecommendViewHolder)
        // "Popular" is the title the recommendation row takes from the server's first cool-font
        // category.
        assertEquals("Popular", recommend.itemView.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Three fonts and the ad's place after the first one.
        assertEquals(4, recommend.itemView.findViewById<RecyclerView>(R.id.rvList).adapter!!.itemCount)

        val input = activity.findViewById<TextView>(R.id.editInput)
        input.text = "hello"
        // Acts as the keyboard's send key; the message should join the chat and the field should
        // be cleared.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitUntil { chat.adapter!!.itemCount == 3 }
        // Lays out again so the newly added third row gets a bound view holder.
        chat.measure(0, 0); chat.layout(0, 0, 1080, 1920)
        val sent = chat.findViewHolderForAdapterPosition(2)!!
        assertTrue(sent is ChatInputMsgViewHolder)
        assertEquals("hello", sent.itemView.findViewById<TextView>(R.id.tvMsg).text.toString())
        assertEquals("", input.text.toString())
    }
}
