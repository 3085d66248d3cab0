/*
 * Plain value holder pairing a feedback id with a name and details text.
 */
package counter.tally.digital.models

data class FeedBackModel(
    val feedbackID: Int,
    val name: String,
    val details: String,
)
