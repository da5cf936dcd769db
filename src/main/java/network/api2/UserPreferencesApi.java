package network.api2;

import http.ResponseBody;

import io.reactivex.l;

import app.annotations.HeaderParam;
import app.annotations.PostRequest;
import app.annotations.BodyParam;

import othermedia.android.fensatro_lib.fensatro_database.entities.notification.NotificationPreferences;

/**
 * The token goes into the Authorization header unchanged, and the preferences object is sent as
 * the request body.
 */
public interface UserPreferencesApi {



    /*User Account preferences*/
    @PostRequest("api/v2/user/update_preferences")
    l<ResponseBody> updatePreferences(@HeaderParam("Authorization") String authToken, @BodyParam NotificationPreferences preferences);

}
