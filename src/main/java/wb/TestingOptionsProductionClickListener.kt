/*
 * Click listener for the testing options screen: action 0 sets CMS mode and action 1 sets icon
 * mode, both to Production, while any other action value leaves the screen through onBackPressed.
 */
package wb

import android.view.View
import app.environment.BaseEnvironment.EnvironmentType as BaseEnvironment
import othermedia.android.clubcastbase.ui.testingOptions.TestingOptionsActivity

/**
 * Production mode toggle onClick handler.
 */
class TestingOptionsProductionClickListener(
  val activity: TestingOptionsActivity,
  val action: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (action) {
      ACTION_CMS -> activity.setCmsMode(BaseEnvironment.Production)
      ACTION_ICON_CONVERTER -> activity.setIconMode(BaseEnvironment.Production)
      else -> activity.onBackPressed()
    }
  }

  /**
   * Callers must pass the raw ints 0 and 1, because these constants are private.
   */
  private companion object {
    private const val ACTION_CMS = 0
    private const val ACTION_ICON_CONVERTER = 1
  }
}
