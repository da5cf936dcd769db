/*
 * Click listener that switches the testing options screen to the Development environment: CMS mode
 * when action is 0, and icon mode for any other action value.
 */
package wb

import android.view.View
import app.environment.BaseEnvironment.EnvironmentType as BaseEnvironment
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity

/**
 * Development mode toggle onClick handler.
 */
class TestingOptionsDevelopmentClickListener(
  val activity: TestingOptionsActivity,
  val action: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (action) {
      ACTION_CMS -> activity.setCmsMode(BaseEnvironment.Development)
      else -> activity.setIconMode(BaseEnvironment.Development)
    }
  }

  private companion object {
    private const val ACTION_CMS = 0
  }
}
