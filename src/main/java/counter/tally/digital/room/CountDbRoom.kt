/*
 * Declares the Room database that holds CountHistoryModel rows, and hands out one lazily built
 * instance per process. Callers reach the DAO through daoRoom() on that instance.
 */
package counter.tally.digital.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import counter.tally.digital.models.CountHistoryModel

@Database(entities = [CountHistoryModel::class], version = 1, exportSchema = false)
abstract class CountDbRoom : RoomDatabase() {

    abstract fun daoRoom(): CountDaoRoom

    companion object {
        private const val DATABASE_NAME = "counter_database"

        /**
         * Volatile, so a thread reading outside the lock sees an instance another thread has just
         * set. The second null check, inside the lock, keeps two first callers from building two
         * databases.
         */
        @Volatile
        private var instance: CountDbRoom? = null

        /**
         * One database for the process, built on the application context.
         */
        fun getInstance(context: Context): CountDbRoom =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    CountDbRoom::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
    }
}
