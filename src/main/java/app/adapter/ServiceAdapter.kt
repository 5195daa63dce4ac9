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

    /**
     * Each position is its own view type and getViewTypeCount returns the list size, so a recycled
     * row only comes back to the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getViewTypeCount(): Int {
        return count
    }

    override fun getItem(position: Int): ServiceModel? {
        return serviceModel[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return serviceModel.size
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = serviceModel[position]
        var view: View? = null
        var holder: ServiceViewHolder? = null
        // The holder is built only on inflation; in the else branch holder is still null, so a
        // reused view gets a null tag and keeps its earlier text.
        if (convertView == null) {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.ser_layout, null, false)
            holder = ServiceViewHolder()
            holder.nameView = view!!.findViewById(R.id.tv_service_name) as TextView
            // service_image is a TextView, so item.image is shown as text rather than loaded as a
            // picture.
            holder.imageView = view!!.findViewById(R.id.service_image) as TextView

            if(item.name != holder.nameView.toString()) {
                holder.nameView.text = item.name
                holder.imageView.text = item.image
            }
            view.tag = holder

        } else {
            view = convertView
            view!!.tag = holder
        }

        return view!!
    }

    inner class ServiceViewHolder {
        lateinit var nameView: TextView
        lateinit var imageView: TextView
    }
}
