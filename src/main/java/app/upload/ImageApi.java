package app.upload;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Uploads the profile picture as Base64 JPEG text; the server then serves it from its profile
 * uploads folder under the mobile number.
 */
public interface ImageApi {

    @FormUrlEncoded
    @POST("upload_image")
    Call<Object> uploadImage(@Field("image") String image, @Field("mobile") String mobile);

    final class Companion {
        public static final Companion instance = new Companion();

        public ImageApi create(Context context) {
            return new Retrofit.Builder()
                    .baseUrl("https://app-host.example/admin/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ImageApi.class);
        }
    }
}
