// Stand-in for a QQ Open SDK internal (com.tencent.open.a.a): the file log sink that the committed
// logger com/tencent/open/a/f.java writes through. Entries are buffered and appended to
// <folder>/<prefix>.<period start yyyyMMdd-HHmm>[.<part>]<suffix>, as the settings (class b) say;
// files older than keepDays are deleted when a new period begins.
package com.tencent.open.a;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a {
    private final b settings;
    private final StringBuilder buffer = new StringBuilder();
    private final SimpleDateFormat entryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private final SimpleDateFormat periodName = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.US);
    private long lastWrite;
    private long period = -1;
    private boolean closed;

    public a(b settings) {
        this.settings = settings;
        this.lastWrite = System.currentTimeMillis();
    }

    public synchronized void b(int level, Thread thread, long time, String tag, String text, Throwable throwable) {
        if (closed) {
            return;
        }
        buffer.append(entryTime.format(new Date(time))).append(' ').append(levelLetter(level)).append('/')
                .append(tag).append(" [").append(thread.getName()).append("]: ").append(text).append('\n');
        if (throwable != null) {
            buffer.append(Log.getStackTraceString(throwable)).append('\n');
        }
        if (buffer.length() >= settings.bufferSize || level >= settings.flushLevel
                || time - lastWrite >= settings.flushInterval) {
            a();
        }
    }

    /** Writes what is buffered. */
    public synchronized void a() {
        if (buffer.length() == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        lastWrite = now;
        try {
            File file = currentFile(now);
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(buffer.toString());
            }
        } catch (IOException e) {
            Log.w("openSDK_LOG", "log file write failed", e);
        }
        buffer.setLength(0);
    }

    /** Writes what is buffered and takes no more entries. */
    public synchronized void b() {
        a();
        closed = true;
    }

    private File currentFile(long now) throws IOException {
        File folder = settings.folder;
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        long currentPeriod = now / settings.rotationInterval;
        if (currentPeriod != period) {
            period = currentPeriod;
            deleteOld(folder, now);
        }
        String base = settings.fileNamePrefix + "." + periodName.format(new Date(currentPeriod * settings.rotationInterval));
        File file = new File(folder, base + settings.fileNameSuffix);
        for (int part = 1; file.length() >= settings.maxFileSize; part++) {
            file = new File(folder, base + "." + part + settings.fileNameSuffix);
        }
        return file;
    }

    private void deleteOld(File folder, long now) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        long oldest = now - settings.keepDays * 24L * 60 * 60 * 1000;
        for (File file : files) {
            if (file.getName().startsWith(settings.fileNamePrefix) && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    static char levelLetter(int level) {
        switch (level) {
            case 1: return 'V';
            case 2: return 'D';
            case 4: return 'I';
            case 8: return 'W';
            case 16: return 'E';
            default: return 'A';
        }
    }
}
