/*
 * Lets the history list pass row actions to its owner: edit or delete, each with a position, and
 * saving a changed count.
 */
package counter.tally.digital.callbacks

import counter.tally.digital.models.CountHistoryModel

interface HistoryCallBack {
    fun recordToEdit(countHistoryModel: CountHistoryModel, delete: Boolean, itemPosition: Int)
    fun updateCountItem(countHistoryModel: CountHistoryModel)
}
