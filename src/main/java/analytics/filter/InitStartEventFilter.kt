/*
 * While active is set, hits pass except /error. An /init, /start or /offlineEvents hit clears
 * active and is itself rejected, as are hits while it stays clear.
 */
package analytics.filter

import analytics.request.Hit
import util.ArrayUtils

class InitStartEventFilter : EventPlugin() {

  companion object {
    @JvmField
    val allowedPaths: List<String> = ArrayUtils.asList("/init", "/start", "/offlineEvents")
  }

  override fun accept(hit: Hit): Boolean {
    if (active) {
      val path = hit.path
      if (allowedPaths.contains(path)) {
        active = false
      } else if ("/error" == path) {
        return false
      }
    }
    return active
  }

  override fun prepare(hit: Hit) {

  }
}
