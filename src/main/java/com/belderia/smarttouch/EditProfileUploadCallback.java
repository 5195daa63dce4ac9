/*
 * Closes the upload's progress dialog once the request ends, whether the server answers with any
 * HTTP status or the call fails; the reply itself is not read.
 */
package com.belderia.smarttouch;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EditProfileUploadCallback implements Callback<Object> {
    public final MaterialDialog dialog;

    public EditProfileUploadCallback(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        this.dialog.dismiss();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        this.dialog.dismiss();
    }
}
