package com.cyledex.hdvideo.camera;

public class Base64Codec {
    private static final char[] ALPHABET;
    private static final byte[] DECODE_TABLE;

    static {
        ALPHABET = new char[64];
        char c = 0;
        for (char upper = 'A'; upper <= 'Z'; upper = (char) (upper + 1)) {
            ALPHABET[c] = upper;
            c = (char) (c + 1);
        }
        for (char lower = 'a'; lower <= 'z'; lower = (char) (lower + 1)) {
            ALPHABET[c] = lower;
            c = (char) (c + 1);
        }
        for (char digit = '0'; digit <= '9'; digit = (char) (digit + 1)) {
            ALPHABET[c] = digit;
            c = (char) (c + 1);
        }
        ALPHABET[c] = '+';
        int i = c + 1;
        ALPHABET[i] = '/';
        DECODE_TABLE = new byte[128];
        for (int i2 = 0; i2 < DECODE_TABLE.length; i2++) {
            DECODE_TABLE[i2] = (byte) -1;
        }
        for (int i3 = 0; i3 < 64; i3++) {
            DECODE_TABLE[ALPHABET[i3]] = (byte) i3;
        }
    }

    public static String encodeToString(String data) {
        return new String(Base64Codec.encode(data.getBytes()));
    }

    public static char[] encode(byte[] in) {
        int iLen = in.length;
        int oDataLen = ((iLen * 4) + 2) / 3;
        char[] out = new char[((iLen + 2) / 3) * 4];
        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            int nextIp = ip + 1;
            int i0 = in[ip] & 255;
            int i1 = 0;
            int i2 = 0;
            if (nextIp < iLen) {
                int afterNext = nextIp + 1;
                i1 = in[nextIp] & 255;
                nextIp = afterNext;
            }
            if (nextIp < iLen) {
                ip = nextIp + 1;
                i2 = in[nextIp] & 255;
            } else {
                ip = nextIp;
            }
            int i0a = i0 >>> 2;
            int i1a = ((i0 & 3) << 4) | (i1 >>> 4);
            int i2a = ((i1 & 15) << 2) | (i2 >>> 6);
            int i3a = i2 & 63;
            int nextOp = op + 1;
            out[op] = ALPHABET[i0a];
            op = nextOp + 1;
            out[nextOp] = ALPHABET[i1a];
            out[op] = op < oDataLen ? ALPHABET[i2a] : '=';
            op++;
            out[op] = op < oDataLen ? ALPHABET[i3a] : '=';
            op++;
        }
        return out;
    }

    public static byte[] decode(byte[] in) {
        int iLen = in.length;
        if (iLen % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        while (iLen > 0 && in[iLen + -1] == 61) {
            iLen--;
        }
        byte[] oBytes = new byte[((iLen * 3) / 4)];
        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            int nextIp = ip + 1;
            byte i0 = in[ip];
            ip = nextIp + 1;
            byte i1 = in[nextIp];
            byte i2 = 65;
            if (ip < iLen) {
                i2 = in[ip];
                ip++;
            }
            byte i3 = 65;
            if (ip < iLen) {
                i3 = in[ip];
                ip++;
            }
            if (i0 < 0 || i1 < 0 || i2 < 0 || i3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            byte b0 = DECODE_TABLE[i0];
            byte b1 = DECODE_TABLE[i1];
            byte b2 = DECODE_TABLE[i2];
            byte b3 = DECODE_TABLE[i3];
            if (b0 >= (byte) 0 && b1 >= (byte) 0 && b2 >= (byte) 0 && b3 >= (byte) 0) {
                int i1a = b2 >>> 2;
                int o2 = b3 | ((b2 & 3) << 6);
                int nextOp = op + 1;
                oBytes[op] = (byte) (b0 << 2 | b1 >>> 4);
                if (nextOp < oBytes.length) {
                    op = nextOp + 1;
                    oBytes[nextOp] = (byte) (((b1 & 15) << 4) | i1a);
                } else {
                    op = nextOp;
                }
                if (op < oBytes.length) {
                    oBytes[op] = (byte) o2;
                    op++;
                }
            } else {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
        }
        return oBytes;
    }
}
