/*
 * Shows a booking summary read from the "HISTORY Data" preferences, computes an 18% GST figure,
 * and lets the user go back, save a screenshot of the summary, or start a payment. onCreateView
 * fills the views and gives each of the three buttons its own ClickHandler, which picks its action
 * by an integer id. Paying builds a parameter map from the "User Data" preferences and the
 * displayed grand total, hands it to a PaymentSession with this fragment as callback, then clears
 * the stored booking. The single sharedPreferences field is repointed between the two preference
 * files, so getSharedPrefs returns whichever file was opened last.
 */
package app.booking

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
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

import com.belderia.smarttouch.R

import payment.sdk.core.PaymentCallback
import payment.sdk.core.PaymentSession
import media.image.tools.ImageTools

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random

/**
 * Implements PaymentCallback so the payment session can report back through onPaymentResult.
 */
class PaymentFinalFragment : Fragment(), PaymentCallback {

    lateinit var serviceName:TextView
    lateinit var serviceType:TextView
    lateinit var addonService:TextView
    lateinit var serviceDateTime:TextView
    lateinit var serviceCharge:TextView
    lateinit var addonCharge:TextView
    /**
     * Numeric add-on charge used in the GST sum; stays 0 when the stored "addon_charge" is "0" or
     * missing.
     */
    var addonChargeAmount:Int=0
    lateinit var gstCharge:TextView
    lateinit var grandTotal:TextView
    lateinit var serviceQty:TextView
    lateinit var printButton:ImageView
    lateinit var bookPayButton:Button
    lateinit var backButton:ImageView
    var progressDialog: Dialog? = null
    /**
     * Points at "HISTORY Data" after onCreateView, and is switched to "User Data" and back during
     * a payment click.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Set only on a payment click, so reading it earlier throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var txnId: String
    private var pendingValues: HashMap<String, String>? = null
    /**
     * Kept across clicks, so a second payment overwrites the same keys rather than starting from
     * an empty map.
     */
    var paymentParams= HashMap<String,String>()


    override
 fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        var view = inflater.inflate(R.layout.fragment_final_payment,container,false)

        //IDs
        serviceName = view.findViewById(R.id.py_service_name)
        serviceType = view.findViewById(R.id.py_service_type)
        addonService = view.findViewById(R.id.py_addon_service)
        serviceDateTime = view.findViewById(R.id.py_date_time)
        serviceCharge=view.findViewById(R.id.py_ser_charge)
        addonCharge=view.findViewById(R.id.py_addon_charge)
        gstCharge=view.findViewById(R.id.py_gst_charge)
        var offerCharge=view.findViewById<TextView>(R.id.py_offer_charge)
        grandTotal=view.findViewById(R.id.py_grand_tot)
        serviceQty=view.findViewById(R.id.py_ser_qty)
        printButton=view.findViewById(R.id.btn_printBill)
        bookPayButton=view.findViewById(R.id.btn_payBookFinal)
        backButton=view.findViewById(R.id.back_service)
        backButton.setOnClickListener(this.ClickHandler(0))
        // context!! requires the fragment to be attached while its view is created.
        sharedPreferences=context!!.getSharedPreferences("HISTORY Data", Context.MODE_PRIVATE)

        serviceType.text = sharedPreferences.getString("service_type","-")
        serviceCharge.text = sharedPreferences.getString("ser_charge","\u20B9 0")
        // Requires "ser_charge" to hold a plain integer such as "250"; a missing key yields "" and
        // parseInt throws NumberFormatException.
        var finalPrice = Integer.parseInt(sharedPreferences.getString("ser_charge",""))

        serviceQty.text = sharedPreferences.getString("qty","")
        // Same rule as the service charge: "qty" must be an integer string, so a missing value
        // throws here.
        var finalQty = Integer.parseInt(sharedPreferences.getString("qty",""))


        serviceName.text = sharedPreferences.getString("service_name","-")



        addonCharge.text = sharedPreferences.getString("addon_charge","")
      var  finalAddonCharge = finalPrice * finalQty
        Log.v("ADDON CHARGE ",sharedPreferences.getString("addon_charge","0")!!.toString())

