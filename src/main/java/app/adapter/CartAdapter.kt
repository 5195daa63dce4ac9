/*
 * Shows cart entries as rows and lets the user remove one. getView inflates cart_layout or takes a
 * recycled row, looks its views up into a CartViewHolder, copies the HistoryModel fields into them
 * and sets a click listener on the remove icon. That listener asks the server through
 * RetrofitClient to remove the shown id. Only when the JSON reply has status true does it call
 * ArrayAdapter.remove, which drops the item from hisModel, the same list getCount and getItem
 * read.
 */
package app.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.api.RetrofitClient
import app.booking.CartFragment
import app.booking.model.HistoryModel
import com.belderia.smarttouch.R
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartAdapter(
    private val context: Context,
    resource: Int,
    val hisModel: ArrayList<HistoryModel>
) :
    ArrayAdapter<HistoryModel>(context, resource, hisModel) {

    override fun getItem(position: Int): HistoryModel {
        return hisModel[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so the cart id used for removal is read from tv_cart_id instead.
        return 0
    }

    override fun getCount(): Int {
        return hisModel.size
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The click listener below captures this item, so a later click removes the entry this row
        // was bound to in this call.
        var item = hisModel[position]
        var view = convertView
        if (view == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.cart_layout, null, false)
        }

        // A new holder is made on every call and is never stored as the view's tag, so every
        // lookup below runs again even for a recycled row.
        val holder = CartViewHolder()
        holder.id = view.findViewById(R.id.tv_cart_id) as TextView
        holder.serNameView = view.findViewById(R.id.tv_serName) as TextView
        holder.serTypeView = view.findViewById(R.id.tv_serType) as TextView
        holder.serPriceView = view.findViewById(R.id.tv_serPrice) as TextView
        holder.serDateView = view.findViewById(R.id.tv_serDate) as TextView
        holder.bindDone(view.findViewById(R.id.booking_done) as ImageView)
        holder.bindPending(view.findViewById(R.id.booking_pending) as ImageView)
        holder.bindCancel(view.findViewById(R.id.booking_cancel) as ImageView)
        holder.qtyView = view.findViewById(R.id.tv_qty) as TextView
        holder.addOnChargeView = view.findViewById(R.id.tv_addOn_charge) as TextView
        holder.addOnServiceView = view.findViewById(R.id.tv_add_on_service) as TextView
        holder.serChargeView = view.findViewById(R.id.tv_ser_charge) as TextView
        holder.bookDateView = view.findViewById(R.id.tv_book_date) as TextView
        holder.statusView = view.findViewById(R.id.tv_status) as TextView
        holder.finalStatusView = view.findViewById(R.id.tv_final_status) as TextView
        holder.removeButton = view.findViewById(R.id.remove_service) as ImageView

        // The id is written as text into tv_cart_id so the click handler can read it back; the
        // other fields are copied as given.
        holder.id.text = item.id.toString()
        holder.serNameView.text = item.serviceName
        holder.serTypeView.text = item.serviceType
        holder.serPriceView.text = item.price
        holder.serDateView.text = item.date
        holder.qtyView.text = item.qty
        holder.addOnChargeView.text = item.addonPrice
        holder.addOnServiceView.text = item.addon
        holder.serChargeView.text = item.servicePrice
        holder.bookDateView.text = item.bookingDate
        holder.statusView.text = item.bookingStatus
        holder.finalStatusView.text = item.finalStatus

        // Removes the item on the server, then from this list on success
        holder.removeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The id sent to the server is whatever tv_cart_id shows at click time, which
                // is item.id as set when the row was last bound.
                Log.v("CART ITEM ID", holder.id.text.toString())
                // removeCartItem is sent the id as a string and runs asynchronously through
                // enqueue; on Android, Retrofit delivers the callback on the main thread, where
                // the toasts and list changes below are made.
                var termCall = RetrofitClient.getOrCreateInstance().api
                termCall.removeCartItem(holder.id.text.toString())
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            // A network failure only shows the generic server error, and the row
                            // stays.
                            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show()
                        }

                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            try {
                                // body() is null when the response has no body, as for non-2xx
                                // codes; the !! then throws NullPointerException, which the
                                // catch below tells the user of.
                                var jSonString = response.body()!!.string()
                                if (jSonString != null) {
                                    // The reply must be a JSON object with a boolean status; a
                                    // missing key or a non-JSON body throws JSONException.
                                    var jObj = JSONObject(jSonString)
                                    if (jObj.getBoolean("status")) {
                                        // remove changes the backing list and notifies the view,
                                        // so the row disappears and the entries after it move up
                                        // one. Example: with three entries, removing position 1
                                        // leaves getCount at 2, and the old position 2 is shown at
                                        // position 1.
                                        remove(item)
                                    } else {
                                        // On status false, the server's message string is shown as
                                        // it is and the item stays.
                                        Toast.makeText(
                                            context,
                                            "" + jObj.getString("message"),
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()

                                    }
                                }
                            } catch (e: NullPointerException) {
                                Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show()
                            } catch (e: IOException) {
                                // Errors from reading the body or parsing the JSON are only
                                // printed; the user sees no toast and the row stays.
                                e.printStackTrace()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    })
            }
        })

        return view!!
    }

    /**
     * Its fields are lateinit, so each must be set in getView before it is read.
     */
    inner class CartViewHolder {
        lateinit var id: TextView
        lateinit var serNameView: TextView
        lateinit var serTypeView: TextView
        lateinit var serPriceView: TextView
        lateinit var serDateView: TextView
        lateinit var qtyView: TextView
        lateinit var addOnServiceView: TextView
        lateinit var addOnChargeView: TextView
        lateinit var serChargeView: TextView
        lateinit var bookDateView: TextView
        lateinit var statusView: TextView
        lateinit var finalStatusView: TextView
        lateinit var removeButton: ImageView

        init {
            CartFragment()
        }

        fun bindPending(booking_pending: ImageView) {}

        fun bindDone(booking_done: ImageView) {}

        fun bindCancel(booking_cancel: ImageView) {}
    }
}
