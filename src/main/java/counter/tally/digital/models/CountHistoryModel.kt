package counter.tally.digital.models

import java.io.Serializable

data class CountHistoryModel(
    var name: String?,
    var count: Int,
    var date: String,
    var time: String
): Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore id.
     */
    var id = 0
}
