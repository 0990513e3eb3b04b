package app.codec2;

/**
 * base64 encoding utility class.
 */
public class Base64Encoder {
    /** byte array for decoding. */
    private static byte[] decodeTable = new byte[255];

    /** byte array for encoding. */
    private static byte[] encodeTable = new byte[64];

    /** line separator used for chunked encoding. */
    static final byte[] LINE_SEPARATOR = "\r\n".getBytes();

    static{
        // Every slot starts at -1 so that bytes outside the alphabet are marked invalid. The
        // letters, digits, '+' and '/' then overwrite their own slots with 0 to 63.
        for(int i=0;i<255;i++)
            decodeTable[i] = -1;

        for(int i='Z';i >='A';i--)
            decodeTable[i] = (byte)(i-'A');

        for(int i='z';i>='a';i--)
            decodeTable[i] = (byte)(i-'a' + 26);

        for(int i='9';i >= '0';i--)
            decodeTable[i] = (byte)(i-'0' + 52);

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // The encoding order is A-Z (0-25), a-z (26-51), 0-9 (52-61), '+' (62), '/' (63), which is
        // the inverse of decodeTable.
        for(int i=0;i<=25;i++)
            encodeTable[i] = (byte)('A'+i);

        for(int i=0,j=26;i<=25;i++,j++)
            encodeTable[j] = (byte)('a'+i);

        for(int i=0,j=52;i<=9;i++,j++)
            encodeTable[j] = (byte)('0'+i);

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * encodes a byte array into base64 encoded bytes.
     *
     * @param data the byte array to encode
     * @param chunked whether to insert a line separator after every 76 characters
     * @return the base64 encoded bytes
     */
    public static byte[] encodeChunked(final byte[] data, final boolean chunked) {
        // calculate the total number of bits in the input data.
        int bits = data.length * 8;
        // data must not be null. For example, 5 bytes give 40 bits, so full = 1 complete group,
        // modulus = 16, and length = (1 + 1) * 4 = 8 characters.
        int modulus = bits % 24;
        int full = bits / 24;

        // calculate the total number of bytes required to store the encoded data.
        int lines = 0;
        int length;
        if (modulus != 0) {
            length = (full + 1) * 4;
        }
        else {
            length = full * 4;
        }

        // adjust the length of the encoded data based on chunked encoding.
        if (chunked) {
            if (LINE_SEPARATOR.length == 0) {
                lines = 0;
            }
            else {
                // One separator is reserved per started 76-character line. For example, 57 bytes
                // encode to 76 characters, giving 1 line and 78 bytes in all.
                lines = (int) Math.ceil((float) length / (float) (76));
            }
            length += LINE_SEPARATOR.length * lines;
        }

        // create a byte array to store the resulting encoded bytes.
        byte[] array = new byte[length];
        int group = 0;
        int pos = 0;
        int separatorsWritten = 0;
        int nextSeparatorAt = 76;

        // encode each group of three bytes (24 bits) into four characters.
        while (group < full) {
            int a = group * 3;

            // get three consecutive bytes from the input data.
            byte b = data[a];
            byte b1 = data[a+1];
            byte b2 = data[a+2];

            // apply bit shifting to get first encoded character.
            byte l = (byte)(b & 0x03);
            // Java's >> keeps the sign, so for a negative byte the XOR clears the copied high bits
            // and leaves the unsigned top six bits. For example, byte -1 gives 63, not -1.
            byte wo = (byte)((b & ~0x7f) == 0 ? b >> 2 : (b >> 2) ^ 0xc0);
            byte hl = (byte)(b1 & 0xf);
            byte cp = (byte)((b1 & ~0x7f) == 0 ? b1 >> 4 : (b1 >> 4) ^ 0xf0);

            // apply bit shifting to get second encoded character.
            byte re = (byte)((b2 & ~0x7f) == 0 ? b2 >> 6 : (b2 >> 6) ^ 0xfc);

            // write the encoded characters to the byte array.
            array[pos] = encodeTable[wo];
            array[pos + 1] = encodeTable[(l<<4) | cp];
            array[pos + 2] = encodeTable[(hl<<2) | re];
            array[pos + 3] = encodeTable[b2 & 0x3f];
            pos += 4;

            // if chunked encoding is enabled and the line length is reached, insert line separator.
            if (chunked && pos == nextSeparatorAt) {
                System.arraycopy(LINE_SEPARATOR, 0, array, pos, LINE_SEPARATOR.length);
                separatorsWritten++;
                nextSeparatorAt = LINE_SEPARATOR.length * separatorsWritten + (separatorsWritten + 1) * 76;
                pos += LINE_SEPARATOR.length;
            }

            group++;
        }

        // handle any remaining bits (less than 24 bits).
        int r = group * 3;
        // One leftover byte gives two characters plus "==", and two leftover bytes give three
        // characters plus "=".
        if (modulus == 8) {
            byte b = data[r];

            // apply bit shifting to get first encoded character.
            byte l = (byte)(b & 0x03);
            byte wo = (byte)((b & ~0x7f) == 0 ? b >> 2 : (b >> 2) ^ 0xc0);

            // write the encoded characters and padding to the byte array.
            array[pos] = encodeTable[wo];
            array[pos + 1] = encodeTable[l << 4];
            array[pos + 2] = (byte)('=');
            array[pos + 3] = (byte)('=');
        }
        else if (modulus == 16) {
            byte b = data[r];
            byte b1 = data[r+1];
            byte l = (byte)(b1 & 0xf);
            byte wo = (byte)(b & 0x03);
            byte hl = (byte)((b & ~0x7f) == 0 ? b >> 2 : (b >> 2) ^ 0xc0);
            byte cp = (byte)((b1 & ~0x7f) == 0 ? b1 >> 4 : (b1 >> 4) ^ 0xf0);

            // write the encoded characters and padding to the byte array.
            array[pos] = encodeTable[hl];
            array[pos + 1] = encodeTable[wo <<4 | cp];
            array[pos + 2] = encodeTable[l << 2];
            array[pos + 3] = (byte)('=');
        }

        // if chunked encoding is enabled, insert the line separator at the end.
        if (chunked && separatorsWritten < lines) {
            // If the loop wrote fewer separators than were reserved, the last one fills the final
            // bytes of the array.
            System.arraycopy(LINE_SEPARATOR, 0, array, length - LINE_SEPARATOR.length, LINE_SEPARATOR.length);
        }

        return array;
    }

    /**
     * encodes a byte array into base64 encoded bytes without line separators.
     *
     * @param data the byte array to encode
     * @return the base64 encoded bytes
     */
    public static byte[] encode(final byte[] data){
        return encodeChunked(data, false);
    }
}
