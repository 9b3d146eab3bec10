package appdao

import androidx.room.Dao

/**
 * The Halloween table's access; the app reads its greetings through [app.data.dao.FestivalDao].
 */
@Dao
interface HalloweenDao
