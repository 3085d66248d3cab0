/*
 * Package-level state for HistoryAdapter: a log tag and the last bound record.
 */
package counter.tally.digital.adapters

import counter.tally.digital.models.CountHistoryModel

private const val TAG = "HistoryAdapter"
/**
 * Reading this before the first bind throws UninitializedPropertyAccessException.
 */
internal lateinit var countHistoryModel: CountHistoryModel
