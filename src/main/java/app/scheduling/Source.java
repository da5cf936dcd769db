/*
 * Generic base type for sources of T that declares no members.
 */
package app.scheduling;

public abstract class Source<T>
{
}
