/*
 * Fills in shared parameters on analytics hits. Construction resolves the /data params through the
 * settings' provider and builds a /data request for the configured host. prepare then completes
 * each hit in place from session and viewCode, adding fields that depend on the path.
 * renewViewCode builds viewCode from session.sessionId, so that id must be set before hits can get
 * a code.
 */
package analytics.filter

import analytics.Settings2
import analytics.request.Hit
import analytics.util.Log2
import analytics.util.UrlUtils

// Adds common params used for every request
class SessionParamsHandler(@JvmField val settings: Settings2) : EventPlugin() {

  class SessionState {

    @JvmField var sessionId: String? = null
    @JvmField var pingTime: Int? = null
    @JvmField var beatTime: Int? = null
    @JvmField var timeout: Int? = null
    @JvmField var viewId: String? = null
  }

  @JvmField
  val request: Hit
  @JvmField
  var params: Map<String, String> = hashMapOf(
      "apiVersion" to "v6,v7"
      , "outputformat" to "jsonp"
  )
  @JvmField
  var viewCode: String? = null
  @JvmField
  var session: SessionState = SessionState()


  init {
    params = settings.paramsProvider.getParams("/data", params)

    if ("nicetest" == params["system"]) {
      Log2.warn("No accountCode has been set. Please set your accountCode in plugin's options.")
    }

    // Removes the first match of the shared URL pattern from the host, then prepends the scheme
    // chosen by isSecure.
    var host = UrlUtils.pattern.value.matcher(settings.config.host).replaceFirst("")
    host = (if (settings.config.isSecure) {
      "https://"
    } else {
      "http://"
    }) + host

    request = Hit(host, "/data")
    // A copy, so later changes to the request's params leave params untouched.
    request.params = HashMap(params)
  }

  override fun prepare(req: Hit) {
    var evParams = req.params
    var evPath = req.path
    var isSession = evPath.contains("session")

    // Use the session's view id when the hit has none
    when {
      // The session's viewId may itself be null, so the hit can still end up without one.
      req.viewId.isNullOrEmpty() -> {
        req.viewId = session.viewId
      }
    }

    // Session paths and hits that already carry a code are skipped. /offlineEvents first gets a
    // fresh timestamped code.
    if (!isSession && evParams["code"] == null) {
      if (evPath == "/offlineEvents") {
        renewViewCode(false)
      }
      evParams["code"] = viewCode
    }

    // Values already on the hit win, so sessionRoot and sessionId are filled only when missing.
    if (evParams["sessionRoot"] == null) {
      evParams["sessionRoot"] = this.session.sessionId
    }

    if (isSession && evParams["sessionId"] == null) {
      evParams["sessionId"] = this.session.sessionId
    }

    val accountCode = settings.config.accountCode
    // A configured accountCode always overwrites one already on the hit.
    if (accountCode != null) {
      evParams["accountCode"] = accountCode
    }

    when (evPath) {
      "/ping", "/start" -> {
        if (evParams["pingTime"] == null) {
          evParams["pingTime"] = session.pingTime
        }
        if (evParams["sessionParent"] == null) {
          evParams["sessionParent"] = session.sessionId
        }

        // parentId mirrors sessionRoot only when a current session exists with its options
        // enabled.
        if (settings.currentSession() != null && settings.currentSession()!!.options.enabled) {
          evParams["parentId"] = evParams["sessionRoot"]
        }
      }
      "/offlineEvents" -> {
        // Uses the hit's code; the body is left as it is when there is none.
        val code = evParams["code"]?.toString()
        if (code != null) {
          req.body = req.body?.replace("[VIEW_CODE]", code)
        }
      }
      "/infinity/session/start" -> {
        if (evParams["beatTime"] == null) {
          evParams["beatTime"] = session.beatTime
        }
      }
      "/init", "/error"-> {
        if (settings.currentSession() == null || !settings.currentSession()!!.options.enabled) {
          return
        }
        evParams["parentId"] = evParams["sessionRoot"]
      }
    }
  }

  fun renewViewCode(unique: Boolean) {
    // Session "s1" at time 1000 gives "s1_1000", and with unique the timestamp is left off. A null
    // or empty sessionId leaves viewCode null.
    val dateStr = if (unique) "" else System.currentTimeMillis().toString()
    var viewCode: String? = null

    if (session.sessionId != null && session.sessionId!!.isNotEmpty()) {
      viewCode = session.sessionId + "_" + dateStr
    }

    this.viewCode = viewCode
  }
}
