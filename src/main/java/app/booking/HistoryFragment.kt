/*
 * Shows the signed-in user's booking history and passes a tapped booking on to the payment screen.
 * onCreateView builds the view, reads the stored mobile number from the "User Data" preferences,
 * and queues a booking-history request with a callback that holds this fragment, which gives it
 * access to the public fields and setupHistoryList. Tapping a row copies the row's texts into the
 * "HISTORY Data" preferences and opens PaymentFinalFragment over the main content.
 */
package app.booking

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.adapter.HistoryAdapter
import app.api.RetrofitClient
import app.booking.model.HistoryModel
import com.belderia.smarttouch.R

class HistoryFragment : Fragment() {
    lateinit var historyListView: ListView
    /**
     * Points at "User Data" until the first row tap, and after that at the "HISTORY Data"
     * preferences.
     */
    lateinit var sharedPreferences: SharedPreferences
    lateinit var historyAdapter: HistoryAdapter
    /**
     * This is the list passed to each adapter that setupHistoryList builds, and it starts empty on
     * every onCreateView.
     */
    lateinit var historyModels: ArrayList<HistoryModel>
    lateinit var mobile: String

    @SuppressLint("Recycle")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fragment__history, container, false)
        historyListView = view.findViewById(R.id.history_listview)
        historyModels = ArrayList()
        sharedPreferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
        // The !! holds because getString returns the supplied default when the key is absent, and
        // the number read here keys the history request.
        mobile = sharedPreferences.getString("mobile", "")!!
        Log.v("MOBILE",mobile)
        // The request is queued to run asynchronously and nothing fills the list here, so it stays
        // empty until the callback acts on this fragment.
        RetrofitClient.getOrCreateInstance().api.getBookingHistory(mobile).enqueue(BookingHistoryCallback(this))



        // Values come from the tapped row's TextViews rather than from historyModels, so they are
        // exactly the texts the adapter rendered.
        historyListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            activity!!.supportFragmentManager.beginTransaction().add(R.id.maincontent, PaymentFinalFragment(), "Find New MAIn Services Fragment").addToBackStack(null).commit()
            val serName = view!!.findViewById<TextView>(R.id.tv_serName).text.toString()
            val serType = view.findViewById<TextView>(R.id.tv_serType).text.toString()
            val addOn = view.findViewById<TextView>(R.id.tv_add_on_service).text.toString()
            val addOnCharge = view.findViewById<TextView>(R.id.tv_addOn_charge).text.toString()
            val serCharge = view.findViewById<TextView>(R.id.tv_ser_charge).text.toString()
            val serDate = view.findViewById<TextView>(R.id.tv_serDate).text.toString()
            val totalPrice = view.findViewById<TextView>(R.id.tv_serPrice).text.toString()
            val qty= view.findViewById<TextView>(R.id.tv_qty).text.toString()
            val bookDate = view.findViewById<TextView>(R.id.tv_book_date).text.toString()

            val status = view.findViewById<TextView>(R.id.tv_status).text.toString()
            val finalStatus= view.findViewById<TextView>(R.id.tv_final_status).text.toString()

            sharedPreferences = context!!.getSharedPreferences("HISTORY Data", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("service_name", serName)
            editor.putString("service_type", serType)
            editor.putString("addOn", addOn)
            editor.putString("ser_date", serDate)
            editor.putString("ser_charge", serCharge)
            editor.putString("qty", qty)
            editor.putString("addon_charge", addOnCharge)
            editor.putString("book_date", bookDate)
            editor.putString("total_price", totalPrice)
            editor.putString("status",status)
            editor.putString("finalstatus",finalStatus)
            // Unlike apply, commit writes synchronously, so the values are stored before the
            // listener goes on.
            editor.commit()
            fragmentManager!!.beginTransaction().remove(ServiceFragment()).commitAllowingStateLoss()
        }


        return view
    }

    fun setupHistoryList() {
        try {
            // Each call builds a new adapter from the application context. If the fragment is
            // detached, activity!! throws and the catch turns the call into a no-op.
            historyAdapter = HistoryAdapter(activity!!.applicationContext, R.layout.history_layout, historyModels)
            historyListView.adapter = historyAdapter
            historyAdapter.notifyDataSetChanged()
        } catch (ignored: NullPointerException) {
        }

    }

}
