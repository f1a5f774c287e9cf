package com.torrebex.element;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes elements in binary form: integers big-endian in a given number of bytes.
 */
public class Encoder {
    private final OutputStream out;

    public Encoder(OutputStream out) {
        this.out = out;
    }

    public void writeInt(int byteCount, long value) throws IOException {
        for (int shift = (byteCount - 1) * 8; shift >= 0; shift -= 8) {
            out.write((int) (value >> shift) & 0xFF);
        }
    }

    public void writeBytes(byte[] bytes) throws IOException {
        out.write(bytes);
    }
}
