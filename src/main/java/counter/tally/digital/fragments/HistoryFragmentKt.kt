/*
 * Holds the history screen's state at file level: its view binding, an activity-result launcher,
 * the HistoryAdapter and the list that feeds it. Being private top-level declarations, they can be
 * seen only by code in this file.
 */
package counter.tally.digital.fragments

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import counter.tally.digital.adapters.HistoryAdapter
import counter.tally.digital.databinding.FragmentHistoryBinding
import counter.tally.digital.models.CountHistoryModel

private const val TAG = "HistoryFragment"
private var fragmentHistoryBinding: FragmentHistoryBinding? = null

/**
 * Throws NullPointerException whenever the binding field is null.
 */
private val binding get() = fragmentHistoryBinding!!
private lateinit var startActivityForResult: ActivityResultLauncher<Intent>

private lateinit var historyAdapter: HistoryAdapter
private lateinit var historyItemsList: ArrayList<CountHistoryModel>
