/*
 * Models a transaction outcome: Success wraps a Transaction, while Failure holds a status and
 * details, its status defaulting to a string that the companion's decode rebuilds at construction
 * and stores in a one-slot out array. Decode maps a char table through the key, then handles the
 * encoded text two chars at a time, looking up row and column positions, and finally XORs every
 * char. Both getters and decode read and write the companion's counters, which all Failure
 * instances share.
 */
package com.adyen.threeds2

import android.graphics.Color
import android.graphics.PointF
import androidx.appcompat.graphics.drawable.a_2
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.secure.RttCallingMode
import com.adyen.threeds2.internal.security.checker.SecurityCheckerImpl
import com.adyen.threeds2.internal.util.AlreadyDestroyedException
import threeds.cipher.CharPairState

sealed interface TransactionResult {

  /**
   * Used to represent a successful result of a transaction.
   *
   * @property transaction The [Transaction] object which holds needed data for the transaction.
   */
  class Success(val transaction: Transaction) : TransactionResult

  /**
   * Used to represent a failed result of a transaction.
   *
   * @property transactionStatus The status of the transaction.
   * @property additionalDetails Additional details of the transaction.
   */
  class Failure(
    private val transactionStatus: String = run {
      /**
       * PointF.length(0, 0) is 0, so the length argument becomes 0 + 1 = 1, and Color.blue(0)
       * makes the offset 109; with length 1 decode takes only the odd-tail path and skips the pair
       * loop.
       */
      val length = PointF.length(0.0f, 0.0f)
      val out = arrayOfNulls<Any>(1)
      decode(
        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 1,
        (Color.blue(0) + 109).toByte(),
        "\u363c",
        out,
      )
      (out[0] as String).intern()
    },
    private val additionalDetails: String,
  ) : TransactionResult {

    // Returns the field unchanged while advancing the shared counters; from accessState 1, next is
    // 84, accessSeed becomes 84, after is 135, and accessState ends at 7.
    fun getTransactionStatus(): String {
      val next = accessState + 83
      val seed = next % 128
      accessSeed = seed
      val parity = next % 2
      val after = seed + 51
      accessState = after % 128
      val afterParity = after % 2
      return transactionStatus
    }

    // Reads accessSeed and leaves accessState at (accessSeed + 123) % 128; it throws
    // NullPointerException whenever that sum is even, which happens when accessSeed is odd, and
    // otherwise returns the details.
    fun getAdditionalDetails(): String {
      val seed = accessSeed
      val next = seed + 9
      accessState = next % 128
      val parity = next % 2
      val after = seed + 123
      accessState = after % 128
      if (after % 2 == 0) {
        throw NullPointerException()
      }
      return additionalDetails
    }

    // These counters are shared by every Failure and are changed on each getter and decode call.
    companion object {
      private var decodeSeed = 0
      private var decodeState = 1
      private var accessSeed = 0
      private val tableKey = '\ufb08'
      private var accessState = 1
      private val charTable = charArrayOf('\ucec6')

      /**
       * Rebuilds a string of [length] chars from its encoded form and stores it in out[0].
       */
      private fun decode(length: Int, offset: Byte, encoded: String, out: Array<Any?>) {
        var hasPair = 0
        val source = encoded.toCharArray()
        val state = CharPairState()
        var table = charTable
        val tableLength = table.size
        val mapped = CharArray(tableLength)
        var position = 0
        while (position < tableLength) {
          val next = decodeSeed + 35
          decodeState = next % 128
          if (next % 2 != 0) {
            mapped[position] = RttCallingMode.Companion.f(table[position])
            position++
            continue
          }
          mapped[position] = RttCallingMode.Companion.f(table[position])
          position = position ushr 0
        }
        // From here the local table is the mapped copy, so charTable itself is never rewritten.
        table = mapped

        // key.code serves as the row width in every table lookup below, as in row * key.code +
        // column.
        val key = RttCallingMode.Companion.f(tableKey)
        val result = CharArray(length)
        val pairedLength: Int
        // An odd length leaves one trailing char that has no partner, so it is only shifted by the
        // offset; for length 5, pairedLength is 4 and result[4] comes from source[4].
        if (length % 2 != 0) {
          pairedLength = length - 1
          result[pairedLength] = (source[pairedLength].code - offset).toChar()
          val next = decodeSeed + 61
          decodeState = next % 128
          val parity = next % 2
        } else {
          pairedLength = length
        }
        if (pairedLength > 1) {
          val next = decodeState + 125
          decodeSeed = next % 128
          val parity = next % 2
          state.index = 0
          // Each pass reads source[index] and source[index + 1] and advances state.index by 2, so
          // pairedLength 4 visits indices 0 and 2 and then stops.
          while (true) {
            var index = state.index
            if (index < pairedLength) {
              hasPair = 1
            }
            if (hasPair == 0) {
              break
            }
            val first = source[index]
            state.first = first
            val second = source[index + 1]
            state.second = second
            // Equal chars bypass the table; the local index++ only selects the second slot, while
            // state.index moves on at the end of the pass.
            if (first == second) {
              result[index] = (first.code - offset).toChar()
              index++
              result[index] = (second.code - offset).toChar()
            } else {
              val column = AlreadyDestroyedException.g(
                state, state, key, state, state, key, state,
                state, key, state, state, key, state,
              )
              val secondColumn = state.secondColumn
              if (column != secondColumn) {
                val firstRow = state.firstRow
                val secondRow = state.secondRow
                if (firstRow == secondRow) {
                  state.firstColumn = a_2.c(state.firstColumn, key, 1, key)
                  val shiftedFirst = state.firstColumn
                  state.secondColumn = a_2.c(secondColumn, key, 1, key)
                  val shiftedSecond = state.secondColumn
                  val target = state.index
                  result[target] = table[firstRow * key.code + shiftedFirst]
                  result[target + 1] = table[secondRow * key.code + shiftedSecond]
                } else {
                  val swapped = secondRow * key.code + state.firstColumn
                  val target = state.index
                  result[target] = table[firstRow * key.code + secondColumn]
                  result[target + 1] = table[swapped]
                  val step = decodeState + 105
                  decodeSeed = step % 128
                  val stepParity = step % 2
                }
              } else {
                val step = decodeSeed + 43
                decodeState = step % 128
                val stepParity = step % 2
                val firstIndex = SecurityCheckerImpl.h(
                  state, state, key, key, state, state, key, key,
                  state, key, state,
                )
                val secondIndex = state.secondRow * key.code + state.secondColumn
                val target = state.index
                result[target] = table[firstIndex]
                result[target + 1] = table[secondIndex]
              }
            }
            state.index += 2
            hasPair = 0
          }
        }
        // The XOR covers every char, including those only shifted by the offset.
        for (i in 0 until length) {
          result[i] = (result[i].code xor 0x359a).toChar()
        }
        val decoded = String(result)
        val last = decodeSeed + 99
        decodeState = last % 128
        // When last is even, this throws before out[0] is set, and the caller's cast of out[0]
        // never runs.
        if (last % 2 == 0) {
          throw NullPointerException()
        }
        out[0] = decoded
      }
    }
  }
}
