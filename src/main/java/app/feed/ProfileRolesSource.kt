package app.feed

import app.auth.Callbacks
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import network.api2.Client
import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed

/**
 * The profile check of [FensaTroProfileRepository.checkAllConditions]: loads the signed-in user's
 * profile and emits whether it holds roles; without a valid sign-in, or when the load fails, false.
 */
class ProfileRolesSource(private val repository: FensaTroProfileRepository) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val context = repository.feedRepository.context
        val provider = AuthTokenProvider.instance ?: synchronized(AuthTokenProvider::class.java) {
            AuthTokenProvider.instance ?: AuthTokenProvider(context).also { AuthTokenProvider.instance = it }
        }
        provider.fetchAuthToken(object : Callbacks.StringCallback {
            // Called with the reason when there is no valid sign-in.
            override fun onSuccess(message: String) {
                emitter.onNext(false)
                emitter.onComplete()
            }

            // Called with the access token.
            override fun onFailure(code: String) {
                Client(context).createApi(null).getProfile("Bearer $code").subscribe(
                    ConsumerAdapter<ClubCastProfileFeed>(1, ProfileFeedRolesCheck(emitter, repository)),
                    ErrorConsumerAdapter(1) { EmitFalseOnErrorB(emitter)(it); emitter.onComplete() })
            }
        })
    }
}
