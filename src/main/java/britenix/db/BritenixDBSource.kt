/*
 * Wraps the Britenix DAO of the shared app database in suspend functions that each move their work
 * to Dispatchers.IO. Reads catch any exception and return an empty list or null, while writes and
 * deletes catch it and log it through ErrorReporter, so database errors inside the try blocks
 * never reach callers. Profiles hold their content both as an object and as a JSON string: saving
 * writes content into contentJson, and profile reads decode contentJson back with Gson. Removing a
 * profile also deletes its group once no other profile points to it.
 */
package britenix.db

import com.google.gson.reflect.TypeToken
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixItemProfile
import com.bralerix.app.data.model.britenix.BritenixKbGroup
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.britenix.BritenixRecent
import com.bralerix.app.db.AppDbHelper
import com.bralerix.app.ui.limit.LimitUnlockManager
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.ErrorReporter
import serialization.GsonProvider

object BritenixDBSource {

    /**
     * Fetched once, when the object is first used, and shared by every method below.
     */
    private val database = AppDbHelper.Companion.getDatabase()

    /**
     * The anonymous TypeToken keeps the generic list type so Gson rebuilds a List of
     * BritenixContent instead of plain maps.
     */
    private val contentType: Type =
        object : TypeToken<List<BritenixContent?>?>() {}.type

    /**
     * Changes each profile in place and returns the same list. If one row's JSON cannot be parsed,
     * the exception reaches the caller's catch, and the whole read returns an empty list.
     */
    private fun decodeContents(profiles: List<BritenixProfile>): List<BritenixProfile> {
        return profiles.onEach {
            it.content =
                GsonProvider.getGson().fromJson(it.contentJson, contentType)
        }
    }

    suspend fun getBritenixItemProfileList(britenixType: Int): List<BritenixItemProfile> {
        return withContext(Dispatchers.IO) {
            try {
                database.britenixDao.getItemProfiles(britenixType)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    suspend fun getRecentList(britenixType: Int): List<BritenixRecent> {
        return withContext(Dispatchers.IO) {
            try {
                database.britenixDao.getRecents(britenixType)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * A failed insert is only logged, so the caller cannot tell that the recent entry was not
     * saved.
     */
    suspend fun saveRecent(recent: BritenixRecent) {
        withContext(Dispatchers.IO) {
            try {
                database.britenixDao.insertRecent(recent)
            } catch (e: Exception) {
                ErrorReporter.log("Britenix", "$e")
            }
        }
    }

    suspend fun saveUnlockedBritenix(profile: BritenixProfile, group: BritenixKbGroup) {
        return withContext(Dispatchers.IO) {
            // Runs outside the try, so a Gson error here reaches the caller. When content is null,
            // the existing contentJson is stored unchanged, and the caller's profile object is
            // changed in place.
            profile.content?.let {
                profile.contentJson = GsonProvider.getGson().toJson(it)
            }
            try {
                val britenixDao = database.britenixDao
                // The profile is inserted before its group. If inserting the group fails, the
                // profile stays stored and the error is only logged.
                britenixDao.insertProfile(profile)
                britenixDao.insertKbGroup(group)
            } catch (e: Exception) {
                ErrorReporter.log("Britenix", "$e")
            }
        }
    }

    suspend fun getUnlockedList(britenixType: Int): List<BritenixProfile> {
        return withContext(Dispatchers.IO) {
            try {
                decodeContents(database.britenixDao.getProfilesByType(britenixType))
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    suspend fun getUnlockedBritenix(resKey: String): BritenixProfile? {
        return withContext(Dispatchers.IO) {
            try {
                val profile = database.britenixDao.getProfileByResKey(resKey)
                // Only a stored profile for which isBritenixUnlocked reports false is returned,
                // decoded; a missing row or a true result gives null.
                if (!LimitUnlockManager.isBritenixUnlocked(profile) && profile != null) {
                    // A decoding error here is caught below and gives null, just as a missing row
                    // does.
                    profile.content =
                        GsonProvider.getGson().fromJson(profile.contentJson, contentType)
                    return@withContext profile
                }
                return@withContext null
            } catch (e: Exception) {
                null
            }
        }
    }

    suspend fun removeUnlockedBritenix(profile: BritenixProfile) {
        withContext(Dispatchers.IO) {
            try {
                val britenixDao = database.britenixDao
                britenixDao.deleteProfile(profile)
                // The profile is deleted before this lookup, so it is not counted. For example, if
                // a group has two profiles, removing one keeps the group, and removing the second
                // one deletes it.
                val groupRefs = britenixDao.getProfilesByGroup(profile.kbGroupKey)
                if (groupRefs.isEmpty()) {
                    // The group to delete is built from only the profile's group key and type,
                    // with the other two fields set to null.
                    britenixDao.deleteKbGroup(
                        BritenixKbGroup(
                            profile.kbGroupKey,
                            profile.type,
                            null,
                            null,
                        )
                    )
                }
            } catch (e: Exception) {
                ErrorReporter.log("Britenix", "$e")
            }
        }
    }

    /**
     * Filters by both type values at once and returns an empty list on any error, like the other
     * reads.
     */
    suspend fun getTalleTorRecentList(britenixType: Int, diyType: Int): List<BritenixRecent> {
        return withContext(Dispatchers.IO) {
            try {
                database.britenixDao.getTalleTorRecents(britenixType, diyType)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    suspend fun getKbGroups(britenixType: Int): List<BritenixKbGroup> {
        return withContext(Dispatchers.IO) {
            try {
                database.britenixDao.getKbGroups(britenixType)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    suspend fun getProfilesInGroup(groupKey: String): List<BritenixProfile> {
        return withContext(Dispatchers.IO) {
            try {
                decodeContents(database.britenixDao.getProfilesByGroup(groupKey))
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    suspend fun removeBritenixItemProfile(item: BritenixItemProfile) {
        return withContext(Dispatchers.IO) {
            try {
                database.britenixDao.deleteItemProfile(item)
            } catch (e: Exception) {
                ErrorReporter.log("Britenix", "$e")
            }
        }
    }

    suspend fun removeRecent(recent: BritenixRecent) {
        return withContext(Dispatchers.IO) {
            try {
                database.britenixDao.deleteRecent(recent)
            } catch (e: Exception) {
                ErrorReporter.log("Britenix", "$e")
            }
        }
    }
}
