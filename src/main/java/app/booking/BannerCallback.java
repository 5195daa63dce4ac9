/*
 * Turns the banner list response into entries of the home screen's bannerImages and then starts
 * the auto-scroll. The body is parsed as a JSON object. When "status" is true and "data" has
 * entries, each entry's "photo" value is inserted at its index. After that, startAutoScroll runs
 * once. A false status or empty data shows a toast. A request failure does nothing, a null pointer
 * during parsing quietly ends the work, and IO or JSON errors are only printed.
 */
package app.booking;

import android.widget.Toast;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that loads the banner images into the {@link HomeFragment}.
 */
public final class BannerCallback implements Callback<ResponseBody> {

    public final HomeFragment bannerScreen;

    /**
     * Creates the callback for the given screen.
     */
    public BannerCallback(HomeFragment bannerScreen) {
        this.bannerScreen = bannerScreen;
    }

    /**
     * Called when the request fails; the failure is ignored.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        // The Intrinsics check throws on a null argument, so the following throw is never reached.
        if (call == null)
        {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (t == null)
        {
            Intrinsics.checkParameterIsNotNull(t, "t");
            throw null;
        }
    }

    /**
     * Parses the banner images and starts the slideshow, or shows a toast when there are none.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (call == null)
        {
            Intrinsics.checkParameterIsNotNull(call, "call");
            throw null;
        }
        if (response == null)
        {
            Intrinsics.checkParameterIsNotNull(response, "response");
            throw null;
        }
        try {

            ResponseBody body = response.body();
            // A null body goes through throwNpe, whose NullPointerException is swallowed by the
            // catch below, so the screen shows nothing.
            if (body == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // string() reads the whole body into memory, and the body can be read only once.
            final String bodyString = body.string();
            if (bodyString != null) {

                final JSONObject obj = new JSONObject(bodyString);
                // A missing "status" key throws JSONException, which is printed and ends the
                // handler.
                boolean status = obj.getBoolean("status");
                if (status) {

                    JSONArray serviceArray = obj.getJSONArray("data");
                    if (serviceArray.length() > 0) {

                        int _len = serviceArray.length();
                        for (int i = 0; i < _len; i++) {
                            JSONObject json = serviceArray.getJSONObject(i);

                            String image=json.getString("photo");
                            // On an empty list, inserting at i is the same as appending. If the
                            // list already holds names, the new ones go in at positions 0, 1, 2
                            // and so on, ahead of the old ones.
                            bannerScreen.bannerImages.add(i,image);

                        }

                        // Called only after every name is in, so the scroll's page count sees the
                        // full list.
                        bannerScreen.startAutoScroll();

                    } else {
                        Toast.makeText(bannerScreen.getActivity()," Banner not Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(bannerScreen.getActivity()," Banner not Found", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NullPointerException ne) {
            // missing body or value: nothing is shown
        } catch (IOException e) {
            // Raised by body.string() when reading the body fails.
            e.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }
}
