package counter.tally.digital.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import counter.tally.digital.models.CountHistoryModel

/**
 * Saved counts. Callers run these off the main thread.
 */
@Dao
interface CountDaoRoom {

    @get:Query("SELECT * FROM CountHistoryModel")
    val savedCounts: List<CountHistoryModel>

    @Query("SELECT * FROM CountHistoryModel WHERE id = :id")
    fun getCountFromSavedById(id: Int): List<CountHistoryModel>

    /**
     * Returns the new row's id.
     */
    @Insert
    fun insertCountToSaved(countHistoryModel: CountHistoryModel): Long

    /**
     * These return the number of rows changed.
     */
    @Update
    fun updateCountInSaved(countHistoryModel: CountHistoryModel): Int

    @Delete
    fun deleteCountFromSaved(countHistoryModel: CountHistoryModel): Int

    @Query("UPDATE CountHistoryModel SET name = :name, count = :count, date = :date, time = :time WHERE id = :id")
    fun updateCountValuesInSaved(name: String, count: Int, date: String, time: String, id: Int): Int
}
