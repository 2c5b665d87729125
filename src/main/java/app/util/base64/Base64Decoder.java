/*
 * Decodes standard Base64 text to bytes: a static table built once maps each alphabet character to
 * its 6-bit value, and decode walks the input in four-character groups, stopping once the
 * padding-adjusted output length is filled.
 */
package app.util.base64;

import java.util.Arrays;

/**
 * Minimal Base64 decoder for the standard alphabet. Accepts `=` padding and
 * throws [IllegalArgumentException] for characters outside the alphabet.
 */
public class Base64Decoder {

    public static final char[] ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    // Maps an ASCII character to its 6-bit value, or -1 if it is not in the alphabet.
    public static final int[] DECODE_TABLE = new int[128];

    static {
        // Every slot starts at -1, so any character not in the alphabet, including '=', is
        // rejected by decodeChar.
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
    }

    public static byte[] decode(final String input) {
        int padding = 0;
        if (input.endsWith("==")) padding = 2;
        else if (input.endsWith("=")) padding = 1;

        // Each four characters give three bytes, minus padding; for example "TWE=" yields 4*3/4 -
        // 1 = 2 bytes.
        final int outLength = (input.length() * 3 / 4) - padding;
        final byte[] out = new byte[outLength];
        int writeIdx = 0;

        for (int i = 0; i < input.length(); i += 4) {
            final int c0 = decodeChar(input.charAt(i));
            final int c1 = decodeChar(input.charAt(i + 1));

            out[writeIdx++] = (byte) (((c0 << 2) | (c1 >> 4)) & 0xFF);
            // These breaks end decoding before a padded position is read, so '=' never reaches
            // decodeChar.
            if (writeIdx >= outLength) break;

            final int c2 = decodeChar(input.charAt(i + 2));
            out[writeIdx++] = (byte) (((c1 << 4) | (c2 >> 2)) & 0xFF);
            if (writeIdx >= outLength) break;

            final int c3 = decodeChar(input.charAt(i + 3));
            out[writeIdx++] = (byte) (((c2 << 6) | c3) & 0xFF);
        }
        return out;
    }

    public static int decodeChar(final char c) {
        // Characters at or above 128 fall outside the table and are rejected.
        final int v = c < DECODE_TABLE.length ? DECODE_TABLE[c] : -1;
        if (v == -1) throw new IllegalArgumentException("invalid char: " + c);
        return v;
    }
}
