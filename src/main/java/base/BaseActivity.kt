package base

import androidx.appcompat.app.AppCompatActivity

/** The app's plain base screen: the activities that extend it add their own content. */
open class BaseActivity : AppCompatActivity()
