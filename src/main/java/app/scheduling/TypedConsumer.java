/*
 * Consumer2 variant that adds no methods and serves as a separate type.
 */
package app.scheduling;

public interface TypedConsumer<T> extends Consumer2<T> {
}
