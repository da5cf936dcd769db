package app.scheduling;

/**
 * Functional interface, so a lambda taking the emitter can implement it.
 */
@FunctionalInterface
public interface Action<T> {
    void run(w4.c_2.a_2.a_3 emitter);
}
