/*
 * Handles the add-on list reply for the service booking fragment. With a true status it passes the
 * data array's length to setSelectedHour, turns each entry into an AddOnItem in the fragment's
 * list and calls loadAddOns once. A false status or an empty array hides the add-on layout
 * instead. Transport failures and parse errors leave the layout as it was.
 */
package app.booking;

import android.view.View;
import android.widget.LinearLayout;

import app.booking.model.AddOnItem;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceInfoCallback implements Callback<ResponseBody> {

    public final ServiceBookFragment activity;

    public ServiceInfoCallback(ServiceBookFragment activity){
        this.activity=activity;

    }


    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");

        Intrinsics.checkParameterIsNotNull(t, "t");

    }

    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");

        Intrinsics.checkParameterIsNotNull(response, "response");

        try {
            String body = response.body().string();
            if (body == null) {
                Intrinsics.throwNpe();
            }

            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getBoolean("status")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Runs before the emptiness check, so it receives 0 when the array is empty.
                this.activity.setSelectedHour(jsonArray.length());
                if (jsonArray.length() > 0) {
                    int i = 0;

                    for (int count = jsonArray.length(); i < count; ++i) {
                        JSONObject onObj = jsonArray.getJSONObject(i);
                        AddOnItem model = new AddOnItem();
                        // the id is read but not kept
                        onObj.getInt("ao_id");
                        model.addon = onObj.getString("addon");
                        model.prize = onObj.getString("prize");
                        // Items are appended to the existing list, which is not cleared here.
                        ArrayList<AddOnItem> items = this.activity.addOnItems;
                        if (items == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("addOnModel");
                        }

                        items.add(model);
                    }

                    // The return skips the hiding code below, and loadAddOns runs only if every
                    // entry parsed.
                    this.activity.loadAddOns();
                    return;
                }

                LinearLayout layout = this.activity.addOnLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addOn_layout");
                }

                // GONE removes the layout from measurement as well as from view, so it takes no
                // space on screen.
                layout.setVisibility(View.GONE);
                return;
            }

            LinearLayout layout = this.activity.addOnLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addOn_layout");
            }

            layout.setVisibility(View.GONE);
        } catch (NullPointerException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
