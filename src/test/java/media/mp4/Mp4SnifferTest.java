/*
 * Builds tiny MP4 samples from hand-made atoms and runs Mp4Sniffer.sniffMp4 over them through an
 * ExoPlayer DefaultExtractorInput. The cases show three rules: an ftyp with a recognised major
 * brand is accepted, an unrecognised brand is refused, and a moof atom passes only when the caller
 * asks for a fragmented file.
 */
package media.mp4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The MP4 sniffer on small samples: a known brand, an unknown one, a fragmented file. */
@RunWith(RobolectricTestRunner.class)
public class Mp4SnifferTest {
    private static byte[] atom(String type, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The size counts the 8-byte header (4 size bytes and 4 type bytes) plus the body, so an
        // empty free atom is 8 and the ftyp here is 16. The four writes emit it big-endian, since
        // ByteArrayOutputStream keeps only the low byte of each int.
        int size = 8 + body.length();
        out.write(size >>> 24); out.write(size >>> 16); out.write(size >>> 8); out.write(size);
        out.writeBytes((type + body).getBytes());
        return out.toByteArray();
    }

    private static boolean sniff(boolean fragmented, byte[]... atoms) throws IOException {
        ByteArrayOutputStream sample = new ByteArrayOutputStream();
        for (byte[] atom : atoms) sample.writeBytes(atom);
        ByteArrayInputStream in = new ByteArrayInputStream(sample.toByteArray());
        // The input is given the sample's byte count as its length, so the sniffer sees a known
        // end of stream after the last atom.
        return Mp4Sniffer.sniffMp4(new DefaultExtractorInput(in::read, 0, sample.size()), fragmented, false);
    }

    @Test
    public void acceptsKnownBrandsAndMatchesFragmentation() throws IOException {
        byte[] ftyp = atom("ftyp", "isom\0\0\0\0");
        assertTrue(sniff(false, ftyp, atom("free", "")));
        assertFalse(sniff(false, atom("ftyp", "abcd\0\0\0\0"), atom("free", "")));
        assertFalse(sniff(false, ftyp, atom("moof", "")));
        assertTrue(sniff(true, ftyp, atom("moof", "")));
    }
}
