// Stand-in for a QQ Open SDK internal (com.tencent.open.a.b): the settings of one file log sink,
// built by the committed logger com/tencent/open/a/f.java and read by the sink (class a).
package com.tencent.open.a;

import java.io.File;

public class b {
    final File folder;
    final int maxFileSize;
    final int bufferSize;
    final int flushLevel;
    final String fileNamePrefix;
    final long flushInterval;
    final int keepDays;
    final String fileNameSuffix;
    final long rotationInterval;

    public b(File folder, int maxFileSize, int bufferSize, int flushLevel, String fileNamePrefix,
             long flushInterval, int keepDays, String fileNameSuffix, long rotationInterval) {
        this.folder = folder;
        this.maxFileSize = maxFileSize;
        this.bufferSize = bufferSize;
        this.flushLevel = flushLevel;
        this.fileNamePrefix = fileNamePrefix;
        this.flushInterval = flushInterval;
        this.keepDays = keepDays;
        this.fileNameSuffix = fileNameSuffix;
        this.rotationInterval = rotationInterval;
    }
}
