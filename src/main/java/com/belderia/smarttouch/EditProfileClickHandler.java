/*
 * One click listener type serves several Edit_Profile views, each given a fixed position code.
 * Code 0 opens an image picker, 1 returns to MainActivity and closes the screen, and 2 shows or
 * hides the edit fields. Code 3 sends the edited profile and, if a picture was chosen, uploads it
 * too. host is stored as Object and cast to Edit_Profile on each use.
 */
package com.belderia.smarttouch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public final class EditProfileClickHandler implements View.OnClickListener {
    public final int position;
    public final Object host;

    @Override
    public final void onClick(View view) {
        int i = this.position;
        if (i != 0) {
            if (i == 1) {
                // finish() after startActivity removes the profile screen, so going back from
                // MainActivity does not return to it.
                Intent intent = new Intent((Edit_Profile) this.host, MainActivity.class);
                ((Edit_Profile) this.host).startActivity(intent);
                ((Edit_Profile) this.host).finish();
            } else if (i == 2) {
                LinearLayout lyEditLayout = ((Edit_Profile) this.host).getLyEditLayout();
                // Toggle: GONE becomes VISIBLE, while VISIBLE or INVISIBLE becomes GONE.
                int visibility = View.GONE;
                if (((Edit_Profile) this.host).getLyEditLayout().getVisibility() == View.GONE) {
                    visibility = View.VISIBLE;
                }
                lyEditLayout.setVisibility(visibility);
            } else if (i == 3) {
                String name = ((Edit_Profile) this.host).getEtName().getText().toString();
                String email = ((Edit_Profile) this.host).getEtEmail().getText().toString();
                String mobile = ((Edit_Profile) this.host).getEtMobile().getText().toString();
                String password = ((Edit_Profile) this.host).getEtPassword().getText().toString();
                String address = ((Edit_Profile) this.host).getEtAddress().getText().toString();
                String city = ((Edit_Profile) this.host).getEtCity().getText().toString();
                String pincode = ((Edit_Profile) this.host).getEtPincode().getText().toString();
                // The log line leaves the password out.
                Log.v("Update Data ", name + " " + email + " " + mobile + " " + address + " " + city + " " + pincode);
                ((Edit_Profile) this.host).updateProfile(name, email, mobile, password, address, city, pincode);
                // With no picture chosen, only the profile fields go out. Otherwise the bitmap is
                // encoded to text and sent by a separate upload, started after the profile
                // request.
                Bitmap bitmap = ((Edit_Profile) this.host).selectedBitmap;
                if (bitmap != null) {
                    String encodeBitmap = ((Edit_Profile) this.host).imageHelper.encodeBitmap(bitmap);
                    Log.v("IMG URL BYTES CODE", encodeBitmap);
                    ((Edit_Profile) this.host).uploadImage(encodeBitmap);
                }
            } else {
                throw null;
            }
        } else {
            // 546 is the request code that the picked image comes back with in the host's
            // onActivityResult.
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Edit_Profile) this.host).startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 546);
        }
    }

    public EditProfileClickHandler(int position, Object host) {
        this.position = position;
        this.host = host;
    }
}
