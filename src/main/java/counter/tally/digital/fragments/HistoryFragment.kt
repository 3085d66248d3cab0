/*
 * Shows saved counts from the Room DAO in a RecyclerView and handles the edits, deletes and count
 * bumps that the adapter reports back through HistoryCallBack. Each load runs on the IO
 * dispatcher, and the work then switches to Main to attach a fresh HistoryAdapter or show a
 * message when the list is empty. A delete removes the row in the DAO and the adapter, then
 * reloads and rebuilds the whole list. An edit opens CountCUActivity; a result with code 4 carries
 * back the changed model and its position, which are written to the DAO and then the adapter. The
 * binding, list, adapter and launcher live at file level, so every instance shares them, and the
 * binding is nulled in onDestroyView.
 */
package counter.tally.digital.fragments

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import counter.tally.digital.R
import counter.tally.digital.activities.CountCUActivity
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.adapters.HistoryAdapter
import counter.tally.digital.callbacks.HistoryCallBack
import counter.tally.digital.databinding.FragmentHistoryBinding
import counter.tally.digital.models.CountHistoryModel
import counter.tally.digital.room.CountDaoRoom
import counter.tally.digital.singletons.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// File-level state, shared by all HistoryFragment instances
private var fragmentHistoryBinding: FragmentHistoryBinding? = null
/**
 * Throws a NullPointerException if used before onCreateView or after onDestroyView, because the
 * backing field is null then.
 */
private val binding get() = fragmentHistoryBinding!!
/**
 * Reassigned by every load, both on view creation and after each delete.
 */
private lateinit var historyItemsList: ArrayList<CountHistoryModel>
private lateinit var historyAdapter: HistoryAdapter
/**
 * Assigned in onViewCreated; recordToEdit's edit branch needs it set first.
 */
private lateinit var startActivityForResult: ActivityResultLauncher<Intent>

class HistoryFragment : Fragment(), HistoryCallBack {
    lateinit var sourceActivity: SourceActivity
    // Read from the "Sound" preference (default true); it decides whether the tick player is
    // prepared and later released.
    private var canSound = false
    private var mediaPlayerTick: MediaPlayer? = null

