package match

/** A lineup that fails to load leaves the list as it is. */
class LineupError : Runnable {
    override fun run() {
    }
}