        // A missing key also reads as "0", so both cases give 0; any other value must parse as an
        // integer, for example "49" gives 49.
        if (sharedPreferences.getString("addon_charge","0")!!.toString().equals("0")){
            addonChargeAmount = 0
        }else{
            var  addOnCharge = sharedPreferences.getString("addon_charge","0")
            addonChargeAmount = Integer.parseInt(addOnCharge)
        }
        Log.v("AFTER ASSIGN ", addonChargeAmount.toString())

        addonService.text = sharedPreferences.getString("addOn","-")
        serviceDateTime.text = sharedPreferences.getString("ser_date","-")

        grandTotal.text = sharedPreferences.getString("total_price","\u20B9 0")

        var paymentStatus = sharedPreferences!!.getString("status","0")
        var finalPaymentStatus = sharedPreferences!!.getString("finalstatus","0")


        // Shows the pay button only when "status" is exactly the string "true"; any other value
        // leaves the layout's own visibility.
        if (paymentStatus == "true"){

            bookPayButton.visibility= View.VISIBLE
        }

        // Checked after "status", so a finished booking always ends with the pay button hidden and
        // the print button shown.
        if(finalPaymentStatus == "true"){
            bookPayButton.visibility= View.GONE
            printButton.visibility = View.VISIBLE

        }



        printButton.setOnClickListener(this.ClickHandler(1))

        // 18% GST on the service and add-on charges
        val gst : Double = ((finalPrice * finalQty + (addonChargeAmount!!) ) * 18) / (100.0)
        Log.v("GST",gst.toString())
        // Example: 250 × 3 + 49 = 799, then 799 × 18 / 100 = 143.82.
        gstCharge.setText(gst.toString())


        // Book_Pay_Button
        bookPayButton.setOnClickListener(this.ClickHandler(2))

