/*
 * Click listener that switches the testing options screen to the Development environment: API mode
 * when action is 0, and push mode for any other action value.
 */
package wb

import android.view.View
import app.environment.BaseEnvironment.EnvironmentType as BaseEnvironment
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity

/**
 * Development mode toggle onClick handler.
 */
class TestingOptionsDevelopmentAltClickListener(
  val activity: TestingOptionsActivity,
  val action: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (action) {
      ACTION_API -> activity.setApiMode(BaseEnvironment.Development)
      else -> activity.setPushMode(BaseEnvironment.Development)
    }
  }

  private companion object {
    private const val ACTION_API = 0
  }
}
