/*
 * Shows a list of add-on items as text rows, reading each row straight from addOnModel, the same
 * list handed to ArrayAdapter, so the count and the items come from one list. getView reuses a
 * recycled row when one is supplied and otherwise inflates add_on_layout, then writes the add-on
 * name and price into it.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.booking.model.AddOnItem
import com.belderia.smarttouch.R

class AddOnAdapter(
    private val context: Context,
    resource: Int,
    val addOnModel: ArrayList<AddOnItem>
) :
    ArrayAdapter<AddOnItem>(context, resource, addOnModel) {

    override fun getItem(position: Int): AddOnItem {
        return addOnModel[position]
    }

    override fun getItemId(position: Int): Long {
        // Every position reports the same id, 0.
        return 0
    }

    override fun getCount(): Int {
        return addOnModel.size
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = addOnModel[position]
        var view = convertView
        if (view == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so the root's layout_ attributes from the XML are not
            // applied.
            view = layoutInflater.inflate(R.layout.add_on_layout, null, false)
        }

        val addOn = view.findViewById(R.id.tv_add_on) as TextView
        val addOnPrice = view.findViewById(R.id.tv_addOn_price) as TextView
        val hiddenAddOnPrice = view.findViewById(R.id.addon_price) as TextView

        addOn.text = item.addon
        addOnPrice.text = item.prize
        // The same price text goes into both the visible price view and addon_price.
        hiddenAddOnPrice.text = item.prize

        return view!!
    }
}