        return view
    }


    /**
     * Clears the map's contents when the view goes away, while the field itself stays set.
     */
    override
    fun onDestroyView() {
        super.onDestroyView()
        pendingValues?.clear()
    }


    override
    /**
     * The result is shown only while the fragment has an activity; otherwise it is just logged.
     */
    fun onPaymentResult(result: String?) {
        Log.v("PAYMENT RESULT", result.toString())
        activity?.let { Toast.makeText(it, result, Toast.LENGTH_LONG).show() }
    }

    /**
     * Returns the field as it stands, so callers get "User Data" or "HISTORY Data" depending on
     * which file was assigned last.
     */
    fun getSharedPrefs() :SharedPreferences{

        return sharedPreferences
    }




 /**
  * id 0 returns to the history list, 1 saves a screenshot, and 2 starts the payment; any other id
  * throws.
  */
 inner class ClickHandler(private val id: Int):View.OnClickListener{
    override
   fun onClick(clickedView: View?) {
        when(id){

            0 ->{
                var histroyFragment=HistoryFragment()
                val activity = this@PaymentFinalFragment.activity!!
                val transation = activity.supportFragmentManager.beginTransaction()
                // Adding to the back stack lets the system back button return to this summary.
                transation.replace(R.id.maincontent,histroyFragment,"Find New MAIn Services Fragment")
                        .addToBackStack(null)
                        .commit()
            }

            1 ->{

                // Captures the fragment's root view; the bitmap is copied before the cache is
                // disabled so it stays valid after.
                var v1: View = view!!
                v1.setDrawingCacheEnabled(true)
                v1.buildDrawingCache(true)
                var bitmap:Bitmap = Bitmap.createBitmap(v1.getDrawingCache())
                v1.setDrawingCacheEnabled(false)

                var file = ImageTools.FileSaver.saveBitmap(context, bitmap, "my_screenshot_filename")

                var pathofImage:String = file!!.absolutePath




                var  out:FileOutputStream

                // Rewrites the saved file as PNG, a lossless format, so the quality value 100 has
                // no effect; the toast appears only if writing finished without an exception.
                try {
                    out = FileOutputStream(pathofImage)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.close()
                    Toast.makeText(activity,"Print Save Successfuly",Toast.LENGTH_SHORT).show()

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                Log.v("IMAGE PATH",Uri.parse(file!!.absolutePath).toString())
            }
            2 ->{


                val alphabetsString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
                val stringBuilder = StringBuilder()
                val random = Random()
                // Draws 15 characters from a 36-character set; nextFloat is below 1, so the index
                // runs from 0 to 35 and never overflows.
                while (stringBuilder.length < 15)
                {
                    val index = (random.nextFloat() * alphabetsString.length).toInt()
                    stringBuilder.append(alphabetsString[index])
                }

                Log.v("RANDOM ID",stringBuilder.toString())
                // The id is the client code followed by the 15 random characters.
                txnId = "YOUR_CLIENT_CODE"+stringBuilder.toString()
                Log.v("RANDOM TXN_ID",txnId!!)

                // Must come before the reads below, which go through getSharedPrefs and so now
                // read the user profile.
                sharedPreferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
                var payment_name:String = getSharedPrefs().getString("username","")!!
                // For "A B C", first is "A" and last is "B", and later words are dropped; a one-word
                // name has an empty last name. Splitting on a single space turns a double space
                // into an empty second word.
                var parts:Array<String> = payment_name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                Log.v("WORDS 1",parts[0].toString())
                var lastName = parts.getOrElse(1) { "" }
                Log.v("WORDS 2",lastName + " ")
                Log.v("lastname",lastName + " TRUE")

                paymentParams["username"] = "YOUR_USERNAME"
                paymentParams["password"] = "YOUR_PASSWORD"
                paymentParams["txnId"] = txnId!!
                paymentParams["clientCode"] = "YOUR_CLIENT_CODE"
                paymentParams["authKey"] = "YOUR_AUTH_KEY"
                paymentParams["authIV"] = "YOUR_AUTH_IV"
                paymentParams["URLsuccess"] = "https://portal.sabpaisa.in/SabPaisaResponseHandler/resQuery"
                paymentParams["URLfailure"] = "https://portal.sabpaisa.in/SabPaisaResponseHandler/resQuery"
                // The amount is the grand total text exactly as shown on screen.
                paymentParams["txnAmt"] = grandTotal.text.toString()
                paymentParams["payerFirstName"] = parts[0].toString()
                paymentParams["payerLastName"] = lastName
                paymentParams["payerContact"] = getSharedPrefs().getString("mobile","").toString()
                paymentParams["payerEmail"] = getSharedPrefs().getString("email","").toString()
                val payer_address:String = getSharedPrefs().getString("address","").toString()
                var payer_city = getSharedPrefs().getString("city","").toString()
                var payer_Pincode = getSharedPrefs().getString("pincode","").toString()
                // Joined with single spaces, so empty city or pincode values leave extra spaces in
                // the address.
                var complete_address = payer_address+" "+payer_city+" "+payer_Pincode
                paymentParams["payerAddress"] = complete_address
                // Logs the map without the password and the two auth values.
                Log.v("HASHMAP_DATA",paymentParams.filterKeys { it != "password" && it != "authKey" && it != "authIV" }.toString())


                try {
                    progressDialog = ProgressDialog.show(activity, "Payment", "Processing...")
                } catch (e: NullPointerException) {
                    // no dialog is shown when the fragment is detached
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // The shown screen hears the result.
                PaymentSession().getPaymentserviceInstance(context,paymentParams,this@PaymentFinalFragment)




                sharedPreferences = context!!.getSharedPreferences("User Data", Context.MODE_PRIVATE)
                var user_mobile = getSharedPrefs().getString("mobile","")






                // Switches back to the booking file so the edits below clear the stored booking,
                // not the user profile.
                sharedPreferences=context!!.getSharedPreferences("HISTORY Data", Context.MODE_PRIVATE)
                 var enabled= sharedPreferences.edit()
                // Writing null for a key removes it, so a later visit shows the "-" defaults.
                enabled.putString("service_name",null)
                enabled.putString("service_type",null)
                enabled.putString("addOn",null)
                enabled.putString("ser_date",null)
                // ser_charge and qty are kept as "0" rather than removed, so a later parse of them
                // still succeeds.
                enabled.putString("ser_charge","0")
                enabled.putString("qty","0")
                // Removing "addon_charge" is handled on the next visit, where a missing key reads
                // as "0" and the add-on amount becomes 0.
                enabled.putString("addon_charge",null)
                enabled.putString("book_date",null)
                enabled.putString("total_price",null)
                enabled.putString("status",null)
                enabled.putString("finalstatus",null)
                // commit writes synchronously, so the booking is cleared before the dialog is
                // dismissed.
                enabled.commit()
                // The dialog is dismissed as soon as the session call returns, not when
                // onPaymentResult arrives.
                progressDialog!!.dismiss()
            }
            else -> throw NullPointerException()


        }
    }
    }


}
