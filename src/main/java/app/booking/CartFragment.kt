/*
 * Shows the user's cart and lets them pick an item to pay for or check out everything. The stored
 * item count decides whether the checkout button is revealed. The stored mobile number is read
 * next, before the listeners and the history request that use it. Clicking a row copies that row's
 * displayed text into the "HISTORY Data" store and opens BookingPaymentFragment. Checkout posts
 * the mobile number and returns to HomeFragment when the server answers with a true status. The
 * preferences field is reassigned to three different stores along the way.
 */
package app.booking

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.adapter.CartAdapter
import app.api.RetrofitClient
import app.booking.model.HistoryModel
import com.belderia.smarttouch.R
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class CartFragment : Fragment() {
    // Array List For History Items
    lateinit var cartItems: ArrayList<HistoryModel>
    lateinit var historyAdapter: CartAdapter
    lateinit var historyListView: ListView
    /**
     * Holds whichever store was opened last: "ITEM COUNT", then "User Data", then "HISTORY Data"
     * after a row click.
     */
    lateinit var preferences: SharedPreferences
    lateinit var backButton: ImageView
    lateinit var checkoutButton: Button
    lateinit var mobile: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val cartView = inflater.inflate(R.layout.fragment_cart, container, false)
        historyListView = cartView.findViewById(R.id.checkout_items)
        backButton = cartView.findViewById(R.id.profile_back)
        checkoutButton=cartView.findViewById(R.id.checkout_button)
        // A new list is created on every view creation, so a recreated view starts with no items.
        cartItems = ArrayList()



        preferences = context!!.getSharedPreferences("ITEM COUNT", Context.MODE_PRIVATE)
        // A missing key reads as "0", which takes the branch that leaves the button untouched.
        var c_t=preferences.getString("count","0")

        Log.v("CT AS VALUE",c_t)

        // Both "" and "0" count as an empty cart; a value such as "3" makes the button visible.
        // Nothing here ever hides it again.
        if (c_t=="" || c_t=="0"){
            Log.v("CT AS VALUE NULL","null")
        }
        else{
            //checkoutButton_visible
            Log.v("CT AS VALUE NULL",c_t)
            checkoutButton.visibility=TextView.VISIBLE
        }


        preferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
        // Falls back to "" when no mobile is stored, and the requests below are still sent with
        // that value.
        mobile = preferences.getString("mobile", "")!!

        // The lambda reads the mobile field when the click happens, which is the value loaded just
        // above.
        checkoutButton.setOnClickListener {
            sendMobileRequest( mobile )
        }
        // Swaps the content area for HomeFragment and adds a back-stack entry, so the system Back
        // button returns to the cart.
        backButton.setOnClickListener {
            val homeFragment = HomeFragment()
            val transation: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            transation.replace(R.id.maincontent, homeFragment, "Find New MAIn Services Fragment")
            transation.addToBackStack(null)
            transation.commit()
        }

        // The request is asynchronous. ServiceHistoryCallback receives this fragment, and its
        // result arrives only after onCreateView has returned.
        RetrofitClient.getOrCreateInstance().api.getHistory(mobile).enqueue(ServiceHistoryCallback(this))
        // Navigation is committed first and the data is read afterwards. Every value comes from
        // the text shown in the clicked row, not from cartItems.
        historyListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

            val bookingPayment: BookingPaymentFragment = BookingPaymentFragment()
            val transaction: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.maincontent, bookingPayment, "Find New MAIn Services Fragment")
            transaction.addToBackStack(null)
            transaction.commit()

            // Get the service data for Shared preference

            val cartId: String = view.findViewById<TextView>(R.id.tv_cart_id).text.toString()
            val serviceName: String = view.findViewById<TextView>(R.id.tv_serName).text.toString()
            val serviceType: String = view.findViewById<TextView>(R.id.tv_serType).text.toString()
            val addOn: String = view.findViewById<TextView>(R.id.tv_add_on_service).text.toString()
            val addonCharge: String = view.findViewById<TextView>(R.id.tv_addOn_charge).text.toString()
            val serviceCharge: String = view.findViewById<TextView>(R.id.tv_ser_charge).text.toString()
            val serDate: String = view.findViewById<TextView>(R.id.tv_serDate).text.toString()
            val totalPrice: String = view.findViewById<TextView>(R.id.tv_serPrice).text.toString()
            val qty: String = view.findViewById<TextView>(R.id.tv_qty).text.toString()
            val bookDate: String = view.findViewById<TextView>(R.id.tv_book_date).text.toString()
            val status: String = view.findViewById<TextView>(R.id.tv_status).text.toString()
            val finalstatus: String = view.findViewById<TextView>(R.id.tv_final_status).text.toString()


            // The shared preferences field is repointed to the history store before the editor is
            // created.
            preferences = context!!.getSharedPreferences("HISTORY Data", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putString("cart_id", cartId)
            editor.putString("service_name", serviceName)
            editor.putString("service_type", serviceType)
            editor.putString("addOn", addOn)
            editor.putString("ser_date", serDate)
            editor.putString("ser_charge", serviceCharge)
            editor.putString("qty", qty)

            editor.putString("addon_charge", addonCharge)
            editor.putString("book_date", bookDate)

            editor.putString("total_price", totalPrice)
            editor.putString("status", status)
            editor.putString("finalstatus",finalstatus)

            // commit writes synchronously, so every key is stored before this click handler
            // returns.
            editor.commit()




        }
        return cartView

    }
    /**
     * Posts the mobile number to the checkout endpoint. A network failure or a missing body shows
     * the server_error toast, while IO or JSON errors are only printed.
     */
    fun sendMobileRequest(mob: String) {
        RetrofitClient.getOrCreateInstance().api.checkout(mob).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // The toast is skipped when the fragment is no longer attached to an activity.
                activity?.let { Toast.makeText(it, R.string.server_error, Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                try {
                    // A null body makes the !! throw a NullPointerException, which the catch below
                    // turns into the server_error toast.
                    val resp: String? = response.body()!!.string()
                    val jObj = resp?.let { JSONObject(it) }

                    // The check is against true, so a false status goes to the else branch. For
                    // example, {"status":false,"message":"X"} shows a short toast "X". A response
                    // without a "status" key throws JSONException and shows nothing.
                    if (jObj?.getBoolean("status") == true) {
                        // The custom layout replaces the toast's default view, with the server
                        // message placed in txtvw.
                        val layout = LayoutInflater.from(activity).inflate(R.layout.custome_toast, null)
                        val text = layout.findViewById<TextView>(R.id.txtvw)
                        text.text = jObj.getString("message")
                        val toast = Toast(activity)
                        toast.duration = Toast.LENGTH_LONG
                        toast.view = layout
                        toast.show()
                        val homeFragment = HomeFragment()
                        // Same navigation as the back button: HomeFragment replaces the content
                        // area, with a back-stack entry.
                        val transation: FragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
                        transation.replace(R.id.maincontent, homeFragment, "Find New MAIn Services Fragment")
                        transation.addToBackStack(null)
                        transation.commit()
                    } else if (jObj != null) {
                        // The "" + forces the message into a String for makeText.
                        Toast.makeText(activity, "" + jObj.getString("message"), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: NullPointerException) {
                    activity?.let { Toast.makeText(it, R.string.server_error, Toast.LENGTH_SHORT).show() }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a new CartAdapter over cartItems on each call and attaches it, so the list shows
     * whatever cartItems holds at that moment. When there is no activity, the NullPointerException
     * is caught and nothing changes.
     */
    fun showHistory() {

        try {
            // The application context is passed to the adapter instead of the activity.
            historyAdapter = CartAdapter(activity!!.applicationContext, R.layout.history_layout, cartItems)
            historyListView.adapter = historyAdapter
            historyAdapter.notifyDataSetChanged()
        } catch (e: NullPointerException) {
        }
    }
}
