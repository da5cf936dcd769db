/*
 * Scores a list of entitlement tiers by its first non-null entry: empty or containing "?" gives 1,
 * containing "*" gives 2, otherwise 4 if a profile role appears among the ids mapped to that entry
 * and 3 if not. An empty or all-null list gives 3.
 */
package auth

import app.feed.EntitlementErrorLogger
import app.feed.EntitlementLogger
import app.feed.SessionService
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class RoleMatcher(val controller: SessionService) : Function1<List<String?>,Int> {

    override fun invoke(tier: List<String?>): Int {
        for (t in tier) {
            if (t == null) {
                continue
            } else if (t.isEmpty()) {
                return 1
            } else  if (t.contains("?")) {
                return  1
            } else  if (t.contains("*")) {
                return  2
            } else {

                val repo = controller.profileRepository!!
                val profile     = repo.profileFeed
                val idsByKey    = repo.idsByKey

                // The refresh runs asynchronously, so this call still decides from the idsByKey
                // read above and returns 3 while it is null.
                if (profile == null || idsByKey == null)
                    repo.checkAllConditions().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ EntitlementLogger(it) }, { EntitlementErrorLogger()(it) })

                var hasEntitlement = false
                // Example: entry "gold" mapped to ids [r1, r2] with profile roles [r2] returns 4.
                if (repo.profileFeed?.roles?.isNotEmpty() == true && idsByKey != null && idsByKey.containsKey(t)) {

                    val ids = idsByKey[t]!!
                    for (id in repo.profileFeed!!.roles!!)
                        if (ids.contains(id)) {
                            hasEntitlement = true
                            break
                        }
                }
                if( hasEntitlement)
                    return 4
                // Only the first non-null tier is evaluated
                return 3
            }
        }
        return 3
    }

}
