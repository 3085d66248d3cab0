/*
 * Reuses one input screen for two values, chosen by the SetCounter extra. One is a starting
 * counter value, returned under counterValue with result code 1. The other is an alarm value,
 * returned under alarmValue with result code 2 and prefilled from ExistingAlarmValue. The text
 * goes back exactly as typed and is never parsed here. An empty field or Cancel just finishes.
 */
package counter.tally.digital.activities

import android.content.Intent
import android.os.Bundle
import counter.tally.digital.R
import counter.tally.digital.databinding.ActivitySetCounterValueBinding

class SetCountAndAlarmValueActivity : BaseActivity() {

    private lateinit var activitySetCounterValueBinding: ActivitySetCounterValueBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activitySetCounterValueBinding = ActivitySetCounterValueBinding.inflate(layoutInflater)
        setContentView(activitySetCounterValueBinding.root)
        if (intent.getBooleanExtra("SetCounter", false))
            activitySetCounterValueBinding.tvIntro.text =
                this.resources.getString(R.string.enter_count_value_from_where_you_want_to_start_counter)
        else {
            val previousSavedAlarmValue = intent.getStringExtra("ExistingAlarmValue")
            // A null or empty previous alarm value leaves the field blank.
            if (previousSavedAlarmValue != "" && previousSavedAlarmValue != null)
                activitySetCounterValueBinding.edtSetCount.setText(
                    previousSavedAlarmValue
                )
            activitySetCounterValueBinding.tvIntro.text =
                this.resources.getString(R.string.set_alarm_value_for_reminder)
        }

        activitySetCounterValueBinding.btnSet.setOnClickListener {
            val countValue =
                activitySetCounterValueBinding.edtSetCount.text.toString()
            if (countValue != "") {
                // This local intent hides the activity's launch intent, so the next line uses
                // this.intent to read the SetCounter extra again.
                val intent = Intent()
                if (this.intent.getBooleanExtra("SetCounter", false)) {
                    intent.putExtra("counterValue", countValue)
                    setResult(1, intent)
                } else {
                    intent.putExtra("alarmValue", countValue)
                    setResult(2, intent)
                }
                finish()
            } else // User didn't enter any value
                finish()
        }
        activitySetCounterValueBinding.btnCancel.setOnClickListener { finish() }
    }

}
