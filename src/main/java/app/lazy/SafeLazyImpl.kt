package app.lazy

open class SafeLazyImpl<out T : Any, in A>(creator: (A) -> T) {
    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    @Volatile
    private var value: T? = null
    private var initializer: ((A) -> T)? = creator
}
