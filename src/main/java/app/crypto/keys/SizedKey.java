/*
 * Declares one method, size, which reports a length as an int.
 */
package app.crypto.keys;

public interface SizedKey {
   int size();
}
