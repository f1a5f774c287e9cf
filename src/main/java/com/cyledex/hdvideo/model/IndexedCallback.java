/*
 * Reports a chosen item of type T together with its position.
 */
package com.cyledex.hdvideo.model;

public interface IndexedCallback<T> {
    void onSelected(T item, int position);
}
