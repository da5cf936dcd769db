package consent

import com.google.android.ump.ConsentInformation

/** The consent information MainActivity obtained at start, kept where other code can read it. */
object ConsentHolder {
    var consentInformation: ConsentInformation? = null
}
