// Stand-in for com.gc.iotools.stream.os.inspection.StatsOutputStream (easystream, not on Maven
// Central): passes bytes on to the wrapped stream and counts them and the time since it was made.
package com.gc.iotools.stream.os.inspection;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StatsOutputStream extends FilterOutputStream {
    private final long _start = System.nanoTime();
    private long _end = _start;
    private long _size;

    public StatsOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        _size++;
        _end = System.nanoTime();
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        _size += len;
        _end = System.nanoTime();
    }

    /** Bytes written. */
    public long getSize() {
        return _size;
    }

    /** Time from creation to the last write. */
    public long getTime(TimeUnit unit) {
        return unit.convert(_end - _start, TimeUnit.NANOSECONDS);
    }

    /** Average rate of the bytes written, for example "1.5 Mbit/s". */
    public String getBitRateString() {
        double seconds = (_end - _start) / 1e9;
        double bits = seconds > 0 ? _size * 8 / seconds : 0;
        String[] units = {"bit/s", "kbit/s", "Mbit/s", "Gbit/s"};
        int i = 0;
        while (bits >= 1000 && i < units.length - 1) {
            bits /= 1000;
            i++;
        }
        return String.format(Locale.US, "%.1f %s", bits, units[i]);
    }
}
