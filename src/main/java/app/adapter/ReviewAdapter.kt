/*
 * Shows reviews, held as HistoryModel entries, one per row of review_layout. The reviewer's name,
 * date, message and rating all go in as plain text.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.booking.model.HistoryModel
import com.belderia.smarttouch.R

class ReviewAdapter(
    private val context: Context,
    resource: Int,
    val reviewModel: ArrayList<HistoryModel>
) :
    ArrayAdapter<HistoryModel>(context, resource, reviewModel) {

    override fun getItem(position: Int): HistoryModel {
        return reviewModel[position]
    }

    override fun getCount(): Int {
        return reviewModel.size
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its layout and only has its four text views overwritten; a new row
        // is inflated only when none is passed in.
        val item = reviewModel[position]
        var view = convertView
        if (view == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.review_layout, null, false)
        }
        (view!!.findViewById(R.id.tv_review_name) as TextView).text = item.name
        (view.findViewById(R.id.tv_review_date) as TextView).text = item.date
        (view.findViewById(R.id.tv_review_msg) as TextView).text = item.message
        (view.findViewById(R.id.tv_review_rating) as TextView).text = item.rating
        return view
    }
}
