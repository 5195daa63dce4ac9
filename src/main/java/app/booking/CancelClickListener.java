/*
 * Closes the review fragment's alert dialog when the bound view is clicked, by calling cancel on
 * the dialog the fragment holds.
 */
package app.booking;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final ReviewFragment fragment;

    public final void onClick(View it) {
        AlertDialog alertDialog = this.fragment.alertDialog;
        // A dialog that was never assigned raises Kotlin's uninitialized-property exception rather
        // than a plain null dereference.
        if (alertDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
        }

        alertDialog.cancel();
    }

    public CancelClickListener(ReviewFragment fragment) {
        this.fragment = fragment;
    }
}
