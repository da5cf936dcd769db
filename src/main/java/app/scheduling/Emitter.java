/*
 * Adds no members to RxJava's Emitter, so it can be used where an app-package type is needed.
 */
package app.scheduling;

public interface Emitter<T> extends io.reactivex.Emitter<T> {

}
