/*
 * Validates the review dialog's inputs and posts a review. On click it reads the service name and
 * message from EditTexts held in two Ref.ObjectRef holders, plus the RatingBar's value. It marks
 * the first empty field with an error, and otherwise sends name, mobile, message, service name and
 * rating through the shared Retrofit API. A true status in the reply toasts the server message and
 * cancels the fragment's dialog. A false status only toasts, leaving the dialog open for another
 * attempt.
 */
package app.booking;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import app.api.RetrofitClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitClickListener implements View.OnClickListener {

    public final ReviewFragment fragment;
    /**
     * Each holder's element is the EditText itself, read at click time rather than at
     * construction.
     */
    public final Ref.ObjectRef serviceNameRef;
    public final Ref.ObjectRef messageRef;
    public final RatingBar ratingBar;

    public SubmitClickListener(ReviewFragment fragment, Ref.ObjectRef serviceNameRef, Ref.ObjectRef messageRef, RatingBar ratingBar) {
        this.fragment=fragment;
        this.serviceNameRef=serviceNameRef;
        this.messageRef=messageRef;
        this.ratingBar=ratingBar;
    }

    public final void onClick(View it) {
        EditText serName = (EditText) this.serviceNameRef.element;
        Intrinsics.checkExpressionValueIsNotNull(serName, "et_ser_name");
        String serviceName = serName.getText().toString();
        EditText msgName = (EditText) this.messageRef.element;
        Intrinsics.checkExpressionValueIsNotNull(msgName, "et_message");
        String message = msgName.getText().toString();
        RatingBar rtg = ratingBar;
        Intrinsics.checkExpressionValueIsNotNull(rtg, "rating");
        // The rating is not validated, so zero stars is submitted as "0.0".
        float rtgCnt = rtg.getRating();

        // Only an exactly empty string fails, so a name of one space passes. The service name is
        // checked first, so when both fields are empty only that field gets an error.
        if (Intrinsics.areEqual(serviceName, "")) {
                EditText serviceNameField = (EditText) this.serviceNameRef.element;
                Intrinsics.checkExpressionValueIsNotNull(serviceNameField, "et_ser_name");
                serviceNameField.setError((CharSequence) "Enter Service Name");
        } else if (!Intrinsics.areEqual(message, "")) {
                String userName = fragment.userName;
                if (userName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uname");
                }

                String userMobile = fragment.userMobile;
                if (userMobile == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mobile");
                }

                // String.valueOf turns a rating of 3.5 into "3.5" and 4 stars into "4.0". The call
                // is asynchronous, so the dialog stays up until the reply arrives.
                RetrofitClient.Companion.getOrCreateInstance().getApi()
                        .submitReview(userName, userMobile, message, serviceName, String.valueOf(rtgCnt))
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Intrinsics.checkParameterIsNotNull(call, "call");
                                Intrinsics.checkParameterIsNotNull(t, "t");
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                Intrinsics.checkParameterIsNotNull(call, "call");
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                try {
                                    String body = response.body().string();
                                    // A null body from response.body() throws inside string() and
                                    // ends in the NullPointerException catch; this check covers a
                                    // null string.
                                    if (body == null) {
                                        return;
                                    }

                                    JSONObject jsonObject = new JSONObject(body);
                                    // A missing message key throws JSONException before either
                                    // toast, so even a successful submission then leaves the
                                    // dialog open.
                                    if (jsonObject.getBoolean("status")) {
                                        Toast.makeText(SubmitClickListener.this.fragment.getActivity(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        AlertDialog alertDialog = SubmitClickListener.this.fragment.alertDialog;
                                        if (alertDialog == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                                        }

                                        alertDialog.cancel();
                                        return;
                                    }

                                    // A rejected review keeps the dialog and its fields in place
                                    // so the user can edit and resubmit.
                                    Toast.makeText(SubmitClickListener.this.fragment.getActivity(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                } catch (NullPointerException e) {
                                    return;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            } else {

                // Reached when the service name is present but the message is empty.
                EditText messageField = (EditText) this.messageRef.element;
                Intrinsics.checkExpressionValueIsNotNull(messageField, "et_message");
                messageField.setError((CharSequence) "Enter Comments");
            }

    }

}
