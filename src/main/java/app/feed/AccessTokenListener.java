/*
 * Copies each non-null Facebook access token change into the owning FacebookSession and reports it
 * on that session's doneEvents as "access_token_done".
 */
package app.feed;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

public final class AccessTokenListener extends AccessTokenTracker {


    public final FacebookSession owner;


    public AccessTokenListener(FacebookSession owner) {
        this.owner = owner;
    }


    @Override
    public final void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        // A null new token is skipped, which leaves the owner's previous token in place.
        if (currentAccessToken != null) {
            owner.accessToken = currentAccessToken;
            owner.doneEvents.onNext("access_token_done");
        }
    }
}
