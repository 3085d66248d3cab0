/*
 * Collects a title and details from two fields and posts them as feedback through
 * CounterNetworkService. On submit, if either field has text, the package name is added to the
 * title and the current date to the details. The pair is packed into a Gson JsonObject and the
 * call is queued. Success clears both fields, while an HTTP error status or a failed request is
 * shown as a toast. The binding exists only from onCreateView to onDestroyView, so callbacks that
 * may arrive later reach the fields through the nullable field.
 */
package counter.tally.digital.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import counter.tally.digital.R
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.databinding.FragmentFeedbackBinding
import counter.tally.digital.models.FeedBackModel
import counter.tally.digital.singletons.CounterNetworkService
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedBackFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() : FeedBackFragment {
            return FeedBackFragment()
        }
    }

    lateinit var sourceActivity: SourceActivity
    private var feedbackBinding: FragmentFeedbackBinding? = null
    /**
     * Throws NullPointerException if used while no view exists.
     */
    private val binding get() = feedbackBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a SourceActivity; any other activity makes this cast throw
        // ClassCastException.
        sourceActivity = activity as SourceActivity
        sourceActivity.title = sourceActivity.resources.getString(R.string.feedback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        feedbackBinding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnSubmit.setOnClickListener {
            // toString never returns null, so only the empty-string tests matter: one filled field
            // is enough, and text made only of spaces counts as filled.
            if ((binding.edReqTitle.text.toString() != null && binding.edReqTitle.text.toString() != "") || (binding.edReqDetail.text.toString() != null && binding.edReqDetail.text.toString() != "")) {
                sourceActivity.showMessageShort(sourceActivity.resources.getString(R.string.sending_feedback_msg))
                // For example, a title "Bug" is sent as "Bug " followed by the package name.
                val reqTitle =
                    binding.edReqTitle.text.toString() + " " + sourceActivity.packageName
                val reqDetail =
                    binding.edReqDetail.text.toString() + " " + sourceActivity.getCurrentDate()
                var jsonObject: JsonObject = JsonObject()
                try {
                    // The values go into an org.json object first and are then parsed into the
                    // Gson JsonObject that sendFeedBack takes; if put throws, the empty JsonObject
                    // created above is sent.
                    val jsonObjectTemp: JSONObject = JSONObject()
                    jsonObjectTemp.put("name", reqTitle)
                    jsonObjectTemp.put("details", reqDetail)
                    jsonObject = JsonParser().parse(jsonObjectTemp.toString()) as JsonObject
                } catch (e: JSONException) {
                }
                // enqueue runs the request in the background, and on Android Retrofit delivers the
                // callbacks on the main thread.
                CounterNetworkService.service.sendFeedBack(jsonObject)
                    .enqueue(object : Callback<FeedBackModel?> {
                        override fun onResponse(
                            call: Call<FeedBackModel?>,
                            response: Response<FeedBackModel?>
                        ) {
                            // Retrofit calls onResponse for any HTTP reply, error codes included,
                            // so an error status keeps the fields and shows the status instead.
                            if (!response.isSuccessful) {
                                sourceActivity.showToastMessageShort("${response.code()} ${response.message()}")
                                return
                            }
                            // The screen may have been left before the reply came.
                            feedbackBinding?.edReqTitle?.setText("")
                            feedbackBinding?.edReqDetail?.setText("")
                            sourceActivity.showMessageShort(sourceActivity.resources.getString(R.string.request_submitted))
                        }

                        override fun onFailure(call: Call<FeedBackModel?>, t: Throwable) {
                            // A failed host lookup is reported as missing internet
                            if (t.message.toString() == "Unable to resolve host \"feedback.example\": No address associated with hostname") {
                                sourceActivity.showToastMessageShort(sourceActivity.resources.getString(R.string.no_internet))
                            } else {
                                // Any other failure shows the exception's message as it is, which
                                // becomes the text "null" when the message is null.
                                sourceActivity.showToastMessageShort((t.message.toString()))
                            }
                        }
                    })
            } else {
                // Reached only when both fields are empty.
                sourceActivity.showMessageShort(sourceActivity.resources.getString(R.string.title_blank) + " " + sourceActivity.resources.getString(R.string.details_blank))
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view for collection; replies that arrive later skip the field clearing
        // through the safe calls.
        feedbackBinding = null
    }
}
