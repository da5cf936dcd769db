package keyencoding;

import app.cache.PackedArrayReader;

import util.ByteArrayUtils;

/**
 * This class represents a decoded, readable format of the key
 */
public final class KeyDecoder extends KeyBase {
    /**
     * First 32 bytes of a non-classic encoding
     */
    public byte[] seed;

    /**
     * Table of classic values
     */
    public short[][][] classicValues;

    /**
     * First table of a non-classic encoding, [rows][columns][depth]
     */
    public short[][][] firstTable;

    /**
     * Second table of a non-classic encoding, [rows][rows][rows]
     */
    public short[][][] secondTable;

    /**
     * Third table of a non-classic encoding, [rows][rows][depth]
     */
    public short[][][] thirdTable;

    /**
     * Fourth table of a non-classic encoding, [rows][depth][depth]
     */
    public short[][][] fourthTable;

    /**
     * Fifth table of a non-classic encoding, [depth][depth][depth]
     */
    public short[][][] fifthTable;

    /**
     * Constructor
     * @param parameters Parameters of the key
     * @param encoding Encoded key
     */
    public KeyDecoder(KeyParameters parameters, byte[] encoding) {
        super(false, parameters);

        // Classic keys store one byte per entry on or above the diagonal, with pieces varying
        // fastest, so a key uses pieces * side * (side + 1) / 2 bytes; side 3 with pieces 2 uses
        // 12.
        if (parameters.format == KeyFormat.CLASSIC) {
            // Entries below the diagonal (i > j) are zero; every other entry takes one byte
            classicValues = new short[parameters.pieces][parameters.side][parameters.side];
            int offset = 0;
            for (int i = 0; i < parameters.side; i ++) {
                for (int j = 0; j < parameters.side; j ++) {
                    for (int k = 0; k < parameters.pieces; k ++) {
                        if (i > j) {
                            classicValues[k][i][j] = (short)0;
                        } else {
                            // Bytes are read unsigned, giving values 0 to 255.
                            classicValues[k][i][j] = (short)(encoding[offset] & 0xff);
                            offset ++;
                        }
                    }
                }
            }
        } else {
            // We take the seed bytes
            seed = ByteArrayUtils.copyOfRange(0, 32, encoding);

            // Initializing the matrices
            firstTable = new short[parameters.rows][parameters.columns][parameters.depth];
            secondTable = new short[parameters.rows][parameters.rows][parameters.rows];
            thirdTable = new short[parameters.rows][parameters.rows][parameters.depth];
            fourthTable = new short[parameters.rows][parameters.depth][parameters.depth];
            fifthTable = new short[parameters.depth][parameters.depth][parameters.depth];

            // We decode the tables in order
            int offset = 32; // Get beyond the seed bytes

            // Each read returns the bytes it consumed, and the next table starts there, so these
            // five calls must stay in this order.
            offset += PackedArrayReader.read(firstTable, encoding, offset, false);
            offset += PackedArrayReader.read(secondTable, encoding, offset, true);
            offset += PackedArrayReader.read(thirdTable, encoding, offset, false);
            offset += PackedArrayReader.read(fourthTable, encoding, offset, true);
            offset += PackedArrayReader.read(fifthTable, encoding, offset, true);

            // Every byte after the seed must belong to a table, so trailing bytes are rejected
            // rather than ignored.
            if (offset != encoding.length) {
                throw new IllegalArgumentException("unparsed data in key encoding");
            }
        }
    }
}
