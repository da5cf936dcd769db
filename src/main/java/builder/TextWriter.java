/*
 * Collects text written by a Writer: render makes a fresh instance, hands it to write, and returns
 * what ended up in its StringBuilder buffer.
 */
package builder;

import androidx.annotation.NonNull;

import app.push.TagDecoder;

public final class TextWriter extends TagDecoder {
    public TextWriter() {
        super();
    }

    @NonNull
    public static String render(@NonNull Writer writer) {
        final TextWriter textWriter = new TextWriter();
        writer.write(textWriter);
        return textWriter.toString();
    }

    @NonNull
    @Override
    public final String toString() {
        return buffer.toString();
    }

    public final Appendable buffer = new StringBuilder();
}
