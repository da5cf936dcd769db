/*
 * Decides from atom headers read through peeks whether an input is an MP4. The walk covers up to
 * 4096 bytes, or the input length if smaller. One atom type widens that window so its children are
 * walked. Two types mark the stream as fragmented and stop the walk, and one type's payload is
 * read as a brand list. It returns true only when a brand is accepted and the fragmented result
 * matches canSniffFragmentedMp4.
 */
package media.mp4;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class Mp4Sniffer {
    public final static int[] KNOWN_BRANDS = {
     1769172845, 1769172786, 1769172787, 1769172788, 1769172789,
    1769172790, 1769172793, 1635148593, 1752589105, 1751479857,
    1635135537, 1836069937, 1836069938, 862401121, 862401122,
    862417462, 862417718, 862414134, 862414646, 1295275552,
    1295270176, 1714714144, 1801741417, 1295275600, 1903435808,
    1297305174, 1684175153, 1769172332, 1885955686};

    public static boolean sniffMp4(ExtractorInput input, boolean canSniffFragmentedMp4, boolean nonMediaDataAtoms) throws IOException {
        long inputLength = input.getLength();
        // A 1000-byte input searches 1000 bytes; an unknown length (-1) or a 10000-byte input
        // searches 4096.
        int bytesToSearch = (int) (inputLength != -1L && inputLength <= 4096L ? inputLength : 4096L);
        ParsableByteArray buffer = new ParsableByteArray(64);
        int bytesSearched = 0;
        boolean foundCompatibleBrand = false;
        boolean isFragmented = false;

        while (bytesSearched < bytesToSearch) {
            int headerSize = 8;
            buffer.reset(headerSize);
            // With allowEndOfInput true, a clean end of input returns false and ends the walk.
            if (!input.peekFully(buffer.getData(), 0, headerSize, true)) {
                break;
            }

            long atomSize = buffer.readUnsignedInt();
            int atomType = buffer.readInt();
            if (atomSize == 1L) {
                // extended 64-bit atom size follows the header
                headerSize = 16;
                input.peekFully(buffer.getData(), 8, 8);
                buffer.setLimit(headerSize);
                atomSize = buffer.readLong();
            } else if (atomSize == 0L) {
                // atom extends to the end of the input
                long endPosition = input.getLength();
                if (endPosition != -1L) {
                    // The peek position is already past the header, so it is added back: length
                    // 500 with a header at 100 gives 500 - 108 + 8 = 400.
                    atomSize = endPosition - input.getPeekPosition() + headerSize;
                }
            }

            // A size smaller than its own header rejects the input at once.
            if (atomSize < headerSize) {
                return false;
            }

            bytesSearched += headerSize;
            if (atomType == 1836019574) {
                // Adding the whole atom size and not skipping its payload makes the next headers
                // read its children. For example, 4096 plus 2000 gives 6096, clamped to 5000 for a
                // 5000-byte input.
                bytesToSearch += (int) atomSize;
                if (inputLength != -1L && bytesToSearch > inputLength) {
                    bytesToSearch = (int) inputLength;
                }
                continue;
            }

            if (atomType == 1836019558 || atomType == 1836475768) {
                isFragmented = true;
                break;
            }

            // If the rest of this atom would reach the budget, the walk ends without reading it.
            if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
                break;
            }

            int atomDataSize = (int) (atomSize - headerSize);
            bytesSearched += atomDataSize;
            if (atomType == 1718909296) {
                // Fewer than 8 bytes cannot hold the first two 4-byte fields.
                if (atomDataSize < 8) {
                    return false;
                }

                buffer.reset(atomDataSize);
                input.peekFully(buffer.getData(), 0, atomDataSize);

                // Reads the payload as 4-byte words with word 1 skipped, so a 20-byte payload
                // offers words 0, 2, 3 and 4 as brands.
                for (int i = 0; i < atomDataSize / 4; ++i) {
                    if (i == 1) {
                        // skip the minor version
                        buffer.skipBytes(4);
                    } else {
                        int brand = buffer.readInt();
                        // One value of the top three bytes is accepted without KNOWN_BRANDS, as is
                        // one specific brand when nonMediaDataAtoms is set. Any other brand must
                        // appear in KNOWN_BRANDS.
                        if (brand >>> 8 != 3368816 && (brand != 1751476579 || !nonMediaDataAtoms)) {
                            boolean knownBrand = false;
                            int[] brands = KNOWN_BRANDS;
                            int brandCount = brands.length;

                            for (int j = 0; j < brandCount; ++j) {
                                int candidate = brands[j];
                                if (candidate == brand) {
                                    knownBrand = true;
                                    break;
                                }
                            }

                            if (!knownBrand) {
                                continue;
                            }
                        }

                        foundCompatibleBrand = true;
                        break;
                    }
                }

                // A brand list with no accepted brand rejects the input outright.
                if (!foundCompatibleBrand) {
                    return false;
                }
            } else if (atomDataSize != 0) {
                input.advancePeekPosition(atomDataSize);
            }
        }

        // A fragmented stream passes only when canSniffFragmentedMp4 is true, and an unfragmented
        // one only when it is false.
        return foundCompatibleBrand && canSniffFragmentedMp4 == isFragmented;
    }
}
