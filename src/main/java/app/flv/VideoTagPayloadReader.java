package app.flv;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import video.config.AvcConfig;

/**
 * Parses video tags from an FLV stream and extracts H.264 nal units.
 */
public final class VideoTagPayloadReader extends TagPayloadReader {

    private static final int VIDEO_CODEC_AVC = 7;
    private static final int VIDEO_FRAME_KEYFRAME = 1;

    private static final int AVC_PACKET_TYPE_AVC_NALU = 1;
    private static final int AVC_PACKET_TYPE_SEQUENCE_HEADER = 0;

    // State variables.
    public final ParsableByteArray nalStartCode;
    public final ParsableByteArray nalLengthScratch;
    public int nalLengthSize;
    public boolean configParsed;
    public int frameType;
    public boolean hasOutputSample;

    public VideoTagPayloadReader(TrackOutput output) {
        super(output);
        nalStartCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
        nalLengthScratch = new ParsableByteArray(4);
    }

    @Override
    public boolean parseHeader(ParsableByteArray data) throws TagParseException {
        int header = data.readUnsignedByte();
        // The header byte holds the frame type in its high nibble and the codec in its low nibble.
        int frameType = (header >> 4) & 0x0F;
        int videoCodec = (header & 0x0F);
        // Support just h.264(7) only.
        if (videoCodec != VIDEO_CODEC_AVC) {
            throw new TagParseException("Video format not supported: " + videoCodec);
        }
        this.frameType = frameType;
        // Tags with frame type 5 are not parsed further.
        return frameType != 5;
    }

    @Override
    public boolean parseTag(long timeUs, ParsableByteArray data) throws ParserException {
        int packetType = data.readUnsignedByte();
        // Composition Time(3 bytes).
        int compositionTimeMs =
                (data.readUnsignedByte() << 24) >> 8
                | (data.readUnsignedByte() << 8)
                | (data.readUnsignedByte());
        // The composition offset is a signed 24-bit value, and moving the first byte to bit 31 and
        // back sign-extends it. Bytes FF FF FE give -2 ms, so the sample moves 2000 us earlier.
        timeUs += compositionTimeMs * 1000L;

        // Only the first sequence header configures the track; later ones return false. It returns
        // false because no sample is written.
        if (packetType == AVC_PACKET_TYPE_SEQUENCE_HEADER && !configParsed) {
            ParsableByteArray videoSequence = new ParsableByteArray(new byte[data.bytesLeft()]);
            data.readBytes(videoSequence.getData(), 0, data.bytesLeft());

            // Video config parse.
            AvcConfig avcCfg = AvcConfig.parse(videoSequence);
            nalLengthSize = avcCfg.nalUnitLengthSize;

            Format.Builder format = new Format.Builder();
            format.setSampleMimeType("video/avc");
            format.setCodecs(avcCfg.codecs);
            format.setWidth(avcCfg.width);
            format.setHeight(avcCfg.height);
            format.setPixelWidthHeightRatio(avcCfg.pixelAspectRatio);
            format.setInitializationData(avcCfg.initializationData);
            trackOutput.format(format.build());
            configParsed = true;
            return false;
        } else if (packetType == AVC_PACKET_TYPE_AVC_NALU && configParsed) {
            boolean isKeyframe = frameType == VIDEO_FRAME_KEYFRAME;
            // NAL packets are dropped until the config is parsed, and then until the first
            // keyframe.
            if (hasOutputSample || isKeyframe) {
                // Zero the top three bytes of the array that we'll use to parse nal unit lengths, in case
                // they're only 1 or 2 bytes long.
                byte[] nalLengthData = nalLengthScratch.getData();
                nalLengthData[0] = 0;
                nalLengthData[1] = 0;
                nalLengthData[2] = 0;
                // The length is read into the low bytes of the scratch, so a 2-byte length lands
                // at offset 2.
                int nalUnitLengthFieldLength = 4 - nalLengthSize;
                // NAL units are length delimited, but the decoder requires start code delimited units.
                // Loop until we've written the sample to the track output, replacing length delimiters with
                // start codes as we encounter them.
                int sampleSize = 0;
                while (data.bytesLeft() > 0) {
                    // Read the NAL length so that we know where we find the next one.
                    data.readBytes(nalLengthData, nalUnitLengthFieldLength, nalLengthSize);
                    nalLengthScratch.setPosition(0);
                    int nalLength = nalLengthScratch.readUnsignedIntToInt();

                    nalStartCode.setPosition(0);
                    // Each length prefix becomes a 4-byte start code, so two NAL units of 100 and
                    // 50 bytes give a sampleSize of 158.
                    trackOutput.sampleData(nalStartCode, 4);
                    sampleSize += 4;

                    // Write the payload of the NAL unit.
                    trackOutput.sampleData(data, nalLength);
                    sampleSize += nalLength;
                }

                // Write the sample to the track output.
                trackOutput.sampleMetadata(timeUs, isKeyframe ? 1 : 0,
                        sampleSize, 0, null);
                // Once a sample has been written, later non-keyframes are accepted.
                hasOutputSample = true;
                return true;
            }
        }
        return false;
    }
}
