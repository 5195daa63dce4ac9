/*
 * Handles the reviews request's reply. When status is true and data holds entries, each entry
 * becomes a HistoryModel appended to the review fragment's list, and the fragment's adapter is
 * bound once after the loop. A false status or an empty data array shows the server's message as a
 * short toast instead. Transport failures and parse errors produce no visible output.
 */
package app.booking;

import android.widget.Toast;

import app.booking.model.HistoryModel;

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

public final class ReviewsCallback implements Callback<ResponseBody> {
    public final ReviewFragment fragment;

    /**
     * Transport failures are ignored apart from the parameter checks.
     */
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
            Toast toast;
            if (jsonObject.getBoolean("status")) {
                // getJSONArray throws JSONException when data is missing or is not an array, so
                // the reply is dropped with only a printed trace.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    int i = 0;

                    for (int count = jsonArray.length(); i < count; ++i) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        HistoryModel model = new HistoryModel();
                        // All four values are read with getString, which turns a numeric rating
                        // such as 4 into the string "4"; a missing key throws and stops the loop.
                        String value = c.getString("name");
                        Intrinsics.checkExpressionValueIsNotNull(value, "c.getString(\"name\")");
                        model.name = value;
                        value = c.getString("date");
                        Intrinsics.checkExpressionValueIsNotNull(value, "c.getString(\"date\")");
                        model.date = value;
                        value = c.getString("message");
                        Intrinsics.checkExpressionValueIsNotNull(value, "c.getString(\"message\")");
                        model.message = value;
                        value = c.getString("rating");
                        Intrinsics.checkExpressionValueIsNotNull(value, "c.getString(\"rating\")");
                        model.rating = value;
                        // Entries are appended to whatever the list already holds, because the
                        // list is not cleared here.
                        ArrayList<HistoryModel> reviews = this.fragment.reviewModel;
                        if (reviews == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hisModel");
                        }

                        reviews.add(model);
                    }

                    // Runs only after every entry has parsed; a JSONException partway leaves the
                    // earlier entries in the list but unbound.
                    this.fragment.bindReviewAdapter();
                } else {
                    // An empty list shows the server's own message.
                    toast = Toast.makeText(this.fragment.getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                // getString throws when message is absent, so in that case no toast appears at
                // all.
                toast = Toast.makeText(this.fragment.getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (NullPointerException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public ReviewsCallback(ReviewFragment fragment) {
        this.fragment = fragment;
    }
}
