package com.torrebex.element;

import android.util.Base64;

import java.io.IOException;

/**
 * The Base64 text of a property list's data element, in lines of 76 characters.
 */
public class BinaryCodec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decode(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
