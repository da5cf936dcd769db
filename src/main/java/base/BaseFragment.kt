package base

import androidx.fragment.app.Fragment

/** The app's plain base fragment: the fragments that extend it add their own content. */
open class BaseFragment : Fragment()
