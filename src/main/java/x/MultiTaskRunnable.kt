/*
 * Runnable that bundles one of five unrelated jobs, picked by the integer action, with an untyped
 * target and two untyped arguments. Action 0 hands a built list and a result callback to a match
 * listener, and 1 prepares a session and then updates it. Action 2 looks up a downloaded asset's
 * Widevine license address, and 3 forwards a throwable to an error handler. Every other value
 * stores a lineup prediction under a new user id. Each branch casts its inputs, so the caller must
 * match target and arguments to the chosen action.
 */
package x

import android.text.TextUtils
import android.util.Pair
import cache.ResultSource.ResultCallback
import callbacks.Listener
import com.google.common.collect.ImmutableList
import com.kaltura.playkit.PKDrmParams
import com.kaltura.playkit.PKMediaSource
import drm.DrmLicenseManager
import drm.LicenseRequestInfo
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import app.prediction.PredictionRepository
import requests.ErrorHandler
import requests.RequestClient.Call.CallbackWrapper
import session.Session2

class MultiTaskRunnable(
  val targetObject: Any?,
  val action: Int,
  val arg0: Any?,
  val arg1: Any?
) : Runnable {

  override fun run() {
    // A mismatch between action and argument types fails here with a ClassCastException on
    // whatever thread runs this Runnable.
    when (action) {
      0 -> (targetObject as MatchHelper).listener
          .onUpdate(
              (arg0 as ImmutableList.Builder<*>).build(),
              arg1 as ResultCallback
          )

      1 -> {
        val sessionBuilder = targetObject as Session2.SessionBuilder
        val requestInfo = arg0 as RequestInfo
        val listener = arg1 as Listener
        val session = sessionBuilder.session
        session.prepare()
        session.update(requestInfo, listener)
      }

      2 -> {
        val drmLicenseManager = targetObject as DrmLicenseManager
        // A null asset id, a missing downloads entry or a pair with a null half ends this branch
        // without doing anything.
        val assetId = arg0 as String?
        assetId?.let {
          with(drmLicenseManager) {
            (downloads[assetId] as Pair<*, *>?)
                ?.also { pair ->
                  val first = pair.first
                  val second = pair.second
                  if (first != null && second != null) {
                    val licenseUri = (first as PKMediaSource).drmData
                        ?.find { drmParams ->
                          drmParams.scheme == PKDrmParams.Scheme.WidevineCENC
                        }
                        ?.licenseUri
                    if (!TextUtils.isEmpty(licenseUri)) {
                      second as LicenseRequestInfo
                      throw NullPointerException()
                    }
                    // Reached when the media source has no Widevine CENC entry, or when that
                    // entry's license URI is null or empty.
                    DrmLicenseManager.logger.log("LicenseUri is empty. assetId: $assetId")
                  }
                }
          }
        }
      }

      3 -> (targetObject as CallbackWrapper).let { callback ->
        // The wrapper's owner is passed on to the error handler
        (arg0 as ErrorHandler)
            .onError(callback.owner, arg1 as Throwable)
      }

      else -> (targetObject as LineupPredictionData).also {
        val newId = arg0 as String?
        val repository = arg1 as PredictionRepository
        // The new user id is set before initMatch_id_user_id() runs and before the row is
        // inserted.
        it.user_id = newId
        it.initMatch_id_user_id()
        // The insert runs synchronously on the thread that executes this Runnable.
        repository.database.predictionDao().insert(it)
      }
    }
  }
}
