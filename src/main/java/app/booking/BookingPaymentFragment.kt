/*
 * Shows a stored booking's summary from the "HISTORY Data" preferences and sends it to the server
 * when the user pays. onCreateView fills the TextViews from stored strings, works out GST from the
 * service charge, quantity and add-on charge, and sets the pay button's visibility from two status
 * flags. One ClickHandler class serves both buttons, told apart by the companion object's mode
 * constants. Paying reads the displayed texts back and passes them to placeBooking for an
 * asynchronous request. It then returns to CartFragment and clears the stored booking; the server
 * reply later shows a toast and, on success, opens CartFragment again.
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
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.api.RetrofitClient
import com.belderia.smarttouch.R
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class BookingPaymentFragment : Fragment() {
    /**
     * These views are filled once in onCreateView, and ClickHandler later reads their text back,
     * so the request sends exactly what the screen shows.
     */
    lateinit var serviceName: TextView
    lateinit var serviceType: TextView
    lateinit var addonService: TextView
    lateinit var serviceCharge: TextView
    lateinit var addonCharge: TextView
    lateinit var gstCharge: TextView
    lateinit var dateTime: TextView
    lateinit var quantity : TextView
    lateinit var grandTotal: TextView
    lateinit var payButton: Button
    lateinit var backButton: ImageView
    lateinit var cartId: String
    lateinit var sharedPreferences: SharedPreferences
    lateinit var mobile:String
    @SuppressLint("CutPasteId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_cart_item_booking, container, false)

        serviceName = rootView.findViewById(R.id.py_service_name)
        serviceType = rootView.findViewById(R.id.py_service_type)
        addonService = rootView.findViewById(R.id.py_addon_service)
        dateTime = rootView.findViewById(R.id.py_date_time)
        serviceCharge = rootView.findViewById(R.id.py_ser_charge)
        addonCharge = rootView.findViewById(R.id.py_addon_charge)
        gstCharge = rootView.findViewById(R.id.py_gst_charge)
        val offerCharge : TextView = rootView.findViewById(R.id.py_offer_charge)
        grandTotal = rootView.findViewById(R.id.py_grand_tot)
        quantity = rootView.findViewById(R.id.py_ser_qty)
        payButton = rootView.findViewById(R.id.btn_payBookFinal)
        backButton = rootView.findViewById(R.id.back_service)

            backButton.setOnClickListener(ClickHandler(ON_BACK_CLICK, this))
        sharedPreferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
        mobile = sharedPreferences.getString("mobile","")!!

            // From here on the field points at the booking store rather than "User Data". PAY_NOW
            // relies on this later assignment when it reads "cart_id".
            sharedPreferences =
                context!!.getSharedPreferences("HISTORY Data", Context.MODE_PRIVATE)
            // These text defaults ("-", "₹ 0", "0") only apply when a key is missing. After a
            // payment the keys still exist but hold "" or "0".
            this.serviceType.text = sharedPreferences.getString("service_type", "-")
            this.serviceCharge.text = sharedPreferences.getString("ser_charge", "₹ 0")
            // The "ser_charge" entry must hold a plain integer. The same string is shown as text
            // above, and PAY_NOW resets it to "0", which toInt() still parses.
            var servCharge = sharedPreferences.getString("ser_charge", "")!!.toInt()
            this.quantity.text = sharedPreferences.getString("qty", "")
            // The "qty" entry must also parse as an integer. It is reset to "0" after payment,
            // like "ser_charge".
            var serviceQty = sharedPreferences.getString("qty", "")!!.toInt()
            serviceName.text = sharedPreferences.getString("service_name", "-")
            addonCharge.text = sharedPreferences.getString("addon_charge", "0")
            // This is the line charge before tax, the per-unit charge times the quantity, for
            // example 500 × 2 = 1000.
            var searvceCharge = servCharge * serviceQty
            // "addon_charge" must also parse as an integer. A missing key falls back to "0", which
            // gives 0.
            val addOnCharge = sharedPreferences.getString("addon_charge", "0")!!.toInt()
            addonService.text = sharedPreferences.getString("addOn", "0")
            dateTime.text = sharedPreferences.getString("ser_date", "-")
            this.grandTotal.text = sharedPreferences.getString("total_price", "₹ 0")
            val status = sharedPreferences.getString("status", "0")!!
            var finalsta = sharedPreferences.getString("finalstatus", "0")!!
            // In this class the field is only logged. The pay path reads "cart_id" from
            // preferences again.
            cartId = sharedPreferences.getString("cart_id", "")!!
            Log.v("CART ID ",cartId)
        // Visibility is set in two steps: "true" in status shows the button, then "true" in
        // finalstatus hides it. A finalised booking therefore stays hidden even when status is
        // also "true"; any other values leave the layout's visibility unchanged.
        if (status == "true") {
               payButton.visibility = View.VISIBLE
            }
            if (finalsta == "true") {
                payButton.visibility = View.GONE
        }
        // GST is 18% of the line charge plus add-ons: (1000 + 100) × 18 / 100.0 = 198.0, shown as
        // "198.0". Dividing by 100.0 keeps fractions that integer division would drop.
        val gstCalc = (searvceCharge + addOnCharge) * 18 / 100.0
        Log.v("GST",gstCalc.toString())
        gstCharge.text = gstCalc.toString()

            payButton.setOnClickListener(ClickHandler(PAY_NOW, this))

        return rootView
    }

    // Shared click listener for the back and pay buttons, selected by mode
    private class ClickHandler(private val mode: Int, private val fragment: BookingPaymentFragment) : View.OnClickListener {
        /**
         * Each instance handles the one mode fixed at construction and reaches the views,
         * preferences and activity through the stored fragment.
         */
        override fun onClick(view: View) {
            when (mode) {
                // This replaces the main container with CartFragment and adds the step to the back
                // stack, so system back returns here.
                ON_BACK_CLICK -> {
                    val cartF = CartFragment()
                    val transaction2 = fragment.activity!!.supportFragmentManager.beginTransaction()
                    transaction2.replace(R.id.maincontent, cartF, "Find New MAIn Services Fragment")
                    transaction2.addToBackStack(null)
                    transaction2.commit()
                }
                PAY_NOW -> {
                    // All values are read before the reset below blanks them. Texts are taken as
                    // displayed, so a missing "total_price" sends "₹ 0".
                    val id = fragment.sharedPreferences.getString("cart_id", "")!!
                    val mob = fragment.mobile
                    val serName = fragment.serviceName.text.toString()
                    val serType = fragment.serviceType.text.toString()
                    val addonSer = fragment.addonService.text.toString()
                    val serDateTime = fragment.dateTime.text.toString()
                    val serCharge = fragment.serviceCharge.text.toString()
                    val addCharge = fragment.addonCharge.text.toString()
                    val total = fragment.grandTotal.text.toString()
                    val qty = fragment.quantity.text.toString()
                    // placeBooking only enqueues the call, so the navigation and reset below run
                    // before the server answers. The request already holds its own strings.
                    fragment.placeBooking(id,mob,serName,serType,addonSer,serDateTime,serCharge,addCharge,total,qty)
                    val cartF = CartFragment()
                    val transaction2 = fragment.activity!!.supportFragmentManager.beginTransaction()
                    transaction2.replace(R.id.maincontent, cartF, "Find New MAIn Services Fragment")
                    transaction2.addToBackStack(null)
                    transaction2.commit()
                    // The booking store is blanked so the next opening shows no booking. The
                    // numeric keys get "0" and the rest get "".
                    fragment.sharedPreferences = fragment.context!!.getSharedPreferences("HISTORY Data", Context.MODE_PRIVATE)
                    val editor = fragment.sharedPreferences.edit()
                    editor.putString("cart_id","")
                    editor.putString("service_name","")
                    editor.putString("service_type","")
                    editor.putString("addOn","")
                    editor.putString("ser_date","")
                    // "ser_charge", "qty" and "addon_charge" are reset to "0" rather than "", unlike
                    // the other entries, so the toInt() calls in onCreateView still parse them.
                    editor.putString("ser_charge","0")
                    editor.putString("qty","0")
                    editor.putString("addon_charge","0")
                    editor.putString("book_date","")
                    editor.putString("total_price","")
                    editor.putString("status","")
                    // status and finalstatus become "", which never equals "true", so the next
                    // onCreateView leaves the pay button's layout visibility alone.
                    editor.putString("finalstatus","")
                    // commit() writes to disk synchronously before the click handler returns.
                    editor.commit()
                }
            }
        }

    }

    /**
     * The parameters shadow the fragment's fields of the same names. They are forwarded in this
     * order as a single API call.
     */
    fun placeBooking(
        cartId: String, mobile: String, serviceName: String,
        serviceType: String, addOn: String, serDate: String, servCharge: String,
        addonCharge: String, grandTot: String,quantity :String){
        val call = RetrofitClient.getOrCreateInstance().api.placeBooking(cartId, mobile, serviceName, serviceType, addOn, serDate,
            servCharge, addonCharge, grandTot,quantity)
        // The request runs off the main thread, and Retrofit on Android delivers these callbacks
        // on the main thread, so toasts and fragment transactions can run here.
        call.enqueue(object : Callback<ResponseBody>{
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // A null body, such as from an error status, throws here. The
                    // NullPointerException catch below then tells the user.
                    val responseBody = response.body()!!.string()

                    if (responseBody != null) {
                        // The reply must be a JSON object with a boolean "status" and a string
                        // "message". Non-JSON text or a missing key throws JSONException, which is
                        // only logged.
                        val jsonObject = JSONObject(responseBody)
                        val status=jsonObject.getBoolean("status")
                        if(status){
                            // On success a custom toast layout shows the server's message, then
                            // CartFragment replaces the main container again.
                            val inflater = LayoutInflater.from(activity)
                            val layout: View = inflater.inflate(R.layout.custome_toast, null)
                            val text = layout.findViewById<View>(R.id.txtvw) as TextView
                            text.text = jsonObject.getString("message")
                            val toast = Toast(activity)
                            toast.duration = Toast.LENGTH_LONG
                            toast.view = layout
                            toast.show()
                            val cartF = CartFragment()
                            val transaction2 = activity!!.supportFragmentManager.beginTransaction()
                            transaction2.replace(R.id.maincontent, cartF, "Find New MAIn Services Fragment")
                            transaction2.addToBackStack(null)
                            transaction2.commit()

                        }
                        else{
                            // A false status shows the server's message in a short plain toast and
                            // leaves navigation as it is.
                            Toast.makeText(activity, ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: NullPointerException) {
                    // activity?.let skips the toast when the fragment is no longer attached.
                    activity?.let { Toast.makeText(it, R.string.server_error, Toast.LENGTH_SHORT).show() }
                } catch (e: IOException) {
                    // string() can throw this while reading the body stream.
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network errors and failed conversions end here with the generic server error
                // toast.
                activity?.let { Toast.makeText(it, R.string.server_error, Toast.LENGTH_SHORT).show() }
            }

        })
    }

    private companion object {
        /**
         * These mode values only need to differ from each other.
         */
        const val ON_BACK_CLICK = 0
        const val PAY_NOW = 1
    }

}
