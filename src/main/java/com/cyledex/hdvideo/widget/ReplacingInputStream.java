/*
 * Filters a byte stream, replacing each occurrence of the search bytes with the replacement bytes.
 * read keeps a lookahead window of up to search.length bytes and a queue of bytes ready to return.
 * The array reads are built on the single-byte read.
 */
package com.cyledex.hdvideo.widget;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;

/**
 *替换输入流
 */
public class ReplacingInputStream extends FilterInputStream {

    final byte[] search;
    final byte[] replacement;

    /**
     * Values are unsigned 0-255 from the wrapped stream's read, or -1 at end of stream. The -1
     * passes through the window and is returned like any byte.
     */
    LinkedList<Integer> window = new LinkedList<>();
    LinkedList<Integer> pending = new LinkedList<>();

    protected ReplacingInputStream(InputStream input, byte[] search, byte[] replacement) {
        super(input);
        this.search = search;
        this.replacement = replacement;
    }

    private boolean windowMatches() {
        int i = 0;
        Iterator<Integer> e = window.iterator();
        while (i < search.length) {
            if (!e.hasNext())
                return false;
            if ((search[i] & 0xFF) != e.next())
                return false;
            i++;
        }
        return true;
    }

    private void fillWindow() throws IOException {
        while (window.size() < search.length) {
            int b = super.read();
            window.offer(b);
            if (b == -1)
                break;
        }
    }

    public int read() throws IOException {
        // Example: search "ab", replacement "x", input "cab". The window [c,a] does not match, so
        // c is queued; then [a,b] matches, and both bytes are dropped in favour of x.
        while (pending.isEmpty()) { // Need to refill output buffer

            fillWindow();
            if (windowMatches()) {
                int i = 0;
                while (i < search.length) {
                    window.remove();
                    i++;
                }
                for (byte b : replacement) {
                    pending.offer(b & 0xFF);
                }
            } else {
                pending.add(window.remove());
            }
        }
        return pending.remove();
    }

    /**
     * Lookahead bytes already taken from the wrapped stream are buffered in this object, so mark
     * and reset are refused.
     */
    public boolean markSupported() {
        return false;
    }

    public int read(byte[] argo, int offset, int length) throws IOException {
        int loaded = 0;
        while (length-- > 0) {
            int x = this.read();
            if (x == -1)
                return loaded == 0 ? -1 : loaded;
            argo[offset++] = (byte) x;
            loaded++;
        }
        return loaded;
    }

    public int read(byte[] argo) throws IOException {
        return this.read(argo, 0, argo.length);
    }

}
