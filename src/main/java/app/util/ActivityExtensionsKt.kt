/*
 * Small Activity helpers that read the live wallpaper info, run a block only while the activity is
 * started and not finishing, and show toasts through the application context.
 */
package app.util

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

// 获取当前 Android 设备的壁纸信息
fun Context.getWallpaperInfo2(): WallpaperInfo? {
    // Any exception from the service lookup or the getter is printed and becomes a null result,
    // the same result given when no live wallpaper is set.
    try {
        return (getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager).wallpaperInfo
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

// 安全地执行代码，仅在生命周期状态合适时运行
fun AppCompatActivity.runIfStarted(black: () -> Unit) {
    // A finishing activity is skipped even if its state is still STARTED or RESUMED.
    if (isFinishing || lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        black()
    }
}

// 显示 Toast 消息
fun AppCompatActivity.showToast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(applicationContext, resId, duration).show()
}

// 显示 Toast 消息
fun AppCompatActivity.showToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(applicationContext, text, duration).show()
}
