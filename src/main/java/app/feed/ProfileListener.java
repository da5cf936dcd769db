/*
 * Copies each non-null Facebook profile change into the owning FacebookSession and reports it on
 * its doneEvents as "profile_done"; a null profile is ignored.
 */
package app.feed;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

public final class ProfileListener extends ProfileTracker {

    public final FacebookSession owner;


    public ProfileListener(FacebookSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        if (currentProfile != null) {
            owner.profile = currentProfile;
            owner.doneEvents.onNext("profile_done");
        }
    }
}
