/*
 * Writes strings as quoted JSON literals, using a table of escape sequences indexed by character
 * code, and parses boolean text without regard to case. The init block fills the table once, and
 * writeQuoted reads it.
 */
package json

object JsonStrings {
    /**
     * A size of 0x5d covers codes up to the backslash (0x5c), so no higher character is ever
     * escaped.
     */
    private val ESCAPE_CHARS = arrayOfNulls<String>(0x5d)
    init {
        // Control characters are written as four-digit hex escapes
        for (c in 0..0x1f) {
            // For 0x1f the digits are hexDigit(0), hexDigit(0), hexDigit(1) and hexDigit(0x1f),
            // giving u001f after the backslash. The lines below then replace tab, newline and the
            // others with their short forms.
            ESCAPE_CHARS[c] = "\\u" + hexDigit(c shr 12) + hexDigit(c shr 8) + hexDigit(c shr 4) + hexDigit(c)
        }


        // Substitute special cases
        ESCAPE_CHARS['"'.code] = "\\\""
        ESCAPE_CHARS['\\'.code] = "\\\\"
        ESCAPE_CHARS['\t'.code] = "\\t"
        ESCAPE_CHARS['\b'.code] = "\\b"
        ESCAPE_CHARS['\n'.code] = "\\n"
        ESCAPE_CHARS['\r'.code] = "\\r"
        ESCAPE_CHARS['\u000c'.code] = "\\f"

        // Per character: 1 where a hex escape is used, otherwise the letter written after the backslash
        val escapeMarkers = ByteArray(0x5d)
        for (c in 0..0x1f) {
            escapeMarkers[c] = 1
        }
        escapeMarkers['"'.code] = '"'.code.toByte()
        escapeMarkers['\\'.code] = '\\'.code.toByte()
        escapeMarkers['\t'.code] = 't'.code.toByte()
        escapeMarkers['\b'.code] = 'b'.code.toByte()
        escapeMarkers['\n'.code] = 'n'.code.toByte()
        escapeMarkers['\r'.code] = 'r'.code.toByte()
        escapeMarkers['\u000c'.code] = 'f'.code.toByte()
    }

    fun writeQuoted(value: String, builder: StringBuilder) {
        builder.append('\"')
        var lastPos = 0
        // Unescaped runs between escapes are copied in one call each. For a"b, the loop appends a
        // and then the escaped quote, and the b is appended after the loop.
        for (firstEscapeIndex in value.indices) {
            val c = value[firstEscapeIndex]
            if (c.code < ESCAPE_CHARS.size && ESCAPE_CHARS[c.code] != null) {
                builder.append(value, lastPos, firstEscapeIndex)
                builder.append(ESCAPE_CHARS[c.code])
                lastPos = firstEscapeIndex + 1
            }
        }
        // A lastPos of 0 means nothing was escaped, so the whole value is appended at once.
        if (lastPos != 0) builder.append(
            value,
            lastPos,
            value.length
        ) else builder.append(value)
        builder.append('\"')
    }

    fun String.toBooleanStrictOrNull(): Boolean? {
        return when {
            this.equals("true", ignoreCase = true) -> true
            this.equals("false", ignoreCase = true) -> false
            else -> null
        }
    }

    private fun hexDigit(i: Int): Char {
        val digit = i and 0xf
        return if (digit < 10) {
            '0' + digit
        } else {
            'a' + (digit - 10)
        }
    }
}
