/*
 * Binds a list of ServiceModel entries to rows inflated from services_layout. Each row shows the
 * service name and a picture that Picasso loads from the server's service uploads folder. The row
 * also carries the icon text and the numeric id in text views, so code holding the row view can
 * read them back.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.booking.model.ServiceModel
import com.squareup.picasso.Picasso
import com.belderia.smarttouch.R

class HomeServiceAdapter :ArrayAdapter<ServiceModel>{
    var ctx : Context
    /**
     * This is the same list passed to the ArrayAdapter constructor, and getCount and getItem read
     * it directly.
     */
    var models :ArrayList<ServiceModel>
    constructor(context: Context, resource: Int, serviceModel: ArrayList<ServiceModel>) : super(context, resource, serviceModel){
      this.ctx = context
      models = serviceModel
    }

    override fun getCount(): Int {
        return models.size
    }

    override fun getItem(position: Int): ServiceModel {
        return models[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val model = models[position]

        val inflater= ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled row is bound again to this position's service.
        val convertView= convertView ?: inflater.inflate(R.layout.services_layout,null,false)!!

        val tv_services_name = convertView.findViewById<TextView>(R.id.tv_service_name)
        val img_services = convertView.findViewById<ImageView>(R.id.img_service)
        val tv_service_image = convertView.findViewById<TextView>(R.id.service_image)
        val tv_service_id =convertView.findViewById<TextView>(R.id.ser_id)

        tv_services_name.text= model.name
        tv_service_image.text= model.icon
        tv_service_id.text = model.id.toString()

        // The image field holds only a file name, and the full address is the uploads folder plus
        // that name. Picasso loads it into img_services in the background, with no callback.
        var image_url ="https://app-host.example/admin/uploads/services/" +model.image

        var img_download = Picasso.get().load(image_url)

        img_download.into(img_services,null)

        return convertView
    }
}
