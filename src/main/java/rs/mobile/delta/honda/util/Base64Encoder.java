package rs.mobile.delta.honda.util;

import java.util.Arrays;

public class Base64Encoder {

    /**
     * The Base64 alphabet
     */
    private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Used for decoding Base64 Bytes
     */
    private static final int[] decodeTable = new int[256];

    // Static Initializer for decodeTable
    static {
        Arrays.fill(decodeTable, -1);
        for (int i = 0, iS = ALPHABET.length; i < iS; i++)
            decodeTable[ALPHABET[i]] = i;
        decodeTable['='] = 0;
    }

    /**
     * Encodes a byte[] containing binary data, into a char[] containing
     * characters in the Base64 alphabet.
     *
     * @param data A byte array containing binary data
     * @param wrap Whether to insert a CRLF line break after every 76 characters
     * @return A char array containing the Base64 character data
     */
    public static final char[] encode(byte[] data, boolean wrap) {
        char[] out;

        int len = (data != null) ? data.length : 0;

        if (len == 0) {
            out = new char[0];
        } else {
            int len2 = (len / 3) * 3;
            int olen = (((len - 1) / 3) + 1) << 2;

            out = new char[olen + (wrap ? (((olen - 1) / 76) << 1) : 0)];
            int inCursor = 0, ouCursor = 0, linesLeft = 19;

            while (inCursor < len2) {
                int i = ((data[inCursor++] & 0xff) << 16)
                        | ((data[inCursor++] & 0xff) << 8) | (data[inCursor++]
                        & 0xff);

                out[ouCursor++] = ALPHABET[(i >>> 18) & 0x3f];
                out[ouCursor++] = ALPHABET[(i >>> 12) & 0x3f];
                out[ouCursor++] = ALPHABET[(i >>> 6) & 0x3f];
                out[ouCursor++] = ALPHABET[i & 0x3f];

                if (wrap && --linesLeft == 0 && ouCursor < out.length - 2) {
                    out[ouCursor++] = '\r';
                    out[ouCursor++] = '\n';
                    linesLeft = 19;
                }
            }

            int d = len - len2;

            if (d > 0) {
                int i = ((data[len2] & 0xff) << 10) | (d == 2 ? ((data[len - 1]
                        & 0xff) << 2) : 0);

                out[out.length - 4] = ALPHABET[i >> 12];
                out[out.length - 3] = ALPHABET[(i >>> 6) & 0x3f];
                out[out.length - 2] = d == 2 ? ALPHABET[i & 0x3f] : '=';
                out[out.length - 1] = '=';
            }
        }

        return out;
    }

    public static final String encodeToString(byte[] data, boolean wrap) {
        return new String(encode(data, wrap));
    }

}
