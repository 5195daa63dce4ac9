/*
 * Shows a booking summary assembled from several SharedPreferences files and sends it to the
 * server as a new booking. onCreateView binds the views, reads price, quantity, service name,
 * add-on, date and time, and computes the grand total from them. The pay button collects the
 * displayed texts and hands them to submitBooking, which enqueues a Retrofit call whose callback
 * reports the server's message and, on success, moves to HomeFragment. One sharedPreferences field
 * is reassigned to whichever preferences file is read or written next.
 */
package app.booking

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.api.RetrofitClient
import com.belderia.smarttouch.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class PaymentFragment : Fragment() {

    /**
     * Holds whichever preferences file was opened last; each block below reassigns it before
     * reading, so the order of the reassignments decides which file a read uses.
     */
    lateinit var sharedPreferences: SharedPreferences
    lateinit var serNameView: TextView
    lateinit var serTypeView: TextView
    lateinit var addonServiceView: TextView
    lateinit var serChargeView: TextView
    lateinit var addonChargeView: TextView
    /**
     * Add-on charge parsed from "Booking Data", kept as an Int so it can be added into the grand
     * total.
     */
    var addonChargeValue: Int = 0
    lateinit var dateTimeView: TextView
    lateinit var grandTotalView: TextView
    lateinit var serQtyView: TextView
    /**
     * Filled from "User Data" only when the pay button is pressed, then sent as the booking's
     * first field.
     */
    var mobile: String? = null
    lateinit var payBookButton: Button
    lateinit var backButton: ImageView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_fragment_payment, container, false)
        serNameView = v.findViewById<View>(R.id.py_service_name) as TextView
        serTypeView = v.findViewById<View>(R.id.py_service_type) as TextView
        addonServiceView = v.findViewById<View>(R.id.py_addon_service) as TextView
        dateTimeView = v.findViewById<View>(R.id.py_date_time) as TextView
        serChargeView = v.findViewById<View>(R.id.py_ser_charge) as TextView
        addonChargeView = v.findViewById<View>(R.id.py_addon_charge) as TextView
        val gstChargeView = v.findViewById<View>(R.id.py_gst_charge) as TextView
        val offerChargeView = v.findViewById<View>(R.id.py_offer_charge) as TextView
        grandTotalView = v.findViewById<View>(R.id.py_grand_tot) as TextView
        serQtyView = v.findViewById<View>(R.id.py_ser_qty) as TextView
        payBookButton = v.findViewById<View>(R.id.btn_payBook) as Button
        backButton=v.findViewById<View>(R.id.back_service) as ImageView
        // Returning to ServiceBookFragment also resets the add-on, add-on charge, date and time,
        // so a new selection starts from empty values and a charge of "0".
        backButton.setOnClickListener {
            val fragment: Fragment = ServiceBookFragment()
            activity!!.supportFragmentManager.beginTransaction()
                .replace(R.id.maincontent, fragment, "Find New MAIn Services Fragment")
                .addToBackStack(null).commit()
            // The charge is reset to "0" rather than empty because onCreateView parses this key
            // with toInt on the next visit.
            sharedPreferences = context!!.getSharedPreferences("Booking Data", Context.MODE_PRIVATE)
            var saveShared_Preference = sharedPreferences!!.edit()
            saveShared_Preference!!.putString("service_addon", "")
            saveShared_Preference!!.putString("service_addon_charge", "0")
            saveShared_Preference!!.putString("time", "")
            saveShared_Preference!!.putString("date", "")
            saveShared_Preference!!.commit()
        }



        // ser_price must hold an integer string here, otherwise toInt below throws
        // NumberFormatException and the view is never returned.
        sharedPreferences = context!!.getSharedPreferences("BHK Data", Context.MODE_PRIVATE)
        serTypeView.setText(sharedPreferences.getString("service_type",""))
        serChargeView.setText(sharedPreferences.getString("ser_price",""))
        val serCharge= sharedPreferences.getString("ser_price","")
        val serCharge0: Int = serCharge!!.toInt()

        // Quantity comes from a separate file; like the price, it must parse as an Int.
        sharedPreferences = context!!.getSharedPreferences("CART Data", Context.MODE_PRIVATE)
        val qtyCharge = sharedPreferences.getString("ser_qty","")
        val qtyCharge0: Int = qtyCharge!!.toInt()
        serQtyView.setText(sharedPreferences.getString("ser_qty",""))
        // Subtotal before add-ons, for example price "500" times quantity "2" gives 1000.
        var ser_total=qtyCharge0*serCharge0

        sharedPreferences = context!!.getSharedPreferences("Service Data", Context.MODE_PRIVATE)
        serNameView.setText(sharedPreferences.getString("service_name",""))

        // The add-on charge defaults to "0" when missing so that the parse below succeeds, while
        // the service name view defaults to "0" and the charge view to empty.
        sharedPreferences = context!!.getSharedPreferences("Booking Data", Context.MODE_PRIVATE)
        addonChargeView.setText(sharedPreferences.getString("service_addon_charge",""))
        addonServiceView.setText(sharedPreferences.getString("service_addon","0"))
        val date=sharedPreferences.getString("date","")
        val time=sharedPreferences.getString("time","")
        dateTimeView.setText(date+" "+time)
        Log.v("SER CHARGE",serCharge0.toString())
        Log.v("ADDON CHARGE",sharedPreferences.getString("service_addon_charge","0").toString())
        val adaonCharge= sharedPreferences.getString("service_addon_charge","0")
        addonChargeValue = adaonCharge!!.toInt()
        val couponCharge=0
        // With subtotal 1000, add-on "150" and no coupon, the displayed total is 1000 + 150 - 0 =
        // 1150.
        val grandTotal=ser_total+addonChargeValue-couponCharge
        grandTotalView.setText(grandTotal.toString())
        // Sends exactly what the views show, so the request carries the formatted texts rather
        // than the Int values computed above.
        payBookButton.setOnClickListener {
            sharedPreferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
            mobile = sharedPreferences.getString("mobile","")

            // If "mobile" is absent, the getString default makes this an empty string.
            val i_mobile = mobile.toString()
            val i_serName = serNameView.text.toString()
            val i_serType =serTypeView.text.toString()
            val i_addonSer =addonServiceView.text.toString()
            val i_serDateTime =dateTimeView.text.toString()
            val i_serCharge =serChargeView.text.toString()
            val i_addonCharge =addonChargeView.text.toString()
            val i_grandTotal = grandTotalView.text.toString()
            val i_serQty      = serQtyView.text.toString()
            // The call is asynchronous, so the preference resets below run right after enqueueing,
            // without waiting for the server's answer.
            submitBooking(i_mobile,i_serName,i_serType,i_addonSer,i_serDateTime, i_serCharge, i_addonCharge,i_grandTotal,i_serQty)

            // Clears the same Booking Data keys as the back button; the views already hold their
            // texts, so the request built above is unaffected.
            sharedPreferences = context!!.getSharedPreferences("Booking Data", Context.MODE_PRIVATE)
            var saveShared_Preference = sharedPreferences!!.edit()
            saveShared_Preference!!.putString("service_addon", "")
            saveShared_Preference!!.putString("service_addon_charge", "0")
            saveShared_Preference!!.putString("time", "")
            saveShared_Preference!!.putString("date", "")
            saveShared_Preference!!.commit()

            // Resets the service type and sets the price to "0" so that a later parse of ser_price
            // still yields a number.
            sharedPreferences = context!!.getSharedPreferences("BHK Data", Context.MODE_PRIVATE)
            saveShared_Preference = sharedPreferences.edit()
            saveShared_Preference!!.putString("service_type", "")
            saveShared_Preference!!.putString("ser_price", "0")
            saveShared_Preference!!.commit()
        }
        return v
    }
    /**
     * Passes the nine strings positionally to addBooking, so their order must match that API
     * method's parameters.
     */
    fun submitBooking(i_mobile: String,i_serName: String,i_serType : String,i_addonSer: String,i_serDateTime: String,i_serCharge : String,i_addonCharge : String,
                      i_grandTotal : String,i_serQty : String
    ) {
        val call = RetrofitClient.getOrCreateInstance().api.addBooking(i_mobile,i_serName,i_serType,i_addonSer,i_serDateTime, i_serCharge, i_addonCharge,i_grandTotal,i_serQty)
        call.enqueue(object : Callback<ResponseBody> {
            // Responses with a null body produce no message; otherwise the body is expected to be
            // JSON with a boolean "status" and a string "message".
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        val res = responseBody.string()
                        if (res != null) {
                            // Extract JSONObject from String
                            val reader = JSONObject(res)

                            // Check in the JSONObject if status is true or not
                            val success = reader.getBoolean("status")
                            // A missing "status" or "message" key throws JSONException, which is
                            // caught below and only printed.
                            if (success) {
                                // The custom toast layout is inflated without a parent, since a
                                // toast view has no container.
                                val inflater = LayoutInflater.from(activity!!)
                                val onsuccessLayout = inflater.inflate(R.layout.custome_toast, null)
                                val txt = onsuccessLayout.findViewById<View>(R.id.txtvw) as TextView
                                txt.setText(reader.getString("message"))
                                val customToast = Toast(activity)
                                customToast.setDuration(Toast.LENGTH_LONG)
                                customToast.setView(onsuccessLayout)
                                customToast.show()

                                // On success, replaces the current screen with HomeFragment in the
                                // same container and keeps this transaction on the back stack.
                                val fragment: Fragment = HomeFragment()
                                activity!!.supportFragmentManager.beginTransaction()
                                    .replace(R.id.maincontent, fragment, "Find New MAIn Services Fragment").addToBackStack(null)
                                    .commit()
                            } else {
                                // A false status shows the server's message as a short toast and
                                // stays on this screen.
                                Toast.makeText(activity, "" + reader.getString("message"), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } catch (e: NullPointerException) {
                } catch (e: IOException) {
                    // Failures reading the body are printed rather than shown to the user.
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Network or conversion failures show a generic error only while the fragment is still
            // attached to an activity.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                activity?.let { Toast.makeText(it, R.string.server_error, Toast.LENGTH_SHORT).show() }
            }
        })
    }

}
