/*
 * Saves the CMS password field's whole text, encrypted, after every edit, as long as the activity
 * has settings loaded.
 */
package wb

import android.text.Editable
import android.text.TextWatcher
import app.ui.media.AppPreferences
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity

/**
 * Stores the custom CMS password as it is typed.
 */
class CmsPasswordTextWatcher(val activity: TestingOptionsActivity) : TextWatcher {

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

  override fun afterTextChanged(s: Editable?) {
    val settings = activity.settings ?: return
    AppPreferences.putEncryptedString(activity, settings.cmsPasswordKey, s.toString())
    // Only flags the activity as changed; unlike the URL watchers, no mode is switched.
    activity.valuesChanged = true
  }
}
