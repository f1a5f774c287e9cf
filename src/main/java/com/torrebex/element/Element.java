package com.torrebex.element;

import java.io.IOException;

/**
 * A data element of a property list: it writes itself as XML, as hex text or in binary form.
 */
public abstract class Element {
    static final String NEWLINE = "\n";

    static void indent(StringBuilder sb, int level) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
    }

    abstract void appendXml(StringBuilder sb, int level);

    abstract void write(Encoder encoder) throws IOException;

    protected abstract void appendHex(StringBuilder sb, int level);

    protected abstract void appendCompact(StringBuilder sb, int level);
}
