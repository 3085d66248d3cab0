/*
 * A small form that either names a new saved count or edits an existing record, and returns the
 * result through setResult. The SaveCount extra picks the mode. In save mode only a title is
 * collected, and it comes back under SaveCountTitle with result code 3. In edit mode a
 * CountHistoryModel from modelKey fills the title and count fields. On save that model is updated
 * with the new values and a fresh date and time, then returned with result code 4. Cancel or an
 * empty title finishes without setting a result.
 */
package counter.tally.digital.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import counter.tally.digital.R
import counter.tally.digital.databinding.ActivityTasbeehCUBinding
import counter.tally.digital.models.CountHistoryModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CountCUActivity : BaseActivity() {

    companion object {
        const val DATE_FORMAT_1 = "dd/MM/yyyy"
        /**
         * Twelve-hour clock with an AM/PM marker, for example "03:07 PM"; the marker text follows
         * the default locale.
         */
        private const val Time_FORMAT_1 = "hh:mm a"
    }

    private lateinit var activityTasbeehCUBinding: ActivityTasbeehCUBinding
    /**
     * Assigned only in edit mode. The save-mode branch of the click handler never reads it, so it
     * can stay uninitialised there.
     */
    lateinit var countHistoryModel: CountHistoryModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTasbeehCUBinding = ActivityTasbeehCUBinding.inflate(layoutInflater)
        setContentView(activityTasbeehCUBinding.root)
        if (intent != null) {
            if (intent.getBooleanExtra("SaveCount", false)) {
                activityTasbeehCUBinding.tvMessageText.text = this.resources.getString(
                    R.string.save_with_title
                )
            } else {
                // Edit mode needs the caller to put a CountHistoryModel under modelKey; the cast
                // expects exactly that type.
                countHistoryModel =
                    intent.getSerializableExtra("modelKey") as CountHistoryModel
                // The count field becomes visible only here, so save mode collects nothing but a
                // title.
                activityTasbeehCUBinding.etTasbeehCount.visibility = View.VISIBLE
                activityTasbeehCUBinding.etTasbeehTitle.setText(countHistoryModel.name)
                activityTasbeehCUBinding.etTasbeehCount.setText(
                    countHistoryModel.count.toString()
                )
                activityTasbeehCUBinding.btnSave.text =
                    this.resources.getString(R.string.update)
                activityTasbeehCUBinding.tvMessageText.text =
                    this.resources.getString(R.string.update_count)
            }
            activityTasbeehCUBinding.btnSave.setOnClickListener {
                val name: String =
                    activityTasbeehCUBinding.etTasbeehTitle.text.toString()
                // The title is compared with "" as typed, without trimming, so a title of only
                // spaces counts as filled in.
                if (name != "") {
                    val putIntent = Intent()
                    if (intent.getBooleanExtra("SaveCount", false)) {
                        putIntent.putExtra("SaveCountTitle", name)
                        setResult(3, putIntent)
                        finish()
                    } else {
                        if (name != "") {
                            // An empty, non-numeric or out-of-range count keeps the form open with a
                            // toast.
                            val count: Int =
                                activityTasbeehCUBinding.etTasbeehCount.text.toString().toIntOrNull()
                                    ?: return@setOnClickListener Toast.makeText(
                                        this, R.string.whole_number_count, Toast.LENGTH_SHORT
                                    ).show()
                            // The model received from the intent is changed in place, and that
                            // same object is sent back as UpdateCountModel. For example, "12"
                            // becomes count 12, while "1.5" or an empty field was already stopped
                            // by the toast above.
                            countHistoryModel.name = name
                            countHistoryModel.count = count
                            // Date and time are stamped again on every edit, so they show when the
                            // record was last saved rather than when it was created.
                            countHistoryModel.date = getCurrentDate()
                            countHistoryModel.time = getCurrentTime()
                            putIntent.putExtra("UpdateCountModel", countHistoryModel)
                            // The caller's itemPositionOfEdited is passed back unchanged alongside
                            // the model; if the caller sent none, it becomes 0.
                            putIntent.putExtra(
                                "itemPositionOfEdited",
                                intent.getIntExtra("itemPositionOfEdited", 0)
                            )
                            setResult(4, putIntent)
                            finish()
                        }
                    }
                } else finish()
            }
            activityTasbeehCUBinding.btnCancel.setOnClickListener { view: View? ->
                finish()
            }
        }
    }

    private fun getCurrentTime(): String {
        val formatter = SimpleDateFormat(Time_FORMAT_1, Locale.getDefault())
        formatter.timeZone = TimeZone.getDefault()
        return formatter.format(Calendar.getInstance().time)
    }

    /**
     * Day, month and four-digit year, each zero-padded, in the default locale and time zone.
     */
    private fun getCurrentDate(): String {
        val date = Date()
        val formatter: DateFormat = SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault())
        return formatter.format(date)
    }
}
