/*
 * Shows saved count records in a RecyclerView and turns each row's buttons into changes to the
 * backing list. Edit and delete taps go out through HistoryCallBack.recordToEdit, each with a
 * delete flag and the row's current position. Reset, increment and decrement rewrite the shown
 * count, copy it into the record, and pass the record to updateCountItem. Tapping the row itself
 * asks SourceActivity for its "LoadRecord" dialog with the record id. Once storage has changed,
 * the owner calls itemUpdated or itemRemoved so the list and the rows stay in step.
 */
package counter.tally.digital.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.callbacks.HistoryCallBack
import counter.tally.digital.databinding.ListItemSavedMultiBinding
import counter.tally.digital.models.CountHistoryModel

class HistoryAdapter(
    private val sourceActivity: SourceActivity,
    private val countHistoryList: ArrayList<CountHistoryModel>,
    private val historyCallBack: HistoryCallBack
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListItemSavedMultiBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(sourceActivity, binding)
    }

    /**
     * Click handlers read the row's position when clicked, so rows shifted by a removal act on
     * their own record.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // countHistoryModel is a file-level variable shared by every bind, so it only ever holds
        // the last bound record; the click handlers below therefore read their record from the
        // list.
        countHistoryModel = countHistoryList[position]
        holder.binding.tvTasbihTitle.text = countHistoryModel.name
        holder.binding.tvCounterValue.text = countHistoryModel.count.toString()
        holder.binding.tvDate.text = countHistoryModel.date
        holder.binding.tvTime.text = countHistoryModel.time

        holder.binding.ivEdit.setOnClickListener {
            historyCallBack.recordToEdit(
                countHistoryList[holder.bindingAdapterPosition], false, holder.bindingAdapterPosition
            )
        }

        holder.binding.ivDeleteTasbeehHistory.setOnClickListener {
            historyCallBack.recordToEdit(
                countHistoryList[holder.bindingAdapterPosition], true, holder.bindingAdapterPosition
            )
        }

        holder.binding.ivReset.setOnClickListener {
            // Reset shows 0 first and then saves 0, together with the title as it is currently
            // shown.
            holder.binding.tvCounterValue.text = 0.toString()
            setValuesAndUpdate(
                countHistoryList[holder.bindingAdapterPosition],
                holder.binding.tvTasbihTitle.text.toString(),
                0
            )
        }

        holder.binding.ivIncrementCountHome.setOnClickListener {
            try {
                // The new count is parsed from the shown text, not read from the record, so
                // showing "7" saves 8; text that is not an Int throws NumberFormatException, which
                // is caught and only printed.
                val currentValue = holder.binding.tvCounterValue.text.toString().toInt()
                val newValue = currentValue + 1
                holder.binding.tvCounterValue.text = newValue.toString()
                setValuesAndUpdate(
                    countHistoryList[holder.bindingAdapterPosition],
                    holder.binding.tvTasbihTitle.text.toString(),
                    newValue
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        holder.binding.ivDecrementCountHome.setOnClickListener {
            // No lower bound is checked here, so a shown 0 is saved as -1.
            val currentValue = holder.binding.tvCounterValue.text.toString().toInt()
            val newValue = currentValue - 1
            holder.binding.tvCounterValue.text = newValue.toString()
            setValuesAndUpdate(
                countHistoryList[holder.bindingAdapterPosition],
                holder.binding.tvTasbihTitle.text.toString(),
                newValue
            )
        }

        holder.binding.clListItemMulti.setOnClickListener {
            sourceActivity.showRequiredDialog(
                "LoadRecord",
                (countHistoryList[holder.bindingAdapterPosition].id)
            )
        }
    }

    /**
     * Changes the record in the list in place, then hands that same object to updateCountItem for
     * saving.
     */
    private fun setValuesAndUpdate(
        countHistoryModel: CountHistoryModel,
        title: String,
        count: Int
    ) {
        countHistoryModel.name = title
        countHistoryModel.count = count
        historyCallBack.updateCountItem(countHistoryModel)
    }

    inner class ViewHolder(
        val sourceActivity: SourceActivity,
        val binding: ListItemSavedMultiBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the slot and redraws only that row; a position outside the list makes ArrayList.set
     * throw IndexOutOfBoundsException.
     */
    fun itemUpdated(passCountHistoryModel: CountHistoryModel, itemUpdatedPosition: Int) {
        countHistoryList[itemUpdatedPosition] = passCountHistoryModel
        notifyItemChanged(itemUpdatedPosition)
    }

    /**
     * Removal matches by equality, taking the first equal record, and the position is used only
     * for the notification, so it must be where that record sat; if nothing matches, the view is
     * left as it is.
     */
    fun itemRemoved(passCountHistoryModel: CountHistoryModel, itemPositionToDelete: Int) {
        val isItemRemoved = countHistoryList.remove(passCountHistoryModel)
        if (isItemRemoved) {
            notifyItemRemoved(itemPositionToDelete)
        }
    }

    override fun getItemCount(): Int {
        return countHistoryList.size
    }

    /**
     * Defers to the base adapter, which returns RecyclerView.NO_ID, so rows have no stable ids.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

}
