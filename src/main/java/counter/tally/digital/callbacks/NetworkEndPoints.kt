/*
 * Retrofit interface that POSTs a JSON body to the "feedbacks" path and parses the reply into
 * FeedBackModel.
 */
package counter.tally.digital.callbacks

import com.google.gson.JsonObject
import counter.tally.digital.models.FeedBackModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface NetworkEndPoints {

    @Headers("app: ", "Content-Type: application/json")
    @POST("feedbacks")
    fun sendFeedBack(
        @Body jsonObject: JsonObject?
    ): Call<FeedBackModel>

}
