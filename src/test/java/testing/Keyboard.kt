package testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import britenix.BritenixType
import britenix.db.BritenixDBSource
import com.android.inputmethod.latin.LatinIME
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric

/**
 * The keyboard serving [editor], an editor of the app [packageName], as the system starts it: the
 * input started on the editor's connection, the keyboard's view made and put in a window (an
 * activity's, standing in for the keyboard's), then the input view started.
 */
fun LatinIME.startOn(editor: EditText, packageName: String = "com.chat.app"): View {
    val info = EditorInfo().apply { this.packageName = packageName }
    onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info)
    val keyboard = onCreateInputView()
    Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(keyboard)
    onStartInputView(info, false)
    return keyboard
}

/** Taps what shows [text] (its nearest clickable view), once it shows; laid out on the way. */
fun View.tap(text: String) {
    var found: View? = null
    waitUntil {
        rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        rootView.layout(0, 0, 1080, rootView.measuredHeight)
        found = find { it is TextView && it.isShown && it.text.toString() == text }
        found != null
    }
    var view = found!!
    while (!view.isClickable) view = view.parent as View
    view.performClick()
}

fun View.find(match: (View) -> Boolean): View? = when {
    match(this) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(match) }
    else -> null
}

/**
 * Downloads the free set that this detail page shows (its download button), and gives the download
 * sheet's Apply once the set is kept.
 */
fun FragmentActivity.downloadFreeSet(): View {
    val download = findViewById<View>(R.id.btnUnlock)
    waitUntil { download.visibility == View.VISIBLE }
    download.performClick()
    lateinit var apply: View
    waitUntil {
        val sheet = supportFragmentManager.findFragmentByTag("UnlockSheetFragment")?.view
        sheet?.findViewById<View>(R.id.btnApply)?.also { apply = it }?.visibility == View.VISIBLE
    }
    return apply
}

/** Forgets the britenix sets that a test downloaded: the app's database outlives a test. */
fun forgetBritenixSets() = runBlocking {
    for (type in BritenixType.entries) {
        BritenixDBSource.getUnlockedList(type.value).forEach { BritenixDBSource.removeUnlockedBritenix(it) }
    }
}
