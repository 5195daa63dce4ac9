/*
 * Fills the service fragment's bhkModel from the sub-service response, one BhkItem per "data"
 * entry, and then calls bindBhkAdapter once. Of the keys read, "a_id" and "service" are required
 * but not kept. "bhk", "subheading", "prize" and "des" are stored on the item. A false status or
 * empty data shows a "coming soon" toast, and a failed request is ignored. A JSON error partway
 * through leaves the earlier items in the list but never binds the adapter.
 */
package app.booking;

import android.widget.Toast;

import app.booking.model.BhkItem;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that loads the sub-services into the {@link ServiceFragment}.
 */
public final class SubServicesCallback implements Callback<ResponseBody> {

    public final ServiceFragment subServiceScreen;

    /**
     * Creates the callback for the given screen.
     */
    public SubServicesCallback(ServiceFragment subServiceScreen) {
        this.subServiceScreen = subServiceScreen;
    }

    /**
     * Called when the request fails; the failure is ignored.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The Intrinsics check throws on a null argument, so the explicit throw is never reached.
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
     * Parses the sub-services and shows them, or a toast when there are none.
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
            // A null body becomes a NullPointerException that the catch below swallows.
            if (body == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            final String bodyString = body.string();
            if (bodyString != null) {

                JSONObject obj = new JSONObject(bodyString);
                // A missing "status" key throws JSONException, which is only printed.
                boolean status = obj.getBoolean("status");
                if (status) {

                    JSONArray serviceArray = obj.getJSONArray("data");
                    if (serviceArray.length() > 0) {

                        int _len = serviceArray.length();
                        for (int i = 0; i < _len; i++) {
                            JSONObject json = serviceArray.getJSONObject(i);

                            // A new item is made for each entry, so the items in the list never
                            // share fields.
                            BhkItem bm = new BhkItem();
                            // read but not stored; a missing key still fails the parse
                            json.getInt("a_id");
                            // "bhk" is read right after "a_id". A missing key at either step stops
                            // the loop at this entry.
                            bm.bhk = json.getString("bhk");
                            json.getString("service");
                            bm.subheading = json.getString("subheading");
                            bm.prize = json.getString("prize");
                            // The value of the "des" key goes into description.
                            bm.description = json.getString("des");
                            // Items are appended to whatever the fragment's list already holds.
                            ArrayList<BhkItem> arrayList = subServiceScreen.bhkModel;
                            if (arrayList != null)
                            {
                                arrayList.add(bm);
                            }
                            else
                            {
                                // UninitializedPropertyAccessException is not one of the caught
                                // types, so it escapes onResponse.
                                Intrinsics.throwUninitializedPropertyAccessException("bhkModel");
                                throw null;
                            }
                        }
                        // Called once, after every entry has been added.
                        subServiceScreen.bindBhkAdapter();

                    } else {
                        // Shown when status is true but "data" has no entries.
                        Toast.makeText(subServiceScreen.getActivity(), " New Sub-Services Comming soon ! ", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(subServiceScreen.getActivity(), " New Sub-Services Comming soon !", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NullPointerException ne) {
            // missing body or value: nothing is shown
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }
}
