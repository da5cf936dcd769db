package video.config

import com.google.android.exoplayer2.util.CodecSpecificDataUtil
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.util.NalUnitUtil
import com.google.android.exoplayer2.util.ParsableByteArray
import java.util.Collections

/**
 * Represents HEVC configuration data.
 */
class HevcConfig
/**
 * @param initializationData     The initialization data for the HEVC track.
 * @param nalUnitLengthSize      The length of the NAL unit length field inside each sample.
 * @param pixelAspectRatio       The pixel width to height ratio.
 * @param codecs                 The codec string, or null if unknown.
 */
constructor(
    /**
     * The initialization data for the HEVC track.
     */
    @JvmField val initializationData: List<ByteArray>,
    /**
     * The length in bytes of NAL (Network Abstraction Layer) unit length, where present in
     * the sample header.
     */
    @JvmField val nalUnitLengthSize: Int,
    /**
     * The pixel width to height ratio.
     */
    @JvmField val pixelAspectRatio: Float,
    /**
     * The codec string, or null if unknown.
     */
    @JvmField val codecs: String?
) {

  companion object {
    /**
     * Constructs an instance by parsing an HEVC decoder configuration record.
     *
     * @param hevcDecoderConfigurationRecord Contents of the HEVC decoder configuration record to be
     * parsed.
     * @return An instance constructed from the parsed data.
     * @throws ParserException If the HEVC configuration data cannot be parsed.
     */
    @JvmStatic
    @Throws(ParserException::class)
    fun parse(hevcDecoderConfigurationRecord: ParsableByteArray): HevcConfig {
      val nalUnitLengthFieldLength: Int
      var pixelWidthHeightRatio = 1f
      var codecs: String? = null
      try {
        hevcDecoderConfigurationRecord.skipBytes(21)
        // Holds the length size minus one; the constructor call adds the 1 back.
        nalUnitLengthFieldLength = hevcDecoderConfigurationRecord.readUnsignedByte() and 0x03
        val numberOfArrays: Int = hevcDecoderConfigurationRecord.readUnsignedByte()
        // The record is read twice: first to total the output size, then to copy the units into
        // one buffer.
        val csdStartPosition: Int = hevcDecoderConfigurationRecord.position
        var csdLength: Int = 0
        for (i in 0 until numberOfArrays) {
          // The first pass needs only the lengths, so the type byte is skipped.
          hevcDecoderConfigurationRecord.skipBytes(1)
          val numberOfNalUnits: Int = hevcDecoderConfigurationRecord.readUnsignedShort()
          for (j in 0 until numberOfNalUnits) {
            val nalUnitLength: Int = hevcDecoderConfigurationRecord.readUnsignedShort()
            // Each unit also needs four bytes of start code, e.g. units of 24 and 8 bytes need 40
            // in all.
            csdLength += nalUnitLength + 4
            hevcDecoderConfigurationRecord.skipBytes(nalUnitLength)
          }
        }
        // Rewinds so the second pass reads the same array headers again.
        hevcDecoderConfigurationRecord.setPosition(csdStartPosition)
        val buffer = ByteArray(csdLength)
        var bufferPosition = 0
        for (i in 0 until numberOfArrays) {
          // Masks off the top bit of the array header byte before comparing the type.
          val nalUnitType: Int = hevcDecoderConfigurationRecord.readUnsignedByte() and 0x7F
          val numberOfNalUnits: Int = hevcDecoderConfigurationRecord.readUnsignedShort()
          for (j in 0 until numberOfNalUnits) {
            val nalUnitLength: Int = hevcDecoderConfigurationRecord.readUnsignedShort()
            System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, 4)
            bufferPosition += 4
            System.arraycopy(
                hevcDecoderConfigurationRecord.data,
                hevcDecoderConfigurationRecord.position, buffer, bufferPosition,
                nalUnitLength
            )
            // NAL unit type 33 is the sequence parameter set
            if (nalUnitType == 33 && j == 0) {
              // The SPS is parsed from the copy just written into buffer, so the arraycopy above
              // must come first.
              val spsNalOffset: Int = bufferPosition
              val spsNalLimit: Int = bufferPosition + nalUnitLength
              val sps: NalUnitUtil.H265SpsData = NalUnitUtil.parseH265SpsNalUnit(
                  buffer,
                  spsNalOffset, spsNalLimit
              )
              pixelWidthHeightRatio = sps.pixelWidthHeightRatio
              codecs = CodecSpecificDataUtil.buildHevcCodecString(
                  sps.generalProfileSpace,
                  sps.generalTierFlag,
                  sps.generalProfileIdc,
                  sps.generalProfileCompatibilityFlags,
                  sps.constraintBytes,
                  sps.generalLevelIdc
              )
            }
            bufferPosition += nalUnitLength
            hevcDecoderConfigurationRecord.skipBytes(nalUnitLength)
          }
        }
        // No NAL units gives an empty list; otherwise all units sit back to back in a single
        // array.
        val initializationData: List<ByteArray> =
            if (csdLength == 0) Collections.emptyList() else Collections.singletonList(buffer)
        return HevcConfig(
            initializationData, nalUnitLengthFieldLength + 1, pixelWidthHeightRatio,
            codecs
        )
      } catch (e: ArrayIndexOutOfBoundsException) {
        // Truncated records become ParserException.
        throw ParserException.createForMalformedContainer("Error parsing HEVC config", e)
      }
    }
  }

}
