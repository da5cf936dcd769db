package app.flv;

import x.a1_2;
import x.l0_2;

import x1.u_2;
import x1.w_2;

/**
 * Parses video tags from an FLV stream and extracts H.264 nal units.
 */
public final class VideoTagPayloadReader extends TagPayloadReader {

    private static final int VIDEO_CODEC_AVC = 7;
    private static final int VIDEO_FRAME_KEYFRAME = 1;

    private static final int AVC_PACKET_TYPE_AVC_NALU = 1;
    private static final int AVC_PACKET_TYPE_SEQUENCE_HEADER = 0;

    // State variables.
    public final w_2 nalStartCode;
    public final w_2 nalLengthScratch;
    public int nalLengthSize;
    public boolean configParsed;
    public int frameType;
    public boolean hasOutputSample;

    public VideoTagPayloadReader(f0.w_2 output) {
        super(output);
        nalStartCode = new w_2(u_2.a);
        nalLengthScratch = new w_2(4);
    }

    @Override
    public boolean parseHeader(w_2 data) throws TagParseException {
        int header = data.r();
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
    public boolean parseTag(long timeUs, w_2 data) throws a1_2 {
        int packetType = data.r();
        // Composition Time(3 bytes).
        int compositionTimeMs =
                (data.r() << 24) >> 8
                | (data.r() << 8)
                | (data.r());
        // The composition offset is a signed 24-bit value, and moving the first byte to bit 31 and
        // back sign-extends it. Bytes FF FF FE give -2 ms, so the sample moves 2000 us earlier.
        timeUs += compositionTimeMs * 1000L;

        // Only the first sequence header configures the track; later ones return false. It returns
        // false because no sample is written.
        if (packetType == AVC_PACKET_TYPE_SEQUENCE_HEADER && !configParsed) {
            w_2 videoSequence = new w_2(new byte[data.c - data.b]);
            data.b(0,data.c - data.b, videoSequence.a);

            // Video config parse.
            y1.a_2 avcCfg = y1.a_2.a(videoSequence);
            nalLengthSize = avcCfg.b;

            l0_2.a_2 format = new l0_2.a_2();
            format.k = "video/avc";
            format.h = avcCfg.f;
            format.p = avcCfg.c;
            format.q = avcCfg.d;
            format.t = avcCfg.e;
            format.m = avcCfg.a;
            trackOutput.e(format.a());
            configParsed = true;
            return false;
        } else if (packetType == AVC_PACKET_TYPE_AVC_NALU && configParsed) {
            boolean isKeyframe = frameType == VIDEO_FRAME_KEYFRAME;
            // NAL packets are dropped until the config is parsed, and then until the first
            // keyframe.
            if (hasOutputSample || isKeyframe) {
                // Zero the top three bytes of the array that we'll use to parse nal unit lengths, in case
                // they're only 1 or 2 bytes long.
                byte[] nalLengthData = nalLengthScratch.a;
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
                while (data.c - data.b > 0) {
                    // Read the NAL length so that we know where we find the next one.
                    data.b(nalUnitLengthFieldLength, nalLengthSize, nalLengthData);
                    nalLengthScratch.B(0);
                    int nalLength = nalLengthScratch.u();

                    nalStartCode.B(0);
                    // Each length prefix becomes a 4-byte start code, so two NAL units of 100 and
                    // 50 bytes give a sampleSize of 158.
                    trackOutput.a(4, nalStartCode);
                    sampleSize += 4;

                    // Write the payload of the NAL unit.
                    trackOutput.a(nalLength, data);
                    sampleSize += nalLength;
                }

                // Write the sample to the track output.
                trackOutput.c(timeUs, isKeyframe ? 1 : 0,
                        sampleSize, 0, null);
                // Once a sample has been written, later non-keyframes are accepted.
                hasOutputSample = true;
                return true;
            }
        }
        return false;
    }
}
