package app.view

import android.animation.AnimatorListenerAdapter

/** The indicator bars' animation listener; the bars keep the width the animation ends on. */
class AnimationEndListener : AnimatorListenerAdapter()
