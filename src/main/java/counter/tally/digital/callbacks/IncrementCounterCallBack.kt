/*
 * Reports a single counter step to a listener, with a flag that tells an increment apart from the
 * other direction.
 */
package counter.tally.digital.callbacks

interface IncrementCounterCallBack {
    fun increment(isIncrement: Boolean)
}