    private lateinit var mCountDaoRoom: CountDaoRoom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails with ClassCastException unless the host activity is a SourceActivity.
        sourceActivity = activity as SourceActivity
        sourceActivity.title = sourceActivity.resources.getString(R.string.fragment_tag_history)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        fragmentHistoryBinding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }


    // Copies the DAO's savedCounts into a new ArrayList; callers run it on Dispatchers.IO.
    fun loadHistoryItems(): ArrayList<CountHistoryModel> {
        return sourceActivity.giveDbInstanceAndDao().savedCounts.toCollection(ArrayList())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler stays empty until the background load finishes and prepareRecycler attaches
        // a new adapter.
        binding.rvTasbeehHistory.adapter = null
        canSound = Preferences.read("Sound", true)
        if (canSound)
            prepareTickMedia()
        // Cached for updateMultiCountItem, which reaches the DAO through this field instead of the
        // activity.
        mCountDaoRoom = sourceActivity.giveDbInstanceAndDao()
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                historyItemsList = loadHistoryItems()
                withContext(Dispatchers.Main) {

                    // An empty list attaches no adapter and only shows the "no count" message.
                    if (historyItemsList.size != 0) {
                        prepareRecycler(historyItemsList)
                        sourceActivity.showMessageShort(
                            sourceActivity.resources.getString(R.string.click_on_item_to_load)
                        )
                    } else
                        sourceActivity.showMessageShort(
                            sourceActivity.resources.getString(R.string.no_count_available)
                        )
                }

            }
        } catch (e: Exception) {
        }
        startActivityForResult = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val data: Intent? = result.data
            // Only result code 4 is handled; any other code leaves the list unchanged.
            if (result.resultCode == 4) {
                val updateCountModel =
                    data!!.getSerializableExtra("UpdateCountModel") as CountHistoryModel
                // Falls back to position 0 if the extra is missing.
                val itemPosition = data.getIntExtra(
                    "itemPositionOfEdited", 0
                )
                updateTasbeehHistoryItem(updateCountModel, itemPosition)

            }
        }

    }

    fun prepareRecycler(countHistoryList: ArrayList<CountHistoryModel>) {
        // A list that comes back after the view is destroyed has no recycler to fill.
        if (fragmentHistoryBinding == null) return
        // Each call builds a new adapter over the given list, with this fragment as its callback.
        historyAdapter = HistoryAdapter(
            sourceActivity,
            countHistoryList,
            this
        )
        binding.rvTasbeehHistory.setHasFixedSize(true)
        binding.rvTasbeehHistory.layoutManager = LinearLayoutManager(sourceActivity)
        binding.rvTasbeehHistory.adapter = historyAdapter

    }

    companion object {
        @JvmStatic
        fun newInstance() =
            HistoryFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player was prepared only when canSound was true, so release follows the same check.
        if (canSound)
            releaseTickMedia()
        // After this, prepareRecycler returns early and the binding getter throws.
        fragmentHistoryBinding = null
    }

    // The adapter calls this with delete true to remove a record, or false to open it for editing.
    override fun recordToEdit(
        countHistoryModel: CountHistoryModel,
        delete: Boolean,
        itemPosition: Int
    ) {
        if (delete) {
            lifecycleScope.launch(Dispatchers.IO) {
                val returnedResult =
                    sourceActivity.giveDbInstanceAndDao().deleteCountFromSaved(countHistoryModel)
                withContext(Dispatchers.Main) {
                    // A positive count from deleteCountFromSaved is taken as success; zero shows
                    // the error message.
                    if (returnedResult > 0) {
                        sourceActivity.showMessageShort(
                            sourceActivity.resources.getString(R.string.record_deleted)
                        )
                        // Removes the row at once; the reload below then replaces the adapter with
                        // one built from the current table.
                        historyAdapter.itemRemoved(countHistoryModel, itemPosition)
                        lifecycleScope.launch(Dispatchers.IO) {
                            historyItemsList = loadHistoryItems()
                            withContext(Dispatchers.Main) {


                                if (historyItemsList.size != 0) {
                                    prepareRecycler(historyItemsList)
                                    sourceActivity.showMessageShort(
                                        sourceActivity.resources.getString(R.string.click_on_item_to_load)
                                    )
                                } else
                                    sourceActivity.showMessageShort(
                                        sourceActivity.resources.getString(R.string.no_count_available)
                                    )
                            }
                        }

                    } else {
                        sourceActivity.showMessageShort(
                            "Error occurred while deleting ${countHistoryModel.name}"
                        )
                    }
                }
            }
        } else {

            // The position is sent out under "itemPositionOfEdited" and read back under the same
            // key in the result handler.
            val intent = Intent(sourceActivity, CountCUActivity::class.java)
                .putExtra("modelKey", countHistoryModel)
                .putExtra("SaveCount", false)
                .putExtra("itemPositionOfEdited", itemPosition)
            startActivityForResult.launch(intent)

        }
    }

    // Plays the tick, then saves the model; the adapter is not notified here.
    override fun updateCountItem(countHistoryModel: CountHistoryModel) {
        if (canSound) {
            playTickMedia()
        }
        updateMultiCountItem(countHistoryModel)
    }


    private fun prepareTickMedia() {
        // MediaPlayer.create returns null if the resource cannot be prepared, hence the check.
        mediaPlayerTick = MediaPlayer.create(sourceActivity, R.raw.tick);
        if (mediaPlayerTick != null) {
            mediaPlayerTick!!.isLooping = false
        }


    }

    // Setting the field to null afterwards lets playTickMedia prepare a new player on its next
    // call.
    private fun releaseTickMedia() {
        if (mediaPlayerTick != null) {
            if (mediaPlayerTick!!.isPlaying) {
                mediaPlayerTick!!.pause()
                mediaPlayerTick!!.stop()
            }
            mediaPlayerTick!!.release()
            mediaPlayerTick = null

        }
    }

    private fun playTickMedia() {
        if (mediaPlayerTick != null) {
            // A tick that comes while the previous one is still playing is skipped.
            if (!mediaPlayerTick!!.isPlaying)
                mediaPlayerTick!!.start()
        } else {
            // With no player, this call only prepares one, so that tick is silent and the next one
            // plays.
            prepareTickMedia()
        }

    }

    private fun updateTasbeehHistoryItem(
        updateCountModel: CountHistoryModel,
        itemPosition: Int
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val returnedResult =
                sourceActivity.giveDbInstanceAndDao().updateCountInSaved(updateCountModel)
            withContext(Dispatchers.Main) {
                // The adapter is updated only when the DAO reports a changed row; otherwise
                // nothing is shown.
                if (returnedResult > 0) {
                    historyAdapter.itemUpdated(updateCountModel, itemPosition)
                    sourceActivity.showMessageShort(
                        "History Item ${updateCountModel.name} updated"
                    )
                }
            }
        }

    }

    private fun updateMultiCountItem(
        updateCountModel: CountHistoryModel
    ) {
        // The update result is ignored and the adapter is not refreshed.
        lifecycleScope.launch(Dispatchers.IO) {
            mCountDaoRoom.updateCountInSaved(updateCountModel)
        }
    }
}
