package othermedia.android.clubcastbase.ui.video.cast

import androidx.appcompat.app.AppCompatActivity

/**
 * The expanded cast controls screen that the cast options and the first remote status open. The
 * cast framework's expanded controller is not served here (see stubs/), so this screen is a plain
 * activity with nothing to control.
 */
class ExpandedControlsActivity : AppCompatActivity()
