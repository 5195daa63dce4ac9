/*
 * Shows a list of services by name, one row per ServiceModel in serviceModel. It keeps a
 * ServiceViewHolder in each row's tag, so findViewById runs only when a row is first inflated from
 * ser_layout. Recycled rows hand back their holder and are rebound to the current item.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.booking.model.ServiceModel
import com.belderia.smarttouch.R

class ServiceAdapter(private val context: Context, resource: Int, val serviceModel: ArrayList<ServiceModel>) : ArrayAdapter<ServiceModel>(context, resource, serviceModel) {

    override fun getItem(position: Int): ServiceModel? {
        return serviceModel[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0.
        return 0
    }

    override fun getCount(): Int {
        return serviceModel.size
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = serviceModel[position]
        var view: View? = null
        val holder: ServiceViewHolder
        // The holder is built on inflation and kept as the view's tag; a reused view hands its
        // holder back, and either way the row is bound to this item.
        if (convertView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.ser_layout, null, false)
            holder = ServiceViewHolder()
            holder.nameView = view!!.findViewById(R.id.tv_service_name) as TextView
            // service_image is cast to TextView, so the item's image field is shown as text.
            holder.imageView = view!!.findViewById(R.id.service_image) as TextView
            view.tag = holder

        } else {
            view = convertView
            // The cast expects every recycled view to come from this adapter with a
            // ServiceViewHolder tag; otherwise it throws.
            holder = view.tag as ServiceViewHolder
        }

        if(item.name != holder.nameView.toString()) {
            holder.nameView.text = item.name
            holder.imageView.text = item.image
        }

        return view!!
    }

    inner class ServiceViewHolder {
        /**
         * Set once when the row is inflated and reused for every later bind of that row.
         */
        lateinit var nameView: TextView
        lateinit var imageView: TextView
    }
}
