/*
 * Shows booking history as read-only rows, one per HistoryModel in hisModel, the list also given
 * to ArrayAdapter. getView reuses or inflates history_layout and writes every text field from the
 * item. It then picks the done or pending icon from bookingStatus. No click handling is set on
 * these rows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.booking.model.HistoryModel
import com.belderia.smarttouch.R

class HistoryAdapter(private val context: Context, resource: Int, val hisModel: ArrayList<HistoryModel>) :
    ArrayAdapter<HistoryModel>(context, resource, hisModel) {

    override fun getItem(position: Int): HistoryModel? {
        // The return type is nullable, yet the method always returns the list element; a position
        // outside 0 until size throws IndexOutOfBoundsException.
        return hisModel[position]
    }

    override fun getItemId(position: Int): Long {
        // All rows share id 0.
        return 0
    }

    override fun getCount(): Int {
        return hisModel.size
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = hisModel[position]
        var view = convertView
        if (view == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, so the row takes its layout parameters from the list when
            // attached.
            view = layoutInflater.inflate(R.layout.history_layout, null, false)
        }
        val idView = view.findViewById(R.id.tv_id) as TextView
        val serNameView = view.findViewById(R.id.tv_serName) as TextView
        val serTypeView = view.findViewById(R.id.tv_serType) as TextView
        val serPriceView = view.findViewById(R.id.tv_serPrice) as TextView
        val serDateView = view.findViewById(R.id.tv_serDate) as TextView
        val doneView = view.findViewById(R.id.booking_done) as ImageView
        val pendingView = view.findViewById(R.id.booking_pending) as ImageView
        val cancelView = view.findViewById(R.id.booking_cancel) as ImageView
        val qtyView = view.findViewById(R.id.tv_qty) as TextView
        val addOnChargeView = view.findViewById(R.id.tv_addOn_charge) as TextView
        val addOnServiceView = view.findViewById(R.id.tv_add_on_service) as TextView
        val serChargeView = view.findViewById(R.id.tv_ser_charge) as TextView
        val bookDateView = view.findViewById(R.id.tv_book_date) as TextView
        val statusView = view.findViewById(R.id.tv_status) as TextView
        val finalStatusView = view.findViewById(R.id.tv_final_status) as TextView


        // The numeric id is shown as text; the other fields are copied as they are.
        idView.text = item.id.toString()
        serNameView.text = item.serviceName
        serTypeView.text = item.serviceType
        serPriceView.text = item.price
        serDateView.text = item.date
        qtyView.text = item.qty
        addOnChargeView.text = item.addonPrice
        addOnServiceView.text = item.addon
        serChargeView.text = item.servicePrice
        bookDateView.text = item.bookingDate
        statusView.text = item.bookingStatus
        finalStatusView.text = item.finalStatus


        // Only the exact, case-sensitive string "true" shows the done icon; "True", "false" or any
        // other value shows pending. Both branches set both icons because a recycled row still
        // carries the visibility left by the item it showed before.
        if(item.bookingStatus.equals("true")) {
            doneView.visibility = View.VISIBLE
            pendingView.visibility = View.GONE
        } else {
            doneView.visibility = View.GONE
            pendingView.visibility = View.VISIBLE
            doneView.visibility = View.GONE
        }
        return view!!
    }
}
