/*
 * Lists BHK options, one row per BhkItem in bhkModel, which is also the list given to
 * ArrayAdapter. getView takes the recycled row if there is one and otherwise inflates
 * service_bhk_layout. It then rewrites the name, subheading, description and price, so a reused
 * row never keeps the previous item's text.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.booking.model.BhkItem
import com.belderia.smarttouch.R

class BhkAdapter(
    private val context: Context,
    resource: Int,
    val bhkModel: ArrayList<BhkItem>
) :
    ArrayAdapter<BhkItem>(context, resource, bhkModel) {

    override fun getItem(position: Int): BhkItem {
        return bhkModel[position]
    }

    override fun getItemId(position: Int): Long {
        // All positions share id 0.
        return 0
    }

    override fun getCount(): Int {
        return bhkModel.size
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = bhkModel[position]
        var view = convertView
        if (view == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, so the root's layout_ attributes are not applied and the
            // list supplies the row's layout parameters when it attaches the row.
            view = layoutInflater.inflate(R.layout.service_bhk_layout, null, false)
        }

        val bhkName = view.findViewById(R.id.tv_bhk_name) as TextView
        val bhkSubHead = view.findViewById(R.id.tv_bhk_sub_head) as TextView
        val bhkDesc = view.findViewById(R.id.tv_bhk_desc) as TextView
        val bhkPrice = view.findViewById(R.id.tv_bhk_price) as TextView

        bhkName.text = item.bhk
        bhkSubHead.text = item.subheading
        bhkDesc.text = item.description
        bhkPrice.text = item.prize

        return view!!
    }
}
