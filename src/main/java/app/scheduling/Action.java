/*
 * Callback that takes an Emitter and pushes values of type T into it.
 */
package app.scheduling;

@FunctionalInterface
public interface Action<T> {
    void run(Emitter<T> emitter);
}
