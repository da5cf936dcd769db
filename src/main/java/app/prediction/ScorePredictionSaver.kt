package app.prediction

import app.fensatro.cache.ExpiryCache

import app.ui.media.AppPreferences

import io.reactivex.ObservableEmitter

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData

class ScorePredictionSaver(val subject: ObservableEmitter<ScorePredictionData>, val repository: ScorePredictionRepository, val fallbackUserId: String) : (ScorePredictionData?) -> Unit {

    /**
     * A null uid becomes "". A guest uid is stored under "user_uuid" before a non-empty
     * fallbackUserId replaces it. For example, uid "guest_1" with fallback "42" stores "guest_1"
     * in prefs and saves the row with user id "42".
     */
    override fun invoke(value: ScorePredictionData?){
        if(value != null){
            var userId = value.getUid()
            val repository: ExpiryCache = this.repository
            if(userId != null){
                val context = repository.context
                if(userId.startsWith("guest")){
                    //save the guest user id into the shared prefs
                    AppPreferences.putString2(context?.applicationContext, "user_uuid", userId)
                }
                //overwrite the user id with the given one if present
                if(fallbackUserId.isNotEmpty()){
                    userId = this.fallbackUserId
                }
            } else {
                //empty the string if it is not there
                userId = ""
            }
            value.setUser_id(userId)
            // Runs after setUser_id, so it sees the final user id.
            value.initMatch_id_user_id()
            Thread(androidx.room.StoreRunnable(19, repository, value)).start()
            // The save thread is started first, and onNext does not wait for it.
            subject.onNext(value)
        }
        subject.onComplete()
    }
}
