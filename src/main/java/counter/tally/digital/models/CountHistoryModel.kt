/*
 * Room entity storing one saved count with its name, date and time strings; Room auto-generates
 * id.
 */
package counter.tally.digital.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class CountHistoryModel(
    var name: String?,
    var count: Int,
    var date: String,
    var time: String
): Serializable {

    @PrimaryKey(autoGenerate = true)
    var id = 0
}
