/*
 * Declares a Retrofit POST that sends notification preferences as the body, with the Authorization
 * header, and emits the raw response.
 */
package network.api2;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Body;

import othermedia.android.fensatro_lib.fensatro_database.entities.notification.NotificationPreferences;

public interface UserPreferencesApi {



    /*User Account preferences*/
    @POST("api/v2/user/update_preferences")
    Observable<ResponseBody> updatePreferences(@Header("Authorization") String authToken, @Body NotificationPreferences preferences);

}
