/*
 * Contract for something that takes a text value and reports a count.
 */
package com.cyledex.hdvideo.fragment;

public interface TextSource {
    void setText(String value);

    int getCount();
}
