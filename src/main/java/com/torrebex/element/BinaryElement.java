/*
 * Holds a raw byte array and moves it between forms: it is built from an array, from encoded text
 * decoded by BinaryCodec, or from a file's contents. write sends a length followed by the bytes to
 * an Encoder. appendXml wraps the encoded text in data tags. appendHex and appendCompact print the
 * bytes as paired hex digits in angle brackets. Equality and hashing depend on class and byte
 * content.
 */
package com.torrebex.element;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class BinaryElement extends Element
{
    private byte[] data;
    
    /**
     * The array is stored by reference, so later changes by the caller show through getData and
     * every output form.
     */
    public BinaryElement(final byte[] data) {
        this.data = data;
    }

    public BinaryElement(final String s) throws IOException {
        // Whitespace is removed before decoding, so text split across indented lines, as appendXml
        // writes it, decodes back to the same bytes.
        this.data = BinaryCodec.decode(s.replaceAll("\\s+", ""));
    }
    
    public BinaryElement(final File file) throws FileNotFoundException, IOException {
        this.data = new byte[(int)file.length()];
        final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        randomAccessFile.read(this.data);
        randomAccessFile.close();
    }
    
    /**
     * Returns the internal array itself, not a copy.
     */
    public byte[] getData() {
        return this.data;
    }
    
    public int getLength() {
        return this.data.length;
    }
    
    /**
     * Copies at most length bytes from the start, so with 10 bytes of data and length 4 only the
     * first 4 are put, and with length 20 all 10.
     */
    public void copyTo(final ByteBuffer byteBuffer, final int length) {
        byteBuffer.put(this.data, 0, Math.min(this.data.length, length));
    }
    
    public void copyRange(final ByteBuffer byteBuffer, final int offset, final int length) {
        byteBuffer.put(this.data, offset, Math.min(this.data.length, length));
    }
    
    public String encodeToString() {
        return BinaryCodec.encode(this.data);
    }
    
    @Override
    public boolean equals(final Object o) {
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // plain BinaryElement with the same bytes.
        return o != null && o.getClass().equals(this.getClass()) && Arrays.equals(((BinaryElement)o).data, this.data);
    }
    
    @Override
    public int hashCode() {
        // Built from the same content as equals, so equal elements share a hash.
        return Arrays.hashCode(this.data) + 335;
    }
    
    @Override
    void appendXml(final StringBuilder sb, final int level) {
        indent(sb, level);
        sb.append("<data>");
        sb.append(Element.NEWLINE);
        // Each encoded line is indented one level deeper than the enclosing tags.
        for (final String s : this.encodeToString().split("\n")) {
            indent(sb, level + 1);
            sb.append(s);
            sb.append(Element.NEWLINE);
        }
        indent(sb, level);
        sb.append("</data>");
    }
    
    @Override
    void write(final Encoder encoder) throws IOException {
        // The length goes out before the bytes, which lets the bytes be counted back off when they
        // are read.
        encoder.writeInt(4, this.data.length);
        encoder.writeBytes(this.data);
    }
    
    @Override
    protected void appendHex(final StringBuilder sb, final int level) {
        indent(sb, level);
        sb.append('<');
        // Wrapping is measured from the last newline already in the buffer; with none, lastIndexOf
        // gives -1 and the whole buffer counts as the first line.
        int lastIndex = sb.lastIndexOf(Element.NEWLINE);
        for (int i = 0; i < this.data.length; ++i) {
            // Masking turns the signed byte into 0 to 255; values under 16 get a leading zero
            // because toHexString returns one digit for them.
            final int value = this.data[i] & 0xFF;
            if (value < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
            // wrap lines longer than 80 characters, otherwise group bytes in pairs
            if (sb.length() - lastIndex > 80) {
                sb.append(Element.NEWLINE);
                lastIndex = sb.length();
            }
            else {
                // A space follows every second byte except the last, so bytes 0x0A, 0xFF, 0x01
                // print as <0aff 01>.
                if ((i + 1) % 2 != 0 || i == this.data.length - 1) {
                    continue;
                }
                sb.append(" ");
            }
        }
        sb.append('>');
    }
    
    @Override
    protected void appendCompact(final StringBuilder sb, final int level) {
        // The compact form is the same as the hex form.
        appendHex(sb, level);
    }
}
