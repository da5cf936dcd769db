/*
 * Holds a lazily built value and the creator function that builds it from an argument.
 */
package app.lazy

open class SafeLazyImpl<T : Any, A>(creator: (A) -> T) {
    @Volatile
    var instance: T? = null
    var creator: ((A) -> T)? = creator
}
