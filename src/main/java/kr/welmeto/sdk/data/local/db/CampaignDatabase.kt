/*
 * Room database holding the campaigns table, exposed as a lazily built, process-wide singleton
 * that hands out the campaign DAO.
 */
package kr.welmeto.sdk.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Campaign::class], version = 1, exportSchema = false)
abstract class CampaignDatabase : RoomDatabase() {
    abstract fun campaignDao(): CampaignDao

    companion object {
        @Volatile
        private var Instance: CampaignDatabase? = null

        fun getDatabase(context: Context): CampaignDatabase {
            // Returns the cached instance when present; otherwise builds one under the companion's
            // lock and caches it.
            return Instance ?: synchronized(this) {
                Room.databaseBuilder(context, CampaignDatabase::class.java, "campaign_database")
                    .build().also { Instance = it }
            }
        }
    }
}
