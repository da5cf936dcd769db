/*
 * Click listener that switches the testing options screen to the Production environment: API mode
 * when action is 0, and push mode for any other action value.
 */
package wb

import android.view.View
import app.environment.BaseEnvironment.EnvironmentType as BaseEnvironment
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity

/**
 * Production mode toggle onClick handler.
 */
class TestingOptionsProductionAltClickListener(
  val activity: TestingOptionsActivity,
  val action: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (action) {
      ACTION_API -> activity.setApiMode(BaseEnvironment.Production)
      else -> activity.setPushMode(BaseEnvironment.Production)
    }
  }

  private companion object {
    private const val ACTION_API = 0
  }
}
