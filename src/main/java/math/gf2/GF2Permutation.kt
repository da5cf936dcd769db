package math.gf2

import org.bouncycastle.pqc.legacy.math.linearalgebra.LittleEndianConversions

class GF2Permutation {

    /**
     * the permutation as an array of integers
     */
    val permutation: IntArray

    /**
     * Creates instance of <tt>GF2Permutation</tt> with the given encoded
     * permutation.
     *
     * @param encoded The permutation as a byte array
     */
    constructor (encoded: ByteArray) {
        // Needs the 4-byte count plus at least one entry.
        require(encoded.size > 4) { "invalid encoding" }
        val n = bigEndianToIntOrZero(encoded)
        // number of bytes used for each entry
        var m = n - 1
        var z: Int
        if (m == 0) {
            z = 1
        } else {
            if (m < 0) {
                m = -m
            }
            z = 0
            while (m > 0) {
                z++
                m = m ushr 8
            }
        }
        // e.g. n = 300 with z = 2 needs 604 bytes. Because the size must exceed 4, n is always at
        // least 1.
        require(encoded.size == 4 + n * z) { "invalid encoding" }
        permutation = IntArray(n) { i ->
            var ret = 0
            // Entries are stored least significant byte first, e.g. bytes 0x2B 0x01 give 299.
            for (j in z - 1 downTo 0) {
                ret = ret shl 8
                ret = ret or (encoded[4 + i * z + j].toInt() and 0xff)
            }
            ret
        }
        // every entry must lie in range and occur only once
        val stat = BooleanArray(n)
        permutation.asSequence()
            .all { p -> p in 0..<n && !stat[p].also { stat[p] = true } }
            .also { require(it) { "invalid encoding" } }
    }

    private fun bigEndianToIntOrZero(encoded: ByteArray): Int {
        return LittleEndianConversions.OS2IP(encoded, 0)
    }

    /**
     * Compares this <tt>GF2Permutation</tt> with the specified object.
     *
     * @param other the object to be compared for equality with this
     * <tt>GF2Permutation</tt>.
     * @return <tt>true</tt> if the specified object is equal to this
     * <tt>GF2Permutation</tt>;<tt>false</tt> otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GF2Permutation) {
            return false
        }
        val otherPerm = other.permutation
        return permutation.size == otherPerm.size && permutation.indices.all { permutation[it] == otherPerm[it] }
    }

    /**
     * Returns the hash code of this <tt>GF2Permutation</tt>.
     *
     * @return the hash code of this <tt>GF2Permutation</tt>.
     */
    override fun hashCode(): Int {
        val permutation = this.permutation
        var length = permutation.size
        var hash = length + 1
        // Same scheme as the row hash in GF2Matrix, from the last entry down.
        while (--length >= 0) {
            hash = hash * 257 xor permutation[length]
        }
        return hash
    }

    /**
     * Returns a human readable form of this <tt>GF2Permutation</tt>.
     *
     * @return a human readable form of this <tt>GF2Permutation</tt>.
     */
    override fun toString(): String {
        // permutation[0] always exists, since the constructor rejects an empty permutation.
        return permutation.drop(1).fold("[${permutation[0]}") { acc, p -> "$acc, $p" } + "]"
    }

}
