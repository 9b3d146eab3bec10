/*
 * Converts hashtag data between JSON and model objects with one shared Gson instance. No method
 * lets a failure escape: each catches it, prints the stack trace and returns a fallback. Custom
 * data falls back to null, recent and unlocked data to their empty() values, groups to an empty
 * list, and serialization to an empty string.
 */
package hashtag.data

import android.util.Log
import com.google.gson.Gson
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustom
import com.bralerix.inputmethod.hashtag.model.HashTagApiResult
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.hashtag.model.HashTagRecent
import com.bralerix.inputmethod.hashtag.model.HashTagUnlocked
import com.bralerix.inputmethod.hashtag.model.getAllItems
import config.AppConfig
import serialization.GsonProvider

internal class HashTagDataParser {

    private val gson: Gson = GsonProvider.getGson()

    fun parseCustom(json: String): InsHashTagCustom? {
        return try {
            gson.fromJson(json, InsHashTagCustom::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun parseRecent(json: String): HashTagRecent {
        return try {
            gson.fromJson(json, HashTagRecent::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            HashTagRecent.empty()
        }
    }

    fun parseUnlocked(json: String): HashTagUnlocked {
        return try {
            gson.fromJson(json, HashTagUnlocked::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            HashTagUnlocked.empty()
        }
    }

    fun parseHashTagGroups(json: String): List<HashTagItemGroup> {
        return try {
            // A missing data field gives null here, and the safe call then passes null sections to
            // getAllItems.
            val data = gson.fromJson(json, HashTagApiResult::class.java).data
            val groups = data?.sections.getAllItems()
            // The group count is logged only when AppConfig.DEV is true.
            if (AppConfig.DEV) {
                Log.i(TAG, "parseHashTagGroups: groups.size : " + groups.size)
            }
            groups
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * If serialization fails, this returns an empty string instead of throwing.
     */
    fun toCustomJson(custom: InsHashTagCustom): String {
        return try {
            gson.toJson(custom)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Works like toCustomJson: failures give an empty string.
     */
    fun toRecentJson(recent: HashTagRecent): String {
        return try {
            gson.toJson(recent)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    companion object {
        private const val TAG = "HT/HashTagDataParser"
    }

}
