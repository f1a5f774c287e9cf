/*
 * Takes a DownloadRecord through setDataSource and offers a load call that takes no arguments.
 */
package com.cyledex.hdvideo.model;

import com.cyledex.core.model.DownloadRecord;

public interface RecordLoader {
    void load();

    void setDataSource(DownloadRecord record);
}
