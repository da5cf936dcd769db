package app.feed

import io.reactivex.ObservableEmitter
import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed

/**
 * Stores the loaded profile feed and emits whether it has any roles.
 */
class ProfileFeedRolesCheck(
    private val emitter: ObservableEmitter<Boolean>,
    private val repository: FensaTroProfileRepository
) : ((ClubCastProfileFeed) -> Unit) {

    override fun invoke(profile: ClubCastProfileFeed) {
        repository.profileFeed = profile
        // A null role list and an empty one both yield false; the feed is stored either way.
        val hasRoles = profile.getRoles() != null && !profile.getRoles().isEmpty()
        emitter.onNext(hasRoles)
        emitter.onComplete()
    }
}
