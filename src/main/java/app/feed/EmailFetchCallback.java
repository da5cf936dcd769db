/*
 * Handles the Graph API reply to the login's "me" request: the email field is stored on the
 * FacebookSession reached through owner.owner and reported as "email_done".
 */
package app.feed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailFetchCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLoginCallback owner;


    public EmailFetchCallback(FacebookLoginCallback owner) {
        this.owner = owner;
    }


    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            owner.owner.email = object.getString("email");
            owner.owner.doneEvents.onNext("email_done");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
