package com.pelberio.shared.tools;

/* ============================================
 * Class: NumberUtility
 * ============================================
 * - common number conversions
 *
 */

public class NumberUtility {

    // Decodes pairs of hex digits into bytes, e.g. "E2801A" gives {0xE2, 0x80, 0x1A}. Either case
    // is accepted; an odd length or a non-hex digit throws IllegalArgumentException.
    public static byte[] decodeHex(char[] data) {
        if (data.length % 2 != 0)
            throw new IllegalArgumentException("Odd number of hex digits: " + data.length);
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            int high = hexDigit(data[2 * i], 2 * i);
            int low = hexDigit(data[2 * i + 1], 2 * i + 1);
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    // Value of one hex digit; index is only for the error message
    private static int hexDigit(char c, int index) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        throw new IllegalArgumentException("Illegal hex digit '" + c + "' at index " + index);
    }

}
