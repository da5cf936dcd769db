package app.parsing;

/**
 * Parser for stream to T values.
 *
 * @param <T> type of element returned from parser
 */
public interface TypedParser<T> extends Parser<T> {
}
