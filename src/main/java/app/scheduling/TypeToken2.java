/*
 * Empty generic marker that carries a type argument T.
 */
package app.scheduling;

public abstract class TypeToken2<T> {
}
