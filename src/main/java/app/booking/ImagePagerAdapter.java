/*
 * Builds ViewPager pages from the banner names, creating one ImageView per name. Picasso fills
 * each view from the fixed offers path with the name appended. getCount uses the list the
 * constructor was given, which is held by reference. When entries are added to that list, the
 * pager still has to be told through notifyDataSetChanged.
 */
package app.booking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pager adapter for banner images
 */
public final class ImagePagerAdapter extends PagerAdapter {

    /**
     * Used only to create the page ImageViews.
     */
    public final Context context;
    public final ArrayList<String> imageUrls;

    public ImagePagerAdapter(Context context, ArrayList<String> img_urls) {
        super();
        if (context == null)
        {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (img_urls == null)
        {
            Intrinsics.checkParameterIsNotNull(img_urls, "img_urls");
            throw null;
        }
        this.context = context;
        this.imageUrls = img_urls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container == null)
        {
            Intrinsics.checkParameterIsNotNull(container, "container");
            throw null;
        }
        if (object == null)
        {
            Intrinsics.checkParameterIsNotNull(object, "object");
            throw null;
        }
        // object is the ImageView returned by instantiateItem, so removing it takes the page out
        // of the pager.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        if (viewGroup == null)
        {
            Intrinsics.checkParameterIsNotNull(viewGroup, "container");
            throw null;
        }

        ImageView imageView = new ImageView(context);

        // The name is appended as-is, so a name with spaces or other reserved characters makes an
        // unencoded URL.
        RequestCreator request = Picasso.get().load("https://booking.example/admin/uploads/offers/" + imageUrls.get(position));

        // fit() delays loading until the view has a size, and centerCrop then fills that size,
        // cropping any overflow.
        request.fit();
        request.centerCrop();

        // No callback is given, so a failed load leaves the page blank.
        request.into(imageView, null);

        // The view has to be added to the container before it is returned, or the page would not
        // appear.
        viewGroup.addView(imageView);

        return imageView;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        if (view == null)
        {
            Intrinsics.checkParameterIsNotNull(view, "view");
            throw null;
        }
        if (o == null)
        {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        // A reference check works because instantiateItem returns the view itself as the page key.
        return (view == o);
    }

}
