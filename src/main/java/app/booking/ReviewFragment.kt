/*
 * Shows a list of reviews and lets the user send new feedback through a dialog. onCreateView
 * inflates the list, reads the stored mobile number from the "User Data" preferences, and starts
 * an asynchronous review request whose callback object is given this fragment. bindReviewAdapter
 * wraps reviewModel in a new ReviewAdapter and attaches it to the list. The floating button builds
 * a feedback dialog, checks the service name, message and rating in that order, and sends them
 * with the stored name and mobile. The dialog closes on cancel or on a successful response.
 */
package app.booking

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RatingBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.adapter.ReviewAdapter
import app.api.RetrofitClient
import app.booking.model.HistoryModel
import app.booking.model.RatingUpload
import com.belderia.smarttouch.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReviewFragment : Fragment() {
    lateinit var reviewListView: ListView
    /**
     * Created empty in onCreateView and passed by reference to each new adapter, so whatever it
     * holds when bindReviewAdapter runs is what the list shows.
     */
    lateinit var reviewModel: ArrayList<HistoryModel>
    lateinit var reviewAdapter: ReviewAdapter
    lateinit var userMobile: String
    lateinit var userName: String
    /**
     * Assigned only when the button is tapped, after the dialog's listeners are set up; those
     * listeners read it only when clicked, by which time create() has already run.
     */
    lateinit var alertDialog: AlertDialog
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_review, container, false)

        reviewListView = view.findViewById<View>(R.id.review_listview) as ListView
        val fab = view.findViewById<View>(R.id.fabFeedback) as FloatingActionButton

        reviewModel = ArrayList()

        fab.setOnClickListener {

            // Preferences are read again on each tap, so the name and mobile sent with feedback
            // are the values stored at that moment; a missing key gives an empty string.
            sharedPreferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
            userMobile = sharedPreferences.getString("mobile", "")!!
            userName = sharedPreferences.getString("username", "")!!

            val layoutInflater = LayoutInflater.from(activity)
            val view1 = layoutInflater.inflate(R.layout.feedback, null)
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setView(view1)
            alertDialogBuilder.setCancelable(false)

            val btnCancel = view1.findViewById<Button>(R.id.cancel)
            val btnSubmit = view1.findViewById<Button>(R.id.submit)
            val rating = view1.findViewById<RatingBar>(R.id.RevRating)
            val etSerName = view1.findViewById<EditText>(R.id.feedback_sername)
            val etMessage = view1.findViewById<EditText>(R.id.feedback_msg)

            btnCancel.setOnClickListener {
                alertDialog.dismiss()
            }

            btnSubmit.setOnClickListener {

                val serName = etSerName.text.toString()
                val strMsg = etMessage.text.toString()
                val feedRating = rating.rating

                // The checks run in order and stop at the first failure: with both name and
                // message empty, only the name toast appears. A rating of zero stars counts as
                // missing.
                if (serName == "") {
                    Toast.makeText(context, R.string.ser_name, Toast.LENGTH_LONG).show()
                } else if (strMsg == "") {
                    Toast.makeText(context, R.string.msg, Toast.LENGTH_LONG).show()
                } else if (feedRating == 0F) {
                    Toast.makeText(context, R.string.rate, Toast.LENGTH_LONG).show()
                } else {

                    val apiRequest =
                        RetrofitClient.getOrCreateInstance().api.reviewRating(userName, userMobile, serName, strMsg, feedRating)

                    apiRequest.enqueue(object : Callback<RatingUpload> {
                        override fun onFailure(call: Call<RatingUpload>, t: Throwable) {
                            Log.v("FAILURE", t.toString())
                            // The dialog's context is the activity, which outlives this fragment.
                            Toast.makeText(
                                alertDialog.context, R.string.server_error,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onResponse(call: Call<RatingUpload>, response: Response<RatingUpload>) {
                            Log.v("RESPONSE", "Response Catch")
                            // A failed status code leaves the dialog open, so the user can submit
                            // again or cancel.
                            if (response.isSuccessful) {

                                Toast.makeText(alertDialog.context, R.string.feedback_msg, Toast.LENGTH_LONG).show()
                                // The callback can run after the fragment is gone; the dialog was
                                // created from the activity, so the toast and dismiss do not depend
                                // on this fragment.
                                alertDialog.dismiss()

                            } else {
                                Log.v("Server Error", response.body().toString())
                            }
                        }
                    })
                }
            }

            alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }

        // Runs on every view creation; a missing mobile key is logged as an empty string.
        sharedPreferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
        userMobile = sharedPreferences.getString("mobile", "")!!
        Log.v("MOBILE", userMobile)

        // The request sends an empty string as its argument. The list has no adapter until
        // bindReviewAdapter runs.
        RetrofitClient.getOrCreateInstance().api.getReviews("").enqueue(ReviewsCallback(this))

        return view
    }

    /**
     * Rebuilt on each successful load. activity!! throws if the response arrives after detach.
     */
    fun bindReviewAdapter() {
        try {
            // The adapter gets the application context rather than the activity.
            reviewAdapter = ReviewAdapter(activity!!.applicationContext, R.layout.review_layout, reviewModel)
            reviewListView.adapter = reviewAdapter
            reviewAdapter.notifyDataSetChanged()
        } catch (e: NullPointerException) {
            // Nothing to show when the fragment is no longer attached
        }
    }

    /**
     * Only defers to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
