/*
 * Single-method sink that accepts one value of type T.
 */
package app.scheduling;

public interface Consumer2<T> {
    void accept(T value);
}
