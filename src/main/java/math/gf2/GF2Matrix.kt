package math.gf2

import org.bouncycastle.pqc.legacy.math.linearalgebra.LittleEndianConversions

class GF2Matrix {

    /**
     * number of columns
     */
    var numColumns: Int

    /**
     * number of rows
     */
    var numRows: Int

    /**
     * number of ints per row
     */
    val rowLength: Int

    /**
     * the rows, each packed into ints
     */
    val matrix: Array<IntArray>

    /**
     * Creates new instance of <tt>GF2Matrix</tt> that represents the given
     * matrix.
     *
     * @param numColumns The number of columns of this matrix, i.e., the length
     * of the given array in bits.
     * @param matrix The matrix as an array of integers.
     */
    constructor (numColumns: Int, matrix: Array<IntArray>) {
        // Each row must hold ceil(numColumns / 32) ints, e.g. 33 columns need 2. Only the first
        // row is checked.
        if (matrix[0].size != numColumns + 31 shr 5) {
            throw ArithmeticException("Int array does not match given number of columns.")
        }
        this.numColumns = numColumns
        this.numRows = matrix.size
        rowLength = matrix[0].size
        // clear the unused bits of the last int of each row
        val bitMask = if (numColumns and 31 == 0) -0x1 else (0x1 shl (numColumns and 31)) - 1
        for (i in 0 until numRows) {
            // Clears padding bits in the caller's arrays, so equals and hashCode never see stray
            // bits. The array is stored below without copying.
            matrix[i][rowLength - 1] = matrix[i][rowLength - 1] and bitMask
        }
        this.matrix = matrix
    }

    /**
     * Creates new instance of <tt>GF2Matrix</tt> that represents the same
     * matrix as <tt>mat</tt>.
     *
     * @param mat The matrix to copy
     */
    constructor (mat: GF2Matrix) {
        this.numColumns = mat.numColumns
        this.numRows = mat.numRows
        this.rowLength = mat.rowLength
        // Each row is copied, so changing one matrix never changes the other.
        this.matrix = Array(mat.matrix.size) {
            val tmp = IntArray(mat.matrix[it].size)
            System.arraycopy(mat.matrix[it], 0, tmp, 0, mat.matrix[it].size)
            tmp
        }
    }

    /**
     * Creates new instance of <tt>GF2Matrix</tt> from the given encoded
     * matrix.
     *
     * @param enc The encoded matrix
     * @throws ArithmeticException if the given array does not represent an
     * encoded matrix
     */
    constructor (enc: ByteArray) {
        if (enc.size < 9) {
            throw ArithmeticException("given array is not an encoded matrix over GF(2)")
        }
        this.numRows = LittleEndianConversions.OS2IP(enc, 0)
        this.numColumns = LittleEndianConversions.OS2IP(enc, 4)
        // Each row takes ceil(numColumns / 8) bytes after an 8-byte header, e.g. 3 rows of 20
        // columns need 9 + 8 = 17 bytes.
        val rowLen = this.numRows * (this.numColumns + 7 ushr 3)
        var row = 0
        var j = 8
        // A row count of zero or less is rejected, and so is any size that does not match the
        // header.
        if (numRows <= 0 || rowLen != enc.size - 8) {
            throw ArithmeticException("given array is not an encoded matrix over GF(2)")
        }
        rowLength = numColumns + 31 ushr 5
        matrix = Array(numRows) { IntArray(rowLength) }
        // q full 32-bit ints per row, then r leftover bits read one byte at a time.
        val q = numColumns shr 5
        val r = numColumns and 0x1F
        while (row < numRows) {
            for (i in 0 until q) {
                matrix[row][i] = LittleEndianConversions.OS2IP(enc, j)
                j += 4
            }
            for (i in 0 until r step 8) {
                // Leftover bytes fill the last int from the lowest byte up, e.g. r = 20 reads 3
                // bytes at shifts 0, 8 and 16.
                matrix[row][q] = matrix[row][q] xor ((enc[j].toInt() and 0xff) shl i)
                j++
            }
            row++
        }
    }

    /**
     * Encodes this matrix as byte array.
     *
     * @return The encoded matrix as byte array.
     */
    fun getEncoded(): ByteArray {
        // Must give the same size that the byte array constructor checks, so the output decodes
        // back to an equal matrix.
        val rowLen = this.numRows * (this.numColumns + 7 ushr 3)
        val res = ByteArray(rowLen + 8)
        var j = 8
        LittleEndianConversions.I2OSP(this.numRows, res, 0)
        LittleEndianConversions.I2OSP(this.numColumns, res, 4)
        val q = numColumns ushr 5
        val r = numColumns and 0x1F
        for (row in 0 until numRows) {
            for (i in 0 until q) {
                LittleEndianConversions.I2OSP(this.matrix[row][i], res, j)
                j += 4
            }
            for (i in 0 until r step 8) {
                // Writes the leftover bits lowest byte first, the reverse of the read in the byte
                // array constructor.
                res[j] = (this.matrix[row][q] ushr i and 0xff).toByte()
                j++
            }
        }
        return res
    }

    /**
     * Compares this <tt>GF2Matrix</tt> with the specified object.
     *
     * @param other The object to be compared for equality with this
     * <tt>GF2Matrix</tt>.
     * @return <tt>true</tt> if the specified object is equal to this
     * <tt>GF2Matrix</tt>.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GF2Matrix) {
            return false
        }
        val otherMatrix: GF2Matrix = other
        return numRows == otherMatrix.numRows && numColumns == otherMatrix.numColumns && rowLength == otherMatrix.rowLength && (0 until numRows).all { row -> matrix[row].contentEquals(otherMatrix.matrix[row]) }
    }

    /**
     * Returns the hash code of this <tt>GF2Matrix</tt>.
     *
     * @return The hash code of this <tt>GF2Matrix</tt>.
     */
    override fun hashCode(): Int {
        var hash = numRows
        hash = hash * 31 + numColumns
        hash = hash * 31 + rowLength
        // Folds every row into the header hash, in row order.
        return (0 until numRows).fold(hash) { acc, row -> 31 * acc + hashCode(matrix[row]) }
    }

    /**
     * Hash code of a single row.
     */
    private fun hashCode(array: IntArray): Int {
        var length = array.size
        var hash = length + 1
        // Walks the row from its last int down to its first.
        while (--length >= 0) {
            hash = hash * 257 xor array[length]
        }
        return hash
    }

    /**
     * Returns a human readable form of this <tt>GF2Matrix</tt>.
     *
     * @return A human readable form of this <tt>GF2Matrix</tt>.
     */
    override fun toString(): String {
        // Bits used in the last int; zero means every int is full.
        val piecesPerRow = numColumns and 31
        // When the last int is full it is printed in this loop, and the loop below prints nothing.
        val iStart = if (piecesPerRow == 0) rowLength else rowLength - 1
        val string = StringBuffer()
        for (row in 0 until numRows) {
            string.append("$row: ")
            for (i in 0 until iStart) {
                val pieceOfRow = matrix[row][i]
                repeat(32) {
                    // Bits print least significant first, so column 0 comes first.
                    if (((pieceOfRow ushr it) and 1) == 0) {
                        string.append('0')
                    } else {
                        string.append('1')
                    }
                }
                string.append(' ')
            }
            val pieceOfRow = matrix[row][rowLength - 1]
            repeat(piecesPerRow) {
                if (((pieceOfRow ushr it) and 1) == 0) {
                    string.append('0')
                } else {
                    string.append('1')
                }
            }
            string.append('\n')
        }
        return string.toString()
    }

}
