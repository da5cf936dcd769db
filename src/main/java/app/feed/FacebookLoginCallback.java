/*
 * Receives the outcome of a Facebook login for a FacebookSession. On success it stores the token
 * and current profile, then asks the Graph API for id, name and email, and EmailFetchCallback
 * turns that reply into "email_done". Cancel and error both send "error", which makes the session
 * emit an empty Session2.
 */
package app.feed;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final FacebookSession owner;


    public FacebookLoginCallback(FacebookSession owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        owner.accessToken = loginResult.getAccessToken();
        // This can still be null here; ProfileListener fills it in when the SDK reports the
        // profile.
        owner.profile = Profile.getCurrentProfile();
        GraphRequest data = GraphRequest.newMeRequest
                (loginResult.getAccessToken(), new EmailFetchCallback(this));
        Bundle permission_param = new Bundle();
        permission_param.putString("fields", "id, name, email");
        data.setParameters(permission_param);
        data.executeAsync();
    }


    @Override
    public void onCancel() {
        owner.doneEvents.onNext("error");
    }


    @Override
    public void onError(FacebookException error) {
        // An authorization failure while a token is still current logs that user out before
        // "error" is sent.
        if (error instanceof FacebookAuthorizationException) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        }
        owner.doneEvents.onNext("error");
    }
}
