/*
 * An IllegalArgumentException whose cause is always a ParserException.
 */
package app.parsing;

public class ConfigException extends IllegalArgumentException {
    public ConfigException(String message, ParserException cause) {
        super(message, cause);
    }
}
