/*
 * Content that writes itself into a TagDecoder, such as TextWriter's.
 */
package builder;

import app.push.TagDecoder;

public interface Writer {
    void write(TagDecoder decoder);
}
