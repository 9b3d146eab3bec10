/*
 * Shows a keyboard popup banner whose background image and tap destination are both chosen by an
 * integer target value taken from the showing intent. onShow stores that value and logs a show
 * event. onCreateView inflates the layout, starts a coroutine that looks up the matching SceneRes
 * and loads its image with Glide, wires the close and banner clicks, and schedules a 15 second
 * auto-close. onDestroy cancels the coroutine scope and the pending auto-close. A banner tap
 * builds an intent for MainActivity or RecommendActivity, wraps it inside a LaunchActivity intent,
 * and logs a click event.
 */
package extra.banner

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.application.AppInstance
import com.bralerix.inputmethod.keyboard.ui.module.extra.SceneRes
import com.bralerix.recommend.RecommendActivity
import com.synovik.inputmethod.databinding.LayoutExtraResourceBannerBinding
import app.security.IntentPackConverter
import app.util.DialogDismissListener
import app.util.bindClick
import config.RemoteConfig
import britenix.BritenixType
import keyboard.KeyboardControllerProvider
import popup.PopupType
import analytics.Analytics
import ui.module.BaseModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class ExtraResourceBannerModule : BaseModule(), CoroutineScope {

    /**
     * MainScope uses the main dispatcher, so the coroutine launched in onCreateView resumes on the
     * main thread when it touches the binding after the IO lookup.
     */
    private val mainScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    /**
     * This is null until onCreateView runs, so isVisible reports false before then.
     */
    private var binding: LayoutExtraResourceBannerBinding? = null

    private var handler: Handler? = null

    private val autoHideRunnable = Runnable { onAutoHideTimeout() }

    /**
     * This is 0 when the intent or its extra is missing. It selects both the SceneRes entry,
     * matched by type, and the launch destination.
     */
    private var targetValue = 0

    override fun isVisible(): Boolean {
        return binding?.root?.visibility == View.VISIBLE
    }

    override fun onShow(intent: Intent?) {
        super.onShow(intent)
        targetValue = intent?.getIntExtra("target_value", 0) ?: 0
        logEvent("show", targetValue.toString())
    }

    override fun onCreateView(parent: ViewGroup): View {
        val context = parent.context
        val binding = LayoutExtraResourceBannerBinding.inflate(LayoutInflater.from(context), parent, false).also { this.binding = it }

        launch {
            val sceneRes = getSceneRes()
            this@ExtraResourceBannerModule.binding?.let { banner ->
                Glide.with(banner.bg)
                    .asDrawable()
                    .load(sceneRes?.imgUrl)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The drawable is set as the view's background rather than as an image
                            // source.
                            banner.bg.setBackground(resource)
                        }
                    })
            }
        }

        binding.ivBannerClose.bindClick { onCloseClick(it) }
        binding.root.bindClick { onBannerClick(it) }

        // Hide the banner automatically after 15 seconds
        handler = Handler()
        handler?.postDelayed(autoHideRunnable, 15 * 1000L)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope drops a pending image lookup, and removing the callback stops the
        // auto-close from firing after destroy.
        cancel()
        handler?.removeCallbacks(autoHideRunnable)
    }

    private fun onAutoHideTimeout() {
        KeyboardControllerProvider.closePopup(PopupType.EXTRA_RESOURCE_BANNER)
    }

    private suspend fun getSceneRes(): SceneRes? {
        return withContext(Dispatchers.IO) {
            // The remote config value takes priority, and the bundled raw resource is read only
            // when that value is null or blank.
            var json = RemoteConfig.getInstance().getString("keyboard_banner_image")
            if (json.isNullOrBlank()) {
                json = DialogDismissListener.readRawText(
                    AppInstance.getInstance().context,
                    font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.raw.keyboard_banner_image
                )
            }

            // Empty text and unparseable JSON both give an empty list, so the lookup returns null
            // instead of throwing.
            val keys = if (json.isNullOrEmpty()) {
                emptyList()
            } else {
                try {
                    val type = object : TypeToken<List<SceneRes>>() {}.type
                    GsonHolder.getGsonInstance().fromJson<List<SceneRes>>(json, type)
                } catch (_: Exception) {
                    emptyList()
                }
            }
            // This returns the first entry whose type equals targetValue. For example, targetValue
            // 3 picks the first element with type 3, and the default 0 matches only an entry with
            // type 0.
            keys.find { targetValue == it.type }
        }
    }

    private fun onCloseClick(view: View) {
        KeyboardControllerProvider.closePopup(PopupType.EXTRA_RESOURCE_BANNER)
    }

    private fun onBannerClick(view: View) {
        launchTarget(view.context)

        logEvent("click", targetValue.toString())
    }

    private fun logEvent(item: String, type: String) {
        val extra = Analytics.newExtra()
        extra.put("type", type)
        // The event name joins the prefix with the item, for example kb_port_banner_click, and the
        // type extra carries targetValue as text.
        Analytics.getInstance().reportEvent("kb_port_banner_$item", extra.build(), 2)
    }

    private fun launchTarget(context: Context) {
        val launcherIntent = Intent(context, LaunchActivity::class.java)
        launcherIntent.putExtra("launcher_type", "0")
        launcherIntent.putExtra("open_type", "keyboard_banner")
        // FLAG_ACTIVITY_NEW_TASK is what allows startActivity to succeed from a context that is
        // not an Activity.
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val targetIntent = Intent(context, MainActivity::class.java)
        // Values outside 1 to 8, including the default 0, add no extras. As an example, 6 sets
        // key_target 5 and position 2.
        when (targetValue) {
            1 -> {
                targetIntent.putExtra("key_target", 0)
            }
            2 -> {
                targetIntent.putExtra("key_target", 0)
                targetIntent.putExtra("key_child_tab", 2)
                targetIntent.putExtra("extra_britenix_type", BritenixType.TEXT_ART.value)
            }
            3 -> {
                targetIntent.putExtra("key_target", 1)
            }
            4 -> {
                targetIntent.putExtra("key_target", 2)
            }
            5 -> {
                targetIntent.putExtra("key_target", 5)
            }
            6 -> {
                targetIntent.putExtra("key_target", 5)
                targetIntent.putExtra("position", 2)
            }
            7 -> {
                targetIntent.putExtra("key_target", 5)
                targetIntent.putExtra("position", 3)
            }
            8 -> {
                // The same intent object keeps its extras, and only its component changes to
                // RecommendActivity.
                targetIntent.setClass(context, RecommendActivity::class.java)
                targetIntent.putExtra("key_source", "rs_apply_page")
            }
        }
        // The target intent travels as a converted pack under key_intent, while LaunchActivity is
        // the activity actually started.
        launcherIntent.putExtra("key_intent", IntentPackConverter.toIntentPack(targetIntent))
        context.startActivity(launcherIntent)
    }

    internal companion object GsonHolder {
        /**
         * The Gson instance is built once on first use, and serializeNulls only affects
         * serialization, not the fromJson parse used here.
         */
        private val gsonLazy: Lazy<Gson> = lazy { GsonBuilder().serializeNulls().create() }

        private fun getGsonInstance(): Gson {
            return gsonLazy.value
        }
    }
}
