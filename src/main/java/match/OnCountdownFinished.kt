package match

import app.countdown.Countdown

/** Each countdown step shows the days, hours and minutes left in [fragment]'s labels. */
class OnCountdownFinished(private val fragment: PreMatchFragment) : Countdown.CountdownListener {
    override fun onFinished() {
        fragment.updateCountdown()
    }
}
