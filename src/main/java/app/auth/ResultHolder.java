/*
 * Wraps one subjects.LiveValue of Integer in a final field.
 */
package app.auth;

public class ResultHolder {
    public final subjects.LiveValue<Integer> values = new subjects.LiveValue<Integer>();
}
