package video.config

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.util.NalUnitUtil
import com.google.android.exoplayer2.util.ParsableByteArray

/**
 * Represents AVC configuration data.
 */
class AvcConfig
/**
 * @param initializationData     The initialization data for the AVC track.
 * @param nalUnitLengthSize      The length of the NAL unit length field inside each sample.
 * @param width                  The width, or -1 if unknown.
 * @param height                 The height, or -1 if unknown.
 * @param pixelAspectRatio       The pixel width to height ratio.
 * @param codecs                 The codec string, or null if unknown.
 */
constructor(
    /**
     * The initialization data for the AVC track.
     */
    @JvmField val initializationData: List<ByteArray>,
    /**
     * The length in bytes of NAL (Network Abstraction Layer) unit length, where present in
     * the sample header.
     */
    @JvmField val nalUnitLengthSize: Int,
    /**
     * The width, or -1 if unknown.
     */
    @JvmField val width: Int, @JvmField val height: Int,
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
     * Constructs an instance by parsing an AVC decoder configuration record.
     *
     * @param avcDecoderConfigurationRecord Contents of the AVC decoder configuration record to
     * be parsed.
     * @return An instance constructed from the parsed data.
     * @throws ParserException If the AVC configuration data cannot be parsed.
     */
    @JvmStatic
    @Throws(ParserException::class)
    fun parse(avcDecoderConfigurationRecord: ParsableByteArray): AvcConfig {
      // buildNalUnitForChild copies four bytes from this array, so it must be at least that long.
      val startCode = NalUnitUtil.NAL_START_CODE
      val nalUnitLengthFieldLength: Int
      val initializationData: MutableList<ByteArray>
      val numberOfSequenceParameterSets: Int
      var width = -1
      var height = -1
      var pixelWidthHeightRatio = 1f
      var codecs: String? = null
      try {
        avcDecoderConfigurationRecord.skipBytes(4)
        // The low two bits hold the length size minus one, e.g. 0xFF gives 4.
        nalUnitLengthFieldLength = (avcDecoderConfigurationRecord.readUnsignedByte() and 0x03) + 1
        // A length field of 3 bytes is rejected with IllegalStateException, which escapes because
        // only ArrayIndexOutOfBoundsException is wrapped below.
        if (nalUnitLengthFieldLength == 3) {
          throw IllegalStateException()
        }
        initializationData = ArrayList()
        // Only the low five bits count, so at most 31 sequence parameter sets.
        numberOfSequenceParameterSets = avcDecoderConfigurationRecord.readUnsignedByte() and 0x1F
        for (i in 0 until numberOfSequenceParameterSets) {
          initializationData.add(
              buildNalUnitForChild(
                  avcDecoderConfigurationRecord,
                  startCode
              )
          )
        }
        // The full byte counts here, so up to 255 picture parameter sets.
        val numberOfPictureParameterSets: Int = avcDecoderConfigurationRecord.readUnsignedByte()
        for (i in 0 until numberOfPictureParameterSets) {
          initializationData.add(
              buildNalUnitForChild(
                  avcDecoderConfigurationRecord,
                  startCode
              )
          )
        }
        // Only the first sequence parameter set is read; without one, width and height stay -1,
        // the ratio stays 1 and codecs stays null.
        if (numberOfSequenceParameterSets > 0) {
          val spsData: ByteArray = initializationData[0]
          val sps: NalUnitUtil.SpsData = NalUnitUtil.parseSpsNalUnit(
              spsData,
              nalUnitLengthFieldLength,
              spsData.size
          )
          width = sps.width
          height = sps.height
          pixelWidthHeightRatio = sps.pixelWidthHeightRatio
          // Profile 100, flags 0 and level 40 give "avc1.640028".
          codecs = String.format(
              "avc1.%02X%02X%02X",
              sps.profileIdc,
              sps.constraintsFlagsAndReservedZero2Bits,
              sps.levelIdc
          )
        }
        return AvcConfig(
            initializationData, nalUnitLengthFieldLength, width, height, pixelWidthHeightRatio,
            codecs
        )
      } catch (e: ArrayIndexOutOfBoundsException) {
        // Reads past the end of a truncated record surface as ParserException.
        throw ParserException.createForMalformedContainer("Error parsing AVC config", e)
      }
    }

    // Reads one length-prefixed NAL unit and returns it behind a 4-byte start code
    private fun buildNalUnitForChild(buffer: ParsableByteArray,
        nalUnitStartCode: ByteArray): ByteArray {
      val length: Int = buffer.readUnsignedShort()
      // The offset must be taken before skipping, since the copy reads the payload that skipBytes
      // passes over.
      val offset: Int = buffer.position
      buffer.skipBytes(length)
      val buff: ByteArray = buffer.data
      // Four bytes for the start code plus the payload, e.g. length 10 gives 14 bytes.
      val constructedNalUnit = ByteArray(length + 4)
      System.arraycopy(nalUnitStartCode, 0, constructedNalUnit, 0, 4)
      // A length past the end of the data makes arraycopy throw ArrayIndexOutOfBoundsException,
      // which parse wraps.
      System.arraycopy(buff, offset, constructedNalUnit, 4, length)
      return constructedNalUnit
    }
  }

}
