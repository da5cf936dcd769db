package app.parsing;

import descriptors.Descriptor;

import sources.Source;

/**
 * Parser for source streams to T values.
 *
 * @param <T> type of element returned from parser
 */
public interface Parser<T> {
    /**
     * Parses source stream
     *
     * @param source to parse
     * @return parsed result
     */
    T parse(Source source);

    /**
     * Descriptor of parser
     *
     * @return descriptor
     */
    Descriptor getDescriptor();
}
