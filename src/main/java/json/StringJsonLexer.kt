/*
 * Reads JSON tokens straight from a String, with position as the cursor and -1 meaning end of
 * input. Whitespace is skipped before structural checks. Strings without a backslash come back as
 * substrings, and any others are rebuilt through tokenBuilder. tryConsumeKey reads ahead and then
 * restores both position and peeked.
 */
package json

import tokens.tokenType

/**
 * Lexer that doesn't use an intermediate buffer but reads the input string directly.
 */
class StringJsonLexer(override val source: String) : JsonLexer() {
    /**
     * Moves position to the first non-whitespace character. It returns false there for a closing
     * brace or bracket, a colon or a comma, and also at end of input.
     */
    override fun canConsumeValue(): Boolean {
        var current = position
        if (current == -1) return false
        while (current < source.length) {
            val ch = source[current]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                position = current
                return !(ch == '}' || ch == ']' || ch == ':' || ch == ',')
            }
            current++
        }
        position = current
        return false
    }

    override fun consumeString(): String {
        expect('"')
        val current = position
        // The first quote found may itself be escaped, but its backslash then lies before it, so
        // the scan below takes the escaped path. The fast path runs only when this quote really
        // closes the string.
        val closingQuote = source.indexOf('"', current)
        if (closingQuote == -1) {
            consumeStringLenient()
            failOnToken(1, false)
        }

        // If the string is not escaped, return the source substring that represents it
        for (i in current until closingQuote) {
            // For the input quote, a, backslash, n, b, quote: content starts at 1 and the
            // backslash is at 2. The a is flushed and n is resolved through escapeChars. Then b is
            // scanned, the loop stops on the quote at 5, and position becomes 6.
            if (source[i] == '\\') {
                // handle escaped string
                var lastPosition = position
                var currentPosition = i
                var char = source[currentPosition]
                var usedBuffer = false
                while (char != '"') {
                    if (char == '\\') {
                        usedBuffer = true
                        tokenBuilder.append(source, lastPosition, currentPosition)
                        currentPosition++
                        currentPosition = indexOrEof(currentPosition)

                        if (currentPosition == -1) {
                            fail("Expected escape sequence to continue, got EOF")
                        }
                        var nextChar = source[currentPosition]
                        /*
                         * Escape symbol can represent:
                         * 1) Escaped unicode symbol
                         * 2) Escaped escape sequence, e.g. '\'
                         * 3) Escaped control character, e.g. '\n'
                         * 4) Invalid symbol that should be reported
                         */
                        if (nextChar == 'u') {
                            currentPosition = parseHexEscape(
                                source,
                                currentPosition + 1
                            )
                        } else {
                            // Only characters below 'u' are looked up in escapeChars. A 0 result,
                            // or any higher character, fails as an invalid escape.
                            val result = if (nextChar < 'u') escapeChars[nextChar.code] else 0.toChar()
                            if (result == 0.toChar()) fail("Invalid escaped char '${nextChar}'")
                            tokenBuilder.append(result)
                            currentPosition++
                        }
                        lastPosition = currentPosition
                        currentPosition = indexOrEof(currentPosition)
                        if (currentPosition == -1) {
                            fail("Unexpected EOF", currentPosition)
                        }
                        char = source[currentPosition]
                    } else {
                        currentPosition++
                        if (currentPosition < source.length) {
                            char = source[currentPosition]
                        } else {
                            // Running past the end flushes the pending text. indexOrEof then
                            // yields -1, and the string fails with Unexpected EOF.
                            usedBuffer = true
                            tokenBuilder.append(source, lastPosition, currentPosition)
                            currentPosition = indexOrEof(currentPosition)
                            if (currentPosition == -1) {
                                fail("Unexpected EOF", currentPosition)
                            }
                            lastPosition = currentPosition
                            char = source[currentPosition]
                        }
                    }
                }
                val result = if (!usedBuffer) {
                    source.substring(lastPosition, currentPosition)
                } else buildEscapedString(
                    lastPosition,
                    currentPosition
                )
                position = currentPosition + 1

                return result
            }
        }
        position = closingQuote + 1
        return source.substring(current, closingQuote)
    }

    // 10 is returned once the input is exhausted; tokens of type 3 are skipped
    override fun peekNextToken(): Byte {
        while (true) {
            if (position == -1 || position >= source.length) return 10
            // position moves past each character it classifies, so peeking consumes input unless
            // the caller restores it.
            val c = source[position++]
            val token = c.tokenType()
            if (token != 3.toByte()) return token
        }
    }

    override fun expect(c: Char) {
        while (position != -1 && position < source.length) {
            when (source[position++]) {
                ' ', '\n', '\r', '\t' -> continue
                c -> return
                else -> unexpectedChar(c)
            }
        }
        // Reaching the end without finding c marks EOF before the error is reported.
        position = -1 // EOF
        unexpectedChar(c)
    }

    // Reads the value that follows keyToMatch; the position is restored afterwards
    override fun tryConsumeKey(keyToMatch: String, lenient: Boolean): String? {
        val start = position
        try {
            // A key is returned only when a type-6 token whose key equals keyToMatch is followed
            // by a type-5 token; any other sequence gives null.
            return if (peekNextToken() == 6.toByte() && consumeKey(lenient) == keyToMatch) {
                peeked = null; if (peekNextToken() == 5.toByte()) consumeKey(lenient) else null
            } else null
        } finally {
            // finally restores position and clears peeked on every outcome, exceptions included,
            // so the lookahead leaves the lexer as it found it.
            position = start
            peeked = null
        }
    }

    override fun indexOrEof(i: Int): Int = if (i >= source.length) -1 else i

    override fun skipWhitespaces(): Int {
        var pos = position
        if (pos == -1) return pos
        // pos ends on the first non-whitespace index or at source.length. Starting from 0, both
        // two spaces followed by x and two spaces alone return 2.
        for (i in pos until source.length) {
            pos = i
            val ch = source[pos]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                break
            }
            pos++
        }
        this.position = pos
        return pos
    }

    override fun tryConsumeComma(): Boolean {
        val current = skipWhitespaces()
        // Whitespace before a non-comma stays consumed. Here position equals current, so the
        // increment steps past the comma.
        if (current == source.length || current == -1) return false
        if (source[current] == ',') {
            this.position++
            return true
        }
        return false
    }
}
