/*
 * Trampoline activity: reads the packageName and mainActivity extras that ShortcutManager puts on
 * its launch intents, starts that component in a new task if it resolves or shows a failure toast,
 * then finishes itself.
 */
package com.kk.shortcut

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class ShortcutProxyActivity : Activity() {
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageName = intent?.getStringExtra("packageName")
        val mainActivity  = intent?.getStringExtra("mainActivity")
        if (!packageName.isNullOrEmpty() && !mainActivity.isNullOrEmpty()) {
            try {
                val intent = Intent()
                intent.component = ComponentName(packageName, mainActivity)
                // A null result means no installed activity matches the component, so the toast
                // replaces a start that would fail.
                if(packageManager.resolveActivity(intent, 0) != null){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }else {
                    Toast.makeText(applicationContext, R.string.proxy_failed, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached whether or not anything was started, so this activity does not stay open.
        finish()
    }
}
